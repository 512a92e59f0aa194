package app.store.list;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.util.AppInstallManager;
import com.elvetec.appstore.R;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.StoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs in its own Surefire execution, with stubs/rooted (a rooted device's su and pm) first on PATH. */
@RunWith(RobolectricTestRunner.class)
public class RootInstallTest {
    SimpleEnhancedAppListActivity activity;

    @After
    public void settle() throws Exception {
        StoreStub.settle();
    }

    TextView button(int i) {
        return activity.appRecyclerView.getChildAt(i).findViewById(R.id.installButton);
    }

    @Test
    public void rootedDeviceInstallsSilentlyAndReportsFailures() throws Exception {
        StoreStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true).putString("token", "t").apply();
        activity = Robolectric.buildActivity(SimpleEnhancedAppListActivity.class).setup().get();
        StoreStub.waitFor(() -> activity.apps.size() == 5 && activity.apps.stream().allMatch(a -> a.download != null)
                && activity.appRecyclerView.getChildCount() == 5);

        button(0).performClick();
        StoreStub.waitFor(() -> "已安装".equals(button(0).getText().toString()));
        assertEquals("高清影视 安装成功", ShadowToast.getTextOfLatestToast());
        assertFalse(button(0).isEnabled());
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, next.getAction());
        }
        Process pm = new ProcessBuilder("pm", "list", "packages", "com.demo.video").start();
        assertEquals("package:com.demo.video", new String(pm.getInputStream().readAllBytes()).trim());

        String url = StoreStub.start() + "/apk/gone.apk";
        activity.apps.get(1).download = url;
        Files.write(new File(AppInstallManager.getInstance().getApkPath(url)).toPath(), new byte[]{1, 2, 3});
        button(1).performClick();
        // one main-thread task at a time: the card shows 安装失败 until its re-bind 3 s later
        for (long end = System.currentTimeMillis() + 15000; !"安装失败".equals(button(1).getText().toString()); Thread.sleep(1)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("文件管理工具 安装失败", ShadowToast.getTextOfLatestToast());
    }
}
