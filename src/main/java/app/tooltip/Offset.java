package app.tooltip;

/**
 * 偏移
 */
public interface Offset {
}
