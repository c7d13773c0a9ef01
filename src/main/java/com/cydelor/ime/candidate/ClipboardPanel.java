/*
 * Runs the keyboard's clipboard panel: a swipeable list of saved clipboard entries, a title bar
 * showing the entry count, and an edit mode for selecting and deleting entries. The constructor
 * binds the views and wires the adapter's callbacks. Row data changes call reloadData, which reads
 * every entry from ClipboardStore. Selection changes call refreshState, which redraws the buttons,
 * the empty view and the colours from the adapter's list and selected ids. The adapter's selection
 * mode is the flag for edit mode: entering, leaving, deleting and hiding each set it and then
 * repaint, while show mirrors the layout for language type 123 and reloads.
 */
package com.cydelor.ime.candidate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.adapter.SlideAdapter;
import com.cydelor.ime.bean.ClipboardBean;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.database.ClipboardStore;
import com.cydelor.ime.databinding.ClipboardLayoutBinding;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.BitmapUtils;
import com.cydelor.ime.util.EmojiLocaleUtil;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClipboardPanel implements View.OnClickListener, SlideAdapter.ClipboardCopyListener {
    private SlideAdapter adapter;
    private ClipboardLayoutBinding binding;
    /**
     * Only handed to the adapter at construction; later loads go through adapter.setClipboards,
     * and this class reads entries back from the adapter, never from this field.
     */
    private List<ClipboardBean> clipboardItems = new ArrayList<>();
    private Context context;
    /**
     * Receives copied text through commitText2 and is told to return to the letter keyboard when
     * the panel hides; it may be null, and both uses check for that.
     */
    private KeyboardInputController hostPanel;
    private SlideRecyclerView recyclerView;
    /**
     * Its visibility is what isShowing reports, and adjustHeight forces its height to the keyboard
     * height.
     */
    private View rootView;

    /**
     * The service is kept as the Context for resources, colours and preferences; initViews must
     * run here because every other method reads the binding, list view and adapter it creates.
     */
    public ClipboardPanel(LatinIME iMEService, View view, KeyboardInputController keyboardInputController) {
        this.context = iMEService;
        this.hostPanel = keyboardInputController;
        initViews(view);
    }

    /**
     * Removes each selected id from ClipboardStore one at a time; with nothing selected the loop
     * does nothing, yet the panel still leaves edit mode and reloads.
     */
    private void deleteSelected() {
        SlideAdapter slideAdapter = this.adapter;
        if (slideAdapter != null && slideAdapter.getClipboards() != null) {
            List<String> selectedIds = this.adapter.getSelectedIds();
            for (int i = 0; i < selectedIds.size(); i++) {
                ClipboardStore.removeFromDb(selectedIds.get(i));
            }
            // Selection mode ends before the reload, whose refresh (rows and title bar) then shows
            // normal mode.
            this.adapter.setSelectionMode(false);
            reloadData();
        }
    }

    /**
     * Closes any row whose swipe menu is open before switching rows into selection mode, then
     * redraws every row and swaps the title bar for the edit bar.
     */
    private void enterEditMode() {
        SlideAdapter slideAdapter = this.adapter;
        if (slideAdapter != null && this.recyclerView != null) {
            this.recyclerView.closeMenu();
            this.adapter.setSelectionMode(true);
            this.adapter.notifyDataSetChanged();
            setEditModeUi(true);
        }
    }

    /**
     * Only acts when selection mode is on, so calling it in normal mode changes nothing.
     */
    private void exitEditMode() {
        SlideAdapter slideAdapter = this.adapter;
        if (slideAdapter != null && slideAdapter.isSelectionMode()) {
            this.adapter.setSelectionMode(false);
            this.adapter.notifyDataSetChanged();
            setEditModeUi(false);
        }
    }

    /**
     * False when the adapter or its id list is null or empty; refreshState then disables the
     * delete button and applyTheme gives it the disabled icon and colour.
     */
    private boolean hasSelection() {
        return (this.adapter == null || this.adapter.getSelectedIds() == null || this.adapter.getSelectedIds().size() <= 0) ? false : true;
    }

    /**
     * The adapter and both listeners are in place before setAdapter, the title shows a zero count
     * before any data exists, and loading and repainting finish before the height is set from
     * KeyboardHeightUtil.
     */
    private void initViews(View view) {
        this.rootView = view.findViewById(R.id.clipboard_root);
        // Binds the generated binding to the already inflated root, so the layout passed in must
        // contain clipboard_root with the bound views.
        this.binding = DataBindingUtil.bind(this.rootView);
        this.recyclerView = this.rootView.findViewById(R.id.clipboard_list);
        this.binding.backButton.setOnClickListener(this);
        this.binding.editButton.setOnClickListener(this);
        this.binding.deleteButton.setOnClickListener(this);
        this.binding.selectAllButton.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new SlideAdapter(this.context, this.clipboardItems);
        this.adapter.setCopyListener(this);
        // Row edits come back through onDataChanged, which does a full reload from the store, and
        // selection changes through onSelectionChanged, which only repaints.
        this.adapter.setChangeListener(new SlideAdapter.ClipboardChangeListener() {

            @Override // com.cydelor.ime.adapter.SlideAdapter.ClipboardChangeListener
            public void onDataChanged() {
                ClipboardPanel.this.reloadData();
            }

            @Override // com.cydelor.ime.adapter.SlideAdapter.ClipboardChangeListener
            public void onSelectionChanged() {
                ClipboardPanel.this.refreshState();
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        // A null list counts as zero entries, so the title shows a count of 0 until data is
        // loaded.
        updateTitle(null);
        loadClipboard();
        adjustHeight();
    }

    /**
     * Compares counts, not the ids themselves: 3 entries with 3 selected ids gives true, and 3
     * with 2 gives false. An empty list always gives false, so the select-all button never shows
     * its unselect state on an empty panel.
     */
    private boolean isAllSelected() {
        return (this.adapter == null || this.adapter.getClipboards() == null || this.adapter.getClipboards().size() <= 0 || this.adapter.getClipboards().size() != this.adapter.getSelectedIds().size()) ? false : true;
    }

    /**
     * The back button first leaves edit mode; only a press in normal mode, or with no adapter,
     * closes the panel.
     */
    private void handleBack() {
        SlideAdapter slideAdapter = this.adapter;
        if (slideAdapter == null || !slideAdapter.isSelectionMode()) {
            hide();
        } else {
            exitEditMode();
        }
    }

    /**
     * Puts the adapter into normal mode and gives it a new empty list, then repaints, so the panel
     * shows its empty view until reloadData reads from the store.
     */
    private void loadClipboard() {
        if (this.adapter != null) {
            this.adapter.setSelectionMode(false);
            ArrayList<ClipboardBean> arrayList = new ArrayList<>();
            // Store the prompt entry once, on first use
            if (!((Boolean) SharedPrefsManager.getInstance(this.context).getData("clip_board_default_tips", false)).booleanValue()) {
                ClipboardBean clipboardBean = new ClipboardBean();
                // Marked prefabricated with the literal text clipboard_prompt; it appears in the
                // list only after a later reloadData reads it from the store.
                clipboardBean.setIsPrefabricated("true");
                clipboardBean.setClipboardText("clipboard_prompt");
                ClipboardStore.saveToDb(clipboardBean);
                SharedPrefsManager.getInstance(this.context).putData("clip_board_default_tips", true);
            }
            this.adapter.setClipboards(arrayList);
            updateTitle(arrayList);
            refreshState();
        }
    }

    /**
     * Rebuilds the selected ids from scratch by clearing them and then adding every entry's id in
     * list order, so the selected count equals the entry count and isAllSelected becomes true.
     */
    private void selectAll() {
        SlideAdapter slideAdapter = this.adapter;
        if (slideAdapter != null && slideAdapter.getClipboards() != null && this.adapter.getClipboards().size() > 0) {
            List<ClipboardBean> clipboards = this.adapter.getClipboards();
            this.adapter.getSelectedIds().clear();
            for (int i = 0; i < clipboards.size(); i++) {
                this.adapter.getSelectedIds().add(clipboards.get(i).getClipboardId());
            }
            this.adapter.notifyDataSetChanged();
            refreshState();
        }
    }

    /**
     * z true means edit mode: the title text and edit button are hidden, the back icon becomes the
     * exit icon and the edit bar is shown; z false reverses all four.
     */
    private void setEditModeUi(boolean z) {
        if (this.context != null) {
            TextView textView = this.binding.titleText;
            int i = 0;
            textView.setVisibility(z ? View.GONE : View.VISIBLE);
            this.binding.editButton.setVisibility(z ? View.GONE : View.VISIBLE);
            this.binding.backButton.setImageDrawable(this.context.getDrawable(z ? R.drawable.clipboard_exit : R.drawable.clipboard_back));
            // i stays 0, View.VISIBLE, in edit mode and becomes 8, the value of View.GONE, in
            // normal mode.
            if (!z) {
                i = 8;
            }
            this.binding.editBar.setVisibility(i);
        }
    }

    @SuppressLint({"StringFormatInvalid"})
    private void updateTitle(List<ClipboardBean> list) {
        if (this.context != null) {
            int i = 0;
            if (list == null) {
                i = 0;
            } else {
                i = list.size();
            }
            // The string takes two numbers, the entry count and the limit 20. With 5 entries,
            // other languages pass (5, 20) and language type 123 passes (20, 5);
            // removeUnsupportedChars then filters the text before display.
            LanguageTypeItem currentLanguage = KeyboardStateManager.getInstance().getCurrentLanguage();
            // Language type 123 swaps the order of the count and the limit
            this.binding.titleText.setText(EmojiLocaleUtil.removeUnsupportedChars(this.context.getString(R.string.clipboard_title_count, Integer.valueOf((currentLanguage != null && currentLanguage.getLanguageType() == 123) ? 20 : i), Integer.valueOf((currentLanguage == null || currentLanguage.getLanguageType() != 123) ? 20 : i))));
        }
    }

    /**
     * Empties the selected ids but keeps selection mode, so rows stay selectable and the delete
     * button turns disabled after the repaint.
     */
    private void clearSelection() {
        SlideAdapter slideAdapter = this.adapter;
        if (slideAdapter != null) {
            slideAdapter.getSelectedIds().clear();
            this.adapter.notifyDataSetChanged();
            refreshState();
        }
    }

    /**
     * Recomputes all title-bar and edit-bar state from the adapter alone, so it can follow any
     * change. The edit button is enabled only with at least one entry, and the empty view replaces
     * the list when there are none. Colours are applied last because they depend on the same
     * counts.
     */
    private void refreshState() {
        if (this.context != null && this.adapter != null) {
            setEditModeUi(this.adapter.isSelectionMode());
            this.binding.editButton.setEnabled(this.adapter.getClipboards() != null && this.adapter.getClipboards().size() > 0);
            this.binding.deleteButton.setEnabled(hasSelection());
            this.binding.selectAllButton.setText(isAllSelected() ? this.context.getString(R.string.clipboard_unselect_all) : this.context.getString(R.string.clipboard_select_all));
            if (this.adapter.getClipboards() == null || this.adapter.getClipboards().size() == 0) {
                this.binding.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            } else {
                this.binding.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            }
            applyTheme();
        }
    }

    /**
     * Picks every colour and icon from ThemeUtils.isDarkMode on each call, so a theme change shows
     * at the next refresh. The edit, delete and select-all styles also depend on whether entries
     * exist, whether any are selected and whether all are.
     */
    private void applyTheme() {
        boolean isDarkMode = ThemeUtils.isDarkMode(this.context);
        this.binding.backButton.setImageTintList(ColorStateList.valueOf(this.context.getColor(isDarkMode ? R.color.text_on_dark : R.color.text_on_light)));
        this.binding.titleBar.setBackgroundColor(this.context.getColor(isDarkMode ? R.color.bar_bg_dark : R.color.bar_bg_light));
        TextView textView2 = this.binding.titleText;
        textView2.setTextColor(isDarkMode ? this.context.getColor(R.color.clipboard_text_dark) : this.context.getColor(R.color.clipboard_text_light));
        this.recyclerView.setBackgroundColor(this.context.getColor(isDarkMode ? R.color.clipboard_list_bg_dark : R.color.clipboard_list_bg_light));
        TextView textView3 = this.binding.editButton;
        int editColor;
        if (this.adapter.getClipboards() != null && this.adapter.getClipboards().size() > 0) {
            editColor = this.context.getColor(isDarkMode ? R.color.clipboard_edit_enabled_dark : R.color.clipboard_edit_enabled_light);
        } else {
            editColor = this.context.getColor(isDarkMode ? R.color.clipboard_edit_disabled_dark : R.color.clipboard_edit_disabled_light);
        }
        textView3.setTextColor(editColor);
        this.binding.topLine.setBackgroundColor(this.context.getColor(isDarkMode ? R.color.clipboard_top_line_dark : R.color.clipboard_edit_bar_light));
        this.binding.editBar.setBackgroundColor(this.context.getColor(isDarkMode ? R.color.clipboard_edit_bar_dark : R.color.clipboard_edit_bar_light));
        Drawable drawable = this.context.getDrawable(hasSelection() ? isDarkMode ? R.drawable.clipboard_bottom_delete : R.drawable.clipboard_bottom_delete_dark : isDarkMode ? R.drawable.clipboard_bottom_disable_delete : R.drawable.clipboard_bottom_disable_delete_dark);
        this.binding.deleteButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
        TextView textView4 = this.binding.deleteButton;
        int deleteColor;
        if (hasSelection()) {
            deleteColor = isDarkMode ? this.context.getColor(R.color.clipboard_text_dark) : this.context.getColor(R.color.clipboard_text_light);
        } else {
            deleteColor = this.context.getColor(isDarkMode ? R.color.clipboard_delete_disabled_dark : R.color.clipboard_delete_disabled_light);
        }
        textView4.setTextColor(deleteColor);
        Drawable drawable2 = this.context.getDrawable(isAllSelected() ? R.drawable.clipboard_unselect_all : isDarkMode ? R.drawable.clipboard_select_all : R.drawable.clipboard_select_all_dark);
        this.binding.selectAllButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable2, (Drawable) null, (Drawable) null);
        TextView textView5 = this.binding.selectAllButton;
        int selectAllColor;
        if (isAllSelected()) {
            selectAllColor = this.context.getColor(isDarkMode ? R.color.clipboard_all_selected_dark : R.color.clipboard_all_selected_light);
        } else {
            selectAllColor = isDarkMode ? this.context.getColor(R.color.clipboard_text_dark) : this.context.getColor(R.color.clipboard_text_light);
        }
        textView5.setTextColor(selectAllColor);
        this.binding.bottomLine.setBackgroundColor(this.context.getColor(isDarkMode ? R.color.clipboard_line_dark : R.color.clipboard_line_light));
        int color = this.context.getColor(isDarkMode ? R.color.clipboard_hint_dark : R.color.clipboard_hint_light);
        this.binding.hintText.setTextColor(color);
        this.binding.subHintText.setTextColor(color);
    }

    /**
     * Does nothing on an empty list; otherwise it compares counts as isAllSelected does, clearing
     * when they match and selecting every entry when they don't. With 4 entries and 1 selected, a
     * press selects all 4 and the next press clears them.
     */
    private void toggleSelectAll() {
        SlideAdapter slideAdapter = this.adapter;
        if (slideAdapter != null && slideAdapter.getClipboards() != null && this.adapter.getClipboards().size() > 0) {
            if (this.adapter.getClipboards().size() == this.adapter.getSelectedIds().size()) {
                clearSelection();
            } else {
                selectAll();
            }
        }
    }

    @Override // com.cydelor.ime.adapter.SlideAdapter.ClipboardCopyListener
    public void onCopy(String str) {
        if (!TextUtils.isEmpty(str) && this.hostPanel != null) {
            this.hostPanel.commitText2(str);
        }
    }

    /**
     * Reads every entry from ClipboardStore and hands that list to the adapter, then updates the
     * count, closes any open swipe menu and repaints. It uses adapter and recyclerView without
     * null checks, so initViews must have run.
     */
    public void reloadData() {
        List<ClipboardBean> all = ClipboardStore.getAll();
        this.adapter.setClipboards(all);
        updateTitle(all);
        this.recyclerView.closeMenu();
        refreshState();
    }

    /**
     * Writes KeyboardHeightUtil.getKeyboardHeight() into the root's existing layout params, which
     * must be non-null, and sets them back so the new height is laid out.
     */
    public void adjustHeight() {
        ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
        layoutParams.height = KeyboardHeightUtil.getKeyboardHeight();
        this.rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other id fall to the default branch and do
        // nothing.
        switch (view.getId()) {
            case R.id.clipboard_back:
                handleBack();
                break;
            case R.id.clipboard_delete:
                deleteSelected();
                break;
            case R.id.clipboard_edit:
                enterEditMode();
                break;
            case R.id.clipboard_select:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors, shows and reloads the panel in that order, then scrolls back to the first entry, so
     * each show opens at the top of the list.
     */
    public void show() {
        boolean z;
        LanguageTypeItem currentLanguage = KeyboardStateManager.getInstance().getCurrentLanguage();
        if (currentLanguage == null || currentLanguage.getLanguageType() != 123) {
            z = false;
        } else {
            z = true;
        }
        if (this.rootView != null) {
            // Mirror the panel for language type 123
            this.binding.backButton.setRotation(z ? 180.0f : 0.0f);
            this.rootView.setLayoutDirection(z ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            this.rootView.setVisibility(View.VISIBLE);
            reloadData();
            if (this.recyclerView != null) {
                this.recyclerView.scrollToPosition(0);
            }
            // For language type 123 the icon is mirrored by BitmapUtils.processBitmap instead of
            // being set directly.
            if (z) {
                this.binding.iconImage.setImageBitmap(BitmapUtils.processBitmap(BitmapUtils.decodeResource(this.context, R.drawable.clipboard_empty)));
            } else {
                this.binding.iconImage.setImageResource(R.drawable.clipboard_empty);
            }
        }
    }

    /**
     * Leaves selection mode and closes any open swipe menu on every call, and changes visibility
     * only if the panel is showing. It still asks the host for the letter keyboard even when the
     * panel was already hidden.
     */
    public void hide() {
        SlideAdapter slideAdapter = this.adapter;
        if (slideAdapter != null) {
            slideAdapter.setSelectionMode(false);
        }
        SlideRecyclerView slideRecyclerView = this.recyclerView;
        if (slideRecyclerView != null) {
            slideRecyclerView.closeMenu();
        }
        if (this.rootView != null && isShowing()) {
            this.rootView.setVisibility(View.GONE);
        }
        KeyboardInputController keyboardInputController = this.hostPanel;
        if (keyboardInputController != null) {
            keyboardInputController.resetToLetterKeyboard();
        }
    }

    public boolean isShowing() {
        // False when there is no root view; otherwise it follows the root's visibility flag.
        return this.rootView != null && this.rootView.getVisibility() == View.VISIBLE;
    }
}
