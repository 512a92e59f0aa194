/*
 * Inflates the recommend layout, checks that four required views exist, wraps them in a
 * PageBinding and sets it as the content view. It then applies a status-bar controller chosen by
 * API level, adds immersive flags to hide the system bars, and registers three lifecycle
 * observers. Those observers drive the back image, the app grid and the refresh button. If any
 * required view is missing, it throws a NullPointerException that names the first missing
 * resource.
 */
package com.app.ui.recommend;

import com.elvetec.appstore.ui.BaseActivity;

import binding.PageBinding;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.util.UiUtils;
import com.elvetec.appstore.R;

import common.BackComponent;
import recommend.RecommendGridObserver;
import recommend.RecommendButtonObserver;
import observer.LifecycleObserverBase;
import statusbar.LegacyBarController;
import statusbar.WindowBarController;

public class RecommendActivity extends BaseActivity {

    public PageBinding binding;
    public RecommendGridObserver recyclerHelper;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.recommend, null, false);
        // missingId always holds the ID of the lookup in progress, because each successful lookup
        // moves it on to the next one; a null refreshButton, for example, leaves
        // R.id.refreshButton for the message built below.
        int missingId = R.id.appListView;
        RecyclerView appListView = (RecyclerView) UiUtils.findView(root, R.id.appListView);
        if (appListView != null) {
            missingId = R.id.backImageView;
            ImageView backImageView = (ImageView) UiUtils.findView(root, R.id.backImageView);
            if (backImageView != null) {
                missingId = R.id.contentLayout;
                FrameLayout contentLayout = (FrameLayout) UiUtils.findView(root, R.id.contentLayout);
                if (contentLayout != null) {
                    missingId = R.id.refreshButton;
                    Button refreshButton = (Button) UiUtils.findView(root, R.id.refreshButton);
                    if (refreshButton != null) {
                        // The cast expects the layout's root to be a LinearLayout; any other root
                        // type throws ClassCastException here.
                        LinearLayout rootLayout = (LinearLayout) root;
                        binding = new PageBinding(rootLayout, appListView, backImageView, contentLayout, refreshButton, 3);
                        setContentView(rootLayout);
                        // On API 26 and above a WindowBarController built from this window is
                        // applied; older devices get a LegacyBarController that takes no window.
                        Window window = getWindow();
                        (Build.VERSION.SDK_INT >= 26 ? new WindowBarController(0, window)
                                : new LegacyBarController(0)).apply();
                        // 隐藏状态栏和导航栏
                        View decorView = window.getDecorView();
                        // The new flags are ORed onto the current visibility value, so bits that
                        // are already set survive.
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                        );
                        // The second pass adds LAYOUT_HIDE_NAVIGATION so content is laid out
                        // behind the hidden navigation bar; reading the current value again keeps
                        // the flags set by the first pass.
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                        );

                        // The binding's fields are read back untyped and cast, so these casts
                        // depend on the argument order given to PageBinding above.
                        BackComponent backComponent = new BackComponent((ImageView) binding.second);
                        // Kept in a public field so the grid observer stays reachable after
                        // onCreate returns.
                        recyclerHelper = new RecommendGridObserver((RecyclerView) binding.first);

                        LifecycleObserverBase[] observers = {
                                backComponent,
                                recyclerHelper,
                                new RecommendButtonObserver((FrameLayout) binding.third, (Button) binding.fourth)
                        };
                        // Added in array order; each observer then receives this activity's
                        // lifecycle events.
                        for (LifecycleObserverBase observer : observers) {
                            getLifecycle().addObserver(observer);
                        }
                        // Returning here skips the throw below, which is reached only when a
                        // lookup returned null.
                        return;
                    }
                }
            }
        }
        // getResourceName gives the fully qualified name of the failing ID for the message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
