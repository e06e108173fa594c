/*
 * Builds the settings screen: it binds the layout, wires each row to its dialog, system screen or
 * activity, and keeps row labels current from several sources. Setup runs once in onViewCreated.
 * onResume refreshes the storage size and the auto-delete status, subscribes to TTS voice changes,
 * and subscribes to consent-module status changes. Rx streams, Kotlin flows, Dispatch background
 * jobs and user events all write into the shared _binding. Each of those writers either checks
 * _binding or captures a binding that was passed in, so late results after onDestroyView are
 * dropped rather than applied to a dead view.
 */
@file:OptIn(KoinInternalApi::class)

package se.synenia.media.reader.screens.settings

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import autodispose2.AutoDispose

import com.bumptech.glide.Glide

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.billing.BillingManager
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.databinding.FragmentSettingsBinding
import se.synenia.media.reader.databinding.ItemSettingsBinding
import se.synenia.media.reader.event.UserInfoUpdatedEvent
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.fragment.TopBarFragment
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.pushmessages.NotificationUtils
import se.synenia.media.reader.pushmessages.PrenlyNotificationPermissionContract
import se.synenia.media.reader.screens.settings.automaticdelete.AutomaticDeleteActivity
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsActivity
import se.synenia.media.reader.screens.settings.licenses.LicensesActivity
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsActivity
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity
import se.synenia.media.reader.talkbackmanager.applyButtonRole
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.media.reader.utils.ViewUtils
import se.synenia.media.reader.web.defaultConfigurator
import se.synenia.media.reader.web.plus
import se.synenia.media.reader.web.showCustomTabs
import se.synenia.prenly.domain.model.AppConfigSettings
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.SupportCodeResponse
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.tts.Voice

import timber.log.Timber

import unnamed.AppVariantConfig
import unnamed.ErrorLogger
import unnamed.LatoFontWeight
import unnamed.TtsManager
import unnamed.obtainLatoTypeFace

class SettingsFragment : TopBarFragment(R.layout.fragment_settings) {

    /**
     * Non-null only between onViewCreated and onDestroyView; asynchronous callbacks read it
     * through ?. or ?: return so that work finishing after the view is gone does nothing.
     */
    private var _binding: FragmentSettingsBinding? = null

    /**
     * Lazy and built with requireContext(), so the first access must happen while the fragment is
     * attached; every later use reuses the same Typeface.
     */
    private val latoRegular: Typeface by lazy { obtainLatoTypeFace(requireContext()) }
    private val latoBold: Typeface by lazy { obtainLatoTypeFace(requireContext(), LatoFontWeight.BOLD) }

    /**
     * Used in both orders: as enter/exit for forward navigation and, swapped, as the exit
     * animation of the privacy-policy custom tab.
     */
    private val enterAnim: Int
        get() = R.anim.slide_in_right
    private val exitAnim: Int
        get() = R.anim.slide_out_left
    /**
     * Built once on first click and reused for every activity launch that slides in from the
     * right; the NONE mode relies on all access coming from the main thread.
     */
    private val baseActivityOptions: ActivityOptionsCompat by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOptionsCompat.makeCustomAnimation(requireContext(), enterAnim, exitAnim)
    }

    private val viewModel: SettingsViewModel by viewModel()

    /**
     * Set by the hosting adapter; it receives the scroll host's scrollY together with its view id
     * so the receiver can tell which page scrolled.
     */
    var onContentScrolledListener: StartPageAdapter.OnStartPageFragmentContentScrolled? = null

    /**
     * Registered on the scroll host's ViewTreeObserver in onViewCreated and removed in
     * onDestroyView; scroll events are forwarded only while the fragment is resumed, so changes
     * during transitions are not reported.
     */
    private val onScrollListener = ViewTreeObserver.OnScrollChangedListener {
        _binding?.let { binding ->
            if (isResumed) {
                onContentScrolledListener?.onScrolled(binding.settingItemsScrollHost.scrollY, binding.settingItemsScrollHost.id)
            }
        }
    }

    /**
     * Registered at construction because activity-result launchers must be registered before the
     * fragment is started; the contract instance comes from the Koin scope.
     */
    private val notificationPermissionLauncher = registerForActivityResult(getKoinScope().get<PrenlyNotificationPermissionContract>()) {
        // The result is not used
    }

    /**
     * Holds the TTS voice subscription opened in onResume; onPause disposes it and clears the
     * field, so each resume opens a fresh subscription.
     */
    private var ttsDisposable: Disposable? = null

    /**
     * Variant flags read here decide which rows are shown (voice, auto download/delete,
     * instructions) and supply the version, app name and policy URL.
     */
    private val appVariantConfig: AppVariantConfig by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    @SuppressLint("AutoDispose")
    override fun onResume() {
        super.onResume()
        setupDownloadState()
        toggleAutomaticDeleteStatus()
        // Each voice event updates the voice row's status on the main thread; a null voice shows
        // the default label, and events arriving without a view are ignored.
        ttsDisposable = TtsManager.getInstance().voiceEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { voiceEvent ->
                _binding?.let { binding ->
                    updateTtsVoice(binding, voiceEvent.voice)
                }
            }
        // Called on every resume, so the Cmp row's visibility catches up with consent changes made
        // while the screen was away.
        subscribeForCmpStatusChanges()
    }

    override fun onPause() {
        super.onPause()
        // Disposal only when still live; the field is nulled so onDestroy does not dispose twice.
        if (ttsDisposable?.isDisposed == false) {
            ttsDisposable?.dispose()
            ttsDisposable = null
        }
    }

    /**
     * Last fallback for the notifications row, reached when neither the settings screen nor the
     * system permission dialog can be used; the positive button sends the user to system
     * notification settings.
     */
    private fun displayNotificationPermissionExplanationDialog() {
        AlertDialog.Builder(requireContext()).apply {
            val message = getString(BaseR.string.notifications_permission_settings_dialog_message)
            setMessage(message)
            val button = getString(BaseR.string.notifications_permission_settings_dialog_go_to_setting_button_label)
            setPositiveButton(button) { _, _ ->
                NotificationUtils.openNotificationsSystemSettings(requireContext())
            }
            setNegativeButton(BaseR.string.action_login_cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Second guard for the case where the fragment is destroyed without the onPause path
        // having cleared the subscription.
        if (ttsDisposable?.isDisposed == false) {
            ttsDisposable?.dispose()
            ttsDisposable = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is stored before any setup call, because several setup helpers start
        // asynchronous work that later reads _binding.
        FragmentSettingsBinding.bind(view).also { _binding = it }.apply {
            settingItemsScrollHost.viewTreeObserver.addOnScrollChangedListener(onScrollListener)
            // Top-bar colours come from parameters set through newInstance; resolveColor needs an
            // attached context.
            settingsTopBar.setBackgroundColor(topBarBackgroundColor.resolveColor(requireContext()))
            settingsTopBar.setTextColor(topBarTextColor.resolveColor(requireContext()))
            settingsTopBar.text = getFragmentLabel(BaseR.string.tab_title_settings)
            setupLoginButton(this)
            setupLoginState(this)
            setupHeaderTexts(this)
            setupManageSubscriptions(this)
            setupAccountDeletion(this)
            setupNotificationSettings(notificationSettings)
            setupTts(this)
            setupAutoDownloadButton(automaticDownloadButton)
            setupAutoDeleteButton(this)
            setupClearCacheButton(this)
            // Computes the storage size once at creation; onResume computes it again so the value
            // is current after returning from other screens.
            setupDownloadState()
            setupInstructionsButton(this)
            setupRateAppButton(this)
            setupPolicyButton(this)
            setupCmpButton(this)
            setupLicensesButton(this)
            setupErrorCodeButton(this)
            setupVersionLabel(this)
        }
    }

    /**
     * Logged in: the label is the logout text plus the user's first name, e.g. "Log out Anna";
     * otherwise the plain login text. Called again from the user-info and token events.
     */
    private fun setupLoginState(binding: FragmentSettingsBinding) {
        val loginButtonText = if (UserManager.isLoggedIn()) {
            getString(BaseR.string.action_logout) + " " + Preferences.getUser().firstname
        } else {
            getString(BaseR.string.action_login)
        }
        binding.loginButton.text = loginButtonText
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the binding is cleared, so the observer does not keep a
        // reference to the destroyed view.
        _binding?.apply {
            settingItemsScrollHost.viewTreeObserver.removeOnScrollChangedListener(onScrollListener)
        }
        _binding = null
    }

    private fun setupTts(binding: FragmentSettingsBinding) {
        with(binding.voiceButton) {
            text.setText(BaseR.string.voice)
            root.applyButtonRole()
            root.setOnClickListener {
                startActivity(Intent(context, VoiceSelectActivity::class.java))
            }
        }
        // The whole TTS section is hidden when the variant has no voice selection page, though the
        // click listener above is still attached.
        binding.holderTts.visibility = if (appVariantConfig.showVoiceSelectPage) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * No caller in this class; the suppressions mark it as invoked from outside by name. The work
     * is re-posted to the main thread, and the binding check drops events that arrive after the
     * view is gone.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEventMainThread(event: UserInfoUpdatedEvent?) {
        Dispatch.async.main {
            _binding?.let { binding ->
                setupLoginState(binding)
                // Account deletion depends on login state, so a user-info change re-evaluates that
                // row too.
                setupAccountDeletion(binding)
            }
        }
    }

    /**
     * A token change can switch between logged in and out, so only the login label is refreshed.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEventMainThread(event: UserTokenUpdatedEvent?) {
        Dispatch.async.main {
            _binding?.let { binding ->
                setupLoginState(binding)
            }
        }
    }

    /**
     * A null voice falls back to the generic voice-button label instead of leaving the old name
     * showing.
     */
    private fun updateTtsVoice(binding: FragmentSettingsBinding, voice: Voice?) {
        if (voice != null) {
            binding.voiceButton.status.text = voice.name
        } else {
            binding.voiceButton.status.setText(BaseR.string.tts_voice_button)
        }
    }

    private fun setupHeaderTexts(binding: FragmentSettingsBinding) {
        binding.downloadsText.typeface = latoBold
        binding.supportText.typeface = latoBold
    }

    companion object {
        private fun adjustAlpha(color: Int, factor: Float): Int {
            return Color.argb(
                (Color.alpha(color) * factor).roundToInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color),
            )
        }

        /**
         * The top-bar parameters are stored on the instance before it is attached; onViewCreated
         * later reads the colours derived from them.
         */
        fun newInstance(topBarParams: TopBarFragment.TopBarParameters): SettingsFragment {
            return SettingsFragment().apply {
                setTopBarParams(topBarParams)
            }
        }
    }

    private fun setupErrorCodeButton(binding: FragmentSettingsBinding) {
        binding.sendDiagnosticButton.applyButtonRole()
        binding.sendDiagnosticButton.setOnClickListener {
            showSendDeviceInfoAlert()
        }
    }

    private fun setupLoginButton(binding: FragmentSettingsBinding) {
        val authority = AuthorityFactory.getAuthority()
        // Without login support in the current authority, the button is hidden and gets no
        // listener.
        if (authority.hasLogin()) {
            with(binding.loginButton) {
                applyButtonRole()
                setOnClickListener {
                    loginClicked()
                }
            }
        } else {
            binding.loginButton.visibility = View.GONE
        }
    }

    private fun setupManageSubscriptions(binding: FragmentSettingsBinding) {
        with(binding.manageSubscriptions) {
            applyButtonRole()
            setOnClickListener {
                manageSubscriptionsClicked()
            }
        }
        // The row starts with its layout visibility, and the asynchronous answer then shows or
        // hides it; on error only a log entry is written, so the layout default remains.
        val billingManager = BillingManager.getInstance()
        // Disposal is tied to lifecycleScopeProvider, so a result arriving after that scope ends
        // is not delivered.
        billingManager.appHasSubscriptions()
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe({ result: Boolean ->
                binding.manageSubscriptions.visibility = if (result) View.VISIBLE else View.GONE
            }, { error: Throwable ->
                Timber.e(error, "Could not check app subscriptions")
            })
    }

    private fun setupAccountDeletion(binding: FragmentSettingsBinding) {
        // The button is shown only when the user is logged in and the config holds a delete URL;
        // the listener is attached whenever the URL exists, so logging in later (via
        // onEventMainThread) only needs to change visibility.
        ConfigurationRepositoryFactory.getRepo().appConfigSettings
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe({ result: AppConfigSettings ->
                val showDeleteAccountButton = UserManager.isLoggedIn() && result.accountDeleteUrl != null
                binding.deleteAccount.isVisible = showDeleteAccountButton
                if (result.accountDeleteUrl != null) {
                    binding.deleteAccount.applyButtonRole()
                    binding.deleteAccount.setOnClickListener {
                        // The URL is read from the same captured result that passed the null check
                        // above.
                        deleteAccountClicked(result.accountDeleteUrl!!)
                    }
                }
            }, { error: Throwable ->
                Timber.e(error, "Could not load app config settings")
            })
    }

    private fun deleteAccountClicked(deleteAccountUrl: String) {
        // Opens the URL in a custom tab on the host activity; nothing happens if the fragment is
        // detached.
        activity?.showCustomTabs(Uri.parse(deleteAccountUrl))
    }

    private fun setupAutoDownloadButton(binding: ItemSettingsBinding) {
        binding.text.setText(BaseR.string.settings_automatic_downloads)
        // Variants that clear issues hide the row, but the status collection below still runs and
        // updates the hidden label.
        if (appVariantConfig.shouldClearIssues) {
            binding.root.visibility = View.GONE
        } else {
            with(binding) {
                status.typeface = latoRegular
                text.typeface = latoRegular
                root.applyButtonRole()
                root.setOnClickListener {
                    val context = requireContext()
                    startActivity(AutomaticDownloadsActivity.buildIntent(context), baseActivityOptions.toBundle())
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
            // restarts when it returns, so the label shows the latest on/off value after resuming.
            viewModel.automaticDownloadsEnabled
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { enabled ->
                    binding.status.text = getString(
                        if (enabled) BaseR.string.status_on else BaseR.string.status_off,
                    )
                }
        }
    }

    private fun setupNotificationSettings(binding: ItemSettingsBinding) {
        binding.text.setText(BaseR.string.settings_notifications)
        binding.root.applyButtonRole()
        binding.root.setOnClickListener {
            // Branch order matters: the full settings screen wins whenever enabled, and the
            // permission steps are only reached when it is not.
            when {
                viewModel.notificationSettingsEnabled -> {
                    startActivity(NotificationSettingsActivity.buildIntent(requireContext()), baseActivityOptions.toBundle())
                }
                viewModel.pushNotificationsEnabled.value -> {
                    // level 1, enable notifications in system settings
                    NotificationUtils.openNotificationsSystemSettings(requireContext())
                }
                // shouldShowRequestPermissionRationale is true only after a previous denial
                // without "don't ask again"; below API 33 this branch is skipped and the
                // explanation dialog is used instead.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.POST_NOTIFICATIONS,
                    ) -> {
                    // level 2, display system dialog
                    notificationPermissionLauncher.launch(Unit)
                }
                else -> {
                    // level 3, explain how to enable notifications in system settings
                    displayNotificationPermissionExplanationDialog()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the auto-download row, these labels use settings_on/settings_off rather than
            // status_on/status_off.
            viewModel.pushNotificationsEnabled
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { enabled ->
                    if (enabled) {
                        binding.status.setText(BaseR.string.settings_on)
                    } else {
                        binding.status.setText(BaseR.string.settings_off)
                    }
                }
        }
    }

    private fun setupAutoDeleteButton(binding: FragmentSettingsBinding) {
        binding.automaticDeleteButton.text.setText(BaseR.string.settings_automatic_delete)
        // Same variant rule as the auto-download row: variants that clear issues hide the row and
        // attach no listener.
        if (appVariantConfig.shouldClearIssues) {
            binding.automaticDeleteButton.root.visibility = View.GONE
        } else {
            with(binding.automaticDeleteButton) {
                status.typeface = latoRegular
                text.typeface = latoRegular
                root.applyButtonRole()
                root.setOnClickListener {
                    startActivity(Intent(requireContext(), AutomaticDeleteActivity::class.java), baseActivityOptions.toBundle())
                }
            }
        }
    }

    private fun setupClearCacheButton(binding: FragmentSettingsBinding) {
        with(binding.deleteDownloadsButton) {
            applyButtonRole()
            setOnClickListener {
                // Uses the button's own context to build the confirmation dialog; cache clearing
                // itself starts only from the dialog's OK button.
                showClearCacheAlert(context)
            }
        }
    }

    private fun setupDownloadState() {
        // Measuring storage runs off the main thread; the formatted string is applied on the main
        // thread and dropped if the view has gone.
        Dispatch.async.bg {
            val spaceString = StorageUtils.getIssuesStorageSizeInFormat()
            Dispatch.async.main {
                _binding?.cacheSizeText?.text = spaceString
            }
        }
    }

    /** OK button clicked */
    private fun clearCache() {
        // The context is captured once so the background block below uses the same reference even
        // if the fragment detaches meanwhile.
        val context = context
        if (context != null) {
            val glide = Glide.get(context)
            // Glide's memory cache has to be cleared on the main thread, its disk cache off it,
            // which is why the two calls sit on opposite sides of the Dispatch.
            glide.clearMemory()
        }
        // After deleting downloaded titles and image cache, the size label is recomputed on the
        // main thread so the row shows the freed space.
        Dispatch.async.bg {
            updateIssueInfosDeleted()

            StorageUtils.deleteAllTitlesOnDisk()

            if (context != null) {
                val glide = Glide.get(context)
                glide.clearDiskCache()
            }

            Dispatch.async.main {
                setupDownloadState()
            }
        }
    }

    /**
     * Posts its own background job, so it runs separately from the caller's background work rather
     * than inside it.
     */
    private fun updateIssueInfosDeleted() {
        Dispatch.async.bg {
            // Walks every cached title and every copied issue list; only issues marked available
            // offline are touched, and each of those has offline, media, text and download-date
            // flags reset and committed.
            val titles: Map<Int, Title> = TitleCache.getTitles()
            titles.keys.forEach { titleId ->
                val issues: List<IssueInfo> = IssueInfoCache.getIssueListCopy(titleId)
                issues.forEach { issueInfo ->
                    if (issueInfo.isAvailableOffline) {
                        val writer = IssueInfoUtil.getWriter(issueInfo)
                        writer.setAvailableOffline(false).setMediaDownloaded(false).setTextDownloaded(false)
                            .setDownloadedDate(null).commit()
                    }
                }
            }
            // Runs after all issue records are rewritten, so the manager syncs against the cleared
            // state.
            PrenlyIssueManager.getInstance().syncDownloadedIssues()
        }
    }

    private fun setupInstructionsButton(binding: FragmentSettingsBinding) {
        if (appVariantConfig.showInstructions) {
            binding.showInstructionsButton.root.visibility = View.VISIBLE
            binding.showInstructionsButton.text.setText(BaseR.string.instructions)
            binding.showInstructionsButton.status.visibility = View.GONE
            binding.showInstructionsButton.root.applyButtonRole()
            // The instructions screen is shown only when the host is a StartPageActivity; under
            // any other host the click does nothing.
            binding.showInstructionsButton.root.setOnClickListener {
                (activity as? StartPageActivity)?.showInstructionsFragment()
            }
        } else {
            binding.showInstructionsButton.root.visibility = View.GONE
        }
    }

    private fun setupRateAppButton(binding: FragmentSettingsBinding) {
        with(binding.rateAppButton) {
            text.typeface = latoRegular
            text.setText(BaseR.string.settings_rate_app)
            status.visibility = View.GONE
            root.applyButtonRole()
            root.setOnClickListener {
                // An empty package id is used when the fragment is detached.
                val appPackageName = activity?.packageName ?: ""
                try {
                    // Tries the store app's market URI first; if no app handles it, the browser
                    // URL for the same package is opened instead.
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")),
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName"),
                        ),
                    )
                }
            }
        }
    }

    private fun loginClicked() {
        // A logged-in user gets a confirmation dialog before logout; otherwise login is started
        // directly on the authority.
        if (UserManager.isLoggedIn()) {
            showLogoutAlert()
        } else {
            val authority = AuthorityFactory.getAuthority()
            authority.login()
        }
    }

    private fun manageSubscriptionsClicked() {
        // Opens the subscription management page in whatever app handles the link; skipped when
        // detached.
        activity?.let { activity ->
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions"),
                ),
            )
        }
    }

    private fun setupPolicyButton(binding: FragmentSettingsBinding) {
        with(binding.policyButton) {
            text.setText(BaseR.string.about_privacy_policy)
            text.typeface = latoRegular
            status.visibility = View.GONE
            root.applyButtonRole()
            root.setOnClickListener {
                showPrivacyPolicy()
            }
        }
    }

    private fun setupCmpButton(binding: FragmentSettingsBinding) {
        with(binding.cmpSettingsButton) {
            text.setText(BaseR.string.integrity_settings)
            text.typeface = latoRegular
            status.visibility = View.GONE
            root.applyButtonRole()
            root.setOnClickListener {
                showCmpSettings()
            }
        }
        // Initial visibility only; subscribeForCmpStatusChanges keeps it in sync afterwards.
        binding.cmpSettingsButton.root.isVisible = ConsentManagementModuleHolder.isCmpEnabled()
    }

    private fun setupLicensesButton(binding: FragmentSettingsBinding) {
        with(binding.licencesButton) {
            text.setText(BaseR.string.settings_licences)
            text.typeface = latoRegular
            status.visibility = View.GONE
            root.applyButtonRole()
            root.setOnClickListener {
                startActivity(Intent(requireContext(), LicensesActivity::class.java), baseActivityOptions.toBundle())
            }
        }
    }

    private fun setupVersionLabel(binding: FragmentSettingsBinding) {
        binding.versionText.typeface = latoRegular
        // The resource is a format string filled with version name then version code, in that
        // order.
        val versionLabelTextFormat = resources.getString(BaseR.string.version)
        binding.versionText.text = String.format(
            versionLabelTextFormat,
            appVariantConfig.versionName,
            appVariantConfig.versionCode,
        )
        with(binding.versionText) {
            applyButtonRole()
            setOnClickListener {
                activity?.let { activity ->
                    // Only resolves the error logger, nothing is reported
                    activity.getKoinScope().get<ErrorLogger>()
                }
            }
        }
    }

    /**
     * Shared dialog_error layout: texts and buttons are set by hand, and the dialog is shown
     * before the buttons are wired so the handlers can dismiss it.
     */
    private fun showLogoutAlert() {
        val context = context ?: return
        val alertView = layoutInflater.inflate(R.layout.dialog_error, null)
        setAlertText(
            alertView = alertView,
            titleId = BaseR.string.action_logout,
            messageId = BaseR.string.dialog_logout,
        )
        val builder = AlertDialog.Builder(context)
        builder.setView(alertView)
        val alert = builder.show()
        with(alertView.findViewById<Button>(R.id.cancel_button)) {
            text = getText(BaseR.string.button_no)
            setOnClickListener {
                alert.dismiss()
            }
        }
        with(alertView.findViewById<Button>(R.id.ok_button)) {
            text = getText(BaseR.string.button_yes)
            setOnClickListener {
                // Logout is requested on the authority; the login label is refreshed through the
                // user events rather than here.
                AuthorityFactory.getAuthority().logout()
                alert.dismiss()
            }
        }
    }

    /**
     * Unlike the logout dialog, the button labels come from the layout; only the OK button gets an
     * extra content description for accessibility.
     */
    private fun showClearCacheAlert(context: Context) {
        val alertView = layoutInflater.inflate(R.layout.dialog_error, null)
        setAlertText(
            alertView = alertView,
            titleId = BaseR.string.settings_delete_downloads,
            messageId = BaseR.string.delete_cache_instructions,
        )
        val builder = AlertDialog.Builder(context)
        builder.setView(alertView)
        val alert = builder.show()
        with(alertView.findViewById<View>(R.id.cancel_button)) {
            setOnClickListener {
                alert.dismiss()
            }
        }
        with(alertView.findViewById<View>(R.id.ok_button)) {
            setOnClickListener {
                // clearCache only starts background work, so the dialog closes at once and the
                // size label updates later.
                clearCache()
                alert.dismiss()
            }
            contentDescription = getString(BaseR.string.ok_delete_downloads)
        }
    }

    /**
     * Resolves both string resources, then delegates to the String overload, which also applies
     * the fonts.
     */
    private fun setAlertText(alertView: View, titleId: Int, messageId: Int) {
        val title = getString(titleId)
        val message = getString(messageId)
        setAlertText(alertView = alertView, title = title, message = message)
    }

    /**
     * Both dialog layouts used here must contain title_label and message_label, since findViewById
     * results are used without null checks.
     */
    private fun setAlertText(alertView: View, title: String, message: String) {
        val titleLabel = alertView.findViewById<TextView>(R.id.title_label)
        val messageLabel = alertView.findViewById<TextView>(R.id.message_label)
        titleLabel.typeface = latoBold
        titleLabel.text = title
        messageLabel.typeface = latoRegular
        messageLabel.text = message
    }

    private fun toggleAutomaticDeleteStatus() {
        // Skips silently if there is no view, and leaves the row alone in variants where it is
        // hidden.
        val binding = _binding ?: return
        if (appVariantConfig.shouldClearIssues) return
        val autoDeleteDays = Preferences.getAutoDeleteDays()
        // -1 means automatic delete is switched off
        if (autoDeleteDays == -1) {
            binding.automaticDeleteButton.status.text = getString(BaseR.string.status_off)
        } else {
            binding.automaticDeleteButton.status.text = getString(BaseR.string.status_on)
        }
    }

    private fun showPrivacyPolicy() {
        // Any failure while opening the custom tab is logged and swallowed so the click cannot
        // crash the screen.
        try {
            context?.let { context ->
                val privacyPolicyUrl = appVariantConfig.privacyPolicyUrl
                context.showCustomTabs(
                    Uri.parse(privacyPolicyUrl),
                    defaultConfigurator(context).plus {
                        // Forward animation as for other screens; the exit bundle swaps the two
                        // animations so closing the tab slides back the other way.
                        startAnimationOptions = ActivityOptions.makeCustomAnimation(context, enterAnim, exitAnim)
                        val exitAnimationBundle = ActivityOptions.makeCustomAnimation(context, exitAnim, enterAnim).toBundle()
                        intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", exitAnimationBundle)
                    },
                )
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Could not show privacy policy")
        }
    }

    private fun showSendDeviceInfoAlert() {
        // Returns early when detached; the captured context is later used from the background
        // thread for the error message.
        val context = this.context ?: return
        val alertView = layoutInflater.inflate(R.layout.dialog_error, null)
        setAlertText(
            alertView = alertView,
            titleId = BaseR.string.settings_copy_error,
            messageId = BaseR.string.error_code_instructions,
        )
        val builder = AlertDialog.Builder(context)
        builder.setView(alertView)
        val alert = builder.show()
        alertView.findViewById<View>(R.id.cancel_button).setOnClickListener {
            alert.dismiss()
        }
        alertView.findViewById<View>(R.id.ok_button).setOnClickListener {
            Dispatch.async.bg { // avoid blocking main thread
                try {
                    alert.dismiss()

                    // Device, app and installation identifiers sent with the request; the response
                    // carries the code shown to the user.
                    val deviceData = hashMapOf<String, Any?>(
                        "device_os" to "Android",
                        "device_model" to Build.MODEL,
                        "device_manufacturer" to Build.MANUFACTURER,
                        "app_name" to appVariantConfig.appName,
                        "app_variant" to appVariantConfig.appVariant,
                        "system_version" to Build.VERSION.RELEASE,
                        "app_version" to appVariantConfig.versionName,
                        "version_code" to appVariantConfig.versionCode,
                        "user_id" to SyneniaReaderApplication.getDeviceUuidString(),
                    )
                    val result = RepositoryFactory.obtainRepo().requestSupportCode(deviceData)
                    // Only a successful result opens the code dialog; a failed result and a thrown
                    // exception both end in the same logged error and generic snackbar.
                    if (result.indicatesSuccess()) {
                        Dispatch.async.main {
                            showSendDeviceInfoResult(result)
                        }
                    } else {
                        Timber.e("Support code request failed")
                        SnackBarHelper.showSnackBar(context.getString(BaseR.string.an_error_occurred))
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Support code request failed")
                    SnackBarHelper.showSnackBar(context.getString(BaseR.string.an_error_occurred))
                }
            }
        }
    }

    /**
     * A missing response body yields an empty code, which is still shown and copied.
     */
    private fun showSendDeviceInfoResult(result: DataResult<SupportCodeResponse>) {
        val errorCode = result.data?.code ?: ""
        showErrorCodeAlert(errorCode)
    }

    private fun showErrorCodeAlert(code: String) {
        val context = this.context ?: return
        // Uses dialog_alert, which has only an OK button; the title shows the code and the message
        // is left empty.
        val alertView = layoutInflater.inflate(R.layout.dialog_alert, null)
        setAlertText(alertView = alertView, title = code, message = "")
        val titleLabel = alertView.findViewById<TextView>(R.id.title_label)
        // The title size is given in pixels computed from 10 sp.
        titleLabel.textSize = ViewUtils.spToPx(10.0).toFloat()
        val builder = AlertDialog.Builder(context)
        builder.setView(alertView)
        val alert = builder.show()
        // The code is copied as soon as the dialog appears, before OK is pressed; the confirmation
        // snackbar is shown on dismissal only if the copy succeeded.
        val saved = saveStringToClipboard(code)
        alertView.findViewById<View>(R.id.ok_button).setOnClickListener {
            alert.dismiss()
            if (saved) {
                SnackBarHelper.showSnackBar(getString(BaseR.string.error_code_saved))
            }
        }
    }

    /**
     * Returns false when detached or when the service is not a ClipboardManager, so callers can
     * skip the "saved" message.
     */
    private fun saveStringToClipboard(s: String): Boolean {
        val context = this.context ?: return false
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false

        val clip = ClipData.newPlainText(getString(BaseR.string.error_code), s)
        clipboard.setPrimaryClip(clip)
        return true
    }

    private fun showCmpSettings() {
        // The dialog is opened on the host activity; any exception from the module is logged
        // rather than propagated.
        try {
            activity?.let { activity ->
                ConsentManagementModuleHolder.displayCmpSettingsDialog(activity)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    private fun subscribeForCmpStatusChanges() {
        // Each emission re-reads isCmpEnabled instead of using the emitted value, and the view is
        // written only when its visibility actually changes.
        ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe {
                _binding?.let { binding ->
                    val visibility = if (ConsentManagementModuleHolder.isCmpEnabled()) View.VISIBLE else View.GONE
                    if (binding.cmpSettingsButton.root.visibility != visibility) {
                        binding.cmpSettingsButton.root.visibility = visibility
                    }
                }
            }
    }

}
