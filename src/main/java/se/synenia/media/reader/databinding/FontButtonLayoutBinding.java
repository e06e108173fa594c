/*
 * Binds one font choice row: a MaterialButton and its text label, both found by id under a
 * LinearLayout root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import se.synenia.media.reader.R;

/** View binding of layout/font_button_layout. */
public final class FontButtonLayoutBinding {
    private final LinearLayout rootView;
    public final MaterialButton fontSelectButton;
    public final TextView fontSelectText;

    private FontButtonLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        fontSelectButton = rootView.findViewById(R.id.font_select_button);
        fontSelectText = rootView.findViewById(R.id.font_select_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FontButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so the returned root is the row itself. With
        // attachToParent true, a null parent throws.
        View root = inflater.inflate(R.layout.font_button_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FontButtonLayoutBinding bind(View rootView) {
        // Throws ClassCastException if the view is not a LinearLayout.
        return new FontButtonLayoutBinding((LinearLayout) rootView);
    }
}
