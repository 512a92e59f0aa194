package app.tooltip;

import android.view.View;

/**
 * 提供视图
 */
public interface ViewProvider {
    View getView();
}
