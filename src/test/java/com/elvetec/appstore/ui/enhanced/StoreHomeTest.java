package com.elvetec.appstore.ui.enhanced;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.bean.App;
import com.app.bean.AppClassify;
import com.app.util.HawkConfig;
import com.elvetec.appstore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.StoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {
    @After
    public void settle() throws Exception {
        StoreStub.settle();
    }

    @Before
    public void loggedIn() throws Exception {
        StoreStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true).putString("token", "t").apply();
    }

    static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof App ? ((App) item).name : ((AppClassify) item).name);
        }
        return names;
    }

    static boolean allLinked(List<App> apps) {
        for (App app : apps) {
            if (app.download == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void showsNoticeCategoriesAndTheAppsOfTheChosenCategory() throws Exception {
        SimpleEnhancedAppListActivity activity = Robolectric.setupActivity(SimpleEnhancedAppListActivity.class);
        StoreStub.waitFor(() -> activity.apps.size() == 5 && allLinked(activity.apps));
        assertEquals("欢迎使用应用商店，本服务器为测试替身。", activity.noticeTextView.getText().toString());
        assertEquals(List.of("全部应用", "影音娱乐", "实用工具", "游戏"), names(activity.categories));
        assertEquals(List.of("高清影视", "文件管理工具", "消除游戏", "极速浏览器", "天气助手"), names(activity.apps));
        assertTrue(activity.apps.get(0).download.endsWith("/apk/com.demo.video.apk"));

        StoreStub.waitFor(() -> activity.appRecyclerView.getChildCount() > 0);
        TextView version = activity.appRecyclerView.getChildAt(0).findViewById(R.id.appVersion);
        TextView button = activity.appRecyclerView.getChildAt(0).findViewById(R.id.installButton);
        assertEquals("版本: 5.0.3", version.getText().toString());
        assertEquals("下载", button.getText().toString());

        activity.categoryRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        StoreStub.waitFor(() -> names(activity.apps).equals(List.of("文件管理工具", "极速浏览器", "天气助手")));
        assertEquals(2, activity.categoryAdapter.selectedPosition);

        activity.findViewById(R.id.refreshButton).performClick();
        assertEquals("数据已刷新", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.manageAppsButton).performClick();
        assertEquals(ManageAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadsFallBackToDefaults() throws Exception {
        HawkConfig.CONFIG.www = "http://127.0.0.1:1";
        SimpleEnhancedAppListActivity activity = Robolectric.setupActivity(SimpleEnhancedAppListActivity.class);
        StoreStub.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("加载应用列表失败"));
        assertEquals("欢迎使用应用商店", activity.noticeTextView.getText().toString());
        assertEquals(List.of("全部应用", "推荐应用", "热门应用"), names(activity.categories));
        assertTrue(activity.apps.isEmpty());
    }
}
