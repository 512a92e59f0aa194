package scroll;

import android.view.View;

import widget.ScrollingListView;

/**
 * 列表自动滚动的状态
 */
public final class ListAutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public ScrollRamp ramp;
    public ScrollingListView listView;
    public View target;

    public boolean shouldAnimate() {
        return false;
    }
}
