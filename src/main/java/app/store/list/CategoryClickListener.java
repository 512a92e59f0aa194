package app.store.list;

import android.view.View;

import app.store.task.AppListHolder;

import com.app.bean.AppClassify;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

import app.store.recycler.ListAdapter;

public final class CategoryClickListener implements View.OnClickListener {
    public final /* synthetic */ CategoryState state;
    public final /* synthetic */ int position;
    public final /* synthetic */ AppClassify classify;

    public /* synthetic */ CategoryClickListener(CategoryState state, int position, AppClassify classify) {
        this.state = state;
        this.position = position;
        this.classify = classify;
    }

    @Override
    public final void onClick(View view) {
        AppListHolder holder = this.state.listHolder;
        if (holder != null) {
            int initialState = SimpleEnhancedAppListActivity.INITIAL_STATE;
            SimpleEnhancedAppListActivity activity = holder.activity;
            AppClassify categoryItem = this.classify;
            activity.selectedIndex = categoryItem.id;

            CategoryState clState = activity.categoryAdapter;
            int previousPos = clState.selectedPosition;
            clState.selectedPosition = this.position;

            ListAdapter adapter = clState.adapter;
            adapter.notifyItemChanged(previousPos);
            adapter.notifyItemChanged(clState.selectedPosition);

            activity.loadApps(categoryItem);
        }
    }

}
