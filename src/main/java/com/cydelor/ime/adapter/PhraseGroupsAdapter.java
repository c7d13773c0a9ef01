/*
 * Shows phrase groups as themed tabs, highlights the one whose id equals selectedGroupId, and
 * reports taps to a single listener. A tap first moves the selection, which rebinds all tabs, and
 * then passes the position and group id on. setGroups copies the given groups into the adapter's
 * own list and rebinds.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.GroupBean;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.widget.CandidateTextView;

import java.util.ArrayList;
import java.util.List;

public class PhraseGroupsAdapter extends RecyclerView.Adapter<PhraseGroupsAdapter.GroupViewHolder> {

    private Context context;
    private List<GroupBean> groups = new ArrayList<>();
    private OnGroupClickListener listener;
    /**
     * Compared with each group's id in onBindViewHolder. Assigning it directly skips the rebind
     * that setSelectedGroupId triggers.
     */
    public int selectedGroupId;

    public interface OnGroupClickListener {
        void onGroupClick(int position, int groupId);
    }

    public PhraseGroupsAdapter(Context context) {
        this.context = context;
    }

    private void onGroupClicked(int position, View v) {
        // With no listener, a tap neither selects nor reports. The size check drops taps whose
        // bound position lies past the end of a list that has since shrunk.
        if (listener != null && groups.size() > position) {
            setSelectedGroupId(groups.get(position).getGroupId());
            listener.onGroupClick(position, groups.get(position).getGroupId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        holder.groupText.setText(groups.get(position).getGroupName());
        boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
        // The selected tab uses its own text and background pair in each theme, with a white
        // background in the dark theme. Other tabs use the unselected pair for the current theme.
        if (groups.get(position).getGroupId() == selectedGroupId) {
            final int colorResId = isDarkTheme ? R.color.group_selected_color_dark : R.color.group_selected_color;
            final int bgResId = isDarkTheme ? R.color.white : R.color.group_selected_color_dark;
            holder.groupText.setTextColor(context.getColor(colorResId));
            holder.groupText.setBackgroundColor(context.getColor(bgResId));
        } else {
            final int colorResId = isDarkTheme ? R.color.end_color : R.color.unsel_group_text_color;
            final int bgResId = isDarkTheme ? R.color.bg_group_text_color_dark : R.color.bg_group_text_color;
            holder.groupText.setTextColor(context.getColor(colorResId));
            holder.groupText.setBackgroundColor(context.getColor(bgResId));
        }
        holder.groupText.setOnClickListener((v) -> onGroupClicked(position, v));
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_payphrase_group, parent, false);
        GroupViewHolder itemHolder = new GroupViewHolder(itemView);
        return itemHolder;
    }

    public void setGroups(List<GroupBean> groupList) {
        groups.clear();
        if (groupList != null) {
            groups.addAll(groupList);
        }
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.listener = onGroupClickListener;
    }

    public void setSelectedGroupId(int selectedGroupId) {
        // Rebinds every tab, since both the old and the new selected tab change colors.
        this.selectedGroupId = selectedGroupId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        CandidateTextView groupText;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            groupText = itemView.findViewById(R.id.group_text);
        }
    }
}
