/*
 * Finds every view of the reader's text-settings dialog by id once, from a LinearLayout root, and
 * keeps them as public final fields. Callers go through inflate or bind, since the constructor is
 * private.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButtonToggleGroup;

import se.synenia.media.reader.R;

/** View binding of layout/dialog_reader_text_settings. */
public final class DialogReaderTextSettingsBinding {
    /**
     * Kept as a LinearLayout, so getRoot hands callers the typed root without a cast.
     */
    private final LinearLayout rootView;
    public final LinearLayout settingDialogContainer;
    /**
     * There are two tabs, text and theme, and each has a button text, an indicator view and a
     * content container.
     */
    public final TextView settingTabButtonText;
    public final TextView settingTabButtonTheme;
    public final View settingTabIndicatorText;
    public final View settingTabIndicatorTheme;
    public final LinearLayout settingTabContainerText;
    public final LinearLayout settingTabContainerTheme;
    /**
     * Text size, line height and line width each get a decrease button, an increase button and a
     * TextView indicator.
     */
    public final ImageButton textSizeDecrease;
    public final ImageButton textSizeIncrease;
    public final TextView textSizeIndicator;
    public final ImageButton lineHeightDecrease;
    public final ImageButton lineHeightIncrease;
    public final TextView lineHeightIndicator;
    public final ImageButton lineWidthDecrease;
    public final ImageButton lineWidthIncrease;
    public final TextView lineWidthIndicator;
    public final LinearLayout fontButtonsContainer;
    /**
     * Typed as MaterialButtonToggleGroup so callers can use its checked-button API. The three
     * labels after it are separate TextViews.
     */
    public final MaterialButtonToggleGroup displayModeContainer;
    public final TextView displayModeWhiteLabel;
    public final TextView displayModeInvertedLabel;
    public final TextView displayModeSepiaLabel;
    /**
     * Text-to-speech controls: a label with its switch, then a voice label and two text views
     * named as buttons.
     */
    public final TextView ttsLabel;
    public final SwitchCompat ttsSwitch;
    public final TextView ttsVoiceLabel;
    public final TextView ttsVoiceButton;
    public final TextView changeVoiceButton;

    /**
     * Each lookup searches the whole tree under the root. An id missing from the layout leaves its
     * field null, and nothing fails here.
     */
    private DialogReaderTextSettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        settingDialogContainer = rootView.findViewById(R.id.setting_dialog_container);
        settingTabButtonText = rootView.findViewById(R.id.setting_tab_button_text);
        settingTabButtonTheme = rootView.findViewById(R.id.setting_tab_button_theme);
        settingTabIndicatorText = rootView.findViewById(R.id.setting_tab_indicator_text);
        settingTabIndicatorTheme = rootView.findViewById(R.id.setting_tab_indicator_theme);
        settingTabContainerText = rootView.findViewById(R.id.setting_tab_container_text);
        settingTabContainerTheme = rootView.findViewById(R.id.setting_tab_container_theme);
        textSizeDecrease = rootView.findViewById(R.id.text_size_decrease);
        textSizeIncrease = rootView.findViewById(R.id.text_size_increase);
        textSizeIndicator = rootView.findViewById(R.id.text_size_indicator);
        lineHeightDecrease = rootView.findViewById(R.id.line_height_decrease);
        lineHeightIncrease = rootView.findViewById(R.id.line_height_increase);
        lineHeightIndicator = rootView.findViewById(R.id.line_height_indicator);
        lineWidthDecrease = rootView.findViewById(R.id.line_width_decrease);
        lineWidthIncrease = rootView.findViewById(R.id.line_width_increase);
        lineWidthIndicator = rootView.findViewById(R.id.line_width_indicator);
        fontButtonsContainer = rootView.findViewById(R.id.font_buttons_container);
        displayModeContainer = rootView.findViewById(R.id.display_mode_container);
        displayModeWhiteLabel = rootView.findViewById(R.id.display_mode_white_label);
        displayModeInvertedLabel = rootView.findViewById(R.id.display_mode_inverted_label);
        displayModeSepiaLabel = rootView.findViewById(R.id.display_mode_sepia_label);
        ttsLabel = rootView.findViewById(R.id.tts_label);
        ttsSwitch = rootView.findViewById(R.id.tts_switch);
        ttsVoiceLabel = rootView.findViewById(R.id.tts_voice_label);
        ttsVoiceButton = rootView.findViewById(R.id.tts_voice_button);
        changeVoiceButton = rootView.findViewById(R.id.change_voice_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogReaderTextSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout's own root, which
        // bind casts to LinearLayout, while parent's layout params still apply. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_reader_text_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogReaderTextSettingsBinding bind(View rootView) {
        // Throws ClassCastException when the view is not a LinearLayout.
        return new DialogReaderTextSettingsBinding((LinearLayout) rootView);
    }
}
