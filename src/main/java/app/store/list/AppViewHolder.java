/*
 * Holds the views of one store app row, each looked up once by id in the constructor so binding
 * code can reuse them.
 */
package app.store.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.appstore.R;

import app.store.recycler.RecyclerViewHolder;

public final class AppViewHolder extends RecyclerViewHolder {
    public final TextView descView;
    /**
     * Typed as TextView, so the layout's installButton may be any TextView subclass such as
     * Button; another view type makes the cast throw.
     */
    public final TextView installButton;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView sizeView;
    public final TextView versionView;

    public AppViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) itemView.findViewById(R.id.appIcon);
        this.nameView = (TextView) itemView.findViewById(R.id.appName);
        this.descView = (TextView) itemView.findViewById(R.id.appDesc);
        this.versionView = (TextView) itemView.findViewById(R.id.appVersion);
        this.sizeView = (TextView) itemView.findViewById(R.id.appSize);
        this.installButton = (TextView) itemView.findViewById(R.id.installButton);
    }
}
