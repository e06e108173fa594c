/*
 * A dialog where the reader adjusts text size, line spacing, line width, font, display mode and
 * the text-to-speech switch. onViewCreated binds the layout, loads the default SharedPreferences
 * and calls setUpView to wire every control. Each control writes its value to preferences,
 * refreshes its on-screen indicator and then calls postChangedEvent, which posts a
 * ReaderTextSettingsChangedEvent built by the static getValues from the stored preferences.
 * onStart recolors the dialog whenever the theme's button colors change, and onResume refreshes
 * the voice button from voice updates. Both subscriptions can fire after the view is gone, so they
 * go through viewBinding, which is null outside the view's lifetime.
 */
package se.synenia.media.reader.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.util.Arrays;
import java.util.List;

import org.koin.android.compat.ViewModelCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.config.AppVariantConfigProvider;
import se.synenia.media.reader.databinding.DialogReaderTextSettingsBinding;
import se.synenia.media.reader.databinding.FontButtonLayoutBinding;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.model.AppDisplayMode;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.model.ThemedDisplayMode;
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity;
import se.synenia.media.reader.talkbackmanager.TalkbackManagerKt;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.ui.ThemeViewModel;
import se.synenia.media.reader.utils.ArticleFonts;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.prenly.domain.model.color.ThemeConfig;
import se.synenia.tts.TtsService;
import se.synenia.tts.Voice;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.core.content.res.ResourcesCompat;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.rx3.RxConvertKt;
import timber.log.Timber;
import unnamed.TtsVoiceManager;
import unnamed.TypefaceProvider;
import unnamed.VoiceState;

public class ReaderSettingsDialog extends DialogFragment {

    /**
     * Preference keys shared by the static getters and the instance setters. The getters and
     * getValues read them without an open dialog.
     */
    private static final String SETTING_TTSENABLED = "tts_enabled";
    private static final String SETTING_DISPLAY_MODE_INDEX = "display_mode_index";
    @Deprecated
    private static final String SETTING_TEXT_SIZE = "text_size";
    private static final String SETTING_TEXT_SIZE_FACTOR = "text_size_factor";
    private static final String SETTING_LINE_SPACING = "line_spacing";
    private static final String SETTING_LINE_WIDTH = "line_width";
    /**
     * Line spacing is a multiplier kept between 1.0 and 3.0 by setLineSpacing. Each tap adds or
     * subtracts 0.1 in float arithmetic, so stored values can drift slightly, for example
     * 1.2000000476, and updateLineSpacingIndicator rounds them for display.
     */
    private static final float LINESPACING_MIN = 1.0f;
    private static final float LINESPACING_MAX = 3.0f;
    private static final float LINESPACING_STEP = .1f;
    private static final float LINESPACING_DEFAULT = 1.0f;
    private static final String SETTING_FONT = "font";

    /**
     * Text size multipliers in strictly ascending order. The stepping methods move one slot
     * through this table, and getClosestTextSizeFactorIndex relies on the ordering for its binary
     * search.
     */
    private static final float[] textSizesFactor = new float[]{.36f, .41f, .45f, .5f, .54f, .64f, .73f, .82f, .91f, 1f,
        1.09f, 1.27f, 1.45f, 1.64f, 1.82f, 2.09f, 2.36f, 2.64f, 2.91f, 3.27f, 3.64f, 4.09f, 4.54f, 5f, 5.45f, 6.36f,
        7.27f, 8.18f, 9.09f};
    /** Index into {@link #textSizesFactor} of the default factor (100%). */
    private static final int TEXT_SIZE_FACTOR_DEFAULT_INDEX = 9;

    /**
     * Set in onViewCreated and cleared in onDestroyView. Asynchronous callbacks check it for null
     * before touching views.
     */
    private DialogReaderTextSettingsBinding viewBinding = null;
    /**
     * Resolved lazily through Koin's ViewModelCompat. getValue() is first called from setUpView
     * and onStart.
     */
    private final Lazy<ThemeViewModel> themeViewModel = ViewModelCompat.viewModel(this, ThemeViewModel.class);
    /**
     * Assigned in onViewCreated. The instance setters write through it, so they only work once the
     * view has been created.
     */
    private SharedPreferences prefs;

    /**
     * Passing the layout id makes DialogFragment inflate dialog_reader_text_settings itself, so
     * onViewCreated only has to bind it.
     */
    public ReaderSettingsDialog() {
        super(R.layout.dialog_reader_text_settings);
    }

    public static final String TAG = "ReaderSettingsDialog";

    /**
     * Lifecycle scope for the voice subscription in onResume. AutoDispose ends it at the matching
     * lifecycle event, onPause, so each resume starts one new subscription.
     */
    protected AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.ReaderSettingStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later voice or theme emissions see null here and skip their view updates instead of
        // touching detached views.
        viewBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each VoiceState emission is moved to the main thread and passed to applyVoice, which
        // updates the voice button. Errors are only logged.
        TtsVoiceManager.getInstance().voiceUpdates.observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(scope))
            .subscribe(voiceState -> applyVoice(voiceState), error -> Timber.e(error));

    }

    @Override
    public void onStart() {
        super.onStart();
        // The theme config StateFlow is turned into an Observable. Because a StateFlow always
        // holds a value, the dialog is colored as soon as it starts and again on every theme
        // change.
        StateFlow<ThemeConfig> config = this.themeViewModel.getValue().getThemeConfig();
        Observable<ThemeConfig> source = RxConvertKt.asObservable(config, EmptyCoroutineContext.INSTANCE);
        Observable<ThemeConfig.ButtonColors> themeFlow = source.map(ThemeConfig::getButtonColors);

        // Each emitted set of button colors is combined with the display mode read from
        // preferences at that moment, giving one ThemedDisplayMode to apply.
        Observable<ThemedDisplayMode> themedDisplayModes = themeFlow
            .map(buttonColors -> toThemedDisplayMode(buttonColors))
            .observeOn(AndroidSchedulers.mainThread());

        // Tied to the view lifecycle owner rather than the fragment, so the subscription is
        // disposed at onStop and a new one is made on the next onStart.
        themedDisplayModes.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.getViewLifecycleOwner())))
            .subscribe(mode -> applyThemedAppearance(mode), error -> Timber.e(error));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding comes first because setUpView and the appearance updates read every view through
        // it.
        viewBinding = DialogReaderTextSettingsBinding.bind(view);

        final Context context = requireContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // getDialog() already exists at this point, which setDialogPosition relies on.
        setDialogPosition();
        setUpView(viewBinding);
    }

    /**
     * Wires every control to its preference. Listeners on the TTS switch and the display-mode
     * group are added only after their initial state is set, so restoring the stored values
     * neither writes preferences nor posts events.
     */
    public void setUpView(DialogReaderTextSettingsBinding binding) {
        Typeface regularTypeface = TypefaceProvider.getRegular(this.requireContext());
        // Recurses through the whole layout. Buttons are TextView subclasses, so they get the
        // regular typeface too.
        forAllTextViews(binding.getRoot(), textView -> textView.setTypeface(regularTypeface));

        Context context = this.getContext();
        // Inside the article reader the switch also depends on installed TTS voices. With none, it
        // is shown off and disabled whatever the stored preference says. Elsewhere it shows the
        // stored preference only.
        if (this.getActivity() instanceof ArticleReaderActivity) {
            boolean hasVoices = TtsService.getVoices().length != 0;
            binding.ttsSwitch.setChecked(hasVoices && isTtsEnabled(context));
            binding.ttsSwitch.setEnabled(hasVoices);
        } else {
            binding.ttsSwitch.setChecked(isTtsEnabled(context));
        }

        // Each step handler reads the current value back from preferences rather than from a
        // field, so preferences stay the single source of the value.
        binding.textSizeDecrease.setOnClickListener(view -> stepTextSizeDown(context, binding, view));
        binding.textSizeIncrease.setOnClickListener(view -> stepTextSizeUp(context, binding, view));
        binding.lineHeightDecrease.setOnClickListener(view -> stepLineSpacingDown(binding, context, view));
        binding.lineHeightIncrease.setOnClickListener(view -> stepLineSpacingUp(binding, context, view));
        binding.lineWidthDecrease.setOnClickListener(view -> stepLineWidthDown(context, binding, view));
        binding.lineWidthIncrease.setOnClickListener(view -> stepLineWidthUp(context, binding, view));

        TalkbackManagerKt.applyTabRole(binding.settingTabButtonText);
        TalkbackManagerKt.applyTabRole(binding.settingTabButtonTheme);

        // The dialog always opens on the text tab.
        updateTabView(binding, ReaderSettingsTab.TEXT);
        binding.settingTabButtonText.setOnClickListener(view -> selectTextTab(binding, view));
        binding.settingTabButtonTheme.setOnClickListener(view -> selectThemeTab(binding, view));
        setupAccessibilityCloseListener(binding.settingTabButtonText, binding.settingTabButtonTheme);

        // tts switch
        binding.ttsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTtsSwitch(buttonView, isChecked));

        // Each display-mode button is painted in its own mode's colors, so it previews that mode
        // rather than following the active theme.
        int displayModeIndex = getDisplayModeIndex(requireContext());
        AppDisplayMode
            .getEntries()
            .forEach(displayMode -> {
                MaterialButton buttonView = binding.getRoot().findViewById(displayMode.getButtonId());
                updateButtonBackground(buttonView, displayMode.getColor(DisplayMode.ColorType.backgroundColor,
                    requireContext()));
                buttonView.setTypeface(regularTypeface);
                buttonView.setTextColor(displayMode.getColor(DisplayMode.ColorType.foregroundColor, requireContext()));
                int nameRes = displayMode.getNameRef();
                // Spoken label is the "reader color" string, a space, and the mode's name.
                buttonView.setContentDescription(getString(se.synenia.media.reader.base.R.string.reader_color) + " "
                    + getString(nameRes));
            });

        // Checked before the listener below is attached, so restoring the saved mode does not
        // write it back or post an event.
        AppDisplayMode initialCheckedMode = AppDisplayMode.fromIndex(displayModeIndex);
        if (initialCheckedMode != null) {
            binding.displayModeContainer.check(initialCheckedMode.getButtonId());
        }

        // The group reports both the newly checked and the previously checked button. Only
        // isChecked == true is handled, so each selection saves once.
        binding.displayModeContainer.addOnButtonCheckedListener((container, checkedId, isChecked) -> {
            if (isChecked) {
                AppDisplayMode checkedDisplayMode = AppDisplayMode.fromButtonId(checkedId);
                if (checkedDisplayMode != null) {
                    ReaderSettingsDialog.this.setDisplayModeIndex(binding, checkedDisplayMode.getIndex());
                    ReaderSettingsDialog.this.postChangedEvent();
                } else {
                    Timber.i("No display mode for button %d", checkedId);
                }
            }
        });
        Typeface ttsTypeface = TypefaceProvider.getRegular(this.requireContext());
        binding.ttsLabel.setTypeface(ttsTypeface);
        binding.ttsVoiceLabel.setTypeface(ttsTypeface);
        // The voice-selection page link is shown only when the app variant config enables it.
        if (AppVariantConfigProvider.INSTANCE.getConfig().getShowVoiceSelectPage()) {
            binding.changeVoiceButton.setVisibility(View.VISIBLE);
        } else {
            binding.changeVoiceButton.setVisibility(View.GONE);
        }
        // Gives the link its initial colors from the current theme and stored mode, before the
        // theme subscription in onStart recolors it.
        updateChangeVoiceButton(binding, getThemedDisplayMode());

        binding.changeVoiceButton.setOnClickListener(view -> openTtsSettings());

        binding.ttsVoiceButton.setTypeface(ttsTypeface);

        updateIndicators(binding);

        setUpFontButtons(binding);
    }

    /**
     * Takes the button colors from the StateFlow's current value, unlike toThemedDisplayMode,
     * which uses colors handed in by the theme subscription.
     */
    private ThemedDisplayMode getThemedDisplayMode() {
        return getThemedDisplayMode(getButtonColors(), getDisplayMode(requireContext()));
    }

    private ThemedDisplayMode toThemedDisplayMode(final ThemeConfig.ButtonColors buttonColors) {
        return getThemedDisplayMode(buttonColors, getDisplayMode(requireContext()));
    }

    /**
     * Builds one button per font name. The name array and the id array are parallel by index, and
     * that index is what Preferences stores as the font choice.
     */
    private void setUpFontButtons(final DialogReaderTextSettingsBinding binding) {
        List<String> fontNames = getFontFamilyNames();
        TypedArray ids = getFontFamilyIds();

        for (int i = 0; i < fontNames.size(); i++) {
            final int current = i;
            // Inflated with attachToRoot false and added explicitly below, so each binding keeps
            // its own root for the tag, listener and margin.
            FontButtonLayoutBinding buttonBinding = FontButtonLayoutBinding.inflate(getLayoutInflater(), binding.fontButtonsContainer, false);
            buttonBinding.getRoot().setTag(current);
            String fontName = fontNames.get(current);
            buttonBinding.fontSelectText.setText(fontName);
            // The typed array is read with default id 0 for an index it does not cover.
            buttonBinding.fontSelectButton.setTypeface(ResourcesCompat.getFont(requireContext(), ids.getResourceId(current, 0)));
            buttonBinding.fontSelectButton.setContentDescription(
                getString(se.synenia.media.reader.base.R.string.change_font_to, fontName));
            // A click stores the font index, styles this button as active, restyles every font
            // button against that index, and then posts the change.
            buttonBinding.fontSelectButton.setOnClickListener(view -> {
                ThemedDisplayMode mode = getThemedDisplayMode();
                Preferences.setFontIndex(current);
                updateSelectableButtonAppearance(true, mode, buttonBinding.fontSelectButton);
                updateFontButtons(binding, mode, current);
                postChangedEvent();
            });

            binding.fontButtonsContainer.addView(buttonBinding.getRoot());

            // Every button except the last gets a 5dp end margin to space the row.
            if (current < fontNames.size() - 1) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonBinding.getRoot().getLayoutParams();
                params.setMarginEnd(ViewUtils.dpToPx(5));
                buttonBinding.getRoot().setLayoutParams(params);
            }
        }
        // The typed array is released once all typefaces are read. The click listeners capture
        // only the index, not the array.
        ids.recycle();
    }

    private void updateIndicators(DialogReaderTextSettingsBinding binding) {
        final Context context = requireContext();
        // Shows the stored values, or the getters' defaults when nothing is stored yet.
        updateTextSizeIndicator(binding, getTextSizeFactor(context));
        updateLineSpacingIndicator(binding, getLineSpacing(context));
        updateLineWidthIndicator(binding, getLineWidth(context));
    }

    private void stepTextSizeDown(final Context context,
                                  final DialogReaderTextSettingsBinding binding,
                                  final View view) {
        // The stored factor is snapped to the nearest table entry before stepping. For example,
        // 1.0 is index 9, one step down is index 8, and the indicator then shows 91%. Both ends
        // are clamped, so stepping down at index 0 stays at 0.36.
        int selectedSizeFactorIndex = getClosestTextSizeFactorIndex(getTextSizeFactor(context));
        selectedSizeFactorIndex = Math.max(0, selectedSizeFactorIndex - 1);
        setTextSizeFactor(binding, textSizesFactor[selectedSizeFactorIndex]);
        postChangedEvent();
    }

    private void stepTextSizeUp(final Context context, final DialogReaderTextSettingsBinding binding,
                                final View view) {
        int selectedSizeFactorIndex = getClosestTextSizeFactorIndex(getTextSizeFactor(context));
        // Capped at the last index, so at 9.09 a further step up writes 9.09 again and still posts
        // an event.
        selectedSizeFactorIndex = Math.min(textSizesFactor.length - 1, selectedSizeFactorIndex + 1);
        setTextSizeFactor(binding, textSizesFactor[selectedSizeFactorIndex]);
        postChangedEvent();
    }

    private void stepLineSpacingDown(final DialogReaderTextSettingsBinding binding,
                                     final Context context, final View view) {
        // Range checking happens in setLineSpacing. At 1.0, one step down gives 0.9, which is
        // stored as 1.0.
        setLineSpacing(binding, getLineSpacing(context) - LINESPACING_STEP);
        postChangedEvent();
    }

    private void stepLineSpacingUp(final DialogReaderTextSettingsBinding binding,
                                   final Context context, final View view) {
        setLineSpacing(binding, getLineSpacing(context) + LINESPACING_STEP);
        postChangedEvent();
    }

    private void stepLineWidthDown(final Context context,
                                   final DialogReaderTextSettingsBinding binding, final View view) {
        // Steps of 5 percentage points, clamped to 10–100 by setLineWidth. From the default 80,
        // three taps up give 85, 90, 95.
        setLineWidth(binding, getLineWidth(context) - 5);
        postChangedEvent();
    }

    private void stepLineWidthUp(final Context context, final DialogReaderTextSettingsBinding binding,
                                 final View view) {
        setLineWidth(binding, getLineWidth(context) + 5);
        postChangedEvent();
    }

    private void updateLineSpacingIndicator(final DialogReaderTextSettingsBinding binding, final float lineSpacing) {
        // Rounds to the nearest tenth and expresses it as a percentage in steps of 10. For
        // example, 1.2000000476 becomes 12 and then 120, shown as "120%".
        int lineSpacingPercent = (int) (Math.round(lineSpacing * 10.0) * 10L);
        String indicatorText = lineSpacingPercent + "%";
        binding.lineHeightIndicator
            .setText(indicatorText);
        binding.lineHeightIndicator
            .setContentDescription(getString(se.synenia.media.reader.base.R.string.reader_line_spacing) + indicatorText);
    }

    private void updateLineWidthIndicator(final DialogReaderTextSettingsBinding binding, final int lineWidth) {
        String indicatorText = lineWidth + "%";
        binding.lineWidthIndicator
            .setText(indicatorText);
        binding.lineWidthIndicator
            .setContentDescription(getString(se.synenia.media.reader.base.R.string.reader_line_width) + indicatorText);
    }

    private void updateChangeVoiceButton(final DialogReaderTextSettingsBinding binding, final DisplayMode displayMode) {
        // The text uses the mode's foreground color and any link inside it uses the accent color.
        binding.changeVoiceButton
            .setTextColor(displayMode.getColor(DisplayMode.ColorType.foregroundColor,
                requireContext()));
        binding.changeVoiceButton
            .setLinkTextColor(displayMode.getColor(DisplayMode.ColorType.accentColor,
                requireContext()));
    }

    private void selectTextTab(final DialogReaderTextSettingsBinding binding, final View view) {
        updateTabView(binding, ReaderSettingsTab.TEXT);
    }

    private void selectThemeTab(final DialogReaderTextSettingsBinding binding, final View view) {
        updateTabView(binding, ReaderSettingsTab.THEME);
    }

    private void updateTabView(@NonNull final DialogReaderTextSettingsBinding binding, ReaderSettingsTab tab) {
        // Both tabs cross-fade their indicators over 150 ms, swap which container is visible, and
        // move the "selected" wording into the chosen tab's content description.
        switch (tab) {
        case TEXT:
            binding.settingTabIndicatorText
                .animate()
                .alpha(1f)
                .setDuration(150L);
            binding.settingTabIndicatorTheme
                .animate()
                .alpha(0f)
                .setDuration(150L);
            binding.settingTabContainerTheme
                .setVisibility(View.GONE);
            binding.settingTabContainerText
                .setVisibility(View.VISIBLE);
            binding.settingTabButtonText.setContentDescription(
                getString(se.synenia.media.reader.base.R.string.accessibility_selected_x,
                    getString(se.synenia.media.reader.base.R.string.text_setting_tab_text))
            );
            binding.settingTabButtonTheme.setContentDescription(
                getString(se.synenia.media.reader.base.R.string.text_setting_tab_theme)
            );
            break;
        case THEME:
            binding.settingTabIndicatorText
                .animate()
                .alpha(0f)
                .setDuration(150L);
            binding.settingTabIndicatorTheme
                .animate()
                .alpha(1f)
                .setDuration(150L);
            binding.settingTabContainerText
                .setVisibility(View.GONE);
            binding.settingTabContainerTheme
                .setVisibility(View.VISIBLE);
            // The display-mode buttons are refreshed through post(), so the refresh runs after
            // this call returns, once the theme container is visible.
            binding.settingTabButtonTheme.post(() -> refreshDisplayModes(binding));
            binding.settingTabButtonTheme.setContentDescription(
                getString(se.synenia.media.reader.base.R.string.accessibility_selected_x,
                    getString(se.synenia.media.reader.base.R.string.text_setting_tab_theme))
            );
            binding.settingTabButtonText.setContentDescription(
                getString(se.synenia.media.reader.base.R.string.text_setting_tab_text)
            );
            break;
        }
    }

    private void updateTextSizeIndicator(final DialogReaderTextSettingsBinding binding, final float sizeFactor) {
        // The factor becomes a whole percentage, for example 0.36 × 100 = 36, shown as "36%".
        String indicatorText = Math.round(sizeFactor * 100) + "%";
        binding.textSizeIndicator
            .setText(indicatorText);
        binding.textSizeIndicator
            .setContentDescription(getString(se.synenia.media.reader.base.R.string.reader_text_size) + indicatorText);
    }

    private void openTtsSettings() {
        Intent intent = new Intent(getContext(), VoiceSelectActivity.class);
        startActivity(intent);
    }

    private void updateCurrentVoice(final Voice voice) {

        // Voice updates can arrive after the view is destroyed. Returning here avoids touching
        // views that no longer exist.
        if (viewBinding == null) return;

        FragmentActivity activity = getActivity();

        // Since && binds tighter than ||, the button stays active when there is no voice at all,
        // or when the voice is a system voice and an activity is attached. Any other voice makes
        // the button inert and grey.
        if (voice == null || voice.isSystemVoice() && activity != null) {
            viewBinding.ttsVoiceButton.setOnClickListener(view -> showVoiceDialog(activity, view));
            viewBinding.ttsVoiceButton.setClickable(true);
            viewBinding.ttsVoiceButton.setFocusable(true);
        } else {
            viewBinding.ttsVoiceButton.setOnClickListener(null);
            viewBinding.ttsVoiceButton.setTextColor(requireContext().getColor(R.color.menu_item_textcolor_light));
            viewBinding.ttsVoiceButton.setClickable(false);
            viewBinding.ttsVoiceButton.setFocusable(false);
        }
        // Shows the voice's name, or the default button label when there is no voice.
        if (voice != null) {
            viewBinding.ttsVoiceButton.setText(voice.getName());
        } else {
            viewBinding.ttsVoiceButton.setText(se.synenia.media.reader.base.R.string.tts_voice_button);
        }
    }

    private void applyThemedAppearance(final ThemedDisplayMode themedDisplayMode) {
        // Theme emissions can outlive the view, so they are applied only while a binding exists.
        if (viewBinding != null) {
            updateAppearance(viewBinding, themedDisplayMode);
        }
    }

    private static void showVoiceDialog(final FragmentActivity activity, final View view) {
        new TtsModalDialog().show(activity);
    }

    /**
     * Inclusive bounds, so min and max themselves pass through unchanged.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    private void setDialogPosition() {
        // Tapping outside closes the dialog, and the window is pinned to the top center of the
        // screen.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The animation style is written into the attribute object, and setAttributes is called so
        // the window applies the changed attributes.
        window.getAttributes().windowAnimations = R.style.DialogSlideAnimationDownToUp;
        window.setAttributes(window.getAttributes());
    }

    private void refreshDisplayModes(final DialogReaderTextSettingsBinding binding) {
        updateDisplayModeButtons(binding);
    }

    private void updateDisplayModeButtons(final DialogReaderTextSettingsBinding binding) {
        // The active mode comes from preferences, so the accent border follows the last saved
        // choice.
        AppDisplayMode activeDisplayMode = getDisplayMode(getContext());
        for (AppDisplayMode displayMode : AppDisplayMode.getEntries()) {
            updateDisplayModeView(binding,
                getThemedDisplayMode(getButtonColors(), displayMode),
                activeDisplayMode == displayMode);
        }
    }

    private void setDisplayModeIndex(final DialogReaderTextSettingsBinding binding, final int displayModeIndex) {
        // apply() updates the in-memory preferences immediately, so the appearance update below
        // and the event posted by the caller already see the new index.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SETTING_DISPLAY_MODE_INDEX, displayModeIndex);
        editor.apply();
        updateAppearance(binding,
            getThemedDisplayMode(getButtonColors(), AppDisplayMode.fromIndex(displayModeIndex)));
    }

    private void setTtsEnabled(boolean ttsEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SETTING_TTSENABLED, ttsEnabled);
        editor.apply();
    }

    private void setTextSizeFactor(final DialogReaderTextSettingsBinding binding,
                                   final float sizeFactor) {
        // No range check here; both callers pass entries taken from textSizesFactor.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(SETTING_TEXT_SIZE_FACTOR, sizeFactor);
        editor.apply();
        updateTextSizeIndicator(binding, sizeFactor);
    }

    private void setLineSpacing(final DialogReaderTextSettingsBinding binding,
                                float lineSpacing) {
        SharedPreferences.Editor editor = prefs.edit();
        // Out-of-range values are clamped rather than rejected, so extra taps at a limit leave the
        // value at that limit.
        if (lineSpacing < LINESPACING_MIN) lineSpacing = LINESPACING_MIN;
        if (lineSpacing > LINESPACING_MAX) lineSpacing = LINESPACING_MAX;
        editor.putFloat(SETTING_LINE_SPACING, lineSpacing);
        editor.apply();
        updateLineSpacingIndicator(binding, lineSpacing);
    }

    private void setLineWidth(final DialogReaderTextSettingsBinding binding, int lineWidth) {
        SharedPreferences.Editor editor = prefs.edit();
        // Width is a percentage of the available line width, kept between 10 and 100.
        lineWidth = clamp(lineWidth, 10, 100);
        editor.putInt(SETTING_LINE_WIDTH, lineWidth);
        editor.apply();
        updateLineWidthIndicator(binding, lineWidth);
    }

    private ThemedDisplayMode getThemedDisplayMode(
        final ThemeConfig.ButtonColors buttonColors, final AppDisplayMode displayMode) {
        return new ThemedDisplayMode(buttonColors, displayMode);
    }

    private ThemeConfig.ButtonColors getButtonColors() {
        // Reads the StateFlow's current value directly. The theme subscription in onStart delivers
        // later changes.
        ThemeConfig themeConfig = themeViewModel.getValue().getThemeConfig().getValue();

        return themeConfig.getButtonColors();
    }

    /**
     * Builds the full settings snapshot from preferences alone, so it works with or without an
     * open dialog. Line width is turned from a percentage into a fraction, for example 80 becomes
     * 0.8.
     */
    public static ReaderSettingsValues getValues(Context context) {
        AppDisplayMode displayMode = getDisplayMode(context);
        return new ReaderSettingsValues(getTextSizeFactor(context), getLineSpacing(context),
            getLineWidth(context) / 100.0f, displayMode, isTtsEnabled(context), ArticleFonts.getCurrentTypeface());
    }

    private static AppDisplayMode getDisplayMode(Context context) {
        final int displayModeIndex = getDisplayModeIndex(context);

        return AppDisplayMode.fromIndex(displayModeIndex);
    }

    private static boolean isTtsEnabled(Context context) {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getBoolean(SETTING_TTSENABLED, AppVariantConfigProvider.INSTANCE.getConfig().isTtsEnabledByDefault());
    }

    private static int getDisplayModeIndex(Context context) {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getInt(SETTING_DISPLAY_MODE_INDEX, AppDisplayMode.NORMAL.getIndex());
    }

    /**
     * Returns {@code color} with its alpha channel multiplied by {@code factor}.
     */
    public static int adjustAlpha(int color, float factor) {
        // The color channels are kept and alpha is rounded after scaling. For example, an opaque
        // color at 0.85 gets alpha 255 × 0.85 = 216.75, rounded to 217.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(
            color));
    }

    /**
     * Derives the focused-state shade for tab and step buttons. Each channel moves 20 toward the
     * opposite end from the color's perceived brightness, and alpha is kept.
     */
    private int createFocusColor(int originalColor) {
        int a = Color.alpha(originalColor);
        int r = Color.red(originalColor);
        int g = Color.green(originalColor);
        int b = Color.blue(originalColor);

        // Weighted brightness on the 0–255 scale. Below the midpoint of 128 the color is
        // lightened, otherwise it is darkened.
        double luminance = (0.299 * r + 0.587 * g + 0.114 * b);

        int delta = 20;
        if (luminance < 128) {
            // Each channel is clamped to 0–255. For example, (30, 30, 30) has brightness 30 and
            // becomes (50, 50, 50), while white becomes (235, 235, 235).
            r = Math.min(r + delta, 255);
            g = Math.min(g + delta, 255);
            b = Math.min(b + delta, 255);
        } else {
            r = Math.max(r - delta, 0);
            g = Math.max(g - delta, 0);
            b = Math.max(b - delta, 0);
        }

        return Color.argb(a, r, g, b);
    }

    public void updateDisplayModeView(@NonNull final DialogReaderTextSettingsBinding binding,
                                      @NonNull final DisplayMode displayMode, final boolean isSelected) {
        MaterialButton buttonView = binding.getRoot().findViewById(displayMode.getButtonId());
        updateButtonBackground(buttonView, displayMode.getColor(DisplayMode.ColorType.backgroundColor, requireContext()));

        // Only the selected mode gets a visible border, drawn in the mode's accent border color.
        // The others get a transparent stroke, so switching modes clears the old border.
        if (isSelected) {
            buttonView.setStrokeColor(
                ColorStateList.valueOf(
                    displayMode.getColor(DisplayMode.ColorType.accentBorderColor,
                        requireContext())));
        } else {
            buttonView.setStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT));
        }
    }

    private void updateFontButtons(@NonNull DialogReaderTextSettingsBinding binding, DisplayMode mode, int index) {
        // Child order matches font index because setUpFontButtons adds the buttons in index order.
        // The label is read back from each button's text view to rebuild its description.
        for (int i = 0; i < binding.fontButtonsContainer.getChildCount(); i++) {
            FontButtonLayoutBinding buttonBinding = FontButtonLayoutBinding.bind(binding.fontButtonsContainer.getChildAt(i));
            boolean isActive = (i == index);
            CharSequence fontName = buttonBinding.fontSelectText.getText();
            String description = getString(se.synenia.media.reader.base.R.string.change_font_to, fontName);
            // The active font's description is wrapped in the "selected" string, so screen readers
            // announce which font is in use.
            if (isActive) {
                buttonBinding.fontSelectButton.setContentDescription(
                    getString(se.synenia.media.reader.base.R.string.accessibility_selected_x, description)
                );
            } else {
                buttonBinding.fontSelectButton.setContentDescription(description);
            }
            updateSelectableButtonAppearance(isActive, mode, buttonBinding.fontSelectButton);
            buttonBinding.fontSelectText.setTextColor(mode.getColor(DisplayMode.ColorType.foregroundColor, requireContext()));
        }
    }

    private void updateSelectableButtonAppearance(boolean isActive,
                                                  DisplayMode mode,
                                                  MaterialButton button) {
        Context context = button.getContext();
        // The active button uses the accent background with complementary text. Inactive buttons
        // use the bar background with foreground text.
        if (isActive) {
            updateButtonBackground(button, mode.getColor(DisplayMode.ColorType.accentColor, context));
            button.setTextColor(mode.getColor(DisplayMode.ColorType.accentComplementaryColor, context));
        } else {
            updateButtonBackground(button, mode.getColor(DisplayMode.ColorType.barBackgroundColor, context));
            button.setTextColor(mode.getColor(DisplayMode.ColorType.foregroundColor, context));
        }
    }

    private void updateButtonBackground(MaterialButton button, int color) {
        button.setBackgroundColor(color);
        // Every button gets the same grey ripple regardless of display mode.
        button.setRippleColor(ColorStateList.valueOf(Color.GRAY));
    }

    private void postValuesEvent() {
        // Reads all values back from preferences at the moment of posting, so every value written
        // before this runs is included.
        ReaderSettingsValues settingsValues = getValues(getContext());
        EventBus.getDefault().post(new ReaderTextSettingsChangedEvent(settingsValues));
    }

    private void postChangedEvent() {
        // The event is not posted inline but handed to Dispatch.async.main, and postValuesEvent
        // builds it when that task runs.
        Dispatch.async.main(() -> postValuesEvent());
    }

    // Nested Classes
    public interface OnTextView {
        /**
         * Callback used by forAllTextViews for each TextView it finds.
         */
        void onTextView(TextView textView);
    }

    public enum ReaderSettingsTab {
        TEXT, THEME
    }

    /**
     * Maps a stored factor to the nearest table index. A factor outside the table's range maps to
     * the first or last index.
     */
    private static int getClosestTextSizeFactorIndex(float sizeFactor) {
        int left = 0;
        int right = textSizesFactor.length - 1;

        // Binary search for the closest index
        while (left < right - 1) {
            int mid = (left + right) / 2;
            if (sizeFactor < textSizesFactor[mid]) {
                right = mid; // Narrow to the left half
            } else if (sizeFactor > textSizesFactor[mid]) {
                left = mid; // Narrow to the right half
            } else {
                return mid; // If exact match, return the index
            }
        }

        // After loop, compare the two closest values
        if (Math.abs(sizeFactor - textSizesFactor[left]) < Math.abs(sizeFactor - textSizesFactor[right])) {
            return left;
        } else {
            return right;
        }
    }

    /**
     * Returns a TypedArray that the caller must recycle, as setUpFontButtons does.
     */
    private TypedArray getFontFamilyIds() {
        return requireContext().getResources().obtainTypedArray(R.array.font_article_ids);
    }

    private List<String> getFontFamilyNames() {
        // Arrays.asList returns a fixed-size list backed by the resource array.
        return Arrays.asList(requireContext().getResources().getStringArray(R.array.font_article_display_names));
    }

    private static float getTextSizeFactor(Context context) {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getFloat(SETTING_TEXT_SIZE_FACTOR, textSizesFactor[TEXT_SIZE_FACTOR_DEFAULT_INDEX]);
    }

    private static int getLineWidth(Context context) {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getInt(SETTING_LINE_WIDTH, 80);
    }

    private static float getLineSpacing(Context context) {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getFloat(SETTING_LINE_SPACING, LINESPACING_DEFAULT);
    }

    /**
     * Tints the drawable in place and returns the same instance, and passes null through
     * untouched.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        drawable.setTint(color);
        return drawable;
    }

    /**
     * Recolors the whole dialog for a display mode. It runs on each theme emission and after a
     * display-mode change, and reads font and mode choices from preferences.
     */
    private void updateAppearance(@NonNull DialogReaderTextSettingsBinding binding,
                                  @NonNull DisplayMode displayMode) {
        binding.settingDialogContainer.setBackgroundColor(displayMode.getColor(DisplayMode.ColorType.dialogBackgroundColor,
            requireContext()));

        // Tabs
        binding.settingTabButtonText.setBackground(tabBackground(displayMode));
        int foregroundColor = displayMode.getColor(DisplayMode.ColorType.foregroundColor, requireContext());
        binding.settingTabButtonText.setTextColor(foregroundColor);
        binding.settingTabButtonTheme.setBackground(tabBackground(displayMode));
        binding.settingTabButtonTheme.setTextColor(foregroundColor);
        int accentColor = displayMode.getColor(DisplayMode.ColorType.accentColor, requireContext());
        binding.settingTabIndicatorText.setBackgroundColor(accentColor);
        binding.settingTabIndicatorTheme.setBackgroundColor(accentColor);

        // Buttons
        updateButtonColors(binding.textSizeDecrease, displayMode);
        updateButtonColors(binding.textSizeIncrease, displayMode);
        updateButtonColors(binding.lineHeightDecrease, displayMode);
        updateButtonColors(binding.lineHeightIncrease, displayMode);
        updateButtonColors(binding.lineWidthDecrease, displayMode);
        updateButtonColors(binding.lineWidthIncrease, displayMode);

        // Indicators
        binding.textSizeIndicator.setTextColor(foregroundColor);
        binding.lineHeightIndicator.setTextColor(foregroundColor);
        binding.lineWidthIndicator.setTextColor(foregroundColor);

        // TTS and display mode labels
        binding.ttsLabel.setTextColor(foregroundColor);
        binding.ttsVoiceLabel.setTextColor(foregroundColor);
        binding.displayModeWhiteLabel.setTextColor(foregroundColor);
        binding.displayModeInvertedLabel.setTextColor(foregroundColor);
        binding.displayModeSepiaLabel.setTextColor(foregroundColor);
        binding.ttsVoiceButton.setTextColor(accentColor);
        int uncheckedThumb = requireContext().getColor(R.color.neutral_500_v2);
        int uncheckedTrack = requireContext().getColor(R.color.neutral_400_v2);

        // ColorStateList uses the first matching state set, so the checked entry must come before
        // the empty catch-all. Checked uses the accent color, and unchecked uses fixed neutral
        // colors.
        binding.ttsSwitch.setThumbTintList(new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
            new int[]{accentColor, uncheckedThumb}
        ));
        binding.ttsSwitch.setTrackTintList(new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
            new int[]{
                adjustAlpha(accentColor, 0.85f),
                uncheckedTrack
            }
        ));

        // Also refreshes the display-mode borders, the font buttons for the stored font index, and
        // the voice link colors.
        updateDisplayModeButtons(binding);

        // Fonts
        updateFontButtons(binding, displayMode, Preferences.getFontIndex());

        updateChangeVoiceButton(binding, displayMode);
    }

    private StateListDrawable tabBackground(DisplayMode displayMode) {
        int originalColor = displayMode.getColor(DisplayMode.ColorType.barBackgroundColor, requireContext());
        int focusedColor = createFocusColor(originalColor);

        // StateListDrawable picks the first state set that matches. The focused entry is added
        // before the empty wildcard, which otherwise would always match first.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(focusedColor));
        stateDrawable.addState(new int[]{}, new ColorDrawable(originalColor));
        return stateDrawable;
    }

    private void updateButtonColors(ImageButton button, DisplayMode displayMode) {
        int originalColor = displayMode.getColor(DisplayMode.ColorType.barBackgroundColor, requireContext());
        int focusedColor = createFocusColor(originalColor);

        StateListDrawable stateDrawable = new StateListDrawable();
        // Same ordering as in tabBackground: the focused shade first, then the plain bar
        // background as the fallback.
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(focusedColor));
        stateDrawable.addState(new int[]{}, new ColorDrawable(originalColor));

        button.setBackground(stateDrawable);
        // The current icon is tinted with the foreground color and set back, so the icon follows
        // the display mode.
        button.setImageDrawable(tintDrawable(button.getDrawable(),
            displayMode.getColor(DisplayMode.ColorType.foregroundColor, requireContext())
        ));
    }

    /**
     * Depth-first walk over the view tree. A TextView is handed to the callback and a nested
     * ViewGroup is searched recursively.
     */
    private void forAllTextViews(ViewGroup viewGroup, OnTextView onTextView) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                onTextView.onTextView((TextView) child);
            } else if (child instanceof ViewGroup) {
                forAllTextViews((ViewGroup) child, onTextView);
            }
        }
    }

    // Dismisses the dialog when Escape is pressed while one of the tab buttons has focus.
    private void setupAccessibilityCloseListener(View tabButtonText,
                                                 View tabButtonTheme) {
        View.OnKeyListener keyListener = (v, keyCode, event) -> {
            // Only the key-down event dismisses the dialog, so one Escape press closes it once.
            // Returning true consumes the key, and other keys return false so they keep their
            // normal handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_ESCAPE
                )) {
                dismiss();
                return true;
            }
            return false;
        };

        tabButtonTheme.setOnKeyListener(keyListener);
        tabButtonText.setOnKeyListener(keyListener);
    }

    private void onTtsSwitch(CompoundButton buttonView, boolean isChecked) {
        // Values for the event are read from preferences only when postValuesEvent runs, not at
        // this point. setTtsEnabled here writes the new state in this same call.
        Dispatch.async.main(() -> postChangedEvent());
        setTtsEnabled(isChecked);
    }

    private void applyVoice(final VoiceState voiceState) {
        // Only the voice from each emitted state is used.
        updateCurrentVoice(voiceState.voice);
    }
}
