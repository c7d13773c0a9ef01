/*
 * Drives a RecyclerView of language packages that mixes group title rows with language rows, where
 * each language row shows either a download button with progress or, once downloaded, a selection
 * checkbox. Downloaded and selected status is rebuilt in updateItemStates from dictionary files
 * checked through LocalCore and from two string maps in SharedPrefsManager, and then the list is
 * re-sorted. A tap on a row's state view hands the item and a ProgressChangeListener to the
 * registered OnLanguageActionListener. Those callbacks later move the item through numbered states
 * and refresh its row. Checkbox taps are only reported to that listener and are not applied to the
 * item here.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.bean.LanguageDownloadInstallItem;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DownloadManager2;
import com.cydelor.ime.util.DownloadUtils;
import com.cydelor.ime.util.KeyLayoutStore;
import com.cydelor.ime.util.LanguageDownloadManager;
import com.cydelor.ime.util.LanguagePackageManager;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.TipUtil;
import com.cydelor.ime.widget.ConfirmDialog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LanguageDownLoadInstallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. onCreateViewHolder builds a title holder only
     * for TYPE_TITLE and a language holder for any other value.
     */
    private int TYPE_TITLE = 1;
    private int TYPE_ITEM = 2;
    private Context context;
    /**
     * The list passed to the constructor is kept by reference, so setItems and the in-place sort
     * in updateItemStates also change the caller's list.
     */
    private List<LanguageDownloadInstallItem> items;
    private LanguageDownLoadInstallAdapter.OnLanguageActionListener listener;
    /**
     * The last ConfirmDialog built by a layout action tap. Each tap replaces it, and
     * getConfirmDialog returns it.
     */
    private ConfirmDialog confirmDialog;
    private long lastToastTime;// 上次弹出 toast 的时间，防止连续弹出
    private long toastInterval = 3000; // 时间间隔

    // 下载失败提示，间隔 toastInterval 内只弹一次
    private void showToast(View view) {
        // lastToastTime starts at 0, so the first failure shows a popup. Example: failures at 0,
        // 1000 and 3500 ms show popups only at 0 and 3500, because 3500 - 0 > 3000 but 1000 - 0 is
        // not.
        if (context != null && (System.currentTimeMillis() - lastToastTime > toastInterval)) {
            lastToastTime = System.currentTimeMillis();
            TipUtil.showPopup(view, context.getString(R.string.tip_no_translate));
        }
    }

    // 获取当前弹窗的dialog
    public ConfirmDialog getConfirmDialog() {
        return confirmDialog;
    }

    public LanguageDownLoadInstallAdapter(Context context, List<LanguageDownloadInstallItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Group titles and languages share one list, and the item's isTitleGroup flag alone picks
        // the row type.
        LanguageDownloadInstallItem downloadInstallItem = items.get(position);
        if (downloadInstallItem.isTitleGroup()) {
            return this.TYPE_TITLE;
        }
        return this.TYPE_ITEM;
    }

    // 更新数据
    public void setItems(List<LanguageDownloadInstallItem> data) {
        // The held list is cleared before copying, so a null argument leaves it empty.
        // notifyDataSetChanged then rebinds every row.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    // 更新列表状态
    public void updateItemStates() {
        // For each selected language, the first map holds its type param mapped to its type number
        // as a string, as written in onDownloadSuccess. The second map marks languages that count
        // as downloaded without a dictionary.
        Map<String, String> map = SharedPrefsManager.getInstance(context).getStringMap(context, "key.language.have.download.select");
        Map<String, String> mapWihoutDict = SharedPrefsManager.getInstance(context).getStringMap(context, "key.language.have.download.without.dictionary");
        for (LanguageDownloadInstallItem item : items) {
            if (item.getLanguageTypeItem() != null) {
                LocalCore.getInstance(context);
                String languageCode = LocalCore.lookupLanguageCode(item.getLanguageTypeItem().getLanguageType());
                // Items with no language code are skipped and keep their earlier flags and sortNo.
                if (!TextUtils.isEmpty(languageCode)) {
                    boolean isHasDict = LocalCore.getInstance(context).verifyDictFiles(languageCode);
                    String typeStr = "" + item.getLanguageTypeItem().getLanguageType();
                    // A language counts as downloaded when its dictionary files verify, or when
                    // the no-dictionary map stores this exact type under its param. A different
                    // stored type does not count.
                    if (isHasDict || typeStr.equals(mapWihoutDict.get(item.getLanguageTypeItem().getLanguageTypeParam()))) {
                        item.setLanguageDownLoad(true);
                        // sortNo ranks rows for the sort below: 4 for downloaded and selected, 8
                        // for downloaded only, and 32 for not downloaded. Example: rows A (4), B
                        // (8) and C (32) end up in that order.
                        if (typeStr.equals(map.get(item.getLanguageTypeItem().getLanguageTypeParam()))) {
                            item.setSelect(true);
                            item.setSortNo(4);
                        } else {
                            item.setSelect(false);
                            item.setSortNo(8);
                        }
                        item.setVersionName(LocalCore.getInstance(context).getDictVersion(languageCode));
                    } else {
                        item.setLanguageDownLoad(false);
                        item.setSortNo(32);
                    }
                }
            }
        }

        // Sorts in place by ascending sortNo. Title rows and skipped items keep whatever sortNo
        // they already carry. On equal sortNo with both language items present, the order falls
        // back to LanguageTypeItem.compareTo; if either is null, the tie returns 0.
        Collections.sort(items, (o1, o2) -> {
            int sortNoResult = o1.getSortNo() - o2.getSortNo();
            // sortNo 相同时按语言排序
            if ((o1.getSortNo() - o2.getSortNo()) == 0 && o1.getLanguageTypeItem() != null && o2.getLanguageTypeItem() != null) {
                return o1.getLanguageTypeItem().compareTo(o2.getLanguageTypeItem());
            } else {
                return sortNoResult;
            }
        });

        notifyDataSetChanged();
    }

    // 添加下载回调监听
    public void setOnLanguageActionListener(LanguageDownLoadInstallAdapter.OnLanguageActionListener onLanguageActionListener) {
        this.listener = onLanguageActionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == this.TYPE_TITLE) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.bindTitle(position, items.get(position));
        } else if (holder.getItemViewType() == this.TYPE_ITEM) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            // The download callbacks read this tag back and compare it with the position they
            // captured at tap time. While the tag holds -1, a real position never matches, so they
            // refresh through notifyItemChanged at the item's current index.
            languageViewHolder.itemView.setTag(-1);
            languageViewHolder.bind(position, items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder;
        if (viewType == TYPE_TITLE) {
            itemHolder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_title, parent, false));
        } else {
            itemHolder = new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_install_or_uninstall, parent, false));
        }
        return itemHolder;
    }

    /**
     * Payloads are not used. The base call forwards to the two-argument onBindViewHolder, which
     * gives a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View divider;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            divider = itemView.findViewById(R.id.divider);
        }

        public void bindTitle(int position, LanguageDownloadInstallItem item) {
            // A title in the last position is hidden, and the divider is left out on the first row
            // so it only separates groups.
            itemView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            divider.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            titleText.setText(item.getTitleGroup());
        }
    }


    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView destText;
        TextView nameText;
        TextView statusText;
        TextView versionText;
        CheckBox checkBox;
        View actionView;
        View stateView;
        View rowClickView;
        ProgressBar progressBar;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);

            destText = itemView.findViewById(R.id.dest_text);
            nameText = itemView.findViewById(R.id.name_text);
            checkBox = itemView.findViewById(R.id.select_checkbox);
            progressBar = itemView.findViewById(R.id.round_progress_bar);
            stateView = itemView.findViewById(R.id.state_view);
            statusText = itemView.findViewById(R.id.status_text);
            versionText = itemView.findViewById(R.id.version_text);
            // Status text is sized 10 under a Russian locale and 14 otherwise.
            statusText.setTextSize(LanguageTypeManager.isRussianLocale(context) ? 10 : 14);
            actionView = itemView.findViewById(R.id.action_view);
            rowClickView = itemView.findViewById(R.id.row_click_area);
        }

        // 用布局表中第一个 key 对应的语言标题作为名称
        private void updateLanguageTitle(int languageType) {
            // Takes the first key of the layout map, in that map's key set order, parses it as a
            // language type and shows that type's title. If the map is empty, a default layout is
            // stored and the map is read again.
            Map<String, String> mapLanguage = KeyLayoutStore.getLayoutMap(context, languageType);
            if (mapLanguage.isEmpty()) {
                KeyLayoutStore.ensureDefaultLayout(context, languageType);
                mapLanguage = KeyLayoutStore.getLayoutMap(context, languageType);
            }
            Set<String> keys = mapLanguage.keySet();
            Iterator<String> iterator = keys.iterator();
            if (!mapLanguage.isEmpty() && iterator.hasNext()) {
                String keyTemp = iterator.next();
                int result = -1;
                try {
                    // A key that is not a number leaves -1, which is passed to getItemByType. The
                    // name changes only when that lookup returns an item.
                    result = Integer.parseInt(keyTemp);
                } catch (NumberFormatException e) {
                    AppLog.logVerbose(e.getMessage());
                }
                LanguageTypeItem languageTypeItemT = LanguageTypeManager.getItemByType(result);
                if (languageTypeItemT != null) {
                    nameText.setText(languageTypeItemT.getTitle());
                }
            }

        }

        private void setStateEnabled(boolean enabled) {
            // The null checks let this run even if the layout lacks either view.
            if (stateView != null) stateView.setEnabled(enabled);
            if (statusText != null) statusText.setEnabled(enabled);
        }

        private void updateProgress(int progress, boolean selected, int statusTextId) {
            progressBar.setProgress(progress);
            stateView.setSelected(selected);
            statusText.setText(context.getString(statusTextId));
        }

        private void bindDownloaded(int position, LanguageDownloadInstallItem item) {
            // Downloaded rows show the checkbox and hide the state view. bind has already hidden
            // the action view, so rows of types other than 200 keep it hidden.
            checkBox.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);

            checkBox.setChecked(item.isSelect());
            // 获取被选中的语言sharePrefs
            Map<String, String> map = SharedPrefsManager.getInstance(context).getStringMap(context, "key.language.have.download.select");
            // Only type 200 rows get their title from the layout map and a layout action, and the
            // action appears only while the row is selected.
            if (item.getLanguageTypeItem().getLanguageType() == 200) {
                updateLanguageTitle(200);
                if (item.isSelect()) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setOnClickListener(v -> showDeleteDialog(item, v));
                } else {
                    actionView.setVisibility(View.GONE);
                    actionView.setOnClickListener(null);
                }
            }

            // The listener receives item.isSelect(), which is the value before this click, because
            // a CheckBox toggles itself before running its click listener.
            checkBox.setOnClickListener(v -> onCheckClicked(item, position, v));

            // A tap anywhere on the row is routed through the checkbox, so row taps and checkbox
            // taps reach onCheckClicked the same way.
            rowClickView.setOnClickListener(v -> onRowClicked(v));

            // 已选语言数量只有一个
            if (item.isSelect() && map.size() == 1) {
                // When this is the only selected language, the checkbox and row are locked so the
                // last selection cannot be cleared. setClickable(false) must come after
                // setOnClickListener above, because that call turns clickable back on.
                checkBox.setEnabled(false);
                rowClickView.setClickable(false);
            } else {
                checkBox.setEnabled(true);
                rowClickView.setClickable(true);
            }
            stateView.setOnClickListener(null);
        }

        private void bindNotDownloaded(int position, LanguageDownloadInstallItem item) {
            AppLog.logInfo("item", "" + item.getDownloadInfo());
            // Clears handlers that a recycled holder may still carry from a downloaded row, so the
            // hidden checkbox and the row area stop reacting.
            checkBox.setVisibility(View.GONE);
            checkBox.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            rowClickView.setOnClickListener(null);
            stateView.setVisibility(View.VISIBLE);
            bindProgressState(item);
            // The touch listener captures this bind's position and item. Android runs a touch
            // listener only while the view is enabled, so setStateEnabled below blocks new
            // downloads when isInstalled is true.
            stateView.setOnTouchListener((v, event) -> onStateTouch(position, item, v, event));

            setStateEnabled(!isInstalled(item));
        }

        private void startDownload(int position, LanguageDownloadInstallItem item) {
            // Without a registered listener a tap does nothing, since the adapter itself never
            // fetches anything.
            if (listener != null) {

                // Each callback forwards to a holder handler with the item and the tap-time
                // position, so the item is still updated even after this holder is recycled to
                // another row.
                LanguageDownLoadInstallAdapter.ProgressChangeListener progressChangeListener = new LanguageDownLoadInstallAdapter.ProgressChangeListener() {
                    @Override
                    public void onProgress(int progress) {
                        AppLog.logInfo("ProgressChangeListener", "onDownloading:" + item.getLanguageTypeItem().getDisplayName() + ":" + progress);
                        onDownloadProgress(progress, item, position);
                    }

                    @Override
                    public void onCanceled() {
                        AppLog.logInfo("ProgressChangeListener", "onCanceled");
                        onDownloadCanceled(item, position);

                    }

                    @Override
                    public void onFailed() {
                        AppLog.logInfo("ProgressChangeListener", "onFailed");
                        onDownloadFailed(item, position);

                    }

                    @Override
                    public void onSuccess() {
                        AppLog.logInfo("ProgressChangeListener", "onSuccess_" + item.getLanguageTypeItem().getDisplayName());
                        onDownloadSuccess(item);
                    }

                    @Override
                    public void onStart() {
                        AppLog.logInfo("ProgressChangeListener", "onStart");
                        onDownloadStarted(item, position);
                    }
                };
                // A fresh DownloadInfo is built for the type. If the item already has one, only
                // its url, file name and directory are replaced, so that same object keeps its
                // other fields and is still the one bindProgressState reads.
                DownloadInfo downloadInfo = LanguageDownloadManager.createDownloadInfo(context, item.getLanguageTypeItem().getLanguageType());
                if (item.getDownloadInfo() != null) {
                    item.getDownloadInfo().setUrl(downloadInfo.getUrl());
                    item.getDownloadInfo().setFileName(downloadInfo.getFileName());
                    item.getDownloadInfo().setFileDir(downloadInfo.getFileDir());
                } else {
                    item.setDownloadInfo(downloadInfo);
                }
                // fillDownloadInfo runs on the item's info with its file name before the request
                // is handed on. onDownloadRequested receives the progress listener that drives the
                // handlers below.
                DownloadUtils.fillDownloadInfo(context, item.getDownloadInfo().getFileName(), item.getDownloadInfo());
                listener.onDownloadRequested(position, item, progressChangeListener);
            }
        }

        private void onDownloadCanceled(LanguageDownloadInstallItem item, int position) {
            // Canceled moves the item to state 4, which bindProgressState shows with the plain
            // download label again.
            item.setCurrentState(4);
            item.setLanguageDownLoad(false);
            item.getDownloadInfo().setCanceled();
            if (position == (int) this.itemView.getTag()) {
                bindProgressState(item);
            } else {
                int dataPosition = items.indexOf(item);
                notifyItemChanged(dataPosition);
            }
        }

        private void onDownloadSuccess(LanguageDownloadInstallItem item) {
            // Success marks the item downloaded and selected and saves it in the selected map
            // under its type param, which updateItemStates reads back. That call recomputes every
            // item, re-sorts and refreshes the whole list, so no per-row rebind is needed here.
            item.setCurrentState(6);
            item.setCurrentProgress(100);
            // 成功后自动选中该语言，保存到sharePrefs中
            item.setLanguageDownLoad(true);
            item.setSelect(true);
            Map<String, String> map = SharedPrefsManager.getInstance(context).getStringMap(context, "key.language.have.download.select");
            map.put(item.getLanguageTypeItem().getLanguageTypeParam(), item.getLanguageTypeItem().getLanguageType() + "");
            SharedPrefsManager.getInstance(context).putStringMap(context, "key.language.have.download.select", map);
            int type = item.getLanguageTypeItem().getLanguageType();
            if (200 == type) {
                KeyLayoutStore.ensureDefaultLayout(context, type);
            }
            updateItemStates();
        }

        private void onDownloadProgress(int progress, LanguageDownloadInstallItem item, int position) {
            // The callback's progress goes into currentProgress, which state 3 displays directly
            // instead of the DownloadInfo byte counts.
            item.setCurrentProgress(progress);
            item.getDownloadInfo().setDownloading();
            item.setCurrentState(3);
            if (position == (int) this.itemView.getTag()) {
                bindProgressState(item);
            } else {
                int dataPosition = items.indexOf(item);
                notifyItemChanged(dataPosition);
            }
        }

        private void onDownloadStarted(LanguageDownloadInstallItem item, int position) {
            // State 2 draws the bar from the DownloadInfo lengths, not from the 1 stored in
            // currentProgress.
            item.getDownloadInfo().setStarted();
            item.setCurrentProgress(1);
            item.setCurrentState(2);
            if (position == (int) this.itemView.getTag()) {
                bindProgressState(item);
            } else {
                int dataPosition = items.indexOf(item);
                notifyItemChanged(dataPosition);
            }
        }

        private void onDownloadFailed(LanguageDownloadInstallItem item, int position) {

            // 下载失败， toast进行提醒
            showToast(this.itemView);
            // Failure sets state 5 with progress 0, shown with the retry label, and showToast
            // throttles the popup.
            item.setCurrentState(5);
            item.setCurrentProgress(0);
            item.setLanguageDownLoad(false);
            item.getDownloadInfo().setFailed();
            if (position == (int) this.itemView.getTag()) {
                bindProgressState(item);
            } else {
                int dataPosition = items.indexOf(item);
                notifyItemChanged(dataPosition);
            }
        }

        private void showDeleteDialog(LanguageDownloadInstallItem item, View v) {
            // The dialog is stored in the adapter field so getConfirmDialog can return it, and the
            // button index is passed through to onDeleteConfirmed.
            confirmDialog = new ConfirmDialog(context, (dialog, which) -> {
                onDeleteConfirmed(item, dialog, which);
            });
            confirmDialog.show();
        }

        private void onCheckClicked(LanguageDownloadInstallItem item, int position, View v) {
            if (listener != null) {
                listener.onSelectChanged(item.isSelect(), position, item);
            }
        }

        private void onRowClicked(View v) {
            checkBox.performClick();
        }

        private boolean onStateTouch(int position, LanguageDownloadInstallItem item, View v, MotionEvent event) {
            // Returns true for every action, so the whole gesture is consumed. Only ACTION_DOWN
            // starts a download, so each new press calls startDownload again.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startDownload(position, item);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    break;
            }
            return true;
        }

        private void onDeleteConfirmed(LanguageDownloadInstallItem item, DialogInterface dialog, int which) {
            // 布局表为空时补上默认布局
            Map<String, String> mapLanguage = KeyLayoutStore.getLayoutMap(context, item.getLanguageTypeItem().getLanguageType());
            if (mapLanguage.isEmpty()) {
                KeyLayoutStore.ensureDefaultLayout(context, 200);
            }
            dialog.dismiss();
            notifyItemChanged(items.indexOf(item));
        }

        private boolean isInstalled(LanguageDownloadInstallItem data) {
            // Returns true only when the download manager reports the package URL (config base URL
            // + language code + ".zip") as downloading while the row is in none of states 2, 3 and
            // 5. A null item, manager or DownloadInfo gives false. Example: a row rebuilt in state
            // 1 whose package is still downloading returns true.
            if (data == null || DownloadManager2.getInstance() == null) {
                return false;
            }
            if (data.getDownloadInfo() == null) {
                return false;
            }

            String languageCode = LocalCore.lookupLanguageCode(data.getLanguageTypeItem().getLanguageType());
            String urlValid = LanguagePackageManager.getConfigBaseUrl(context) + languageCode + ".zip";
            return DownloadManager2.getInstance().isDownloading(urlValid)
                    && 2 != data.getCurrentState()
                    && 3 != data.getCurrentState()
                    && 5 != data.getCurrentState();
        }

        private void bindProgressState(LanguageDownloadInstallItem data) {
            DownloadInfo info = data.getDownloadInfo();
            int progress = 0;
            if (info != null) {
                // Byte-based percent: 250 of 1000 bytes gives (int)(0.25 * 100) = 25. A total of 0
                // or less leaves 0.
                if (info.getTotalLength() > 0) {
                    progress = (int) (1.0 * info.getCurrentLength() / info.getTotalLength() * 100);
                }
            } else {
                progress = 0;
            }
            // Selection is cleared first. States with no case keep the bar and text from an
            // earlier bind, but are shown unselected.
            stateView.setSelected(false);
            // States 1 and 4 show the download label, 2 and 3 the downloading label on a selected
            // view, 5 the retry label at 0, and 6 a full bar.
            switch (data.getCurrentState()) {
                case 1:
                case 4: {
                    updateProgress(progress, false, R.string.down_page_download_status);
                    break;
                }
                case 2: {
                    updateProgress(progress, true, R.string.down_page_downloading_status);
                    break;
                }
                case 3: {
                    updateProgress(data.getCurrentProgress(), true, R.string.down_page_downloading_status);
                    break;
                }
                case 5: {
                    updateProgress(0, false, R.string.down_page_download_again_status);
                    break;
                }
                // language download successfully
                case 6: {
                    updateProgress(100, false, R.string.down_page_downloading_status);
                    break;
                }
                default:
                    break;
            }
        }

        public void bind(int position, LanguageDownloadInstallItem item) {
            // Resets the action view and checkbox enabled state before branching, since a recycled
            // holder may carry them from another row. The downloaded flag then picks the branch.
            destText.setText(item.getLanguageShowTextDest());
            nameText.setText(item.getLanguageShowText());
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            versionText.setText(TextUtils.isEmpty(item.getVersionName()) ? "" : item.getVersionName());
            checkBox.setEnabled(true);
            if (item.isLanguageDownLoad()) {
                // "Show selected checkbox, download success"
                bindDownloaded(position, item);
            } else {
                // show download progress
                bindNotDownloaded(position, item);
            }
        }
    }

    /**
     * Callbacks for one requested item, each mapped to a numbered item state: start 2, progress 3,
     * canceled 4, failed 5 and success 6.
     */
    public interface ProgressChangeListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailed();

        void onCanceled();
    }

    /**
     * onSelectChanged reports a checkbox or row tap along with the selection before that tap.
     * onDownloadRequested receives the item with its DownloadInfo prepared, plus the listener to
     * report back through.
     */
    public interface OnLanguageActionListener {
        void onSelectChanged(boolean isSelect, int position, LanguageDownloadInstallItem item);

        void onDownloadRequested(int position, LanguageDownloadInstallItem item, LanguageDownLoadInstallAdapter.ProgressChangeListener progressChangeListener);
    }
}
