package com.elvetec.appstore.ui.enhanced;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.appstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageAppsTest {
    final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

    void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 3;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(pm).installPackage(info);
    }

    void addActivity(ComponentName component, IntentFilter filter) {
        shadowOf(pm).addActivityIfNotPresent(component);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }

    static View row(ManageAppsActivity activity, String pkg) {
        for (int i = 0; i < activity.appRecyclerView.getChildCount(); i++) {
            View row = activity.appRecyclerView.getChildAt(i);
            if (pkg.equals(text(row, R.id.packageName))) {
                return row;
            }
        }
        throw new AssertionError("no row for " + pkg);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsUserAppsOpensOneAndUninstallsAnother() throws Exception {
        install("com.android.packageinstaller", "软件包安装程序", ApplicationInfo.FLAG_SYSTEM);
        IntentFilter delete = new IntentFilter(Intent.ACTION_DELETE);
        delete.addCategory(Intent.CATEGORY_DEFAULT);
        delete.addDataScheme("package");
        addActivity(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity"), delete);
        install("com.demo.video", "高清影视", 0);
        install("com.demo.game", "消除游戏", 0);
        ComponentName launcher = new ComponentName("com.demo.video", "com.demo.video.MainActivity");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity(launcher, main);

        ManageAppsActivity activity = Robolectric.setupActivity(ManageAppsActivity.class);
        StoreStub.waitFor(() -> activity.appRecyclerView.getChildCount() == 2);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        View video = row(activity, "com.demo.video");
        assertEquals("高清影视", text(video, R.id.appName));
        assertEquals("版本: 3 (1.2)", text(video, R.id.versionInfo));
        assertEquals("用户应用", text(video, R.id.appType));
        assertNotNull(((ImageView) video.findViewById(R.id.appIcon)).getDrawable());

        video.findViewById(R.id.openButton).performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        row(activity, "com.demo.game").findViewById(R.id.openButton).performClick();
        assertEquals("无法打开该应用", ShadowToast.getTextOfLatestToast());

        row(activity, "com.demo.game").findViewById(R.id.uninstallButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认卸载", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("消除游戏"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:com.demo.game", uninstall.intent.getDataString());
        assertEquals(1, uninstall.requestCode);

        shadowOf(pm).removePackage("com.demo.game");
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals("卸载成功", ShadowToast.getTextOfLatestToast());
        StoreStub.waitFor(() -> activity.appRecyclerView.getChildCount() == 1);

        activity.refreshButton.performClick();
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        activity.fileManagerButton.performClick();
        assertEquals(FileManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.memoryCleanerButton.performClick();
        assertEquals(MemoryCleanerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListThenProtectedAppOnResumeAndCancelledUninstall() throws Exception {
        install("com.android.systemui", "系统界面", ApplicationInfo.FLAG_SYSTEM);
        ActivityController<ManageAppsActivity> controller = Robolectric.buildActivity(ManageAppsActivity.class).setup();
        ManageAppsActivity activity = controller.get();
        StoreStub.waitFor(() -> activity.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.appRecyclerView.getVisibility());

        install("com.android.settings", "设置", 0);
        controller.pause().resume();
        StoreStub.waitFor(() -> activity.appRecyclerView.getChildCount() == 1);
        Button uninstall = row(activity, "com.android.settings").findViewById(R.id.uninstallButton);
        assertEquals("保护", uninstall.getText().toString());
        assertFalse(uninstall.isEnabled());

        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("卸载取消或失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
    }
}
