/*
 * Hosts the user settings screen. onCreate only inflates the layout. setup runs on every resume
 * and every UI refresh: it builds a fresh UserSettingsFragment2 with the launching intent's extras
 * as its arguments, puts it in the container, then applies the default action bar settings.
 */
package uk.co.valroro.domain.settings

import android.os.Bundle
import android.preference.PreferenceFragment
import app.picker.ActionBarSettings
import app.functions.BaseActionBarActivity
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.listeners.UiRefreshListener

class UserSettingsActivity2 : BaseActionBarActivity(), UiRefreshListener {

    override fun onRefresh() {
        super.onRefresh()
        setup()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onResume() {
        super.onResume()
        setup()
    }

    fun setup() {
        // A framework preference fragment left under the misc prefs tag is removed before the settings fragment is shown
        val f = fragmentManager.findFragmentByTag(getString(R.string.misc_prefs_tag)) as PreferenceFragment?
        if (f != null) {
            fragmentManager.beginTransaction().remove(f).commit()
        }

        supportFragmentManager.beginTransaction()!!.apply {
            val newFragment = UserSettingsFragment2()
            // The intent's extras are passed through unchanged as the fragment's arguments. If the
            // intent has no extras, the fragment gets null arguments.
            newFragment.arguments = intent!!.extras
            newFragment.apply {
                // replace rather than add, so repeated setup calls leave a single settings
                // fragment in the container instead of stacking them.
                replace(R.id.container, this)
            }

            commit()
        }

        setActionBarSettings(ActionBarSettings.defaultSettings())
    }
}
