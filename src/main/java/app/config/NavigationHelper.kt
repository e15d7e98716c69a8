package app.config

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import uk.co.valroro.disciple.core.service.config.dto.SectionDto
import uk.co.valroro.domain.archive.ArchiveFolderFragment
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.fragment.MenuFragment
import app.resources.ViewIds
import uk.co.valroro.ilovemeuni.R

/**
 * The bottom navigation of the main screen: one nested graph a tab ([ViewIds.navigation_home] ...),
 * the home tab starting at the configured home section, and navigation to `deeplink://` URIs.
 */
object NavigationHelper {

    /**
     * Ties the tabs of [bottomNavigationView] (in the order of [navigationItems], the ids of the
     * nested graphs) to the nav host [containerId] and opens the link the activity was started with.
     * [onItemSelected] sees each selection first and consumes it by returning true; the last tab, the menu,
     * gets [sections].
     */
    @JvmStatic
    fun setupWithNavController(
            bottomNavigationView: BottomNavigationView,
            navigationItems: List<Int>,
            fragmentManager: FragmentManager,
            containerId: Int,
            intent: Intent,
            home: SectionDto?,
            sections: List<SectionDto>,
            onItemSelected: (MenuItem) -> Boolean
    ): LiveData<NavController> {
        val navHostFragment = fragmentManager.findFragmentById(containerId) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.graph

        var homeArguments: Bundle? = null
        (graph.findNode(navigationItems.first()) as? NavGraph)?.let { homeGraph ->
            homeStart(home)?.let { (destination, arguments) ->
                homeGraph.startDestination = destination
                homeArguments = arguments
            }
        }
        navController.setGraph(graph, homeArguments)

        val selectedNavController = MutableLiveData<NavController>(navController)
        val menu = bottomNavigationView.menu
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            if (onItemSelected(item)) return@setOnNavigationItemSelectedListener false
            val index = (0 until menu.size()).firstOrNull { menu.getItem(it).itemId == item.itemId }
            val graphId = index?.let { navigationItems.getOrNull(it) } ?: return@setOnNavigationItemSelectedListener false
            // Back to the home tab's first screen (its nested graph stays on the back stack), then to the tab's graph
            val homeStart = (graph.findNode(graph.startDestination) as? NavGraph)?.startDestination ?: graph.startDestination
            navController.popBackStack(homeStart, false)
            // The menu tab lists the community's sections
            val arguments = if (graphId == navigationItems.last()) MenuFragment.newInstance(sections) else null
            if (graphId != graph.startDestination) navController.navigate(graphId, arguments)
            selectedNavController.value = navController
            true
        }
        bottomNavigationView.setOnNavigationItemReselectedListener {
            val index = (0 until menu.size()).firstOrNull { i -> menu.getItem(i).itemId == it.itemId }
            val graphId = index?.let { i -> navigationItems.getOrNull(i) } ?: return@setOnNavigationItemReselectedListener
            val tabGraph = graph.findNode(graphId) as? NavGraph ?: return@setOnNavigationItemReselectedListener
            navController.popBackStack(tabGraph.startDestination, false)
        }

        intent.data?.let { navigate(navController, it) }
        return selectedNavController
    }

    /** Opens the destination of the deep link [uri] (`deeplink://...`) when the graph has it. */
    @JvmStatic
    fun navigate(navController: NavController, uri: Uri) {
        if (navController.graph.hasDeepLink(uri)) {
            navController.navigate(uri)
        }
    }

    // The configured home section: a wall (the one feed, a group or the fan wall), the groups dashboard or an archive folder
    private fun homeStart(home: SectionDto?): Pair<Int, Bundle>? = when (home?.type) {
        SectionDto.SectionType.onefeed ->
            ViewIds.wallFragment to WallFragment.createArgumentsForGroupId(groupId = "onefeed", leftIconMode = null)
        SectionDto.SectionType.fanwall, SectionDto.SectionType.wall ->
            ViewIds.wallFragment to WallFragment.createArgumentsForGroupId(groupId = home.wallId, leftIconMode = null)
        SectionDto.SectionType.home -> R.id.homeGroupsFragment to Bundle()
        SectionDto.SectionType.archive ->
            R.id.homeArchiveFolderFragment to ArchiveFolderFragment.newInstance(home.archiveFolderId, home.folderId ?: -1L, isRootFolder = true)
        else -> null
    }
}
