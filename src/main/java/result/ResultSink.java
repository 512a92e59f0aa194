package result;

/**
 * 结果接收方
 */
public interface ResultSink {
}
