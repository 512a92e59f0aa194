/*
 * Applies the responses to the notice and category requests to the app list activity: type 0
 * handles the notice and any other type handles the categories. On success the JSON body is parsed
 * with Gson into a Msg whose msg field holds the list, and any exception while parsing or applying
 * it falls back to onFailure. The failure path shows a fixed welcome notice or installs three
 * built-in categories. Both category paths then select position 0 and load that category's apps.
 */
package app.store.task;

import app.store.list.CategoryAdapter;
import app.task.queue.TaskDispatcher;
import result.TaskResult;

import com.app.bean.AppClassify;
import com.app.bean.Msg;
import com.app.bean.Notice;
import com.app.util.GsonHelper;
import com.google.gson.Gson;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

import java.util.List;

public final class AppListLoadCallback extends TaskDispatcher {

    public final SimpleEnhancedAppListActivity activity;

    public final int type;

    public AppListLoadCallback(SimpleEnhancedAppListActivity activity, int type) {
        super(0);

        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onFailure(TaskResult call) {
        if (this.type == 0) {
// 加载默认公告
            this.activity.noticeTextView.setText("欢迎使用应用商店");
        } else {
// 设置默认分类
            this.activity.categories.clear();
            // The fallback categories replace whatever the list held, so a failed refresh discards
            // categories from an earlier successful load.
            this.activity.categories.add(new AppClassify(0, "全部应用", true));
            this.activity.categories.add(new AppClassify(1, "推荐应用", true));
            this.activity.categories.add(new AppClassify(2, "热门应用", true));

            this.activity.categoryAdapter.notifyDataSetChanged();

// 选中第一个分类
            if (!this.activity.categories.isEmpty()) {
                CategoryAdapter adapter = this.activity.categoryAdapter;
                // The old position is read before it is overwritten, so both the previously
                // highlighted row and row 0 are redrawn. If the old position was already 0, the
                // same row is simply notified twice.
                int previousPosition = adapter.selectedPosition;
                adapter.selectedPosition = 0;
                adapter.notifyItemChanged(previousPosition);
                adapter.notifyItemChanged(adapter.selectedPosition);
                this.activity.loadApps(this.activity.categories.get(0));
            }
        }
    }

    @Override
    public void onSuccess(TaskResult call) {
        if (this.type == 0) {
// 解析公告数据
            try {
                Msg msg = new Gson().fromJson((String) call.body, GsonHelper.getMsgListNoticeType());

                // A null Msg or an empty notice list leaves the current text unchanged instead of
                // showing the default.
                if (msg != null && msg.msg != null && !((List<?>) msg.msg).isEmpty()) {
                    List<Notice> notices = (List<Notice>) msg.msg;
                    this.activity.noticeTextView.setText(notices.get(0).content);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A body that fails to parse ends with the same default text as a failed request.
                onFailure(call);
            }
        } else {
// 解析分类数据
            try {
                Msg msg = new Gson().fromJson((String) call.body, GsonHelper.getMsgListAppClassifyType());

                List<AppClassify> classifyList = null;

                if (msg != null) {
                    // A null Msg leaves classifyList null, so only the all-apps entry below is
                    // shown.
                    classifyList = (List<AppClassify>) msg.msg;
                }

                // 处理分类数据
                this.activity.categories.clear();
                // 添加"全部应用"分类
                this.activity.categories.add(new AppClassify(0, "全部应用", true));

                if (classifyList != null) {
                    this.activity.categories.addAll(classifyList);
                }

                this.activity.categoryAdapter.notifyDataSetChanged();

                // 选中第一个分类
                if (!this.activity.categories.isEmpty()) {
                    CategoryAdapter adapter = this.activity.categoryAdapter;
                    int previousPosition = adapter.selectedPosition;
                    adapter.selectedPosition = 0;
                    adapter.notifyItemChanged(previousPosition);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    this.activity.loadApps(this.activity.categories.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing throws after the list was cleared, onFailure rebuilds it from the
                // three defaults.
                onFailure(call);
            }
        }
    }
}
