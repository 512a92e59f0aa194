/*
 * Item decoration that gives a four-column grid equal gaps between columns and top spacing on
 * every row after the first.
 */
package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position and assumes exactly four columns per row.
        int column = position % 4;

        int spacing = this.spacing;
        // The left and right shares meet to one full spacing per gap. With spacing 40, columns 0
        // to 3 get left/right of 0/30, 10/20, 20/10 and 30/0, so each inner gap is 40 and both
        // outer edges are 0.
        outRect.left = column * spacing / 4;  // 列索引 * 间距 / 4
        outRect.right = spacing - (column + 1) * spacing / 4;  // 间距 - (列索引 + 1) * 间距 / 4

        // 非第一行添加上边距
        if (position >= 4) {
            // Positions 0 to 3 form the first row and get no top offset.
            outRect.top = spacing;
        }
    }
}
