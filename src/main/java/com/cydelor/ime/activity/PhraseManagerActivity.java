/*
 * Lists one group's phrases and switches between a browse mode and a selection mode. In browse
 * mode the add button and row edits open EditPhraseActivity; in selection mode the select-all
 * toggle and delete button act on the checked flags kept on the adapter's PhraseBean objects. The
 * list is reread from GroupPhraseQuery on resume, after deletion and on adapter changes, and
 * updateSelectionBar then syncs the bar's label and delete button with the checks.
 */
package com.cydelor.ime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.adapter.PhraseManagerAdapter;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.bean.PhraseBean;
import com.cydelor.ime.database.GroupPhraseQuery;

/**
 * Phrases of the group "quick_input_group": edit or delete one, or switch to selection mode to
 * delete several. New phrases get the language type "quick_input_langugeType".
 */
public class PhraseManagerActivity extends BaseActivity implements PhraseManagerAdapter.PhraseActionListener {

    protected ActionBar actionBar;

    private PhraseManagerAdapter adapter;
    private int languageType;
    private int groupId;
    private TextView editToggle;
    private TextView selectAll;
    private View deleteSelected;
    private View addButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(this, actionBar, R.string.phrase_manager_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_manager_layout);
        languageType = getIntent().getIntExtra("quick_input_langugeType", 0);
        // Without the extra the group id is 0.
        groupId = getIntent().getIntExtra("quick_input_group", 0);
        String groupName = GroupPhraseQuery.getGroupName(groupId);
        // A found name replaces the phrase_manager_title that BaseActivity set; an empty one keeps
        // it.
        if (!TextUtils.isEmpty(groupName)) {
            setTitle(groupName);
        }

        adapter = new PhraseManagerAdapter(this);
        adapter.setActionListener(this);
        RecyclerView list = findViewById(R.id.recyle_phrase_manager);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        editToggle = findViewById(R.id.edit);
        selectAll = findViewById(R.id.tv_select_status);
        deleteSelected = findViewById(R.id.tv_delete_selected);
        addButton = findViewById(R.id.btn_add);
        // The same view enters and leaves selection mode; its label changes to OK while selecting.
        editToggle.setOnClickListener(v -> setSelectionMode(!adapter.isSelectionMode()));
        selectAll.setOnClickListener(v -> toggleAll());
        deleteSelected.setOnClickListener(v -> deleteChecked());
        // The blank phrase carries this group and language type; EditPhraseActivity decides add or
        // edit from its id.
        addButton.setOnClickListener(v -> openEditor(new PhraseBean("", System.currentTimeMillis(), languageType, groupId)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume shows phrases added or edited in EditPhraseActivity.
        loadPhrases();
    }

    private void loadPhrases() {
        adapter.setPhrases(GroupPhraseQuery.getGroupPhrases(groupId));
        updateSelectionBar();
    }

    private void setSelectionMode(boolean selectionMode) {
        adapter.setSelectionMode(selectionMode);
        editToggle.setText(selectionMode ? R.string.ok : R.string.edit);
        selectAll.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        deleteSelected.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Selection controls and the add button are never shown together.
        addButton.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        // Rebinds every row so it draws in the new mode.
        adapter.notifyDataSetChanged();
        updateSelectionBar();
    }

    private void updateSelectionBar() {
        // The count check makes an empty list offer "select all" rather than "unselect all".
        boolean allChecked = adapter.getItemCount() > 0 && adapter.isAllChecked();
        selectAll.setText(allChecked ? R.string.clipboard_unselect_all : R.string.clipboard_select_all);
        // Deleting needs at least one checked phrase.
        deleteSelected.setEnabled(adapter.getCheckedCount() > 0);
    }

    private void toggleAll() {
        // If every phrase is checked all are unchecked, otherwise all are checked: with 2 of 3
        // checked, the third is checked too.
        boolean check = !adapter.isAllChecked();
        for (PhraseBean phrase : adapter.getPhrases()) {
            phrase.setIsChecked(check);
        }
        adapter.notifyDataSetChanged();
        updateSelectionBar();
    }

    private void deleteChecked() {
        for (PhraseBean phrase : adapter.getPhrases()) {
            if (phrase.getIsChecked()) {
                // Each checked phrase is removed from storage by id; the list is reread
                // afterwards, so rows disappear only once they are gone from storage.
                GroupPhraseQuery.removePhrase(phrase.getId());
            }
        }
        loadPhrases();
    }

    private void openEditor(PhraseBean phrase) {
        Intent intent = new Intent(this, EditPhraseActivity.class);
        intent.putExtra("quick_input_phrase", phrase);
        startActivity(intent);
    }

    @Override
    public void onItemEdit(PhraseBean phraseBean) {
        openEditor(phraseBean);
    }

    @Override
    public void onDataChanged() {
        loadPhrases();
    }

    @Override
    public void onSelectAll() {
        // The adapter calls this when checks change, keeping the label and delete button in step.
        updateSelectionBar();
    }
}
