/*
 * Binds one settings row's text and status views. FragmentSettingsBinding calls bind on each of
 * its included rows.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.synenia.media.reader.R;

/** The views of layout/item_settings.xml: a settings row with its text and its status. */
public final class ItemSettingsBinding {
    private final View rootView;
    public final TextView text;
    public final TextView status;

    private ItemSettingsBinding(View rootView) {
        this.rootView = rootView;
        // Looked up under this row's root only, so rows that share these ids do not clash. A null
        // root throws NullPointerException here.
        this.text = rootView.findViewById(R.id.text);
        this.status = rootView.findViewById(R.id.status);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand, so getRoot is the row itself.
        View root = inflater.inflate(R.layout.item_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemSettingsBinding bind(View rootView) {
        return new ItemSettingsBinding(rootView);
    }
}
