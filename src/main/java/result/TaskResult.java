package result;

/**
 * 请求结果: HTTP 状态码与响应内容
 */
public class TaskResult {
    public int code;
    public Object body;
}
