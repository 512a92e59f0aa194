/*
 * Holds seven untyped references whose contents depend entirely on which of three constructors
 * built the object. The first copies views and offsets as given, the second builds a tooltip
 * window's inflated content and window parameters from a Context, and the third stores listeners
 * and sinks after scheduling work. Readers must cast each field to the type its constructor
 * stored.
 */
package app.tooltip;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.appstore.R;

import page.AppPageHolder;

public final class Tooltip implements ViewProvider
{
    /**
     * Every field is declared Object, so a wrong cast fails only at runtime with
     * ClassCastException.
     */
    public final Object root;
    public final Object content;
    public final Object layoutParams;
    public final Object displayFrame;
    public final Object anchorLocation;
    public final Object appLocation;
    public final Object message;

    /**
     * Arguments go into fields in parameter order, with no copying or checks.
     */
    public Tooltip(final LinearLayout layout, final AppPageHolder holder, final Offset firstOffset, final Offset secondOffset, final Offset thirdOffset, final Offset fourthOffset, final TextView view) {
        this.root = layout;
        this.content = holder;
        this.layoutParams = firstOffset;
        this.displayFrame = secondOffset;
        this.anchorLocation = thirdOffset;
        this.appLocation = fourthOffset;
        this.message = view;
    }

    @Override
    public View getView() {
        // The cast succeeds only when root holds a LinearLayout, as the first constructor stores.
        return (LinearLayout) this.root;
    }

    public Tooltip(final Context context) {
        this.layoutParams = new WindowManager.LayoutParams();
        this.displayFrame = new Rect();
        this.anchorLocation = new int[2];
        this.appLocation = new int[2];
        this.root = context;
        // Inflating with a null parent leaves the layout's root layout_* attributes unapplied.
        this.content = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        // This must follow the assignment of content, since the lookup searches that inflated
        // tree; findViewById yields null if the id is absent.
        this.message = ((View) this.content).findViewById(R.id.message);
        ((WindowManager.LayoutParams) this.layoutParams).setTitle(Tooltip.class.getSimpleName());
        ((WindowManager.LayoutParams) this.layoutParams).packageName = context.getPackageName();
        // application panel window with wrap-content size and a translucent format
        ((WindowManager.LayoutParams) this.layoutParams).type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        ((WindowManager.LayoutParams) this.layoutParams).width = WindowManager.LayoutParams.WRAP_CONTENT;
        ((WindowManager.LayoutParams) this.layoutParams).height = WindowManager.LayoutParams.WRAP_CONTENT;
        ((WindowManager.LayoutParams) this.layoutParams).format = PixelFormat.TRANSLUCENT;
        ((WindowManager.LayoutParams) this.layoutParams).windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // neither focusable nor touchable
        ((WindowManager.LayoutParams) this.layoutParams).flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public Tooltip(final Listener first, final Listener second, final Listener third, final Listener fourth, final EventSink firstSink, final EventSink secondSink) {
        // This runs before the other six fields are assigned, so DelayedAction receives this while
        // those fields are still null.
        this.appLocation = Scheduler.schedule(150, new DelayedAction(3, this));
        this.root = first;
        this.content = second;
        this.message = third;
        this.layoutParams = fourth;
        this.displayFrame = firstSink;
        this.anchorLocation = secondSink;
    }
}
