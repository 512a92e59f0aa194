/*
 * Holds one installed app's icon, label, package name and version, as filled in by LoadAppsTask.
 */
package app.store.task;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    public Drawable icon;
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
}
