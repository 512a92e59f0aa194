package dispatch;

/**
 * 安装广播处理完后投递到主线程的任务
 */
public final class DispatchTask implements Runnable {
    public DispatchTask(int code) {
    }

    @Override
    public void run() {
    }
}
