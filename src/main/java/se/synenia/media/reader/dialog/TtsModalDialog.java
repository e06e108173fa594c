/*
 * Builds the voice list in code: one padded, selectable TextView row for each voice from
 * TtsService, with the stored voice marked selected. A tap stores that voice with TtsVoiceManager
 * and dismisses the dialog.
 */
package se.synenia.media.reader.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.tts.TtsService;
import se.synenia.tts.Voice;
import unnamed.TtsVoiceManager;

/**
 * Lists the speech engine's voices; the one tapped becomes the voice articles are read aloud in.
 */
public class TtsModalDialog extends ModalDialog {

    @Override
    public String getDialogTag() {
        return "TtsModalDialog";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_tts_voices, container, false);
        LinearLayout list = view.findViewById(R.id.content_view);
        Voice chosen = TtsVoiceManager.getInstance().getVoice();
        for (Voice voice : TtsService.getVoices()) {
            TextView row = new TextView(requireContext());
            // Converts 16 dp to pixels and applies it to all four sides of each row.
            int padding = ViewUtils.dpToPx(16);
            row.setPadding(padding, padding, padding, padding);
            row.setText(voice.getName() + " (" + voice.getLocale().getDisplayName() + ")");
            // A row is marked only when the stored voice equals, by equals, the voice that
            // getVoices returned for it.
            row.setSelected(voice.equals(chosen));
            row.setBackgroundResource(R.drawable.bg_selectable_row);
            row.setOnClickListener(v -> {
                // Each listener captures its own loop voice, so a tap stores that row's voice.
                TtsVoiceManager.getInstance().setVoice(voice);
                dismiss();
            });
            list.addView(row);
        }
        return view;
    }
}
