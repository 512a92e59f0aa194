package loader;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 在 FrameLayout 中切换加载中、内容与失败视图
 */
public final class LayoutLoader {
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final TextView failureView;
    public Runnable loadAction;

    public LayoutLoader(FrameLayout layout, int textSize) {
        this.layout = layout;
        progressBar = new ProgressBar(layout.getContext());
        failureView = new TextView(layout.getContext());
        failureView.setTextSize(textSize);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.addView(failureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showContent();
    }

    public void showLoading() {
        show(progressBar);
    }

    public void showContent() {
        show(null);
    }

    public void showFailure(Throwable error) {
        failureView.setText("加载失败: " + error.getMessage());
        show(failureView);
    }

    private void show(View shown) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            boolean own = child == progressBar || child == failureView;
            child.setVisibility(own ? (child == shown ? View.VISIBLE : View.GONE)
                    : (shown == null ? View.VISIBLE : View.INVISIBLE));
        }
    }
}
