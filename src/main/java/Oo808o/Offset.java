package Oo808o;

/**
 * 偏移
 */
public interface Offset {
}
