package drawables;

import android.graphics.drawable.ColorDrawable;

/**
 * 动画图标
 */
public final class AnimatedIcon extends ColorDrawable {
    public boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }
}
