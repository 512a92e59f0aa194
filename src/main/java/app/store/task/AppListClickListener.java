/*
 * Handles clicks on the app list screen's controls, with the action chosen by the type given at
 * construction. Type 0 closes the activity. Type 1 requests the notice and the category list again
 * and reloads the selected category's apps. Any other value opens ManageAppsActivity. Each reload
 * request gets its own AppListLoadCallback, type 0 for the notice and 1 for categories, which
 * writes into the activity when the response comes back.
 */
package app.store.task;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.bean.AppClassify;
import com.app.util.ApiUrl;
import com.elvetec.appstore.ui.enhanced.ManageAppsActivity;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

import http.HttpRequest;

public final class AppListClickListener implements View.OnClickListener {

    public final SimpleEnhancedAppListActivity activity;

    public final int type;

    public AppListClickListener(SimpleEnhancedAppListActivity activity, int type) {

        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                // 返回
                this.activity.finish();
                return;
            }
            case 1: {
                // 刷新数据
                SimpleEnhancedAppListActivity activity = this.activity;
                // 刷新公告和分类（只刷新标题部分）
                String noticeUrl = ApiUrl.build("notice");
                // The notice request and the category request are independent, so either response
                // may be applied first.
                new HttpRequest(noticeUrl)
                        .execute(new AppListLoadCallback(activity, 0));
// 刷新分类

                String classifyUrl = ApiUrl.build("application_classify");
                new HttpRequest(classifyUrl)
                        .execute(new AppListLoadCallback(activity, 1));

                // 刷新当前分类的应用列表
                if (!activity.categories.isEmpty() && activity.selectedIndex >= 0) {
                    // 找到当前选中的分类
                    for (AppClassify category : activity.categories) {
                        if (category.id == activity.selectedIndex) {
                            activity.loadApps(category);
                            break;
                        }
                    }
                }
                Toast.makeText(activity, "数据已刷新", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached for every type other than 0 and 1, including negative values.
            default: {
                // 跳转到应用管理
                SimpleEnhancedAppListActivity activity = this.activity;
                Intent intent = new Intent(activity, ManageAppsActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
