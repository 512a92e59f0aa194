package app.tooltip;

/**
 * 事件接收方
 */
public interface EventSink {
}
