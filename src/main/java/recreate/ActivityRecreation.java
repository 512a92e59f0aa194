package recreate;

import android.app.Activity;

/**
 * Activity 重建
 */
public final class ActivityRecreation {
    public static boolean recreateCompat(Activity activity) {
        return false;
    }
}
