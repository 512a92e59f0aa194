package common;

/**
 * 可入池的键
 */
public interface PooledKey {
}
