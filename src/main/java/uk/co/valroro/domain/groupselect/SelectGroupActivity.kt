/*
 * Lets the user pick one of the current account's groups and returns it to the caller as a result
 * under the "GROUP" key. onCreate seeds the selection from an incoming "GROUP" extra, fills the
 * list and routes adapter clicks to elementClicked. A click stores the group and then calls
 * onBackPressed, which finishes with RESULT_OK and the group when one is selected and otherwise
 * backs out normally.
 */
package uk.co.valroro.domain.groupselect

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.endlesslist.EndlessList
import app.functions.BaseActionBarActivity
import app.groups.select.GroupSelectAdapter
import app.picker.ActionBarSettings
import app.ui.util.getAppComponent
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.ilovemeuni.R

class SelectGroupActivity : BaseActionBarActivity() {

    /**
     * Null unless an incoming extra or a click sets it; onBackPressed checks it to choose between
     * returning a result and a plain back.
     */
    private var selectedGroup: Group? = null
    private var adapter: GroupSelectAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().inject(this)
        setContentView(R.layout.activity_main)
        val container = findViewById<FrameLayout>(R.id.container)
        LayoutInflater.from(this).inflate(R.layout.activity_select_group, container, true)

        intent.extras?.getParcelable<Group>("GROUP")?.let {
            selectedGroup = it
        }
        adapter = GroupSelectAdapter { element, action -> elementClicked(element, action) }
        adapter?.setSelectedGroup(selectedGroup)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val account = accountRepository().currentAccount()
        // The !! throws when there is no current account.
        val groups = account!!.groups

        adapter?.update(EndlessList.NotReady(ArrayList(groups)))

        actionBarSettings = ActionBarSettings.fromTitle("Select Group")
    }

    override fun onBackPressed() {
        if(selectedGroup != null) {
            val bundle = Bundle()
            bundle.putParcelable("GROUP", selectedGroup)
            // Reuses the launching intent, so the result carries the selection under the same key
            // that buildExtras writes.
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }else{
            super.onBackPressed()
        }
        overridePendingTransition(R.anim.blank, R.anim.slide_out_down)
    }

    private fun elementClicked(element: Group, action: Int) {
        selectedGroup = element
        adapter?.setSelectedGroup(element)
        adapter?.notifyDataSetChanged()
        // selectedGroup is now set, so this call always finishes with RESULT_OK.
        onBackPressed()
    }

    companion object {

        fun buildExtras(group: Group): Bundle {
            return Bundle().apply {
                putParcelable("GROUP", group)
            }
        }
    }
}
