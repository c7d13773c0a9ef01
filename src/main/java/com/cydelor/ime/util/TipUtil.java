/*
 * Shows short text tips, either as a custom-view toast or as a popup above the bottom of a view's
 * window. The popup path keeps one shared PopupWindow and a showing flag. A dismiss listener
 * resets both, and a delayed task closes the popup after two seconds, so a new tip can show only
 * once the previous popup has gone.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelor.ime.R;

public class TipUtil {

    /**
     * Holds at most one tip popup; the dismiss listener sets it back to null.
     */
    private static PopupWindow popupWindow;
    private static boolean popupShowing;

    /**
     * Inflates tip_layout with msg and shows it as a short toast; no state is kept.
     */
    public static void showToast(Context context, String msg) {
        Toast toast = null;
        View v = LayoutInflater.from(context).inflate(R.layout.tip_layout, null);
        TextView textView = v.findViewById(R.id.message);
        textView.setText(msg);

        toast = new Toast(context);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showPopup(View view, String msg) {
        // Calls made while a popup is showing, or with a null view, do nothing, so the new text is
        // dropped rather than replacing the old.
        if ((popupWindow == null || !popupShowing) && view != null) {
            Context context = view.getContext();
            View v = LayoutInflater.from(context).inflate(R.layout.tip_layout, null);
            TextView textView = v.findViewById(R.id.message);
            textView.setText(msg);

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(v);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener((PopupWindow.OnDismissListener) () -> {
                popupWindow = null;
                popupShowing = false;
            });
            // Bottom-centred in the view's window and raised by 100 dp, converted to pixels.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, DisplayUtils.dpToPx(100.0F));
            popupShowing = true;

            // new Handler() uses the calling thread's Looper, so this needs a thread that has one.
            // After 2000 ms it dismisses whatever popup the field then holds, which fires the
            // listener.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }, 2000L);
        }
    }
}
