/*
 * Shows clipboard history in a RecyclerView. Each row copies its text on tap, has pin/unpin and
 * delete buttons, and shows a checkbox in selection mode. The adapter holds the caller's list
 * directly and tracks checked rows by clipboard id in selectedIds, so selection survives rebinding
 * and recycling. Deletes and pin changes go straight to ClipboardStore and are then reported
 * through ClipboardChangeListener.onDataChanged, leaving the host to reload the data and call
 * setClipboards. Copies go out through ClipboardCopyListener.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.ClipboardBean;
import com.cydelor.ime.candidate.KeyboardStateManager;
import com.cydelor.ime.database.ClipboardStore;
import com.cydelor.ime.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪贴板条目适配器，处理条目点击、删除、置顶等事件
 */
public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed, not a copy, so the caller's changes show on
     * the next refresh.
     */
    private List<ClipboardBean> clipboards;
    // 选中的剪贴板id
    private List<String> selectedIds = new ArrayList<>();
    private Context context;
    public ClipboardCopyListener copyListener;
    public ClipboardChangeListener changeListener;
    // 是否剪贴板选中模式
    private boolean selectionMode;

    public SlideAdapter(Context context, List<ClipboardBean> clipboards) {
        this.context = context;
        this.clipboards = clipboards;
    }

    /**
     * Adds or removes the row's id, using a contains check so an id is listed only once. It then
     * swaps the checkbox drawable to match and tells the change listener. A holder with no
     * clipboard is ignored.
     */
    private void updateSelection(ViewHolder holder, boolean isDark, boolean isChecked) {
        ClipboardBean clipboardBean = holder.clipboard;
        if (clipboardBean == null) {
            return;
        }
        if (isChecked) {
            if (!selectedIds.contains(clipboardBean.getClipboardId())) {
                selectedIds.add(holder.clipboard.getClipboardId());
            }
            holder.checkBox.setButtonDrawable(isDark ? R.drawable.clipboard_select_checked_dark : R.drawable.clipboard_select_checked);
        } else {
            selectedIds.remove(clipboardBean.getClipboardId());
            holder.checkBox.setButtonDrawable(isDark ? R.drawable.clipboard_select_dark : R.drawable.clipboard_select);
        }
        if (changeListener != null) {
            changeListener.onSelectionChanged();
        }
    }

    public List<ClipboardBean> getClipboards() {
        return clipboards;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Returns the live list, so callers also see later selection changes.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        return clipboards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 文本方向（本地化）
        holder.itemView.setLayoutDirection(KeyboardStateManager.getInstance().isLanguage123Active() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ClipboardBean clipboardBean = clipboards.get(position);
        // The clipboard is stored before the setChecked call below. A listener left from an
        // earlier bind may fire on that call, and it then acts on this row's id.
        holder.setClipboard(clipboardBean);
        boolean isDark = ThemeUtils.isDarkMode(context);
        // 文本内容
        String text = clipboardBean.getClipboardText();
        holder.textView.setText(text);
        //控制图标显示
        holder.topIndicator.setVisibility(TextUtils.isEmpty(clipboardBean.getTopTime()) ? View.GONE : View.VISIBLE);
        // 控制复选框显示
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The checked state comes from selectedIds, not from the view, so a recycled checkbox
        // shows the right value.
        boolean checked = selectedIds.contains(holder.clipboard.getClipboardId());
        holder.checkBox.setChecked(checked);

        holder.textView.setTextColor(context.getColor(isDark ? R.color.black_e6 : R.color.clipboard_text_light));
        // 置顶图标
        int drawable;
        holder.topIndicator.setImageResource(isDark ? R.drawable.clip_item_pin_bg_dark : R.drawable.clip_item_pin_bg);
        if (checked) {
            holder.checkBox.setButtonDrawable(isDark ? R.drawable.clipboard_select_checked_dark : R.drawable.clipboard_select_checked);
        } else {
            holder.checkBox.setButtonDrawable(isDark ? R.drawable.clipboard_select_dark : R.drawable.clipboard_select);
        }
        // 根据剪贴板是否置顶显示不同的 drawable
        drawable = TextUtils.isEmpty(clipboardBean.getTopTime()) ? R.drawable.not_top : R.drawable.top;

        holder.topButton.setImageResource(drawable);
        // 切换置顶按钮背景
        holder.topButton.setBackgroundResource(isDark ? R.drawable.circle_item_top_bg_dark : R.drawable.circle_item_top_bg);
        // 切换删除按钮背景颜色
        holder.deleteButton.setBackgroundResource(isDark ? R.drawable.circle_item_delete_bg_dark : R.drawable.circle_item_delete_bg);

        holder.divider.setBackgroundColor(context.getColor(isDark ? R.color.white_10 : R.color.black_40));
        holder.itemBackground.setBackgroundColor(context.getColor(isDark ? R.color.black_28 : R.color.clipboard_line_light));

        // 判断是否最后一个条目，不是显示分割线，反之即隐藏
        holder.divider.setVisibility(position != clipboards.size() - 1 ? View.VISIBLE : View.GONE);
        // 点击处理
        if (selectionMode) {
            // In selection mode the row takes no clicks, so tapping it does not copy.
            holder.itemView.setClickable(false);
        } else {
            // Tapping the row hands its text to the copy listener.
            holder.itemView.setOnClickListener(view -> onItemClick(clipboardBean, view));
        }

        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(holder, isDark, buttonView, isChecked));

        holder.deleteButton.setOnClickListener(view -> onDeleteClick(holder, view));
        // 置顶／取消置顶
        holder.topButton.setOnClickListener(view -> onTopClick(holder, view));
    }

    private void onCheckedChanged(ViewHolder holder, boolean isDark, CompoundButton buttonView, boolean isChecked) {
        updateSelection(holder, isDark, isChecked);
    }

    /**
     * The delete and pin buttons read the holder's current clipboard at click time, not one
     * captured at bind time.
     */
    private void onDeleteClick(ViewHolder holder, View view) {
        deleteItem(holder.getClipboard());
    }

    private void onTopClick(ViewHolder holder, View buttonView) {
        toggleTop(holder.getClipboard());
    }

    private void onItemClick(ClipboardBean clipboardBean, View view) {
        if (copyListener != null) {
            copyListener.onCopy(clipboardBean.getClipboardText());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_clipboard_item, parent, false);
        return new ViewHolder(view);
    }

    public void setClipboards(List<ClipboardBean> clipboards) {
        this.clipboards = clipboards;
        notifyDataSetChanged();
    }

    /**
     * Clears every selected id but redraws nothing; the caller must refresh to show or hide the
     * checkboxes.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        selectedIds.clear();
    }


    public void setCopyListener(ClipboardCopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public void setChangeListener(ClipboardChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 点击复制候选后回调
     */
    public interface ClipboardCopyListener {
        void onCopy(String text);
    }

    /**
     * 数据改变回调
     */
    public interface ClipboardChangeListener {
        void onDataChanged();

        void onSelectionChanged();
    }

    /**
     * Caches the row's views once. The clipboard field is the item bound last, and the click
     * handlers use it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        // 分割线
        View divider;
        // 置顶按钮
        ImageView topButton;
        // 删除按钮
        ImageView deleteButton;
        // 选中框
        CheckBox checkBox;
        // 置顶图标
        ImageView topIndicator;
        ClipboardBean clipboard;
        LinearLayout itemBackground;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.clipboard_text);
            topButton = view.findViewById(R.id.top_button);
            deleteButton = view.findViewById(R.id.delete_button);
            checkBox = view.findViewById(R.id.select_checkbox);
            topIndicator = view.findViewById(R.id.pin_indicator);
            divider = view.findViewById(R.id.divider);
            itemBackground = view.findViewById(R.id.item_background);
        }

        public ClipboardBean getClipboard() {
            return clipboard;
        }

        public void setClipboard(ClipboardBean clipboard) {
            this.clipboard = clipboard;
        }
    }

    /**
     * Only the stored copy is removed. The adapter's list still holds the item until the host
     * reloads after onDataChanged.
     */
    private void deleteItem(ClipboardBean clipboardBean) {
        // 从持久数据库移除剪贴板
        ClipboardStore.removeFromDb(clipboardBean.getClipboardId());
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    /**
     * Pins an unpinned item by storing the current time in milliseconds as text, and unpins a
     * pinned one by setting null. Null and an empty string both count as unpinned. The store
     * receives the updated bean before the listener is told.
     */
    private void toggleTop(ClipboardBean clipboardBean) {
        clipboardBean.setTopTime(TextUtils.isEmpty(clipboardBean.getTopTime()) ? String.valueOf(System.currentTimeMillis()) : null);
        ClipboardStore.updateTopTime(clipboardBean);
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }
}
