/*
 * Holds the icon, name and info views of one file-manager row, found once by id; infoView shows a
 * folder label or the formatted size.
 */
package app.store.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.appstore.R;

import app.store.recycler.RecyclerViewHolder;

public final class FileViewHolder extends RecyclerViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView infoView;

    public FileViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) itemView.findViewById(R.id.file_icon);
        this.nameView = (TextView) itemView.findViewById(R.id.file_name);
        this.infoView = (TextView) itemView.findViewById(R.id.file_info);
    }
}
