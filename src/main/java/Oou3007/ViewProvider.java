package Oou3007;

import android.view.View;

/**
 * 提供视图
 */
public interface ViewProvider {
    View getView();
}
