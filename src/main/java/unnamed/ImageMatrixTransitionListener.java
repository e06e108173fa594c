/*
 * Keeps an ImageView's image matrix consistent while a matrix animation that runs inside a
 * transition is paused and resumed. On a pause, a matrix is parked in the view's tag under
 * transition_image_transform and the end matrix is applied; on a resume, the parked matrix is
 * reapplied and the tag is cleared. An animator pause parks the current animated value. A
 * transition pause parks the start matrix, but only while restoreEnabled is true. The animator
 * callbacks switch that flag, so the order of animator start and end events decides what a
 * transition pause stores.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.transition.Transition;

public final class ImageMatrixTransitionListener extends AnimatorListenerAdapter implements TransitionEvents {
    public final ImageView imageView;
    public final Matrix startMatrix;
    public final Matrix endMatrix;
    /**
     * Starts true, so a transition paused before the animator has started parks the start matrix.
     */
    public boolean restoreEnabled = true;

    public ImageMatrixTransitionListener(ImageView imageView, Matrix startMatrix, Matrix endMatrix) {
        this.imageView = imageView;
        this.startMatrix = startMatrix;
        this.endMatrix = endMatrix;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        // Skipped while an animator run is active or after it ends forward; the animator's own
        // pause callback covers the running case.
        if (this.restoreEnabled) {
            int i = ResourceIds.transition_image_transform;
            ImageView imageView = this.imageView;
            imageView.setTag(i, this.startMatrix);
            ImageMatrixUtil.applyMatrix(imageView, this.endMatrix);
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        int i = ResourceIds.transition_image_transform;
        ImageView imageView = this.imageView;
        // A missing tag means no pause happened, so resume does nothing; clearing the tag
        // afterwards makes a second resume a no-op too.
        Matrix matrix = (Matrix) imageView.getTag(i);
        if (matrix != null) {
            ImageMatrixUtil.applyMatrix(imageView, matrix);
            imageView.setTag(i, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // Parking is re-enabled only after a reversed run ends.
        this.restoreEnabled = isReverse;
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        // Assumes this listener is attached only to an ObjectAnimator whose animated value is a
        // Matrix; any other animator makes this cast throw.
        Matrix matrix = (Matrix) ((ObjectAnimator) animator).getAnimatedValue();
        int i = ResourceIds.transition_image_transform;
        ImageView imageView = this.imageView;
        imageView.setTag(i, matrix);
        ImageMatrixUtil.applyMatrix(imageView, this.endMatrix);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        int i = ResourceIds.transition_image_transform;
        ImageView imageView = this.imageView;
        Matrix matrix = (Matrix) imageView.getTag(i);
        if (matrix != null) {
            ImageMatrixUtil.applyMatrix(imageView, matrix);
            imageView.setTag(i, null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        // Once the animator runs in either direction it owns the matrix, so transition pauses stop
        // parking the start matrix.
        this.restoreEnabled = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.restoreEnabled = false;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.restoreEnabled = false;
    }
}
