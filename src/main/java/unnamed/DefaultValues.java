/*
 * Holds shared default constants; the float is copied from BaseDefaults at class initialization.
 */
package unnamed;

public abstract class DefaultValues {
   public static final float defaultFloatValue;
   public static final int defaultIntValue = 1;

   static {
      defaultFloatValue = BaseDefaults.floatValue;
   }
}
