package com.app.ui.detail;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.appstore.R;
import com.elvetec.appstore.ui.BaseActivity;

import app.task.runnable.SwitchTask;
import loader.LayoutLoader;

/**
 * 应用详情页: 加载并显示名称、版本、大小和介绍
 */
public class AppDetailActivity extends BaseActivity {
    public LayoutLoader loadingView;
    public TextView nameView;
    public TextView versionView;
    public TextView sizeView;
    public TextView detailsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int margin = (int) getResources().getDimension(R.dimen.margin);
        content.setPadding(margin, margin, margin, margin);
        nameView = addText(content, 22);
        versionView = addText(content, 16);
        sizeView = addText(content, 16);
        detailsView = addText(content, 16);
        root.addView(content);
        setContentView(root);
        loadingView = new LayoutLoader(root, 16);
        new SwitchTask(14, this).run();
    }

    public TextView addText(LinearLayout parent, int textSize) {
        TextView view = new TextView(this);
        view.setTextSize(textSize);
        parent.addView(view);
        return view;
    }
}
