package recommend;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.app.ui.recommend.RecommendActivity;

import consumer.ResultConsumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import loader.LayoutLoader;

import observer.LifecycleObserverBase;

import work.BackgroundTask;

/**
 * This lifecycle observer handles the button and the loader of the recommend screen.
 */
public final class RecommendButtonObserver extends LifecycleObserverBase {
    /**
     * The activity owning this observer, set on create.
     */
    public RecommendActivity activity;
    /**
     * The button handled by current observer.
     */
    public final Button button;
    /**
     * The layout the loader is shown in.
     */
    public final FrameLayout layout;
    /**
     * The loader shown in the layout.
     */
    public LayoutLoader loader;
    /**
     * The running load, disposed on destroy.
     */
    public Disposable loading;

    /**
     * The primary constructor of RecommendButtonObserver.
     * @param layout The layout the loader is shown in.
     * @param button The main button handled by current observer.
     */
    public RecommendButtonObserver(FrameLayout layout, Button button) {
        this.layout = layout;
        this.button = button;
    }

    /**
     * Shows the loader and runs the loading task, delivering its result on the main scheduler.
     * @param observer The observer whose loader is used.
     */
    public static void loadRecommendations(final RecommendButtonObserver observer) {
        // The loader exists only after ON_CREATE. Calling this earlier throws a
        // NullPointerException.
        observer.loader.showLoading();
        final ResultConsumer consumer = new ResultConsumer(observer, 23);
        // fromCallable runs the task on the io scheduler, and observeOn hands its result to the
        // consumer on the main thread, where views may be touched.
        final Observable operation = Observable.fromCallable(new BackgroundTask(22)).subscribeOn(Schedulers.io());
        operation.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    /**
     * On create, sets the click handler of the button and starts the loader.
     * @param owner The owner whose lifecycle changed.
     * @param event The lifecycle event.
     */
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                // The owner must be a RecommendActivity, or this cast throws a ClassCastException.
                activity = (RecommendActivity) owner;
                button.setOnClickListener(new listener.ClickHandler(6, this));
                // The loader must exist before its loadAction is assigned. Running that action
                // right away starts the first load during creation.
                loader = new LayoutLoader(layout, 16);
                loader.loadAction = new app.task.runnable.SwitchTask(25, this);
                loader.loadAction.run();
                break;
            case ON_RESUME:
            case ON_PAUSE:
                break;
            case ON_DESTROY:
                // The field is null until a load stores its Disposable. Disposing stops results
                // being delivered after destroy.
                if (loading != null) {
                    loading.dispose();
                }
                break;
        }
    }
}
