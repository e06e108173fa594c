/*
 * Binds the start page's views once by id, including its connection-error block. That block is
 * wrapped in a DialogConnectionErrorBinding, so its message and buttons are fields too.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.startpage.StartPageComponentAwareScrollView;
import se.synenia.media.reader.widget.startpage.StartPageView;

/** The views of layout/fragment_start_page.xml (written by hand: no binding generator here). */
public final class FragmentStartPageBinding {
    private final View rootView;
    public final View buttonStartMargin;
    public final DialogConnectionErrorBinding noInternetHolder;
    public final StartPageComponentAwareScrollView scrollView;
    public final StartPageView startPage;
    public final ImageView userTitlePickerButton;

    private FragmentStartPageBinding(View rootView) {
        this.rootView = rootView;
        buttonStartMargin = rootView.findViewById(R.id.button_start_margin);
        // A missing no_internet_holder id passes null to bind, and the lookups there throw
        // NullPointerException.
        noInternetHolder = DialogConnectionErrorBinding.bind(rootView.findViewById(R.id.no_internet_holder));
        scrollView = rootView.findViewById(R.id.scroll_view);
        startPage = rootView.findViewById(R.id.start_page);
        userTitlePickerButton = rootView.findViewById(R.id.user_title_picker_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentStartPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes attachToParent to the inflater. When it is true, inflate returns parent, so
        // getRoot is the parent and every lookup runs under it.
        return bind(inflater.inflate(R.layout.fragment_start_page, parent, attachToParent));
    }

    public static FragmentStartPageBinding bind(View rootView) {
        return new FragmentStartPageBinding(rootView);
    }
}
