package action;

import android.content.Intent;
import android.view.View;

import com.app.bean.App;
import com.app.ui.detail.AppDetailActivity;

import recommend.RecommendGridObserver;

/**
 * 按 code 处理点击: 7 打开被点击应用的详情页
 */
public final class OpenDetailClickListener implements View.OnClickListener {
    public final int code;
    public final Object target;

    public OpenDetailClickListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 7:
                RecommendGridObserver observer = (RecommendGridObserver) target;
                observer.activity.startActivity(new Intent(observer.activity, AppDetailActivity.class)
                        .putExtra("app", (App) v.getTag()));
                break;
        }
    }
}
