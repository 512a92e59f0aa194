package observers;

import io.reactivex.functions.Consumer;
import provider.DataProvider;

/**
 * 数据提供方的结果接收
 */
public final class ProviderObserver implements Consumer<Object> {
    public ProviderObserver(DataProvider provider, int code) {
    }

    @Override
    public void accept(Object result) {
    }
}
