/*
 * Defines three shared motion specs, built once when the class loads; emphasizedMotion and
 * fadeMotion share one cubic-bezier easing, and defaultMotion uses Interpolators.DEFAULT.
 */
package unnamed;

public abstract class MotionSpecs {
   public static final MotionSpec defaultMotion;
   public static final MotionSpec emphasizedMotion;
   public static final MotionSpec fadeMotion;

   static {
      CubicBezierInterpolator easing = new CubicBezierInterpolator(0.4F, 0.6F, 1.0F);
      defaultMotion = new MotionSpec(120, Interpolators.DEFAULT, 2);
      emphasizedMotion = new MotionSpec(150, easing, 2);
      fadeMotion = new MotionSpec(120, easing, 2);
   }
}
