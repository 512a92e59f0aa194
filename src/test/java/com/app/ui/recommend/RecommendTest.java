package com.app.ui.recommend;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.App;
import com.app.ui.detail.AppDetailActivity;
import com.app.util.HawkConfig;
import com.elvetec.appstore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adapter.ItemAdapter;
import testsupport.StoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    @Before
    public void server() throws Exception {
        StoreStub.start();
    }

    static List<String> names(List<?> apps) {
        List<String> names = new ArrayList<>();
        for (Object app : apps) {
            names.add(((App) app).name);
        }
        return names;
    }

    @Test
    public void gridShowsStoreAppsRefreshesAndOpensDetail() throws Exception {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.appListView);
        ItemAdapter adapter = activity.recyclerHelper.adapter;
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        StoreStub.waitFor(() -> adapter.items.size() == 5 && grid.getChildCount() > 0);
        assertEquals(List.of("高清影视", "文件管理工具", "消除游戏", "极速浏览器", "天气助手"), names(adapter.items));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("高清影视", ((TextView) grid.getChildAt(0).findViewById(R.id.appName)).getText().toString());

        adapter.items.clear();
        activity.findViewById(R.id.refreshButton).performClick();
        assertEquals(View.INVISIBLE, grid.getVisibility());
        StoreStub.waitFor(() -> adapter.items.size() == 5 && grid.getVisibility() == View.VISIBLE);

        StoreStub.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        StoreStub.waitFor(() -> "消除游戏".contentEquals(detail.nameView.getText()));
        assertEquals("版本: 1.0.8", detail.versionView.getText().toString());
        assertEquals("大小: 8.5 MB", detail.sizeView.getText().toString());
        assertEquals("休闲益智消除小游戏", detail.detailsView.getText().toString());
        assertEquals(View.GONE, detail.loadingView.progressBar.getVisibility());

        activity.findViewById(R.id.backImageView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServerShowsFailureViews() throws Exception {
        HawkConfig.CONFIG.www = "http://127.0.0.1:1";
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        ViewGroup content = activity.findViewById(R.id.contentLayout);
        StoreStub.waitFor(() -> content.getChildAt(2).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) content.getChildAt(2)).getText().toString().startsWith("加载失败"));
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        assertTrue(activity.recyclerHelper.adapter.items.isEmpty());

        App app = new App();
        app.id = 5;
        Intent intent = new Intent(activity, AppDetailActivity.class).putExtra("app", app);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        StoreStub.waitFor(() -> detail.loadingView.failureView.getVisibility() == View.VISIBLE);
        assertTrue(detail.loadingView.failureView.getText().toString().startsWith("加载失败"));
        assertEquals(View.GONE, detail.loadingView.progressBar.getVisibility());
    }
}
