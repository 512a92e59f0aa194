package fastscroll;

import android.animation.ValueAnimator;

/**
 * 滚动条淡出
 */
public final class ScrollbarFader {
    public int animationState;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0, 1);
}
