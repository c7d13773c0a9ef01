/*
 * Builds the fun-chat panel from an inflated view and forwards the user's choices to the
 * KeyboardInputController. setupViews parses funny_chat.json once, fills the horizontal tab list
 * with the categories and shows the first category's bunches. A tab tap swaps the bunch list to
 * that category; a bunch tap commits its lines one after another through the controller.
 */
package com.cydelor.ime.candidate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.adapter.FunnyChatAdapter;
import com.cydelor.ime.adapter.FunnyChatTabAdapter;
import com.cydelor.ime.bean.quliao.FunnyChatBunch;
import com.cydelor.ime.bean.quliao.FunnyChatData;
import com.cydelor.ime.bean.quliao.FunnyChatItem;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DictUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Fun-chat panel in fun_chat_layout: category tabs over a list of chat bunches read from the
 * asset funny_chat.json. Tapping a bunch commits its lines in order; back returns to the letters.
 */
public class FunnyChatPanel {
    private static final String TAG = "FunnyChatPanel";
    private final Context context;
    private final KeyboardInputController hostPanel;

    public FunnyChatPanel(LatinIME latinIME, View view, KeyboardInputController keyboardInputController) {
        this.context = latinIME;
        this.hostPanel = keyboardInputController;
        setupViews(view);
    }

    private void setupViews(View view) {
        // Back asks the controller to show the letter keyboard again.
        view.findViewById(R.id.btn_funny_chat_back).setOnClickListener(v -> hostPanel.resetToLetterKeyboard());
        RecyclerView tabList = view.findViewById(R.id.tab_chat_view);
        tabList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        FunnyChatTabAdapter tabAdapter = new FunnyChatTabAdapter(context);
        tabList.setAdapter(tabAdapter);
        RecyclerView bunchList = view.findViewById(R.id.fun_chat_recycler);
        bunchList.setLayoutManager(new LinearLayoutManager(context));
        FunnyChatAdapter bunchAdapter = new FunnyChatAdapter(context);
        bunchList.setAdapter(bunchAdapter);
        // The tab highlight and the bunch list change together, so the list always belongs to the
        // highlighted tab.
        tabAdapter.setOnTabClickListener((pos, category) -> {
            tabAdapter.setSelectedPosition(pos);
            bunchAdapter.setItems(category.getBunchList());
        });
        bunchAdapter.setOnItemClickListener(this::commitBunch);
        FunnyChatData data = loadData();
        // A parse failure, missing list or empty list leaves both lists empty instead of failing.
        if (data != null && data.getList() != null && !data.getList().isEmpty()) {
            tabAdapter.setItems(data.getList());
            // The first category is selected on open, matching the bunches shown below.
            tabAdapter.setSelectedPosition(0);
            bunchAdapter.setItems(data.getList().get(0).getBunchList());
        }
    }

    private FunnyChatData loadData() {
        try {
            // Only malformed JSON is caught; it is logged and treated as no data.
            return new Gson().fromJson(DictUtil.readAssetText(context, "funny_chat.json"), FunnyChatData.class);
        } catch (JsonSyntaxException e) {
            AppLog.logWarning(TAG, "funny_chat.json: " + e.getMessage());
            return null;
        }
    }

    private void commitBunch(FunnyChatBunch bunch) {
        // A bunch without lines commits nothing.
        if (bunch.getItemList() == null) {
            return;
        }
        // Each non-empty line becomes its own commit, in file order; empty or null lines are
        // skipped.
        for (FunnyChatItem item : bunch.getItemList()) {
            if (!TextUtils.isEmpty(item.getText())) {
                hostPanel.commitText2(item.getText());
            }
        }
    }
}
