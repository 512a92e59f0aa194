package source;

import app.task.queue.TaskDispatcher;

/**
 * 分派来源
 */
public final class DispatchSource {
    public TaskDispatcher dispatcher;
}
