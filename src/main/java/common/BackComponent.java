package common;

import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import listener.ClickHandler;
import observer.LifecycleObserverBase;

/**
 * 返回图标: 点击关闭页面
 */
public final class BackComponent extends LifecycleObserverBase {
    public final ImageView imageView;

    public BackComponent(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            imageView.setOnClickListener(new ClickHandler(5, owner));
        }
    }
}
