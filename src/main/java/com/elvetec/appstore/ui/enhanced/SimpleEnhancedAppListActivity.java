/*
 * Shows the store's category list and a three-column app grid, but only for a user with a stored
 * login flag and token. Without these, onCreate sends the user to SimpleLoginActivity and ends.
 * Otherwise it binds adapters to the shared categories and apps lists and fires two HTTP requests,
 * for the notice and the categories, whose AppListLoadCallback codes 0 and 1 tell the replies
 * apart. loadApps requests one category's apps, and handleAppListResponse refills apps from such a
 * reply and asks for details of entries that lack download data.
 */
package com.elvetec.appstore.ui.enhanced;

import result.TaskResult;

import com.elvetec.appstore.ui.BaseActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.App;
import com.app.bean.AppClassify;
import com.app.bean.Msg;
import com.app.util.GsonHelper;
import com.google.gson.Gson;
import com.elvetec.appstore.R;
import com.elvetec.appstore.ui.SimpleLoginActivity;
import com.elvetec.appstore.ui.LoginResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.store.task.AppListLoadCallback;
import app.store.task.AppListHolder;
import app.store.task.AppListClickListener;
import app.store.task.AppClassifyLoadCallback;

import http.HttpRequest;

import app.store.list.AppListAdapter;
import app.store.list.CategoryAdapter;

public class SimpleEnhancedAppListActivity extends BaseActivity {

    // 常量定义
    private static final String TAG = "SimpleEnhancedAppListActivity";
    /**
     * Starting value of selectedIndex.
     */
    public static final int STATE_INITIAL = 0;

    // 视图
    public RecyclerView categoryRecyclerView;
    public RecyclerView appRecyclerView;
    public TextView noticeTextView;
    public Button homeButton;
    public Button refreshButton;
    public Button manageAppsButton; // APK管理按钮

    /**
     * The adapters are built over these exact list objects, so they are updated in place with
     * clear and addAll followed by notifyDataSetChanged; assigning new lists would cut off the
     * adapters.
     */
    public final ArrayList<AppClassify> categories = new ArrayList<>();
    public final ArrayList<App> apps = new ArrayList<>();

    public CategoryAdapter categoryAdapter;
    public AppListAdapter appAdapter;

    public int selectedIndex = STATE_INITIAL;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断是否已登录
        SharedPreferences prefs = getSharedPreferences("user_prefs", MODE_PRIVATE);
        boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);
        String token = prefs.getString("token", null);

        if (!isLoggedIn || token == null) {
            // 未登录或token为空，跳转到登录页
            Intent intent = new Intent(this, SimpleLoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.enhanced_app_list);

        // 初始化视图
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        appRecyclerView = findViewById(R.id.appRecyclerView);
        noticeTextView = findViewById(R.id.noticeTextView);
        homeButton = findViewById(R.id.homeButton);
        refreshButton = findViewById(R.id.refreshButton);
        manageAppsButton = findViewById(R.id.manageAppsButton);

        // 初始化分类列表
        categoryAdapter = new CategoryAdapter(categories);
        // A one-column grid makes the categories a vertical list.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        categoryRecyclerView.setAdapter(categoryAdapter);

        // 初始化应用列表
        appAdapter = new AppListAdapter(apps);
        appRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        appRecyclerView.setAdapter(appAdapter);

        // 设置按钮监听器
        homeButton.setOnClickListener(new AppListClickListener(this, 0));
        refreshButton.setOnClickListener(new AppListClickListener(this, 1));
        manageAppsButton.setOnClickListener(new AppListClickListener(this, 2));

        // 设置分类点击监听器
        categoryAdapter.appListHolder = new AppListHolder(this);

        // 加载公告
        String noticeUrl = com.app.util.ApiUrl.build("notice");
        // The two requests are independent and their replies may arrive in either order.
        new HttpRequest(noticeUrl).execute(new AppListLoadCallback(this, 0));

        // 加载分类
        String classifyUrl = com.app.util.ApiUrl.build("application_classify");
        new HttpRequest(classifyUrl).execute(new AppListLoadCallback(this, 1));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // TV端焦点导航
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // 处理焦点移动
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                // 返回键处理
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 回到前台时刷新应用列表
        if (appAdapter != null && !apps.isEmpty()) {
            appAdapter.notifyDataSetChanged();
            Log.d(TAG, "onResume刷新应用列表");
        }
    }

    /**
     * Always clears apps, so a null reply or null msg empties the grid instead of keeping the
     * previous category. Any exception, including a failed cast when body is not a String, shows
     * the error; apps may already be cleared by then. categoryToLoad must be non-null, since its
     * fields are logged on every path.
     */
    public static void handleAppListResponse(SimpleEnhancedAppListActivity activity, TaskResult response, AppClassify categoryToLoad, String apiName) {
        try {
            Gson gson = new Gson();
            Type type = GsonHelper.getMsgListAppType();
            Msg<List<App>> msg = gson.fromJson((String) response.body, type);
            List<App> appList = null;
            if (msg != null) {
                appList = msg.msg;
            }

            activity.apps.clear();
            if (appList != null) {
                Log.d(TAG, "加载到应用数量: " + appList.size() + ", 分类: " + categoryToLoad.name + ", API: " + apiName);
                // 检查是否有应用需要获取详情
                activity.fetchAppDetails(appList);
                activity.apps.addAll(appList);
            } else {
                Log.w(TAG, "应用列表为null, 分类: " + categoryToLoad.name + ", API: " + apiName);
            }
            activity.appAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, "解析应用列表失败, 分类: " + categoryToLoad.name + ", API: " + apiName, e);
            e.printStackTrace();
            showLoadError(activity, categoryToLoad, apiName);
        }
    }

    public static void showLoadError(SimpleEnhancedAppListActivity activity, AppClassify categoryToLoad, String apiName) {
        // Reports the API and classify id both as a toast and in the log.
        Toast.makeText(activity, "加载应用列表失败, API: " + apiName + ", classify_id: " + categoryToLoad.id, Toast.LENGTH_SHORT).show();
        Log.e(TAG, "加载应用列表失败 - API: " + apiName + ", classify_id: " + categoryToLoad.id);
    }
    
    public final void loadApps(AppClassify category) {
        // 根据分类决定使用哪个API和参数
        String apiName;
        
        // id为0或名称为"全部应用"时使用find API，其他分类使用ranking API
        if (category.id != 0 && !"全部应用".equals(category.name)) {
            apiName = "application_ranking";
        } else {
            apiName = "application_find";
        }
        
        // 根据API类型设置不同参数
        if ("application_find".equals(apiName)) {
            String url = com.app.util.ApiUrl.build(apiName);
            HttpRequest request = new HttpRequest(url);
            request.param("include_download", "true"); // 获取安装包信息
            request.param("sort", "download_count"); // 按下载量排序（降序）
            request.param("order", "desc"); // 降序排列
            // The final argument, 0 here and 1 below, tells the callback which API answered.
            request.execute(new AppClassifyLoadCallback(this, category, apiName, 0));
        } else {
            // 对于application_ranking，使用分类ID
            String url = com.app.util.ApiUrl.build(apiName);
            HttpRequest request = new HttpRequest(url);
            request.param("classify_id", category.id);
            request.param("include_download", "true"); // 获取安装包信息
            request.param("sort", "download_count"); // 按下载量排序（降序）
            request.param("order", "desc"); // 降序排列
            request.execute(new AppClassifyLoadCallback(this, category, apiName, 1));
        }
    }
    
    /**
     * 获取应用详情，用于处理索引接口返回不完整的情况
     * 当索引接口返回的download字段为空时，使用view接口单独获取
     */
    public final void fetchAppDetails(List<App> apps) {
        int count = 0;
        for (App app : apps) {
            // Each app with a null or empty download list triggers its own application_view
            // request by id; with n such apps, n requests start at once, each with a
            // LoginResultCallback of code 1 holding that app.
            if (app.download == null || app.download.isEmpty()) {
                count++;
                String apiUrl = com.app.util.ApiUrl.build("application_view");
                HttpRequest request = new HttpRequest(apiUrl);
                request.param("id", app.id);
                request.execute(new LoginResultCallback(this, app, 1));
            }
        }
        Log.d(TAG, "需要获取详情的应用数量: " + count);
    }
}
