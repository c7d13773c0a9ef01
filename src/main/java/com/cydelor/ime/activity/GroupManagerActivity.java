/*
 * Shows the phrase groups and edits them in a small dialog. The list is reloaded from
 * GroupPhraseQuery on each resume and after each add, rename or adapter change, so it always
 * reflects storage rather than in-memory edits. Choosing a group opens PhraseManagerActivity with
 * the group id and this screen's language type.
 */
package com.cydelor.ime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.adapter.GroupManagerAdapter;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.bean.GroupBean;
import com.cydelor.ime.database.GroupPhraseQuery;

/**
 * Lists the quick-input phrase groups: add, rename and delete a group, or open one in the phrase
 * manager. Extra "quick_input_langugeType" is the language type given to new groups.
 */
public class GroupManagerActivity extends BaseActivity implements GroupManagerAdapter.GroupActionListener {

    protected ActionBar actionBar;

    private GroupManagerAdapter adapter;
    private int languageType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(this, actionBar, R.string.group_manager_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager_layout);
        // Without the extra, new groups get language type 0.
        languageType = getIntent().getIntExtra("quick_input_langugeType", 0);
        adapter = new GroupManagerAdapter(this);
        adapter.setListener(this);
        RecyclerView list = findViewById(R.id.recyle_group_manager);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_add).setOnClickListener(v -> showGroupDialog(null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up changes made in the phrase manager before the user came
        // back.
        loadGroups();
    }

    private void loadGroups() {
        adapter.setGroups(GroupPhraseQuery.getGroups());
    }

    /**
     * Adds a group (group null) with the next group id, or renames the given one.
     */
    private void showGroupDialog(@Nullable GroupBean group) {
        View view = getLayoutInflater().inflate(R.layout.dialoge_add_group_layout, null);
        TextView title = view.findViewById(R.id.tv_add_group_title);
        // One layout serves both cases; the title tells adding from renaming.
        title.setText(group == null ? R.string.add_group_title : R.string.edit);
        EditText nameEdit = view.findViewById(R.id.edit_fill_group);
        if (group != null) {
            nameEdit.setText(group.getGroupName());
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // Surrounding spaces are trimmed; a blank name does nothing and leaves the dialog
            // open.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (group == null) {
                // The id is one above the largest stored one, e.g. groups up to id 4 give the new
                // group id 5; the current time is its timestamp.
                GroupPhraseQuery.saveGroup(new GroupBean(name, System.currentTimeMillis(), languageType,
                        GroupPhraseQuery.getMaxGroupId() + 1));
            } else {
                // The bean from the list is changed in place and then written back.
                group.setGroupName(name);
                GroupPhraseQuery.updateGroup(group);
            }
            dialog.dismiss();
            // Reloads after the dialog closes so the new or renamed group shows at once.
            loadGroups();
        });
        dialog.show();
    }

    @Override
    public void onItemSelected(GroupBean bean) {
        // PhraseManagerActivity reads both values under the same extra keys.
        Intent intent = new Intent(this, PhraseManagerActivity.class);
        intent.putExtra("quick_input_langugeType", languageType);
        intent.putExtra("quick_input_group", bean.getGroupId());
        startActivity(intent);
    }

    @Override
    public void onEditRequested(GroupBean bean) {
        showGroupDialog(bean);
    }

    @Override
    public void onDataChanged() {
        // Called by the adapter after it changes a group itself, so the list is reread from
        // storage.
        loadGroups();
    }
}
