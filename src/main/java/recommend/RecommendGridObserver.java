package recommend;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.recommend.RecommendActivity;
import com.app.util.GridSpacingDecoration;
import com.elvetec.appstore.R;

import action.OpenDetailClickListener;

import adapter.ItemAdapter;

import observer.LifecycleObserverBase;

/**
 * The lifecycle observer that sets up the recommend grid.
 */
public final class RecommendGridObserver extends LifecycleObserverBase {
    /**
     * The activity owning this observer, set on create.
     */
    public RecommendActivity activity;
    /**
     * The view related to the current observer.
     */
    public final RecyclerView recyclerView;
    /**
     * The adapter of the grid.
     */
    public ItemAdapter adapter;

    /**
     * The primary constructor of RecommendGridObserver.
     */
    public RecommendGridObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * On create, sets up the layout manager, spacing and adapter of the grid.
     * @param owner The owner whose lifecycle changed.
     * @param event The lifecycle event.
     */
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                // This cast throws a ClassCastException unless the owner is a RecommendActivity.
                activity = (RecommendActivity) owner;
                // The grid shows four items per row.
                final GridLayoutManager manager = new GridLayoutManager(activity, 4);
                recyclerView.setLayoutManager(manager);
                // getDimension returns pixels as a float. The cast drops the fraction, so 12.75
                // becomes 12.
                final int margin = (int) activity.getResources().getDimension(R.dimen.margin);
                recyclerView.addItemDecoration(new GridSpacingDecoration(margin));
                // The click listener is attached before the adapter is handed to the view, so
                // items bound from the start already have it.
                adapter = new ItemAdapter(1);
                adapter.listener = new OpenDetailClickListener(7, this);
                recyclerView.setAdapter(adapter);
                break;
            case ON_RESUME:
            case ON_PAUSE:
            case ON_DESTROY:
                break;
        }
    }
}
