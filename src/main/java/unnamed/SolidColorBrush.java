/*
 * A brush that paints one color, storing the color as a packed long and applying it to a
 * PaintAdapter.
 */
package unnamed;

import android.graphics.Shader;

public final class SolidColorBrush extends Brush {
   public final long color;

   public SolidColorBrush(long color) {
      this.color = color;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof SolidColorBrush) {
         long otherColor = ((SolidColorBrush) other).color;
         return Color.isEqualTo(this.color, otherColor);
      } else {
         return false;
      }
   }

   @Override
   public final void applyTo(float alpha, long size, PaintAdapter paint) {
      // Paint alpha is reset to full because opacity is carried inside the color itself.
      paint.setAlpha(1.0F);
      long color = this.color;
      long appliedColor;
      if (alpha != 1.0F) {
         // Multiplies the color's own alpha by the requested alpha. For example, a color at 0.5
         // drawn at 0.5 ends at 0.25.
         appliedColor = Color.withAlpha(Color.alpha(color) * alpha, color);
      } else {
         appliedColor = color;
      }

      paint.setColor(appliedColor);
      // Clears any leftover shader, which would otherwise override the solid color.
      if ((Shader) paint.shader != null) {
         paint.setShader((Shader) null);
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.color);
   }

   @Override
   public final String toString() {
      return "SolidColor(value=" + Color.toText(this.color) + ")";
   }
}
