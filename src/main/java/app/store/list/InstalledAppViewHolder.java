/*
 * Holds the views of one installed-app row, found once by id in the constructor; FileAppAdapter
 * fills the text views and wires both buttons.
 */
package app.store.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.appstore.R;

import app.store.recycler.RecyclerViewHolder;

public final class InstalledAppViewHolder extends RecyclerViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView packageView;
    public final TextView typeView;
    public final TextView versionView;
    /**
     * The adapter uses each button's id as the other button's D-pad focus target, so both must
     * keep the ids found here.
     */
    public final Button openButton;
    public final Button uninstallButton;

    public InstalledAppViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) itemView.findViewById(R.id.appIcon);
        this.nameView = (TextView) itemView.findViewById(R.id.appName);
        this.packageView = (TextView) itemView.findViewById(R.id.packageName);
        this.versionView = (TextView) itemView.findViewById(R.id.versionInfo);
        this.typeView = (TextView) itemView.findViewById(R.id.appType);
        this.openButton = (Button) itemView.findViewById(R.id.openButton);
        this.uninstallButton = (Button) itemView.findViewById(R.id.uninstallButton);
    }
}
