package app.task.runnable;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.ui.detail.AppDetailActivity;
import com.app.util.DownloadDialogRunnable;
import com.app.util.InstallCallback;
import com.app.util.CallbackHolder;

import java.lang.ref.ReferenceQueue;

import common.IndexedCallable;

import connections.PoolCleaner;

import recommend.RecommendButtonObserver;

import detail.DetailObserver;

import drawables.AnimatedIcon;

import fastscroll.ScrollbarFader;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import observers.ProviderObserver;

import page.AppPageHolder;

import provider.DataProvider;

import app.task.queue.TaskDispatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;

import recreate.ActivityRecreation;

import refs.TrackedReference;

import result.ResultSink;
import result.TaskResult;

import io.reactivex.schedulers.Schedulers;

import scroll.ListAutoScroller;
import scroll.ScrollRamp;

import source.DispatchSource;

import io.reactivex.internal.operators.observable.ObservableEmpty;

import trace.TraceDecor;

import androidx.core.view.ViewCompat;

import widget.ScrollingListView;

import worker.SharedWorker;

/**
 * 按 code 分派执行不同的任务。
 */
public final class SwitchTask implements Runnable {

    public final int code;
    public final Object target;

    public SwitchTask(DispatchSource source, ResultSink sink) {
        this.code = 15;
        this.target = source;
    }

    public SwitchTask(AppPageHolder holder, int ignored) {
        this.code = 6;
        this.target = holder;
    }

    public SwitchTask(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                DispatchJob job = (DispatchJob) target;
                try {
                    job.execute();
                } catch (Throwable throwable) {
                    TaskResult error = new TaskResult();
                    job.dispatcher.onFailure(error);
                    break;
                }
                job.finish();
                break;
            }
            case 5: {
                ListAutoScroller scroller = (ListAutoScroller) target;
                if (!scroller.animating) {
                    break;
                }
                boolean shouldStart = scroller.needsReset;
                ScrollRamp ramp = scroller.ramp;
                if (shouldStart) {
                    scroller.needsReset = false;
                    long startTime = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                    ramp.stopTime = -1;
                    ramp.deltaTime = startTime;
                    ramp.stopValue = 0.5f;
                }

                if (ramp.stopTime > 0
                        && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime
                        + ramp.rampDownDuration) {
                    scroller.animating = false;
                    return;
                }

                if (!scroller.shouldAnimate()) {
                    scroller.animating = false;
                    return;
                }

                ScrollingListView listView = scroller.listView;
                View targetView = scroller.target;
                if (scroller.needsCancel) {
                    scroller.needsCancel = false;
                    long tempTime = SystemClock.uptimeMillis();
                    MotionEvent e = MotionEvent.obtain(tempTime, tempTime,
                            MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    targetView.onTouchEvent(e);
                    e.recycle();
                }

                if (ramp.deltaTime == 0) {
                    throw new RuntimeException(
                            "Cannot compute scroll delta before "
                                    + "calling start()");
                }
                long now = AnimationUtils.currentAnimationTimeMillis();

                float normalizedTime = ramp.valueAt(now);
                long updateTime = now - ramp.deltaTime;
                ramp.deltaTime = now;
                float dt = updateTime
                        * (-4f * normalizedTime * normalizedTime
                        + 4 * normalizedTime);
                final int delta = (int) (dt * ramp.targetVelocity);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    listView.scrollListBy(delta);
                } else {
                    final int firstPos = listView.getFirstVisiblePosition();
                    if (firstPos != -1) {
                        final View firstChild = listView.getChildAt(0);
                        if (firstChild != null) {
                            final int newTop = firstChild.getTop() - delta;
                            listView.setSelectionFromTop(firstPos, newTop);
                        }
                    }
                }
                ViewCompat.postOnAnimation(targetView, this);
                break;
            }
            case 6: {
                AppPageHolder appPageHolder = (AppPageHolder) target;
                Object payload = appPageHolder.payload;
                break;
            }
            case 7: {
                Activity activity = (Activity) target;
                try {
                    activity.onBackPressed();
                } catch (IllegalStateException e) {
                    String errorString = e.getMessage();
                    if (!TextUtils.equals(errorString, "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                break;
            }
            case 8: {
                FragmentManager fragmentManager = (FragmentManager) target;
                fragmentManager.executePendingTransactions();
                break;
            }
            case 9: {
                progress.DownloadProgressListener listener = (progress.DownloadProgressListener) target;
                Log.d("DownloadApp", "下载完成,保留DownloadApp等待安装: " + listener.request.url);

                InstallCallback callback = listener.request.callback;
                if (callback != null) {
                    callback.onDownloadComplete();
                }
                break;
            }
            case 10: {
                // 下载完成，关闭弹窗
                Log.d("EnhancedDownloadManager", "下载完成，关闭弹窗");
                DownloadDialogRunnable dialogRunnable = (DownloadDialogRunnable) target;
                if (dialogRunnable.tracker.dialog != null && dialogRunnable.tracker.dialog.isShowing()) {
                    dialogRunnable.tracker.dialog.dismiss();
                    Log.d("EnhancedDownloadManager", "弹窗已关闭");
                }
                dialogRunnable.tracker.dialog = null;
                break;
            }
            case 11: {
                CallbackHolder holder = (CallbackHolder) target;
                holder.callback.onCall(holder);
                break;
            }
            case 12: {
                Activity activity = (Activity) target;
                if (!activity.isFinishing() && !ActivityRecreation.recreateCompat(activity)) {
                    activity.recreate();
                }
                break;
            }
            case 13: {
                TraceDecor traceDeco = (TraceDecor) target;
                traceDeco.getClass();
                break;
            }
            case 14: {
                AppDetailActivity activity = (AppDetailActivity) target;
                activity.loadingView.showLoading();
                DetailObserver observer = new DetailObserver(activity);
                AppPageHolder holder = new AppPageHolder(15, activity.getIntent());
                Observable stream = Observable.fromCallable(holder).subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                if (mainScheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                stream.observeOn(mainScheduler).subscribe(observer);
                break;
            }
            case 15: {
                DispatchSource source = (DispatchSource) target;
                TaskDispatcher dispatcher = source.dispatcher;
                break;
            }
            case 16: {
                final ScrollbarFader fader = (ScrollbarFader) target;
                switch (fader.animationState) {
                    case 1: {
                        fader.showHideAnimator.cancel();
                        break;
                    }
                    case 2: {
                        break;
                    }
                    default: {
                        return;
                    }
                }
                fader.animationState = 3;
                fader.showHideAnimator.setFloatValues(
                        (Float) fader.showHideAnimator.getAnimatedValue(), 0);
                fader.showHideAnimator.setDuration(500);
                fader.showHideAnimator.start();
                break;
            }
            case 17: {
                StaggeredGridLayoutManager layoutManager =
                        (StaggeredGridLayoutManager) target;
                layoutManager.invalidateSpanAssignments();
                break;
            }
            case 18: {
                ScrollingListView listView = (ScrollingListView) target;
                listView.hoverRunnable = null;
                listView.drawableStateChanged();
                break;
            }
            case 19: {
                Toolbar toolbar = (Toolbar) target;
                toolbar.showOverflowMenu();
                break;
            }
            case 20: {
                PoolCleaner cleaner = (PoolCleaner) target;
                while (true) {
                    long delayNanos = cleaner.cleanup(System.nanoTime());
                    if (delayNanos == -1L) {
                        return;
                    }
                    if (delayNanos > 0L) {
                        long millis = delayNanos / 1000000L;
                        delayNanos -= (millis * 1000000L);

                        synchronized (cleaner) {
                            try {
                                cleaner.wait(millis, (int) delayNanos);
                            } catch (InterruptedException e) {

                            }
                        }
                    }
                }
            }
            case 21: {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                Runnable runnable = (Runnable) target;
                runnable.run();
                break;
            }
            case 22: {
                // 持续取出已入队的引用并交给 cleanupReference 处理
                final SharedWorker worker = (SharedWorker) target;
                ReferenceQueue queue = (ReferenceQueue) worker.referenceQueue;
                while (true) {
                    try {
                        TrackedReference ref = (TrackedReference) queue.remove();
                        worker.cleanupReference(ref);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 23: {
                DataProvider provider = (DataProvider) target;
                provider.loadingView.showLoading();
                ProviderObserver observer = new ProviderObserver(provider, 20);
                IndexedCallable callable = new IndexedCallable(15);
                Observable stream = Observable.fromCallable(callable).subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                if (mainScheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                Observable delivered = stream.observeOn(mainScheduler);
                IndexedCallable mapper = new IndexedCallable(14);
                Observable mapped;
                if (delivered instanceof ObservableEmpty) {
                    mapped = Observable.empty();
                } else {
                    mapped = delivered.map(mapper);
                }
                mapped.subscribe(observer);
                break;
            }
            case 24: {
                AnimatedIcon drawable = (AnimatedIcon) target;
                drawable.setRunning(true);
                drawable.invalidateSelf();
                break;
            }
            default: {
                RecommendButtonObserver.loadRecommendations((RecommendButtonObserver) target);
                break;
            }
        }
    }
}
