package Ooo;

/**
 * 监听者
 */
public interface Listener {
}
