/*
 * Reads Android's Build.VERSION.SDK_INT by reflection once, at class load, so the class also loads
 * off Android. sdkInt is null when the class or field is missing, when the value isn't an Integer,
 * or when it is zero or less.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class BuildSdk {

    public static final Integer sdkInt = detectSdkInt();

    private static Integer detectSdkInt() {
        Integer result = null;
        try {
            Class<?> versionClass = Class.forName("android.os.Build$VERSION");
            Field sdkIntField = versionClass.getField("SDK_INT");
            Object sdkIntValue = sdkIntField.get(null);
            if (sdkIntValue instanceof Integer) {
                result = (Integer) sdkIntValue;
            }
        } catch (Throwable e) {
            // Not running on Android.
        }
        if (result == null || result <= 0) {
            result = null;
        }
        return result;
    }
}
