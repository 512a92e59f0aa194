package statusbar;

/**
 * 系统栏控制
 */
public class LegacyBarController {
    public LegacyBarController(int mode) {
    }

    public void apply() {
    }
}
