package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.bean.App;
import com.bumptech.glide.Glide;
import com.elvetec.appstore.R;

import java.util.ArrayList;

import app.store.list.AppViewHolder;
import app.store.recycler.RecyclerAdapter;
import app.store.recycler.RecyclerViewHolder;

/**
 * 推荐格子的适配器, 点击应用交给 listener
 */
public final class ItemAdapter extends RecyclerAdapter {
    public final ArrayList items = new ArrayList();
    public View.OnClickListener listener;

    public ItemAdapter(int code) {
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        App app = (App) items.get(position);
        Glide.with(viewHolder.itemView.getContext()).load(app.icon).placeholder(R.drawable.app_icon_placeholder)
                .error(R.drawable.app_icon_error).into(viewHolder.iconView);
        viewHolder.nameView.setText(app.name);
        viewHolder.descView.setText(app.details);
        viewHolder.versionView.setText("版本: " + app.version);
        viewHolder.sizeView.setText("大小: " + app.size);
        viewHolder.installButton.setVisibility(View.GONE);
        viewHolder.itemView.setTag(app);
        viewHolder.itemView.setOnClickListener(listener);
    }
}
