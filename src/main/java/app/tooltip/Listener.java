package app.tooltip;

/**
 * 监听者
 */
public interface Listener {
}
