/*
 * Provides a base DialogFragment whose subclasses supply their content through createView. When
 * the fragment builds its view, this class does several things in order. It wires the close
 * button, applies regular Lato to the direct text children of the content area, and notifies an
 * optional creation listener. It then removes the window title and background, sets a slide
 * animation and makes the back key dismiss a cancelable dialog. On devices whose smallest width is
 * under 600 dp, the dialog uses a frameless style with a full app theme. show and showNow attach
 * it with the tag from getDialogTag.
 */
package se.synenia.media.reader.base.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.net.URL;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.generic.extension.HtmlKt;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public abstract class ModalDialog extends DialogFragment {
    /**
     * Compared against smallestScreenWidthDp: a 411 dp device counts as small, while one at 600 dp
     * or wider does not.
     */
    private static final int DP_LIMIT_SMALL_TABLET = 600;

    public interface OnDialogCreatedListener {
        void onDialogCreated(ModalDialog dialog);
    }

    /**
     * AutoDispose provider tied to this fragment's lifecycle, for subclasses to bind their
     * subscriptions to.
     */
    protected AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    private static boolean deviceHasSmallScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp < DP_LIMIT_SMALL_TABLET;
    }

    /**
     * Must be set before the view is created to take effect. It fires on each onCreateView, after
     * the content view is set up but before the window is configured.
     */
    private OnDialogCreatedListener onModalDialogCreatedListener;

    public void setOnDialogCreatedListener(OnDialogCreatedListener onModalDialogCreatedListener) {
        this.onModalDialogCreatedListener = onModalDialogCreatedListener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Dismisses explicitly, then lets the base class handle the cancel.
        dismiss();
        super.onCancel(dialog);
    }

    @Nullable
    public String getDialogTag(){
        return null;
    }

    public void show(FragmentActivity activity){
        show(activity.getSupportFragmentManager(), getDialogTag());
    }

    /**
     * Unlike show, DialogFragment.showNow commits the transaction immediately, so the dialog
     * exists when this returns.
     */
    public void showNow(FragmentActivity activity){
        showNow(activity.getSupportFragmentManager(), getDialogTag());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate; devices at or above the limit keep DialogFragment's default style.
        if (deviceHasSmallScreen(getContext())) {
            // Frameless, full-theme dialog on small screens.
            setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_NoActionBar);
        }
    }

    public void initializeCloseButton(View mainView) {
        View topBar = mainView.findViewById(R.id.top_bar);

        // Layouts without a top bar are left alone; when top_bar exists, this code expects it to
        // contain close_button.
        if (topBar != null) {
            View closeButton = topBar.findViewById(R.id.close_button);
            closeButton.setOnClickListener(v -> closeDialog(v));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View mainView = createView(inflater, container);
        initializeCloseButton(mainView);
        // Only direct TextView children of the content_view group get the font; nested text views,
        // and layouts without that id, keep their own typeface.
        setTextViewFontDefault(mainView);

        if (this.onModalDialogCreatedListener != null) {
            this.onModalDialogCreatedListener.onDialogCreated(this);
        }

        Window window = getDialog().getWindow();

        if (window != null) {
            // Android accepts requestFeature only before the window's content is set; the
            // background is then replaced with a transparent drawable.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.getAttributes().windowAnimations = R.style.DialogSlideAnimationUpToDown;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Acts on the back key's release: a cancelable dialog is dismissed and a non-cancelable
        // one stays. Returning false leaves the event to the dialog's normal key handling as well.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (isCancelable()) {
                    dismiss();
                }
            }
            return false;
        });

        return mainView;
    }

    /**
     * To be overridden by the individual dialogs.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * The clicked view is not used; any click on the close button simply dismisses.
     */
    private void closeDialog(View closeButton) {
        dismiss();
    }

    public static void setTextViewHtmlText(TextView view, String htmlText) {
        HtmlKt.setHtmlAsTextOrGone(view, htmlText);
    }

    private void setTextViewFont(View view, Typeface typeface) {
        View contentView = view.findViewById(R.id.content_view);
        if (contentView instanceof ViewGroup) {
            ViewGroup contentViewGroup = (ViewGroup) contentView;
            for (int i = 0; i < contentViewGroup.getChildCount(); i++) {
                View child = contentViewGroup.getChildAt(i);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    textView.setTypeface(typeface);
                }
            }
        }
    }

    public void setTextViewFontDefault(View view) {
        setTextViewFont(view, Font.LATO.getTypeface(getContext(), FontWeight.REGULAR));
    }

    /**
     * Returns an empty string when url is null. Otherwise it returns an HTML anchor whose href is
     * the URL's string form and whose body is text as given.
     */
    public String wrapUrl(URL url, String text) {
        return (url == null) ? "" : "<a href=\"" + url + "\">" + text + "</a>";
    }

}
