/*
 * Backs a RecyclerView of saved phrases that switches between a normal mode, which shows an icon
 * per row, and a selection mode, which shows a checkbox per row. Rows report taps through
 * PhraseActionListener. Tapping the content asks for an edit, and tapping the action area deletes
 * the phrase from GroupPhraseQuery and from the list. Checkbox changes are written into each
 * PhraseBean's checked flag, and getCheckedCount and isAllChecked read those flags so the host can
 * update its own select-all state.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.PhraseBean;
import com.cydelor.ime.database.GroupPhraseQuery;
import com.cydelor.ime.databinding.LayoutPhraseManagerItemBinding;
import com.cydelor.ime.util.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用语管理页适配器
 */
public class PhraseManagerAdapter extends RecyclerView.Adapter<PhraseManagerAdapter.PhraseManageViewHolder> {

    private List<PhraseBean> phrases = new ArrayList<>();

    private Context context;
    // 是否选中模式
    private boolean selectionMode;
    private PhraseActionListener listener;

    public PhraseManagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents of the owned list; the argument list itself is not kept.
     */
    public void setPhrases(List<PhraseBean> phrases) {
        if (this.phrases.size() > 0) {
            this.phrases.clear();
        }
        this.phrases.addAll(phrases);
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the rows, so the caller must notify the adapter for icons and
     * checkboxes to switch.
     */
    public void setSelectionMode(boolean mode){
        this.selectionMode = mode;
    }

    public void setActionListener(PhraseActionListener actionListener) {
        this.listener = actionListener;
    }

    private void onItemClick(int pos, View view) {
        if (listener != null) {
            // The position was fixed at bind time, so the bounds check covers a row clicked after
            // the list shrank.
            if (phrases.size() > pos) {
                listener.onItemEdit(phrases.get(pos));
            }
        }
    }

    /**
     * Removes the phrase from storage first and then from the list. No adapter notification is
     * sent here; onDataChanged is the only signal that the list changed.
     */
    private void onDeleteClick(int pos, View view) {
        AppLog.logMessage("llDelete", "------------------");
        if (phrases.size() > pos) {
            GroupPhraseQuery.removePhrase(phrases.get(pos).getId());

            phrases.remove(pos);
        }
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    private void onSelectAllClick(View view) {
        if (listener != null) {
            listener.onSelectAll();
        }
    }

    private void onCheckChanged(int pos, CompoundButton button, boolean isChecked) {
        if (phrases.size() > pos) {
            phrases.get(pos).setIsChecked(isChecked);
        }
    }

    /**
     * Counts the phrases whose checked flag is set; the index list only serves as a counter.
     */
    public int getCheckedCount() {
        List<Integer> clips = new ArrayList<>();
        for (PhraseBean phraseBean : phrases) {
            if (phraseBean.getIsChecked()) {
                clips.add(phrases.indexOf(phraseBean));
            }
        }
        return clips.size();
    }

    public List<PhraseBean> getPhrases() {
        return phrases;
    }

    /**
     * Returns true when every phrase is checked. An empty list gives 0 == 0, so it also returns
     * true.
     */
    public boolean isAllChecked() {
        int count = getCheckedCount();
        if (count == phrases.size()) {
            return true;
        }
        return false;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public int getItemCount() {
        return phrases.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PhraseManageViewHolder holder, int position) {
        String text = "";
        if (phrases.size() > position) {
            text = phrases.get(position).getPhraseText();
        }
        holder.binding.phraseText.setText(text);
        // 控制item 样式
        holder.binding.phraseIcon.setVisibility(selectionMode?View.GONE:View.VISIBLE);
        holder.binding.selectCheckBox.setVisibility(selectionMode?View.VISIBLE:View.GONE);

        // 复选框状态
        boolean isChecked = false;
        if (phrases.size() > position) {
            isChecked = phrases.get(position).getIsChecked();
        }
        // The holder may have been recycled from another row, so its old listener is removed
        // first. Otherwise setChecked would write this row's state into the earlier row's phrase.
        holder.binding.selectCheckBox.setOnCheckedChangeListener(null);
        holder.binding.selectCheckBox.setChecked(isChecked);

        // 点击事件处理
        holder.binding.contentPanel.setOnClickListener(view-> onItemClick(position,view));

        holder.binding.actionContainer.setOnClickListener(view-> onDeleteClick(position,view));

        // Every checkbox tap also calls onSelectAll. The tap toggles the box first, so the
        // checked-change handler below has already updated the flag when the host rechecks
        // isAllChecked.
        holder.binding.selectCheckBox.setOnClickListener(view->onSelectAllClick(view));

        holder.binding.selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked1)->onCheckChanged(position,buttonView,isChecked1));
    }

    @NonNull
    @Override
    public PhraseManageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutPhraseManagerItemBinding view = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.layout_phrase_manager_item,parent,false);
        return new PhraseManageViewHolder(view);
    }

    /**
     * Holds the data-binding object for one row, so binds reach its views without lookups.
     */
    public class PhraseManageViewHolder extends RecyclerView.ViewHolder {

        private LayoutPhraseManagerItemBinding binding;

        public PhraseManageViewHolder(@NonNull LayoutPhraseManagerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface PhraseActionListener {
        // 点击事件
        void onItemEdit(PhraseBean phraseBean);

        // 删除后更新数据
        void onDataChanged();

        // 复选框点击后回调
        void onSelectAll();
    }
}
