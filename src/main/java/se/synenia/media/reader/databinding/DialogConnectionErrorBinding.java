/*
 * Finds the connection-error view's message and its two buttons by id once, so callers use fields
 * instead of calling findViewById.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import se.synenia.media.reader.R;

/** The views of layout/dialog_connection_error.xml (written by hand: no binding generator here). */
public final class DialogConnectionErrorBinding {
    private final View rootView;
    public final TextView connectionErrorMessage;
    public final Button myContentButton;
    public final Button retryButton;

    /**
     * An id absent from the layout leaves its field null.
     */
    private DialogConnectionErrorBinding(View rootView) {
        this.rootView = rootView;
        connectionErrorMessage = rootView.findViewById(R.id.connection_error_message);
        myContentButton = rootView.findViewById(R.id.my_content_button);
        retryButton = rootView.findViewById(R.id.retry_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogConnectionErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes attachToParent to the inflater. When it is true, inflate returns parent, so
        // getRoot is the parent and the ids are looked up under it.
        return bind(inflater.inflate(R.layout.dialog_connection_error, parent, attachToParent));
    }

    /**
     * FragmentStartPageBinding also calls this on its included no_internet_holder view.
     */
    public static DialogConnectionErrorBinding bind(View rootView) {
        return new DialogConnectionErrorBinding(rootView);
    }
}
