package consumer;

import java.util.List;

import adapter.ItemAdapter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import recommend.RecommendButtonObserver;

/**
 * 按 code 接收后台结果: 23 把推荐应用显示在格子里, 失败时显示失败视图
 */
public final class ResultConsumer implements Observer<Object> {
    public final Object target;
    public final int code;

    public ResultConsumer(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onSubscribe(Disposable d) {
        ((RecommendButtonObserver) target).loading = d;
    }

    @Override
    public void onNext(Object result) {
        switch (code) {
            case 23:
                RecommendButtonObserver observer = (RecommendButtonObserver) target;
                ItemAdapter adapter = observer.activity.recyclerHelper.adapter;
                adapter.items.clear();
                adapter.items.addAll((List) result);
                adapter.notifyDataSetChanged();
                observer.loader.showContent();
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        ((RecommendButtonObserver) target).loader.showFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
