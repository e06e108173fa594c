/*
 * Works out how the main container moves and how rounded its corners are while a back gesture is
 * in progress. The constructor reads two resource dimensions that bound the motion. createAnimator
 * builds a set of animations that return the container to its resting scale and position.
 * getCornerRadius takes the largest rounded-corner radius of the display and computes it only
 * once. Both methods act on the view handed to the base class, and the cache keeps that radius
 * fixed for the life of the helper.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public final class BackProgressHelper extends BackProgressBase {
   public float progress;
   public final float maxTranslationY;
   public final float minEdgeGap;
   public Integer cornerRadiusCache;
   public Rect initialRect;
   public Rect targetRect;

   public BackProgressHelper(View mainContainer) {
      super(mainContainer);
      Resources resources = mainContainer.getResources();
      // Both dimensions are read once here, so a later change to resources or configuration does
      // not reach an existing helper.
      this.minEdgeGap = resources.getDimension(DimenIds.m3_back_progress_main_container_min_edge_gap);
      this.maxTranslationY = resources.getDimension(DimenIds.m3_back_progress_main_container_max_translation_y);
   }

   /**
    * The animators give only end values (scale 1, translation 0), so each starts from the view's
    * current scale and translation. Playing them together makes a container that was shrunk and
    * moved during the gesture return to rest in one motion.
    */
   public final AnimatorSet createAnimator(View containerRoot) {
      AnimatorSet animatorSet = new AnimatorSet();
      View container = this.view;
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(container, View.SCALE_X, 1.0f);
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(container, View.SCALE_Y, 1.0f);
      ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(container, View.TRANSLATION_X, 0.0f);
      ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, 0.0f);
      animatorSet.playTogether(scaleXAnimator, scaleYAnimator, translateXAnimator, translateYAnimator);
      animatorSet.addListener(new ViewAnimatorListener(containerRoot, 9));
      return animatorSet;
   }

   public final int getCornerRadius() {
      int radius = 0;
      // A null cache means the radius has never been computed. A cached 0 counts as computed and
      // is never looked up again.
      if (this.cornerRadiusCache == null) {
         int[] locationOnScreen = new int[2];
         View container = this.view;
         container.getLocationOnScreen(locationOnScreen);
         // Index 1 is the screen y coordinate, so only a container whose top touches the top of
         // the screen picks up the display's corners. Before API level 31, or on a lower
         // container, the radius stays 0.
         if (locationOnScreen[1] == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowInsets rootWindowInsets = container.getRootWindowInsets();
            if (rootWindowInsets != null) {
               RoundedCorner topLeftCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
               int topLeftRadius = topLeftCorner != null ? topLeftCorner.getRadius() : 0;
               RoundedCorner topRightCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
               // A corner the insets do not report counts as 0. For example, corners of 40, 40, 30
               // and none give max(40, max(30, 0)) = 40.
               int topRadius = Math.max(topLeftRadius, topRightCorner != null ? topRightCorner.getRadius() : 0);
               RoundedCorner bottomLeftCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
               int bottomLeftRadius = bottomLeftCorner != null ? bottomLeftCorner.getRadius() : 0;
               RoundedCorner bottomRightCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
               if (bottomRightCorner != null) {
                  radius = bottomRightCorner.getRadius();
               }
               radius = Math.max(topRadius, Math.max(bottomLeftRadius, radius));
            }
         }
         // The result is cached even when it is 0, as with a view that has no root insets yet.
         // Later calls return that value even if the view moves.
         this.cornerRadiusCache = Integer.valueOf(radius);
      }
      return this.cornerRadiusCache.intValue();
   }
}
