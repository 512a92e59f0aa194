package http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.queue.TaskDispatcher;
import app.task.runnable.DispatchJob;
import app.task.runnable.SwitchTask;
import okhttp3.FormBody;

/**
 * 表单 POST 请求，在后台执行，结果回到主线程交给 TaskDispatcher
 */
public final class HttpRequest {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public final String url;
    public final FormBody.Builder form = new FormBody.Builder();

    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest param(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public void execute(TaskDispatcher dispatcher) {
        executor.execute(new SwitchTask(0, new DispatchJob(this, dispatcher)));
    }
}
