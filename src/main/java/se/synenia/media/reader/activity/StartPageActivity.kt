/*
 * Builds the bottom tab bar from the app config's tab pages and swaps each tab's screen into one
 * content container. loadTabs gets the config on the main thread. setTabs keeps only the tab types
 * fragmentFor can build and gives each menu item its index in tabs as its id, which the selection
 * listener uses to find the tab again. A forced-upgrade check runs alongside in the lifecycle
 * scope.
 */
package se.synenia.media.reader.activity

import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.base.BaseKtActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import se.synenia.media.reader.R
import se.synenia.media.reader.app.upgrade.AppUpgradeManager
import se.synenia.media.reader.app.upgrade.isImmediateUpgradeRequired
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.fragment.TopBarFragment
import se.synenia.media.reader.screens.forceupgrade.ForceUpgradeActivity
import se.synenia.media.reader.screens.mycontent.MyContentFragment
import se.synenia.media.reader.screens.podcastbrowserpage.view.PodcastBrowserFragment
import se.synenia.media.reader.screens.settings.SettingsFragment
import se.synenia.media.reader.screens.startpage.StartPageFragment
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.storage.model.appconfig.TabPage
import se.synenia.storage.model.appconfig.TabPage.TabPageType
import timber.log.Timber

/** The launcher: one tab per page of the app config's `tab_pages` whose screen the app holds. */
class StartPageActivity : BaseKtActivity() {

    /**
     * Holds the config subscription; onDestroy clears it, so no callback arrives after the
     * activity is gone.
     */
    private val disposables = CompositeDisposable()
    private lateinit var tabBar: BottomNavigationView

    /** The tabs shown, in the tab bar's order. */
    var tabs: List<TabPage> = emptyList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_page)
        tabBar = requireViewById(R.id.tab_bar)
        // Item ids are indexes into tabs, as set in setTabs; returning true marks the item as
        // selected.
        tabBar.setOnItemSelectedListener { item ->
            showTab(tabs[item.itemId])
            true
        }
        loadTabs()
        checkForcedUpgrade()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun loadTabs() {
        disposables.add(
            ConfigurationRepositoryFactory.getRepo().appConfig
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config ->
                    ConsentManagementModuleHolder.onAppConfigLoaded(this, config.cmp)
                    // Each config emission rebuilds the tabs and shows the first one.
                    setTabs(config.tabPages)
                }, { error ->
                    Timber.e(error, "No app config")
                    // Without a config there are no tabs, and this message shows instead.
                    requireViewById<TextView>(R.id.tab_message).setText(R.string.no_app_config)
                })
        )
    }

    private fun setTabs(tabPages: List<TabPage>) {
        // Config order is kept; for example START, an unheld type, then SETTINGS become tabs 0 and
        // 1.
        tabs = tabPages.filter { it.type in HELD_TABS }
        tabBar.menu.clear()
        tabs.forEachIndexed { index, tab ->
            tabBar.menu.add(Menu.NONE, index, index, tab.name ?: getString(defaultName(tab.type)))
                .setIcon(R.drawable.ic_tab)
        }
        // With no tabs, the content area is left as it was.
        if (tabs.isNotEmpty()) showTab(tabs.first())
    }

    private fun showTab(tab: TabPage) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.tab_content, fragmentFor(tab), tab.type.name)
            .commit()
    }

    /** The screen of each tab the app holds. */
    private fun fragmentFor(tab: TabPage): Fragment = when (tab.type) {
        TabPageType.MY_CONTENT -> MyContentFragment()
        TabPageType.START -> StartPageFragment.newInstance(TopBarFragment.TopBarParameters(label = tab.name))
        TabPageType.SETTINGS -> SettingsFragment.newInstance(TopBarFragment.TopBarParameters(tab.name))
        TabPageType.PODCASTS -> PodcastBrowserFragment.newInstance(tab.name)
        // setTabs keeps only HELD_TABS.
        else -> error("No screen for tab ${tab.type}")
    }

    /**
     * Types not listed here can only be SETTINGS once setTabs has filtered, so they take the
     * settings name.
     */
    private fun defaultName(type: TabPageType): Int = when (type) {
        TabPageType.START -> R.string.tab_start
        TabPageType.MY_CONTENT -> R.string.tab_my_content
        TabPageType.PODCASTS -> R.string.tab_podcasts
        else -> R.string.tab_settings
    }

    fun getTabBarTintColor(): Int = ContextCompat.getColor(this, R.color.colorPrimary)

    fun openMyContentTab() {
        val index = tabs.indexOfFirst { it.type == TabPageType.MY_CONTENT }
        // Setting selectedItemId fires the selection listener, which shows the tab; if there is no
        // such tab, nothing happens.
        if (index >= 0) tabBar.selectedItemId = index
    }

    fun showInstructionsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.tab_content, InstructionsFragment())
            .addToBackStack(null)
            .commit()
    }

    private companion object {
        val HELD_TABS = setOf(TabPageType.START, TabPageType.MY_CONTENT, TabPageType.PODCASTS, TabPageType.SETTINGS)
    }

    /** Opens the forced-upgrade screen when the store has an update that must be installed. */
    private fun checkForcedUpgrade() {
        // Koin builds the manager with this activity as its parameter.
        val upgradeManager: AppUpgradeManager = get { parametersOf(this) }
        lifecycleScope.launch {
            // The check runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            if (upgradeManager.isImmediateUpgradeRequired()) {
                startActivity(ForceUpgradeActivity.buildIntent(this@StartPageActivity))
            }
        }
    }
}
