package statusbar;

import android.view.Window;

/**
 * 通过 Window 控制系统栏
 */
public final class WindowBarController extends LegacyBarController {
    public WindowBarController(int mode, Window window) {
        super(mode);
    }
}
