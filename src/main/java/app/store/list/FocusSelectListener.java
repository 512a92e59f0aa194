/*
 * Reacts to each focus change, gained or lost, by setting the row's selected flag from the
 * adapter's current selectedPosition. hasFocus is ignored. The position is the one captured when
 * the row was bound, so a row moved without being rebound compares against a stale index.
 */
package app.store.list;

import android.view.View;

/**
 * 聚焦选择监听类
 * 功能：处理分类列表的焦点变化事件，管理选中状态的显示.
 */
public final class FocusSelectListener implements View.OnFocusChangeListener {
    public final CategoryAdapter adapter;

    public final int position;

    public final CategoryViewHolder viewHolder;

    /**
     * 构造方法
     */
    public FocusSelectListener(CategoryAdapter adapter, CategoryViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        CategoryAdapter adapter = this.adapter;
        CategoryViewHolder categoryHolder = this.viewHolder;
        // Reads selectedPosition at event time, so focus changes pick up a new selection made
        // elsewhere.
        if (this.position == adapter.selectedPosition) {
             categoryHolder.itemView.setSelected(true);
        } else {
             categoryHolder.itemView.setSelected(false);
        }
    }
}
