/*
 * Handles a tap on a category row: records the category id on the list activity, moves the
 * category adapter's selection to this row, redraws the old and new rows, then loads that
 * category's apps. When the adapter has no AppListHolder the tap is ignored.
 */
package app.store.list;

import android.view.View;

import app.store.task.AppListHolder;

import com.app.bean.AppClassify;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;


public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;
    public final AppClassify classify;

    public CategoryClickListener(CategoryAdapter adapter, int position, AppClassify classify) {
        this.adapter = adapter;
        this.position = position;
        this.classify = classify;
    }

    @Override
    public final void onClick(View view) {
        AppListHolder holder = this.adapter.appListHolder;
        if (holder != null) {
            SimpleEnhancedAppListActivity activity = holder.activity;
            AppClassify categoryItem = this.classify;
            activity.selectedIndex = categoryItem.id;

            // Selection is moved on the activity's categoryAdapter, not on the adapter stored in
            // this listener.
            CategoryAdapter categoryAdapter = activity.categoryAdapter;
            int previousPos = categoryAdapter.selectedPosition;
            categoryAdapter.selectedPosition = this.position;

            // Both rows are re-bound so the old one loses its highlight and the new one gains it;
            // tapping the already selected row refreshes that row twice.
            categoryAdapter.notifyItemChanged(previousPos);
            categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);

            activity.loadApps(categoryItem);
        }
    }

}
