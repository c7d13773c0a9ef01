package com.cydelor.ime.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cydelor.ime.R;

/**
 * Asks whether to leave the language page while downloads run. Both buttons report to the
 * listener, with the clicked button's view id (R.id.btn_dlg_cancel or R.id.btn_dlg_confirm) as
 * {@code which}.
 */
public class ConfirmExitDialog extends Dialog {

    public ConfirmExitDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_dlg_message)).setText(R.string.download_exit_message);
        View.OnClickListener onClick = v -> listener.onClick(this, v.getId());
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(onClick);
        findViewById(R.id.btn_dlg_confirm).setOnClickListener(onClick);
    }
}
