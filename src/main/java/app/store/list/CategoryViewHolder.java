/*
 * Holds a category row's name view, found once by id so binding avoids repeated lookups.
 */
package app.store.list;

import android.view.View;
import android.widget.TextView;

import com.elvetec.appstore.R;

import app.store.recycler.RecyclerViewHolder;

public final class CategoryViewHolder extends RecyclerViewHolder {
    public final TextView categoryNameView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        this.categoryNameView = (TextView) itemView.findViewById(R.id.categoryName);
    }
}
