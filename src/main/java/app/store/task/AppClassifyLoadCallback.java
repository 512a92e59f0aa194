/*
 * Passes the result of an asynchronous request for one category's app list back to the list
 * activity. A success hands the result, the category and the URL to handleAppListResponse; a
 * failure hands the category and URL to showLoadError.
 */
package app.store.task;

import app.task.queue.TaskDispatcher;
import result.TaskResult;

import com.app.bean.AppClassify;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

public final class AppClassifyLoadCallback extends TaskDispatcher {

    public final SimpleEnhancedAppListActivity activity;
    public final String url;
    public final AppClassify category;

    /**
     * Branch selector supplied by the creator; each callback tests it against 0.
     */
    public final int type;

    public AppClassifyLoadCallback(SimpleEnhancedAppListActivity activity, AppClassify category, String url, int type) {
        super(0);

        this.type = type;
        this.activity = activity;
        this.category = category;
        this.url = url;
    }

    @Override
    public void onFailure(TaskResult call) {
        if (this.type == 0) {
// 应用列表加载失败，显示错误

            SimpleEnhancedAppListActivity.showLoadError(this.activity, this.category, this.url);
        } else {

            SimpleEnhancedAppListActivity.showLoadError(this.activity, this.category, this.url);
        }
    }

    @Override
    public void onSuccess(TaskResult call) {
        if (this.type == 0) {

            // The category and URL the request was built from go along with the result.
            SimpleEnhancedAppListActivity.handleAppListResponse(this.activity, call, this.category, this.url);
        } else {

            SimpleEnhancedAppListActivity.handleAppListResponse(this.activity, call, this.category, this.url);
        }
    }
}
