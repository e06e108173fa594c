/*
 * Animator listener that toggles the owner's target visibility: mode 0 shows it when the animation
 * starts and mode 1 hides it when the animation ends, so the target stays visible throughout a
 * show or hide animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final VisibilityController owner;

    public VisibilityAnimatorListener(VisibilityController visibilityController, int mode) {
        this.mode = mode;
        this.owner = visibilityController;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Any mode other than 1 leaves visibility unchanged at the end and falls back to the
        // adapter.
        switch (this.mode) {
            case 1:
                this.owner.target.setVisible(false);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                this.owner.target.setVisible(true);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
