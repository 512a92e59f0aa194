package app.tooltip;

/**
 * 按 code 的延时动作
 */
public final class DelayedAction implements Runnable {
    public DelayedAction(int code, Object target) {
    }

    @Override
    public void run() {
    }
}
