package listener;

import android.app.Activity;
import android.view.View;

import recommend.RecommendButtonObserver;

/**
 * 按 code 处理点击: 5 关闭页面, 6 重新加载推荐应用
 */
public final class ClickHandler implements View.OnClickListener {
    public final int code;
    public final Object target;

    public ClickHandler(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 5:
                ((Activity) target).finish();
                break;
            case 6:
                RecommendButtonObserver.loadRecommendations((RecommendButtonObserver) target);
                break;
        }
    }
}
