package com.cydelor.ime.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.util.KeyLayoutStore;

import java.util.List;
import java.util.Map;

/**
 * Key layout choice of the language page's Chinese row (type 200). Cancel only closes the dialog;
 * confirm saves the picked layout as the row's only one (none picked saves an empty map) and
 * reports to the listener with R.id.btn_dlg_confirm as {@code which}, leaving dismissing to it.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_dlg_message)).setText(R.string.keyboard_layout_title);
        List<LanguageTypeItem> layouts = KeyLayoutStore.getLayoutItems(context, 200);
        Map<String, String> saved = KeyLayoutStore.getLayoutMap(context, 200);
        ListView list = findViewById(R.id.rv_list_layout_type);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice,
                layouts.stream().map(LanguageTypeItem::getTitle).toArray(String[]::new)));
        for (int i = 0; i < layouts.size(); i++) {
            list.setItemChecked(i, saved.containsKey("" + layouts.get(i).getLanguageType()));
        }
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dlg_confirm).setOnClickListener(v -> {
            saved.clear();
            if (list.getCheckedItemPosition() >= 0) {
                String type = "" + layouts.get(list.getCheckedItemPosition()).getLanguageType();
                saved.put(type, type);
            }
            KeyLayoutStore.saveLayoutMap(context, 200, saved);
            listener.onClick(this, v.getId());
        });
    }
}
