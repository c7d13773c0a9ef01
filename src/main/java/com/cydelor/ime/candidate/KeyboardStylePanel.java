/*
 * Shows a horizontal row of four keyboard layout styles and rebuilds the host's letter keyboard
 * when one is chosen. The adapter's selection callback carries no value, so the choice reaches
 * applyKeyboardStyle only through the keyboardstyle preference. That method builds a new
 * LatinKeyboard, stores it in the host's letterKeyboard field and sets it on the host's
 * keyboardView. The back button returns the host to its letter keyboard.
 */
package com.cydelor.ime.candidate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.adapter.KeyboardStyleAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.quliao.KeyboardStyleItem;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.LatinKeyboard;

import java.util.ArrayList;
import java.util.List;

public class KeyboardStylePanel {
    private Context context;
    /**
     * Shared with the host: this panel writes its letterKeyboard field and reads its keyboardView
     * and currentLanguage fields directly.
     */
    private KeyboardInputController hostPanel;

    public KeyboardStylePanel(LatinIME latinIME, View view, KeyboardInputController keyboardInputController) {
        this.context = latinIME;
        this.hostPanel = keyboardInputController;
        setupViews(view);
    }

    /**
     * Fixes the panel's height, wires the back and selection listeners, and fills the adapter with
     * the fixed list of styles.
     */
    private void setupViews(View view) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.keyboard_style_root);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        // The panel height is taken from BaseApplication.getKeyboardHeight().
        layoutParams.height = BaseApplication.getInstance().getKeyboardHeight();
        linearLayout.setLayoutParams(layoutParams);
        view.findViewById(R.id.image_back).setOnClickListener(view2 -> onCloseClicked(view2));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_tools);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        // 0 is LinearLayoutManager.HORIZONTAL, so the styles scroll sideways.
        linearLayoutManager.setOrientation(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        KeyboardStyleAdapter keyboardStyleAdapter = new KeyboardStyleAdapter(this.context);
        recyclerView.setAdapter(keyboardStyleAdapter);
        keyboardStyleAdapter.setOnStyleSelectedListener(() -> applyKeyboardStyle());
        List<KeyboardStyleItem> arrayList = new ArrayList<>();
        // All four entries use the same drawable, so only the label tells them apart.
        arrayList.add(new KeyboardStyleItem("QWERTY", R.drawable.add_picture));
        arrayList.add(new KeyboardStyleItem("QWERTZ", R.drawable.add_picture));
        arrayList.add(new KeyboardStyleItem("AZERTY", R.drawable.add_picture));
        arrayList.add(new KeyboardStyleItem("Dvorak", R.drawable.add_picture));
        keyboardStyleAdapter.setItems(arrayList);
    }

    /**
     * Closing only asks the host to switch back to the letter keyboard; any style already applied
     * stays in place.
     */
    private void onCloseClicked(View view) {
        this.hostPanel.resetToLetterKeyboard();
    }

    /**
     * QWERTZ, AZERTY and Dvorak build their style's keyboard, and "QWERTY", the default when
     * nothing is stored, builds the current language's own layout again. Any other value keeps the
     * current letterKeyboard. That keyboard is still set again on the view.
     */
    private void applyKeyboardStyle() {
        String str = (String) SharedPrefsManager.getInstance(this.context).getData("keyboardstyle", "QWERTY");
        if (str.equals("QWERTZ")) {
            this.hostPanel.letterKeyboard = new LatinKeyboard(this.context, R.xml.style_qwertz);
        } else if (str.equals("AZERTY")) {
            this.hostPanel.letterKeyboard = new LatinKeyboard(this.context, R.xml.style_azerty);
        } else if (str.equals("Dvorak")) {
            this.hostPanel.letterKeyboard = new LatinKeyboard(this.context, R.xml.style_dvorak);
        } else if (str.equals("QWERTY")) {
            // Requires hostPanel.currentLanguage to be set, because its XML resource supplies the
            // layout.
            this.hostPanel.letterKeyboard = new LatinKeyboard(this.context, this.hostPanel.currentLanguage.getXml());
        }
        KeyboardInputController keyboardInputController = this.hostPanel;
        keyboardInputController.keyboardView.setKeyboard(keyboardInputController.letterKeyboard);
    }
}
