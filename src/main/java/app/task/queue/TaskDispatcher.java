package app.task.queue;

import java.util.ArrayDeque;

import common.IndexedCallable;
import common.PooledKey;

import loader.LoadSession;
import loader.PendingQueue;
import loader.QueuedSession;
import loader.SessionFactory;
import loader.SessionRequest;

import result.TaskResult;

public abstract class TaskDispatcher implements SessionFactory {

    public final Object pending;

    public TaskDispatcher(int variant) {
        switch (variant) {
            case 1: {
                pending = new ArrayDeque<>(20);
                return;
            }
            default:
                pending = new IndexedCallable(6);
                return;
        }
    }

    /**
     * 队列未满 20 个时才放入。
     */
    public void offer(PooledKey key) {
        ArrayDeque deque = (ArrayDeque) pending;
        if (deque.size() < 20) {
            deque.offer(key);
        }
    }

    public TaskDispatcher(PendingQueue queue) {
        this.pending = queue;
    }

    @Override
    public LoadSession createSession(SessionRequest request) {
        return new QueuedSession(2, (PendingQueue) pending);
    }

    public abstract void onFailure(TaskResult result);

    public abstract void onSuccess(TaskResult result);

}
