package widget;

import android.content.Context;
import android.widget.ListView;

/**
 * 可自动滚动的列表
 */
public class ScrollingListView extends ListView {
    public Runnable hoverRunnable;

    public ScrollingListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
