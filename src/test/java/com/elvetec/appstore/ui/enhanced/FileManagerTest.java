package com.elvetec.appstore.ui.enhanced;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.appstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class FileManagerTest {
    final File root = Environment.getExternalStorageDirectory();

    File write(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    static FileManagerActivity open() {
        FileManagerActivity activity = Robolectric.setupActivity(FileManagerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> names(FileManagerActivity activity) {
        List<String> names = new ArrayList<>();
        for (Object file : activity.fileAdapter.items) {
            names.add(((File) file).getName());
        }
        return names;
    }

    static View row(FileManagerActivity activity, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < activity.fileRecyclerView.getChildCount(); i++) {
            View row = activity.fileRecyclerView.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static String info(View row) {
        return ((TextView) row.findViewById(R.id.file_info)).getText().toString();
    }

    static AlertDialog menu(FileManagerActivity activity, String name, String... items) {
        row(activity, name).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(name, shadowOf(menu).getTitle().toString());
        assertArrayEquals(items, shadowOf(menu).getItems());
        return menu;
    }

    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsesInAndUpOpensAFileAndDeletesAFolderWithItsFiles() throws Exception {
        write("Music/song.mp3", 2048);
        write("Music/Old/a.txt", 10);
        File notes = write("notes.txt", 100);
        FileManagerActivity activity = open();
        assertEquals(root.getAbsolutePath(), activity.pathText.getText().toString());
        assertTrue(activity.storageInfoText.getText().toString().matches("总空间: .+ \\| 已用: .+ \\| 可用: .+"));
        assertFalse(activity.upButton.isEnabled());
        assertEquals(List.of("Music", "notes.txt"), names(activity));
        assertEquals("文件夹", info(row(activity, "Music")));
        assertEquals("100 B", info(row(activity, "notes.txt")));

        row(activity, "notes.txt").performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(notes), view.getData());
        assertEquals("text/plain", view.getType());

        row(activity, "Music").performClick();
        assertEquals(new File(root, "Music").getAbsolutePath(), activity.pathText.getText().toString());
        assertTrue(activity.upButton.isEnabled());
        assertEquals(List.of("Old", "song.mp3"), names(activity));
        assertEquals("2.0 KB", info(row(activity, "song.mp3")));
        row(activity, "Old").performClick();
        assertEquals(List.of("a.txt"), names(activity));
        activity.upButton.performClick();
        assertEquals(List.of("Old", "song.mp3"), names(activity));
        activity.homeButton.performClick();
        assertEquals(root.getAbsolutePath(), activity.pathText.getText().toString());

        shadowOf(menu(activity, "Music", "删除", "查看详细信息")).clickOnItem(0);
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "Music").exists());
        assertEquals(List.of("notes.txt"), names(activity));

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsFoldersFirstThenByNameWithIconsByExtension() throws Exception {
        for (String name : new String[]{"b.apk", "A.mp4", "c.png", "d.zip", "e.bin"}) {
            write(name, 1);
        }
        new File(root, "beta").mkdirs();
        new File(root, "Alpha").mkdirs();
        FileManagerActivity activity = open();
        assertEquals(Arrays.asList("Alpha", "beta", "A.mp4", "b.apk", "c.png", "d.zip", "e.bin"), names(activity));
        int[] icons = {R.drawable.ic_folder, R.drawable.ic_file_video, R.drawable.ic_file_apk, R.drawable.ic_file_image,
                R.drawable.ic_file_zip, R.drawable.ic_file_default};
        String[] rows = {"beta", "A.mp4", "b.apk", "c.png", "d.zip", "e.bin"};
        for (int i = 0; i < rows.length; i++) {
            ImageView icon = row(activity, rows[i]).findViewById(R.id.file_icon);
            assertEquals(rows[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void menuShowsDetailsAndReportsAFailedDelete() throws Exception {
        File notes = write("notes.txt", 100);
        new File(root, "Photos").mkdirs();
        FileManagerActivity activity = open();

        shadowOf(menu(activity, "notes.txt", "打开", "删除", "查看详细信息")).clickOnItem(2);
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals("文件名: notes.txt\n路径: " + notes.getAbsolutePath() + "\n大小: 100 B\n类型: 文档文件", details);

        shadowOf(menu(activity, "Photos", "删除", "查看详细信息")).clickOnItem(1);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("文件名: Photos\n"));

        shadowOf(menu(activity, "notes.txt", "打开", "删除", "查看详细信息")).clickOnItem(1);
        assertTrue(notes.delete());
        confirm();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
    }
}
