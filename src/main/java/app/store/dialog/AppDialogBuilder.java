package app.store.dialog;

import android.app.AlertDialog;
import android.content.Context;

import app.store.alert.AlertParams;

/**
 * 按 params 创建 AlertDialog
 */
public final class AppDialogBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();

    public AppDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        AlertParams p = params;
        return new AlertDialog.Builder(context).setTitle(p.title).setMessage(p.message).setView(p.view)
                .setPositiveButton(p.positiveButtonText, p.positiveButtonListener)
                .setNegativeButton(p.negativeButtonText, p.negativeButtonListener).create();
    }
}
