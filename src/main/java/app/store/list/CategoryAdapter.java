/*
 * Shows a list of category names, one AppClassify per row, and marks the row at selectedPosition
 * as selected with its own text colour. Each bind gives the row a CategoryClickListener and a
 * FocusSelectListener, both carrying the row's position at bind time. The focus listener compares
 * that position against selectedPosition. Changing selectedPosition only changes what is drawn
 * once rows are rebound or gain or lose focus.
 */
package app.store.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.app.bean.AppClassify;
import com.elvetec.appstore.R;

import java.util.ArrayList;

import app.store.task.AppListHolder;

import app.store.recycler.RecyclerAdapter;
import app.store.recycler.RecyclerViewHolder;

/**
 * 分类列表适配器 功能：负责分类列表的展示和管理，提供分类选择和切换功能
 */
public final class CategoryAdapter extends RecyclerAdapter {

    // 分类数据列表
    public final ArrayList items;
    // 当前选中的分类位置
    public int selectedPosition = 0;
    // 由外部设置的关联对象
    public AppListHolder appListHolder;

    /**
     * Keeps the caller's list itself rather than a copy. Every element must be an AppClassify or
     * the cast in onBindViewHolder fails.
     */
    public CategoryAdapter(ArrayList itemList) {
        this.items = itemList;
    }

    /**
     * 创建分类视图项持有者
     *
     * @param parent   父容器
     * @param viewType 视图类型
     * @return 分类视图项持有者
     */
    @NonNull
    @Override
    public final RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * 获取分类数量
     *
     * @return 分类数量
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * 绑定分类数据到视图项
     *
     * @param holder   视图项持有者
     * @param position 分类位置
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        // selectedPosition starts at 0, so the first category is drawn as selected until something
        // changes it.
        AppClassify category = (AppClassify) items.get(position);

        // 设置分类名称
        categoryHolder.categoryNameView.setText(category.name);

        // 处理选中状态
        if (position == selectedPosition) {
            // Both the selected flag and the text colour are set in each branch, because a
            // recycled row may still carry the other state.
            categoryHolder.itemView.setSelected(true);
            // 设置选中状态的文本颜色
            categoryHolder.categoryNameView.setTextColor(categoryHolder.itemView.getContext()
                    .getResources().getColor(R.color.category_selected_text));
        } else {
            categoryHolder.itemView.setSelected(false);
            // 设置未选中状态的文本颜色
            categoryHolder.categoryNameView.setTextColor(categoryHolder.itemView.getContext()
                    .getResources().getColor(R.color.category_normal_text));
        }

        // 设置点击事件
        categoryHolder.itemView
                .setOnClickListener(new CategoryClickListener(this, position, category));

        // 设置焦点事件
        categoryHolder.itemView
                .setOnFocusChangeListener(new FocusSelectListener(this, categoryHolder, position));
    }
}
