package provider;

import loader.LayoutLoader;

/**
 * 数据提供方
 */
public final class DataProvider {
    public LayoutLoader loadingView;
}
