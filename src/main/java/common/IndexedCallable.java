package common;

import java.util.concurrent.Callable;

import io.reactivex.functions.Function;

/**
 * 按 code 的回调
 */
public final class IndexedCallable implements Callable<Object>, Function<Object, Object> {
    public IndexedCallable(int code) {
    }

    @Override
    public Object call() {
        return null;
    }

    @Override
    public Object apply(Object value) {
        return value;
    }
}
