package support;

/**
 * 字符表
 */
public final class ResourceIds {
    public static final char[] charTable = "0123456789abcdef".toCharArray();
}
