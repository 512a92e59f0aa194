/*
 * Only wraps a final reference to the app list activity and adds no behaviour.
 */
package app.store.task;

import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

public final class AppListHolder {

    public final SimpleEnhancedAppListActivity activity;

    public AppListHolder(SimpleEnhancedAppListActivity activity) {

        this.activity = activity;
    }
}
