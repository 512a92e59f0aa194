/*
 * Runs one of two jobs chosen by the mode given at construction. Mode 0 asks the PackageManager
 * for installed packages and builds an AppInfo list. It leaves out system apps and the activity's
 * own package. It then posts a MultiActionTask with action 1 to the UI thread to pass the list on.
 * Any other mode shows a short failure toast. Mode 0 posts a mode 1 instance when listing fails.
 */
package app.store.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.app.util.MultiActionTask;
import com.elvetec.appstore.ui.enhanced.ManageAppsActivity;

import java.util.ArrayList;

public final class LoadAppsTask implements Runnable {
    public final int mode;
    public final ManageAppsActivity activity;

    public LoadAppsTask(ManageAppsActivity manageAppsActivity, int mode) {this.mode = mode;this.activity = manageAppsActivity;
    }

    @Override
    public final void run() {
        ManageAppsActivity manageAppsActivity = activity;
        switch (mode) {
            case 0:{
                ArrayList<AppInfo> apps = new ArrayList<>();
                PackageManager packageManager = manageAppsActivity.getPackageManager();
                try {
                    for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                        // FLAG_SYSTEM is set for apps in the system image, so only user-installed
                        // apps are kept.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }

                        // Compares against the activity's packageName field, so the store does not
                        // list itself.
                        if (packageInfo.packageName.equals(manageAppsActivity.packageName)) {
                            continue;
                        }

                        AppInfo app = new AppInfo();
                        app.packageName = packageInfo.packageName;
                        // The label and icon are loaded here, while the list is being built, so
                        // the UI side receives values ready to show.
                        app.label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                        app.versionName = packageInfo.versionName;
                        app.versionCode = packageInfo.versionCode;
                        app.icon = packageInfo.applicationInfo.loadIcon(packageManager);

                        apps.add(app);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After an exception the failure toast is posted, and the code still falls
                    // through to the next step. The apps gathered before the failure are still
                    // handed over, so the UI can get both the toast and a partial or empty list.
                    manageAppsActivity.runOnUiThread(new LoadAppsTask(manageAppsActivity, 1));
                }

                manageAppsActivity.runOnUiThread(new MultiActionTask(manageAppsActivity, apps, 1)); break;
            }
            default:
                Toast.makeText(manageAppsActivity, "获取应用列表失败", Toast.LENGTH_SHORT).show(); break;
        }
    }
}
