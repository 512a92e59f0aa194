package app.store.list;

import android.view.View;

/**
 * 应用卡片聚焦监听: 聚焦时放大并选中
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final AppViewHolder viewHolder;

    public FocusListener(int type, AppViewHolder viewHolder) {
        this.type = type;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.05f : 1f;
        view.setSelected(hasFocus);
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
