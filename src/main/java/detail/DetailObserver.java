package detail;

import com.app.bean.App;
import com.app.ui.detail.AppDetailActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 显示加载到的应用详情, 失败时显示失败视图
 */
public final class DetailObserver implements Observer<Object> {
    public final AppDetailActivity activity;

    public DetailObserver(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object result) {
        App app = (App) result;
        activity.nameView.setText(app.name);
        activity.versionView.setText("版本: " + app.version);
        activity.sizeView.setText("大小: " + app.size);
        activity.detailsView.setText(app.details);
        activity.loadingView.showContent();
    }

    @Override
    public void onError(Throwable e) {
        activity.loadingView.showFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
