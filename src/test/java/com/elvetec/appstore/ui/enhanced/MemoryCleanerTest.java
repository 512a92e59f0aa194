package com.elvetec.appstore.ui.enhanced;

import android.os.Environment;
import android.view.View;

import com.elvetec.appstore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StoreStub.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanerTest {
    final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    final File root = downloads.getParentFile();
    File cache, appCache, apk, appApk, tmp, log, keep, thumb, logs;
    MemoryCleanerActivity activity;

    static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Before
    public void files() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(root.toPath()); // Download under external storage, as on a device
        cache = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin"), 100);
        appCache = write(new File(root, "Android/data/com.x/cache/d.bin"), 200);
        apk = write(new File(downloads, "a.APK"), 50);
        appApk = write(new File(root, "Android/data/com.x/files/b.xapk"), 30);
        tmp = write(new File(downloads, "x.tmp"), 5);
        log = write(new File(downloads, "sub/y.log"), 6);
        keep = write(new File(downloads, "keep.txt"), 7);
        thumb = write(new File(root, "DCIM/.thumbnails/t.jpg"), 400);
        logs = write(new File(root, "Logs/l.txt"), 3);
    }

    MemoryCleanerActivity open() throws Exception {
        activity = Robolectric.buildActivity(MemoryCleanerActivity.class).setup().get();
        waitFor(() -> "扫描完成".equals(activity.statusText.getText().toString()));
        return activity;
    }

    String sizes() {
        return activity.cacheSizeText.getText() + "|" + activity.apkSizeText.getText() + "|" + activity.tempSizeText.getText()
                + "|" + activity.systemSizeText.getText() + "|" + activity.totalSizeText.getText() + "|"
                + activity.cleanCacheButton.isEnabled() + activity.cleanApkButton.isEnabled() + activity.cleanAllButton.isEnabled();
    }

    void clean(View view, String toast) throws Exception {
        ShadowToast.reset();
        view.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals("清理完成", activity.statusText.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(keep.exists());
    }

    static void gone(File... files) {
        for (File file : files) {
            assertFalse(file.getPath(), file.exists());
        }
    }

    static void kept(File... files) {
        for (File file : files) {
            assertTrue(file.getPath(), file.exists());
        }
    }

    @Test
    public void scansEachKindCleansAllAndGoesBack() throws Exception {
        File leftover = write(new File(downloads, "Temp_files/a.bin"), 20);
        open();
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("300 B|100 B|11 B|403 B|可清理: 814 B|truetruetrue", sizes());

        clean(activity.cleanAllButton, "清理完成，共释放: 794 B");
        gone(cache, appCache, apk, appApk, tmp, log, thumb, logs);
        assertEquals("0 B|0 B|0 B|0 B|可清理: 0 B|falsefalsefalse", sizes());

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
        kept(leftover);
        open();
        assertEquals("0 B|20 B|0 B|0 B|可清理: 20 B|falsetruetrue", sizes());
    }

    @Test
    public void cleansAppCachesOnly() throws Exception {
        clean(open().cleanCacheButton, "缓存清理完成: 300 B");
        gone(cache, appCache);
        kept(apk, appApk, tmp, log, thumb, logs);
        assertEquals("0 B|80 B|11 B|403 B|可清理: 494 B|falsetruetrue", sizes());
    }

    @Test
    public void cleansApkPackagesOnly() throws Exception {
        clean(open().apkLayout, "APK文件清理完成: 80 B");
        gone(apk, appApk);
        kept(cache, appCache, tmp, log, thumb, logs);
        assertEquals("300 B|0 B|11 B|403 B|可清理: 714 B|truefalsetrue", sizes());
    }

    @Test
    public void cleansTempFilesOnly() throws Exception {
        clean(open().tempLayout, "临时文件清理完成: 11 B");
        gone(tmp, log);
        kept(cache, appCache, apk, appApk, thumb, logs);
        assertEquals("300 B|80 B|0 B|403 B|可清理: 783 B|truetruetrue", sizes());
    }

    @Test
    public void cleansSystemJunkOnly() throws Exception {
        clean(open().systemLayout, "系统垃圾清理完成: 403 B");
        gone(thumb, logs);
        kept(cache, appCache, apk, appApk, tmp, log);
        assertEquals("300 B|80 B|11 B|0 B|可清理: 391 B|truetruetrue", sizes());
    }
}
