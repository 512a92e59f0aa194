package binding;

import android.view.View;

/**
 * 推荐页 recommend.xml 的视图绑定
 */
public final class PageBinding {
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;

    public PageBinding(View root, View first, View second, View third, View fourth, int code) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
