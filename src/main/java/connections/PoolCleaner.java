package connections;

/**
 * 连接池清理
 */
public final class PoolCleaner {
    public long cleanup(long now) {
        return -1L;
    }
}
