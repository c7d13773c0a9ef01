/*
 * Shows a modal two-button confirmation dialog from an inflated layout and reports the user's
 * choice through ConfirmCallback. showConfirmDialog creates and shows an AlertDialog, then
 * replaces its window content with the custom view and restyles the window. Each button reports to
 * the callback and then dismisses the dialog held in the shared static field.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydelor.ime.R;

/**
 * ConfirmDialog.
 */
public class ConfirmDialog {
    /**
     * Holds the dialog from the latest showConfirmDialog call. Each call replaces it, and the
     * click listeners read this field at the moment of the click.
     */
    private static AlertDialog currentDialog;

    /**
     * showConfirmDialog.
     * @param context ctx
     * @param title title
     * @param confirmTitle  hint
     * @param confirmCallback callback
     */
    public static void showConfirmDialog(Context context, String title, String confirmTitle,
                                         ConfirmCallback confirmCallback) {
        currentDialog = new AlertDialog.Builder(context)
                .create();
        currentDialog.setCanceledOnTouchOutside(false);
        // show() runs before setContentView because AlertDialog builds its own layout when first
        // shown. Setting the inflated view afterwards replaces that layout.
        currentDialog.show();
        Window window = currentDialog.getWindow();
        View v = LayoutInflater.from(context).inflate(R.layout.inflate_dialog_confirm, null);
        TextView titleView = (TextView) v.findViewById(R.id.dialog_title);
        TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
        TextView confirmView = (TextView) v.findViewById(R.id.tv_ok);
        TextView contentView = (TextView) v.findViewById(R.id.dialog_confirm_title);
        titleView.setText(title);
        // A null or empty title hides the title view completely, while the content text is always
        // shown.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(confirmTitle);
        cancelView.setOnClickListener(view -> {
            if (confirmCallback != null) {
                confirmCallback.onResult(false);
            }
            currentDialog.dismiss();
        });
        confirmView.setOnClickListener(view -> {
            if (confirmCallback != null) {
                confirmCallback.onResult(true);
            }
            currentDialog.dismiss();
        });
        window.setContentView(v);
        // A BitmapDrawable without a bitmap draws nothing, so the window background is transparent
        // and only the inflated layout is visible.
        window.setBackgroundDrawable(new BitmapDrawable());
        // Combined with the MATCH_PARENT width set below, this leaves a 12 dp gap on each side of
        // the screen.
        window.getDecorView().setPadding(DisplayUtils.dpToPx(12.0F), 0,
                DisplayUtils.dpToPx(12.0F), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // This assigns rather than ORs, so this single flag replaces every flag the window had. A
        // dimAmount of 0.5 darkens what lies behind by half.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
    }

    public interface ConfirmCallback {
        /**
         * onResult.
         * @param confirm confirm or not
         */
        void onResult(boolean confirm);
    }
}
