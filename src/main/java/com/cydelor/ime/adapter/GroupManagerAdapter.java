/*
 * Lists phrase groups, each with a name, an icon, a delete action and an edit area, and passes
 * user actions to one GroupActionListener. Deletion asks for confirmation, then removes the group
 * from the database through GroupPhraseQuery and from the in-memory list. The listener is notified
 * after every dialog answer so the owner can refresh the list. When only one group is left its
 * delete action is dimmed and disabled, and editable mode hides the group icons.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.GroupBean;
import com.cydelor.ime.database.GroupPhraseQuery;
import com.cydelor.ime.databinding.LayoutGroupManagerItemBinding;
import com.cydelor.ime.util.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerAdapter extends RecyclerView.Adapter<GroupManagerAdapter.GroupViewHolder> {

    class GroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * Generated binding for the item layout, giving typed access to its views.
         */
        private LayoutGroupManagerItemBinding binding;

        public GroupViewHolder(@NonNull LayoutGroupManagerItemBinding bd) {
            super(bd.getRoot());
            this.binding = bd;
        }
    }

    public interface GroupActionListener {

        void onItemSelected(GroupBean bean);

        void onEditRequested(GroupBean bean);

        void onDataChanged();
    }

    /**
     * getGroups returns this live list, so changes made through it alter the rows without any
     * redraw being requested.
     */
    private List<GroupBean> groups;
    /**
     * Hides the group icon when true; setEditable does not redraw, so the change appears on the
     * next bind.
     */
    private boolean editable;
    private GroupActionListener listener;
    private Context context;

    public GroupManagerAdapter(Context context) {
        this.groups = new ArrayList<>();
        this.context = context;
    }

    private void onItemClick(int pos, GroupBean group, View v) {
        // The size check drops taps on a row whose position no longer exists in the list.
        if (listener != null && groups.size() > pos) {
            listener.onItemSelected(group);
        }
    }

    private void confirmDelete(int pos, GroupBean group, View v) {
        ConfirmDialog.showConfirmDialog(context, "", context.getString(R.string.are_you_sure_to_delete_group), new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onResult(boolean isOk) {
                if (isOk) {
                    // The bounds check runs again when the dialog answers, because the list may
                    // have changed while the dialog was open.
                    if (groups.size() > pos) {
                        // The database row is removed before the list entry; the adapter does not
                        // redraw itself here and relies on onDataChanged for that.
                        GroupPhraseQuery.removeGroup(group.getId());
                        groups.remove(pos);
                    }
                }
                // Called for both confirm and cancel, so the owner always gets a chance to
                // refresh.
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }

    private void onEditClick(GroupBean group, View v) {
        if (listener != null) {
            listener.onEditRequested(group);
        }
    }

    public List<GroupBean> getGroups() {
        return groups;
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        GroupBean group;
        // An out-of-range position binds an empty GroupBean instead of throwing.
        if (groups.size() > position) {
            group = groups.get(position);
        } else {
            group = new GroupBean();
        }
        holder.binding.groupNameText.setText(group.getGroupName());
        holder.binding.groupIcon.setVisibility(editable ? View.GONE : View.VISIBLE);
        // With exactly one group, the delete action is drawn at 0.2 alpha and disabled; with two
        // or more groups it is fully opaque and enabled.
        holder.binding.actionContainer.setAlpha(groups.size() == 1 ? 0.2f : 1.0f);
        holder.binding.actionContainer.setEnabled(groups.size() == 1 ? false: true);
        holder.binding.groupNameText.setOnClickListener(v -> onItemClick(position, group, v));
        holder.binding.actionContainer.setOnClickListener(v -> confirmDelete(position, group, v));
        holder.binding.extraContainer.setOnClickListener(v -> onEditClick(group, v));
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutGroupManagerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_group_manager_item, parent, false);
        GroupViewHolder holder = new GroupViewHolder(binding);
        return holder;
    }

    public void setGroups(List<GroupBean> groups) {
        // Clears the old contents before appending, so the adapter ends up holding only the new
        // groups.
        if (this.groups.size() > 0) {
            this.groups.clear();
        }
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }
}
