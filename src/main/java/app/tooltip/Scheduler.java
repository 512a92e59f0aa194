package app.tooltip;

/**
 * 延时调度
 */
public final class Scheduler {
    public static Object schedule(long delay, Object action) {
        return action;
    }
}
