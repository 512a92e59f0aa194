package app.task.runnable;

import result.TaskResult;

public final class DispatchTaskB implements Runnable {

    public final int code;
    public final DispatchJob owner;
    public final TaskResult payload;

    public DispatchTaskB(DispatchJob owner, TaskResult payload, int code) {
        this.code = code;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                owner.dispatcher.onSuccess(payload);
                break;
            default:
                owner.dispatcher.onFailure(payload);
                break;
        }
    }
}
