package trace;

/**
 * 跟踪装饰
 */
public final class TraceDecor {
}
