package app.task.runnable;

import com.app.util.UiUtils;

import java.io.IOException;

import app.task.queue.TaskDispatcher;
import http.HttpRequest;
import network.NetworkManager;
import okhttp3.Request;
import okhttp3.Response;
import result.TaskResult;

/**
 * 执行一个请求，把结果交回主线程: 成功为 DispatchTask 0，失败为 1
 */
public final class DispatchJob {
    public final HttpRequest request;
    public final TaskDispatcher dispatcher;
    public Response response;

    public DispatchJob(HttpRequest request, TaskDispatcher dispatcher) {
        this.request = request;
        this.dispatcher = dispatcher;
    }

    public void execute() throws IOException {
        TaskResult result = new TaskResult();
        try {
            Request postRequest = new Request.Builder().url(request.url).post(request.form.build()).build();
            response = NetworkManager.config.client.newCall(postRequest).execute();
            result.code = response.code();
            result.body = response.body().string();
            UiUtils.runOnMainThread(new DispatchTask(this, result, response.isSuccessful() ? 0 : 1));
        } catch (IOException e) {
            UiUtils.runOnMainThread(new DispatchTask(this, result, 1));
        }
    }

    public void finish() {
        if (response != null) {
            response.close();
        }
    }
}
