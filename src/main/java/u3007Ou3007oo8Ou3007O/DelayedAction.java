package u3007Ou3007oo8Ou3007O;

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
