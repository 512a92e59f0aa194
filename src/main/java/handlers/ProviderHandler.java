package handlers;

/**
 * 处理者
 */
public interface ProviderHandler {
}
