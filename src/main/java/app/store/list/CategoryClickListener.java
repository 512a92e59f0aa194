package app.store.list;

import android.view.View;

import app.store.task.AppListHolder;

import com.app.bean.AppClassify;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;


public final class CategoryClickListener implements View.OnClickListener {
    public final /* synthetic */ CategoryAdapter state;
    public final /* synthetic */ int position;
    public final /* synthetic */ AppClassify classify;

    public /* synthetic */ CategoryClickListener(CategoryAdapter state, int position, AppClassify classify) {
        this.state = state;
        this.position = position;
        this.classify = classify;
    }

    @Override
    public final void onClick(View view) {
        AppListHolder holder = this.state.categoryList;
        if (holder != null) {
            int initialState = SimpleEnhancedAppListActivity.STATE_INITIAL;
            SimpleEnhancedAppListActivity activity = holder.activity;
            AppClassify categoryItem = this.classify;
            activity.selectedIndex = categoryItem.id;

            CategoryAdapter clState = activity.categoryAdapter;
            int previousPos = clState.selectedPosition;
            clState.selectedPosition = this.position;

            CategoryAdapter adapter = clState;
            adapter.notifyItemChanged(previousPos);
            adapter.notifyItemChanged(clState.selectedPosition);

            activity.loadApps(categoryItem);
        }
    }

}
