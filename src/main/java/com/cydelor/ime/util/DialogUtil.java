/*
 * Creates AlertDialog builders with the platform Material alert theme, or with the caller's theme
 * id when EmuiUtil.isEmui() is true.
 */
package com.cydelor.ime.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

    public static AlertDialog.Builder newAlertDialogBuilder(Context context, int themeId) {
        return new AlertDialog.Builder(context, !EmuiUtil.isEmui() ? android.R.style.Theme_Material_Dialog_Alert : themeId);
    }

}
