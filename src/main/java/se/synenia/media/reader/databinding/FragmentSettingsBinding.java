/*
 * Finds the settings screen's views by id once and keeps them as public final fields. Rows built
 * from the item_settings layout are wrapped in ItemSettingsBinding, so each one exposes its own
 * text and status views. The other fields are bound directly.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import se.synenia.media.reader.R;

/** The views of layout/fragment_settings.xml that the settings tab uses. */
public final class FragmentSettingsBinding {
    /**
     * Kept as a plain View, so bind takes any root type without a cast.
     */
    private final View rootView;
    public final TextView settingsTopBar;
    public final ScrollView settingItemsScrollHost;
    public final TextView loginButton;
    public final TextView manageSubscriptions;
    public final TextView deleteAccount;
    /**
     * A row's own ids are searched only inside that row, so every such row can reuse the same text
     * and status ids.
     */
    public final ItemSettingsBinding notificationSettings;
    /**
     * Typed as a plain View, so only View members are reachable through it.
     */
    public final View holderTts;
    public final ItemSettingsBinding voiceButton;
    public final TextView downloadsText;
    public final ItemSettingsBinding automaticDownloadButton;
    public final ItemSettingsBinding automaticDeleteButton;
    public final TextView deleteDownloadsButton;
    public final TextView cacheSizeText;
    public final TextView supportText;
    public final ItemSettingsBinding showInstructionsButton;
    public final ItemSettingsBinding rateAppButton;
    public final ItemSettingsBinding policyButton;
    public final ItemSettingsBinding cmpSettingsButton;
    public final ItemSettingsBinding licencesButton;
    public final TextView sendDiagnosticButton;
    public final TextView versionText;

    /**
     * If an included row's id is missing, findViewById gives null and ItemSettingsBinding's
     * lookups on it throw NullPointerException, so the whole constructor fails. A missing plain
     * view only leaves its field null.
     */
    private FragmentSettingsBinding(View rootView) {
        this.rootView = rootView;
        settingsTopBar = rootView.findViewById(R.id.settings_top_bar);
        settingItemsScrollHost = rootView.findViewById(R.id.setting_items_scroll_host);
        loginButton = rootView.findViewById(R.id.login_button);
        manageSubscriptions = rootView.findViewById(R.id.manage_subscriptions);
        deleteAccount = rootView.findViewById(R.id.delete_account);
        notificationSettings = ItemSettingsBinding.bind(rootView.findViewById(R.id.notification_settings));
        holderTts = rootView.findViewById(R.id.holder_tts);
        voiceButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.voice_button));
        downloadsText = rootView.findViewById(R.id.downloads_text);
        automaticDownloadButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.automatic_download_button));
        automaticDeleteButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.automatic_delete_button));
        deleteDownloadsButton = rootView.findViewById(R.id.delete_downloads_button);
        cacheSizeText = rootView.findViewById(R.id.cache_size_text);
        supportText = rootView.findViewById(R.id.support_text);
        showInstructionsButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.show_instructions_button));
        rateAppButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.rate_app_button));
        policyButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.policy_button));
        cmpSettingsButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.cmp_settings_button));
        licencesButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.licences_button));
        sendDiagnosticButton = rootView.findViewById(R.id.send_diagnostic_button);
        versionText = rootView.findViewById(R.id.version_text);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent by hand, so getRoot is always the layout's own
        // root. Parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentSettingsBinding bind(View rootView) {
        // Does no type check: the constructor's lookups decide whether the view fits.
        return new FragmentSettingsBinding(rootView);
    }
}
