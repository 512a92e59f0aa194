package u3007o;

/**
 * 事件接收方
 */
public interface EventSink {
}
