/*
 * Keeps a copy of the nine values of a 3x3 matrix for a view, so its translation can be changed
 * and pushed to the view again with apply. The constructor applies the starting values once.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class ViewMatrixHolder {
   public final View view;
   public final float[] values;
   public float translationX;
   public float translationY;
   public final Matrix matrix = new Matrix();

   public ViewMatrixHolder(View view, float[] startValues) {
      this.view = view;
      // Cloned so that apply writing the translation slots never changes the caller's array.
      this.values = startValues.clone();
      this.translationX = this.values[Matrix.MTRANS_X];
      this.translationY = this.values[Matrix.MTRANS_Y];
      this.apply();
   }

   /**
    * The translation slots are always overwritten from the fields first. Any change made directly
    * to values in those slots is lost, while the other seven entries pass through as they are.
    */
   public final void apply() {
      this.values[Matrix.MTRANS_X] = this.translationX;
      this.values[Matrix.MTRANS_Y] = this.translationY;
      this.matrix.setValues(this.values);
      ViewMatrixUtil.impl.applyMatrix(this.view, this.matrix);
   }
}
