package com.cydelor.ime.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.cydelor.ime.R;

/**
 * Delete confirmation of the language page. Cancel only closes the dialog; confirm reports to the
 * listener with R.id.btn_dlg_confirm as {@code which} and leaves dismissing to it.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_dlg_message)).setText(R.string.language_delete_message);
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dlg_confirm).setOnClickListener(v -> listener.onClick(this, v.getId()));
    }
}
