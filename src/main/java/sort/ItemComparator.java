package sort;

import java.io.File;
import java.util.Comparator;

/**
 * 文件排序: 4 文件夹在前, 再按名称排序(不区分大小写)
 */
public final class ItemComparator implements Comparator<File> {
    public final int code;

    public ItemComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
