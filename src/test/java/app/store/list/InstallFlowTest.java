package app.store.list;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.util.AppInstallManager;
import com.elvetec.appstore.R;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;

import progressdialog.DownloadProgressDialog;
import testsupport.StoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallFlowTest {
    ActivityController<SimpleEnhancedAppListActivity> controller;
    SimpleEnhancedAppListActivity activity;
    Intent installer;

    @After
    public void settle() throws Exception {
        StoreStub.settle();
    }

    @Before
    public void loggedInStore() throws Exception {
        StoreStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true).putString("token", "t").apply();
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((HashMap<?, ?>) cache.get(null)).clear();
        AppInstallManager.instance = null;
        controller = Robolectric.buildActivity(SimpleEnhancedAppListActivity.class).setup();
        activity = controller.get();
        StoreStub.waitFor(() -> activity.apps.size() == 5 && activity.apps.stream().allMatch(a -> a.download != null)
                && activity.appRecyclerView.getChildCount() == 5);
    }

    TextView button(int i) {
        return activity.appRecyclerView.getChildAt(i).findViewById(R.id.installButton);
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    boolean installerStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
            installer = next;
        }
        return installer != null;
    }

    void assertInstallerFor(String url) {
        assertEquals("content", installer.getData().getScheme());
        assertEquals("com.elvetec.appstore.fileprovider", installer.getData().getAuthority());
        assertTrue(installer.getData().getPath().endsWith(AppInstallManager.getInstance().md5Hex(url) + ".apk"));
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void clickDownloadsInstallsAndShowsInstalled() throws Exception {
        String url = activity.apps.get(0).download;
        File apk = new File(AppInstallManager.getInstance().getApkPath(url));
        assertEquals("下载", button(0).getText().toString());
        button(0).performClick();
        StoreStub.waitFor(this::installerStarted);
        assertTrue(apk.exists());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppStore"),
                apk.getParentFile());
        assertInstallerFor(url);
        StoreStub.waitFor(() -> "安装中".equals(button(0).getText().toString()));

        install("com.demo.video");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.video")));
        StoreStub.waitFor(() -> "高清影视 安装成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppInstallManager.getInstance().downloadTasks.containsKey(url));
        StoreStub.waitFor(() -> "已安装".equals(button(0).getText().toString()));
        assertFalse(button(0).isEnabled());

        activity.categoryRecyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        StoreStub.waitFor(() -> activity.apps.size() == 1 && "消除游戏".equals(activity.apps.get(0).name));
        StoreStub.waitFor(() -> activity.appRecyclerView.getChildCount() == 1);
        assertEquals("下载", button(0).getText().toString());
        assertTrue(button(0).isEnabled());
    }

    @Test
    public void savedApkInstallsWithoutDownloadingAgain() throws Exception {
        String url = StoreStub.start() + "/apk/gone.apk";
        activity.apps.get(1).download = url;
        Files.write(new File(AppInstallManager.getInstance().getApkPath(url)).toPath(), new byte[]{1, 2, 3});
        button(1).performClick();
        assertEquals("文件管理工具 开始安装", ShadowToast.getTextOfLatestToast());
        StoreStub.waitFor(this::installerStarted);
        assertInstallerFor(url);
        assertFalse(AppInstallManager.getInstance().downloadTasks.containsKey(url));
        StoreStub.waitFor(() -> "安装中".equals(button(1).getText().toString()));
    }

    @Test
    public void busyMissingCancelledFailedAndInstalledBranches() throws Exception {
        activity.apps.get(1).download = null;
        button(1).performClick();
        assertEquals("文件管理工具 暂无下载链接", ShadowToast.getTextOfLatestToast());

        install("com.demo.weather");
        button(4).performClick();
        assertEquals("天气助手 已安装", ShadowToast.getTextOfLatestToast());

        HttpServer trickle = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        trickle.createContext("/", x -> {
            x.sendResponseHeaders(200, 100000);
            try (OutputStream out = x.getResponseBody()) {
                while (true) {
                    out.write(0);
                    out.flush();
                    Thread.sleep(25);
                }
            } catch (Exception ignored) {
            }
        });
        trickle.start();
        try {
            String url = "http://127.0.0.1:" + trickle.getAddress().getPort() + "/slow.apk";
            activity.apps.get(0).download = url;
            button(0).performClick();
            button(0).performClick();
            assertEquals("高清影视 正在下载中...", ShadowToast.getTextOfLatestToast());
            assertEquals("下载中", button(0).getText().toString());
            String part = new File(AppInstallManager.getInstance().getApkPath(url)).getParent()
                    + "/downloading_" + AppInstallManager.getInstance().md5Hex(url) + ".apk";
            StoreStub.waitFor(() -> ShadowDialog.getLatestDialog() != null && new File(part).length() > 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((ViewGroup) ((DownloadProgressDialog) dialog).messageView.getParent()).getChildAt(2).performClick();
            StoreStub.waitFor(() -> "高清影视 下载已取消".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog.isShowing());
            StoreStub.waitFor(() -> !new File(part).exists() && !AppInstallManager.getInstance().downloadTasks.containsKey(url));
            assertFalse(new File(AppInstallManager.getInstance().getApkPath(url)).exists());
        } finally {
            trickle.stop(0);
        }

        activity.apps.get(2).download = StoreStub.start() + "/apk/missing.apk";
        button(2).performClick();
        assertEquals("下载中", button(2).getText().toString());
        StoreStub.waitFor(() -> "消除游戏 下载失败: 下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载", button(2).getText().toString());
    }
}
