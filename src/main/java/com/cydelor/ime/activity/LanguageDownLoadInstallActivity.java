/*
 * Screen that lists installed and downloadable language packages and drives their download,
 * extraction and selection. buildLanguageItems assembles the rows on a worker thread from the
 * downloaded language types, the stored selection and dictionary maps, and dictionary checks.
 * loadLanguages then sorts them by sortNo on the main thread and hands them to the adapter.
 * Download requests from the adapter start through startDownload, which wires a DownloadCallback
 * that reads cacheDir, downloadManager and languageDialog from this activity. Selection changes
 * are written back to the stored map, keeping at least one language selected.
 */
package com.cydelor.ime.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cydelor.ime.R;
import com.cydelor.ime.adapter.LanguageDownLoadInstallAdapter;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.event.TimedEventReporter;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.bean.LanguageDownloadInstallItem;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.taboo.TabooLocaleUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DownloadUtils;
import com.cydelor.ime.util.KeyLayoutStore;
import com.cydelor.ime.util.LanguageDownloadManager;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.ConfirmExitDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 语言下载&&安装页
 */
public class LanguageDownLoadInstallActivity extends BaseActivity {
    /**
     * The language directory that DownloadSaveSource uses as its unzip destination. It is set in
     * onCreate, so it stays empty until then.
     */
    String cacheDir = "";
    /**
     * Exit-confirmation dialog created in onBackPressed; DownloadSuccessConsumer dismisses it once
     * no downloads remain.
     */
    ConfirmExitDialog languageDialog;
    private RecyclerView recyclerView;
    private LanguageDownLoadInstallAdapter adapter;
    private List<LanguageDownloadInstallItem> items = new ArrayList<>();
    /**
     * Tracks the running downloads; every DownloadCallback terminal event removes its entry, which
     * is what hasActiveDownloads reflects.
     */
    LanguageDownloadManager downloadManager = new LanguageDownloadManager();
    protected ActionBar actionBar;
    /**
     * Handle to the latest list load, disposed before a reload and in onDestroy so a stale result
     * is not delivered.
     */
    private Disposable loadDisposable;

    /**
     * Ignores a null item and refreshes the whole adapter only for language types 119 and 117;
     * download events for rows of other types redraw nothing through this method.
     */
    final void refreshLanguageItem(LanguageTypeItem item) {
        if (item == null) {
            return;
        }
        int type = item.getLanguageType();
        if(119 == type || 117 == type) {
            adapter.notifyDataSetChanged();
        }
    }

    private void startDownload(LanguageDownloadInstallItem data, LanguageDownLoadInstallAdapter.ProgressChangeListener callback) {
        // The target path is built before the code is checked, but an empty code returns before
        // onStart, so no UI state changes and no download starts.
        String langCode = LocalCore.lookupLanguageCode(data.getLanguageTypeItem().getLanguageType());
        String langFile = FileHandleUtils.getLanguageDir(this) + "/" + langCode;
        if (TextUtils.isEmpty(langCode)) {
            return;
        }

        callback.onStart();
        refreshLanguageItem(data.getLanguageTypeItem());

        // The timed event starts here and the callback ends it: success on completion, or finish
        // with cancel or fail.
        TimedEventReporter eventReporter = new TimedEventReporter("thesaurus_download");
        eventReporter.featureName((data.getLanguageTypeItem() == null ? 0 : data.getLanguageTypeItem().getLanguageType()) + "");
        eventReporter.interfaceName("thesaurus_download");
        eventReporter.markStarted();
        // langFile becomes the callback's targetDir, the directory that is deleted when the
        // download or the extraction fails.
        downloadManager.startDownload(data.getDownloadInfo(), new DownloadCallback(this, eventReporter, data,
                callback, langCode, langFile));
    }

    /*********************************** 数据 ***********************************/
    private List<LanguageDownloadInstallItem> buildLanguageItems() {
        List<LanguageTypeItem> languageTypeItemList = LanguageTypeManager.getDownloadedLanguageItems();
        List<LanguageDownloadInstallItem> result = new ArrayList<>();
        // Title rows get sortNo 1 for install and 16 for download. Installed rows get 4 when
        // selected and 8 otherwise, so after sorting the order is install title, selected rows,
        // unselected rows, then download title.
        LanguageDownloadInstallItem installTitle = new LanguageDownloadInstallItem();
        installTitle.setTitleGroup(true);
        installTitle.setTitleGroup(getString(R.string.language_install));
        installTitle.setSortNo(1);
        result.add(installTitle);

        List<LanguageDownloadInstallItem> installedItems = new ArrayList<>();
        List<LanguageDownloadInstallItem> downloadableItems = new ArrayList<>();
        // Both maps are keyed by language type parameter and hold the language type as a decimal
        // string. The first records the selected languages, the second the languages counted as
        // installed without dictionary files.
        Map<String, String> haveDownLoadLanguageMap = SharedPrefsManager.getInstance(this)
                .getStringMap(LanguageDownLoadInstallActivity.this, "key.language.have.download.select");
        Map<String, String> withoutDictionaryMap = SharedPrefsManager.getInstance(this)
                .getStringMap(LanguageDownLoadInstallActivity.this, "key.language.have.download.without.dictionary");
        for (int i = 0; i < languageTypeItemList.size(); i++) {
            LanguageTypeItem languageTypeItem = languageTypeItemList.get(i);
            // Skips types without a parameter, and skips type 119 unless
            // hasDistinctSpanishVariants is true.
            if (languageTypeItem.getLanguageTypeParam() != null && !(languageTypeItem.getLanguageType() == 119 && !hasDistinctSpanishVariants())) {
                LocalCore.getInstance(this);
                String langCode = LocalCore.lookupLanguageCode(languageTypeItem.getLanguageType());

                LocalCore.copyOldDict(this,langCode);

                // Types with no language code get no row. A row counts as installed when its
                // dictionary files verify or when the without-dictionary map holds its type under
                // its parameter. Example: parameter p, type 5 and a stored entry p to "5" give
                // "5".equals("5"), so the row is installed.
                if (!TextUtils.isEmpty(langCode)) {
                    // exist
                    if (LocalCore.getInstance(this).verifyDictFiles(langCode) || (languageTypeItem.getLanguageType() + "").equals(withoutDictionaryMap.get(languageTypeItem.getLanguageTypeParam()))) {
                        LanguageDownloadInstallItem languageDownloadInstallItem = new LanguageDownloadInstallItem();
                        languageDownloadInstallItem.setLanguageName(languageTypeItem.getSpaceLetter());
                        languageDownloadInstallItem.setLanguageTypeItem(languageTypeItem);
                        languageDownloadInstallItem.setLanguageDownLoad(true);
                        // Selection is recorded the same way, as the type string stored under the
                        // parameter.
                        if ((languageTypeItem.getLanguageType() + "").equals(haveDownLoadLanguageMap.get(languageTypeItem.getLanguageTypeParam()))) {
                            languageDownloadInstallItem.setSelect(true);
                            languageDownloadInstallItem.setSortNo(4);
                        } else {
                            languageDownloadInstallItem.setSelect(false);
                            languageDownloadInstallItem.setSortNo(8);
                        }
                        // Type 111 skips installedItems and is put at index 1, right after the
                        // install title.
                        if (languageDownloadInstallItem.getLanguageTypeItem().getLanguageType() != 111) {
                            installedItems.add(languageDownloadInstallItem);
                        } else {
                            languageDownloadInstallItem.setLanguageDownLoad(true);
                            result.add(1, languageDownloadInstallItem);
                        }
                        languageDownloadInstallItem.setVersionName(LocalCore.getInstance(this).getDictVersion(langCode));
                    } else {
                        LanguageDownloadInstallItem languageDownloadInstallItem = new LanguageDownloadInstallItem();
                        languageDownloadInstallItem.setLanguageName(languageTypeItem.getSpaceLetter());
                        languageDownloadInstallItem.setLanguageTypeItem(languageTypeItem);
                        languageDownloadInstallItem.setLanguageDownLoad(false);
                        // The archive is named after the language code and cached in a per-code
                        // folder of the download cache, so each language downloads to its own
                        // place.
                        String fileName = langCode + ".zip";
                        String dir = FileHandleUtils.getDownloadDiskCacheDirPath(this) + "/" + langCode;
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.setFileName(fileName);
                        downloadInfo.setFileDir(dir);
                        DownloadUtils.fillDownloadInfo(getApplicationContext(), fileName, downloadInfo);
                        languageDownloadInstallItem.setDownloadInfo(downloadInfo);
                        languageDownloadInstallItem.setCurrentState(1);

                        AppLog.logNotice("LanguageInstallActivity", languageDownloadInstallItem.getLanguageTypeItem().getLanguageType() + "--");

                        if (languageDownloadInstallItem.getLanguageTypeItem().getLanguageType() != 111) {
                            downloadableItems.add(languageDownloadInstallItem);
                        } else {
                            // Type 111 is flagged as downloaded and placed right after the install
                            // title even without verified dictionary files.
                            languageDownloadInstallItem.setLanguageDownLoad(true);
                            result.add(1, languageDownloadInstallItem);
                        }
                    }
                }
            }
        }
        // Installed rows go before the download title and downloadable rows after it; the sort in
        // loadLanguages then reorders them by sortNo.
        result.addAll(installedItems);
        LanguageDownloadInstallItem downloadTitle = new LanguageDownloadInstallItem();
        downloadTitle.setTitleGroup(true);
        downloadTitle.setTitleGroup(getString(R.string.language_download));
        downloadTitle.setSortNo(16);
        result.add(downloadTitle);
        result.addAll(downloadableItems);
        return result;
    }

    private void loadLanguages() {
        // Cancels a load that is still running, so only the newest list reaches the adapter.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

        // A new thread runs buildLanguageItems, which reads preferences and checks dictionary
        // files. The result is handled on the main thread, where the adapter can be touched.
        loadDisposable = Observable.create(new ObservableOnSubscribe<List<LanguageDownloadInstallItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LanguageDownloadInstallItem>> e) throws Exception {
                List<LanguageDownloadInstallItem> list = buildLanguageItems();
                e.onNext(list);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<List<LanguageDownloadInstallItem>>() {
                              @Override
                              public void accept(List<LanguageDownloadInstallItem> items) throws Exception {
                                  //根据sortNo设置顺序(值小靠前)
                                  Collections.sort(items, (lhs, rhs) -> {
                                      int ret = 0;
                                      ret = lhs.getSortNo() - rhs.getSortNo();
                                      // Equal sortNo falls back to LanguageTypeItem.compareTo only
                                      // when both rows have one. Collections.sort is stable, so
                                      // ties involving title rows keep the order built above.
                                      if ((lhs.getSortNo() - rhs.getSortNo()) == 0 && lhs.getLanguageTypeItem() != null && rhs.getLanguageTypeItem() != null) {
                                          ret = lhs.getLanguageTypeItem().compareTo(rhs.getLanguageTypeItem());
                                      }
                                      return ret;
                                  });
                                  adapter.setItems(items);
                              }
                          },
                        new Consumer<Throwable>() {
                            // Load errors are ignored and the list stays as it was; supplying this
                            // consumer keeps RxJava from raising OnErrorNotImplementedException.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Compares the display names of es-ES and es-US, each shown in its own locale, and returns
     * false when both names are the same string.
     */
    private boolean hasDistinctSpanishVariants() {
        final String spainInputLanguage = TabooLocaleUtils.getDisplayName(
                Locale.forLanguageTag("es-es"),
                Locale.forLanguageTag("es-es"),
                BaseApplication.getInstance());
        final String usInputLanguage = TabooLocaleUtils.getDisplayName(
                Locale.forLanguageTag("es-us"),
                Locale.forLanguageTag("es-us"),
                BaseApplication.getInstance());
        return !spainInputLanguage.equals(usInputLanguage);
    }
    /*********************************** 数据 ***********************************/

    private void updateDialogWidth() {
        // Stretches the adapter's confirmation dialog to the full display width. It runs again on
        // each configuration change, so the width follows rotation.
        if (adapter != null && adapter.getConfirmDialog() != null) {
            Window window = adapter.getConfirmDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(params);
        }
    }

    /*********************************** Activity生命周期 ***********************************/
    @Override
    public void onBackPressed() {
        //1、当前有正在下载
        if (downloadManager.hasActiveDownloads()) {
            // While a download is running, back asks for confirmation instead of leaving.
            // Confirming clears every download before finishing, while cancel keeps both the
            // screen and the downloads.
            languageDialog = new ConfirmExitDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case R.id.btn_dlg_cancel:
                            dialog.cancel();
                            break;
                        case R.id.btn_dlg_confirm:
                            dialog.dismiss();
                            downloadManager.clearDownloads();
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
            languageDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDialogWidth();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(this, actionBar, R.string.language_install_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_downloading_installed);
        // Set before the adapter exists, so any download started from the list extracts into the
        // language directory rather than an empty path.
        cacheDir = FileHandleUtils.getLanguageDir(this);
        AppLog.logNotice("diskCacheDir",cacheDir);
        recyclerView = findViewById(R.id.languages_recycler_view);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemViewCacheSize(15);
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Change animations are turned off because progress events refresh the adapter again and
        // again; with them on, each refresh would animate the rows.
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        recyclerView.getItemAnimator().setChangeDuration(0);

        adapter = new LanguageDownLoadInstallAdapter(this, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnLanguageActionListener(new LanguageDownLoadInstallAdapter.OnLanguageActionListener() {
            @Override
            public void onSelectChanged(boolean beforeSelect, int position, LanguageDownloadInstallItem data) {
                Map<String, String> haveDownLoadLanguageMap = SharedPrefsManager.getInstance(LanguageDownLoadInstallActivity.this)
                        .getStringMap(LanguageDownLoadInstallActivity.this, "key.language.have.download.select");
                // Keeps at least one language selected: when the tapped row is selected and the
                // map has one entry, the tap is ignored. Example: the map holds only the tapped
                // language, its size is 1, so the row stays selected.
                if (data.isSelect() && haveDownLoadLanguageMap.size() == 1) {
                    //当前是最后一个选中的语言不可以去掉选择
                    return;
                }
                data.setSelect(!beforeSelect);
                if (data.isSelect()) {
                    haveDownLoadLanguageMap.put(data.getLanguageTypeItem().getLanguageTypeParam(), data.getLanguageTypeItem().getLanguageType() + "");
                    // Type 200 gets a default key layout when it is selected. When it is
                    // deselected, the stored current language type is replaced by the first
                    // selected row from getSelectedLanguageType, which runs after this row's flag
                    // is cleared.
                    if (200 == data.getLanguageTypeItem().getLanguageType()) {
                        KeyLayoutStore.ensureDefaultLayout(
                                LanguageDownLoadInstallActivity.this, 200);
                    }
                } else {
                    haveDownLoadLanguageMap.remove(data.getLanguageTypeItem().getLanguageTypeParam());
                    if (200 == data.getLanguageTypeItem().getLanguageType()) {
                        SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData(
                                "key.select.language.type", getSelectedLanguageType());
                    }
                }
                // The whole map is written back after every change, then the adapter redraws the
                // selection states.
                SharedPrefsManager.getInstance(getApplicationContext()).putStringMap(getApplicationContext(), "key.language.have.download.select", haveDownLoadLanguageMap);
                adapter.updateItemStates();
            }

            @Override
            public void onDownloadRequested(int position, LanguageDownloadInstallItem data,
                                            LanguageDownLoadInstallAdapter.ProgressChangeListener progressChangeListener) {
                if (data.getLanguageTypeItem() != null) {
                    DownloadInfo downloadInfo = data.getDownloadInfo();
                    String languageTypeStr = "";
                    LanguageTypeItem languageTypeItem = data.getLanguageTypeItem();
                    if (languageTypeItem != null) {
                        languageTypeStr = data.getLanguageTypeItem().getLanguageType() + "";
                    }
                    AppLog.logNotice("LanguageInstallActivity", languageTypeStr + "---" + data.getCurrentState());
                    // The install event is reported on every tap, whether it starts or cancels a
                    // download, and carries the row's current state.
                    EventTracker.reportInstall("petalkeyboard_languages_install",
                            languageTypeStr, data.getCurrentState());
                    if (downloadInfo != null) {
                        // The same tap toggles: a running download is cancelled and anything else
                        // starts one. Rows without a DownloadInfo do nothing more.
                        if (downloadManager.isDownloading(downloadInfo)) {
                            AppLog.logVerbose("onDownLoadItemClick cancelDownload");
                            downloadManager.cancelDownload(downloadInfo);
                        } else {
                            AppLog.logVerbose("onDownLoadItemClick download");
                            startDownload(data, progressChangeListener);
                        }
                    }
                }
            }
        });
        loadLanguages();
    }

    @Override
    protected void onDestroy() {
        // Disposing the list load keeps its main-thread consumer from touching the adapter after
        // teardown.
        downloadManager.clearDownloads();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button goes through onBackPressed so the running-download confirmation
                // also applies; super's result is still returned.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the type of the first selected row in the items field, or 111 when the list is empty
     * or nothing is selected.
     */
    public int getSelectedLanguageType() {
        int languageType = 111;
        if (items.size() > 0) {
            for (LanguageDownloadInstallItem data : items) {
                if (data.isSelect()) {
                    languageType = data.getLanguageTypeItem().getLanguageType();
                    break;
                }
            }
        }
        return languageType;
    }
    /*********************************** Activity生命周期 ***********************************/
}
