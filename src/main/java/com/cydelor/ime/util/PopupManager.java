/*
 * Builds and places popup windows over a keyboard view: a list for choosing a language, a two-item
 * options dropdown, and a horizontal strip of alternate characters for a pressed key, plus a
 * cancellable delayed callback on the main thread. One instance is kept statically and holds the
 * context from the first getInstance call. The language list and the options dropdown share the
 * languagePopup field, so showing one dismisses and replaces the other, and popupShowing and the
 * dismiss listeners keep that state current. For the strip, showKeywordPopup builds it,
 * scrollKeywords passes finger moves to keywordList, and KeywordListener moves the highlight. On
 * release it posts a KeywordSettleTask that closes the strip and reports the chosen text.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydelor.ime.R;
import com.cydelor.ime.adapter.LanguageTypeAdapter;
import com.cydelor.ime.adapter.PopMoreKeyWordsAdapter;
import com.cydelor.ime.adapter.PunctuationAdapter;
import com.cydelor.ime.analytics.AnalyticsUtils;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.widget.BaseKeyboard;
import com.cydelor.ime.widget.HorizontalSelectRecyclerView;
import com.cydelor.ime.widget.LatinKeyboardView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PopupManager {
    /**
     * Created only once; the context given on the first getInstance call is used for all later
     * inflation and resource lookups, and later arguments are ignored.
     */
    private static PopupManager instance;
    private Context context;
    /**
     * Handle of the current scheduleCallback timer, set in onSubscribe. It is disposed before a
     * new timer starts, so a new schedule replaces the pending one.
     */
    private Disposable disposable;
    /**
     * Holds either the language list or the options dropdown, whichever was shown last; item
     * clicks and dismiss listeners set it back to null.
     */
    private PopupWindow languagePopup;
    /**
     * isLanguagePopupShowing needs both this flag and a non-null languagePopup.
     */
    private boolean popupShowing;
    /**
     * Package-visible so KeywordSettleTask can dismiss and clear it; showKeywordPopup uses null
     * here to decide between building a strip and closing the current one.
     */
    PopupWindow keywordPopup;
    /**
     * The strip inside the keyword popup; scrollKeywords forwards moves to it while it is set, and
     * KeywordSettleTask clears it.
     */
    HorizontalSelectRecyclerView keywordList;

    private PopupManager(Context context) {
        this.context = context;
    }

    public static PopupManager getInstance(Context context) {
        synchronized (PopupManager.class) {
            if (instance == null) {
                instance = new PopupManager(context);
            }
            return instance;
        }
    }

    /**
     * Sets the list to the height of its first limit rows: each row is built from the adapter,
     * measured at natural size, summed with dividers and written into the layout params. With no
     * adapter it returns 0 and leaves the list unchanged. limit must not exceed the adapter's
     * count, because getView is called for every index below it.
     */
    public static int measureListHeight(int limit, ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int total = 0;

        for (int i = 0; i < limit; i++) {
            // No recycled view is passed, so the adapter supplies a row view just for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            total += listItem.getMeasuredHeight();
        }
        //list height
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Rows and the dividers between them are summed only up to limit. With 4 of 6 rows at
        // 100 px and 2 px dividers, the height is 400 + 6 = 406, which is also returned.
        total += listView.getDividerHeight() * Math.max(limit - 1, 0);
        lp.height = total;
        listView.setLayoutParams(lp);
        listView.requestLayout();
        return total;
    }

    /**
     * Clears both the window reference and the flag, so the next show starts fresh and
     * isLanguagePopupShowing reports false.
     */
    private void onLanguagePopupDismissed() {
        languagePopup = null;
        popupShowing = false;
    }

    /**
     * Must run after keywordList is assigned; the listener keeps this popup's keywords, adapter,
     * handler and callback.
     */
    private void bindKeywordSelection(Handler handler, KeywordSelectListener listener, PopMoreKeyWordsAdapter keywordsAdapter, List keywords) {
        keywordList.setOnMoveSelectItemListener(new KeywordListener(this, keywords, keywordsAdapter, handler, listener));
    }

    /**
     * Runs callback once on the main thread after delayMs. The earlier timer is cancelled first,
     * so calls at 0 ms and 300 ms with a 500 ms delay give a single tick at 800 ms.
     */
    private void scheduleCallback(final DelayedCallback callback, long delayMs) {
        cancelScheduled();

        Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so cancelScheduled can stop this timer before it fires.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Observable.timer emits a single 0L, so the callback always receives 0;
                        // with a null callback the timer just runs out.
                        if (callback != null) {
                            callback.onDelayedTick(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelScheduled();
                    }

                    @Override
                    public void onComplete() {
                        cancelScheduled();
                    }
                });
    }

    /**
     * Stops a pending timer so its callback never runs; it does nothing when there is no handle or
     * the handle is already disposed.
     */
    public void cancelScheduled() {
        // If there is an existing disposable, dispose of it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public boolean isLanguagePopupShowing() {
        return languagePopup != null && popupShowing;
    }

    public boolean isKeywordPopupShowing() {
        return keywordPopup != null && keywordPopup.isShowing();
    }

    /**
     * Nothing happens when no strip exists, for example after a selection has settled.
     */
    public void scrollKeywords(boolean used, float x, float y) {
        if (keywordList != null) {
            keywordList.onTouchMove(used, x, y);
        }
    }

    /**
     * The flag is cleared first; dismiss then triggers the listener, which also nulls the window.
     */
    public void dismissLanguagePopup() {
        popupShowing = false;
        if (languagePopup != null) {
            languagePopup.dismiss();
        }
    }

    /**
     * Lists the selected languages in reverse natural order with a combined entry of type -1 in
     * front, preselects the stored type, and shows the list above popupKey in place of any popup
     * in languagePopup.
     */
    public void showLanguagePopup(BaseKeyboard.BaseKey popupKey, LatinKeyboardView keyboardView, LanguageSelectListener languageSelectListener) {
        View window = LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
        ListView listView = window.findViewById(R.id.list_view);
        LanguageTypeAdapter languageTypeAdapter = new LanguageTypeAdapter(context);
        listView.setAdapter(languageTypeAdapter);
        List<LanguageTypeItem> languageTypeItems = LanguageTypeManager.getSelectedLanguageItems(context);

        // Negating compareTo reverses the items' natural ordering.
        languageTypeItems.sort((o1, o2) -> -o1.compareTo(o2));

        LanguageTypeItem languageTypeItem = new LanguageTypeItem();
        languageTypeItem.setTitle(context.getString(R.string.combine_language_title));
        languageTypeItem.setLanguageType(-1);
        // Inserted after sorting, so the combined entry stays at position 0.
        languageTypeItems.add(0, languageTypeItem);

        languageTypeAdapter.setItems(languageTypeItems);

        int languageType = (int) SharedPrefsManager.getInstance(context).getData("key.select.language.type", 111);
        int selectPosition = languageTypeItems.size() - 1;
        int matchPosition = 0;
        // With items [combined, A, B] and a stored type equal to B's, matchPosition is 2 and B is
        // selected; with no match, position 2 is chosen as the last item anyway.
        for (int i = 0; i < languageTypeItems.size(); i++) {
            LanguageTypeItem item = languageTypeItems.get(i);
            if (item.getLanguageType() == languageType) {
                matchPosition = i;
                break;
            }
        }
        // No match, or a match on the first entry, selects the last item
        if (matchPosition != 0) {
            selectPosition = matchPosition;
        }
        languageTypeAdapter.setSelectedPosition(selectPosition);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same list given to the adapter, so 0 is the combined entry.
                LanguageTypeItem languageTypeItem = languageTypeItems.get(position);

                // Cleared before the listener runs, so a callback that opens another popup starts
                // with no languagePopup.
                languagePopup.dismiss();
                popupShowing = false;
                languagePopup = null;

                languageTypeAdapter.setSelectedPosition(position);

                if(languageSelectListener != null){
                    languageSelectListener.onLanguageSelected(languageTypeItem);
                }
            }
        });

        // The click listener reads languagePopup only when a row is clicked, so it will close the
        // window created below.
        if (languagePopup != null && languagePopup.isShowing()) {
            languagePopup.dismiss();
        }

        languagePopup = new PopupWindow(context);
        languagePopup.setContentView(window);
        // Portrait shows at most 4 rows and landscape at most 6, and the rest scroll; with 5 items
        // in portrait, showSize is 4.
        final int showSize;
        if (ScreenUtils.isPortrait()) {
            showSize = languageTypeItems.size() > 4 ? 4 : languageTypeItems.size();
        } else {
            showSize = languageTypeItems.size() > 6 ? 6 : languageTypeItems.size();
        }
        // List height plus 8dp padding at top and bottom. It is used only to lift the popup above
        // the key, while the window itself wraps its content.
        float height = measureListHeight(showSize, listView) + context.getResources().getDimension(R.dimen.dp_8) * 2;
        languagePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        languagePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
        languagePopup.setBackgroundDrawable(
                context.getDrawable(isDarkTheme ? R.drawable.bg_popup_options_dark : R.drawable.bg_popup_options));
        languagePopup.setOutsideTouchable(true);
        languagePopup.setOnDismissListener(() -> onLanguagePopupDismissed());

        int[] location = new int[2];
        keyboardView.getLocationInWindow(location);
        // Treated as the popup width in the placement arithmetic below.
        float offsetX = context.getResources().getDimension(R.dimen.dp_337);
        float keyboardLeft = keyboardView.getKeyboard().getKeys().get(0).x;
        final float pixelOffsetX;
        // If the key is near the left edge, the popup is pinned at the first key's x. If the key
        // is clear of the right edge, the popup is centred on the key. Otherwise it is pinned to
        // the right. For width 1000, offset 300 and a key at x 400 of width 100, the centre is
        // 450, which is at least 150, and 400 is at most 850, so x = 450 − 150 = 300.
        if (popupKey.x + popupKey.width / 2 < offsetX / 2) {
            pixelOffsetX = keyboardView.getKeyboard().getKeys().get(0).x;
        } else if (popupKey.x + popupKey.width / 2 >= offsetX / 2 && popupKey.x <= keyboardView.getMeasuredWidth() - offsetX / 2) {
            pixelOffsetX = popupKey.x + popupKey.width / 2 - offsetX / 2;
        } else {
            pixelOffsetX = keyboardView.getMeasuredWidth() - offsetX - keyboardLeft;
        }
        // location[1] is the keyboard's top in window coordinates, so the popup's bottom ends 30
        // px above the key's top.
        languagePopup.showAtLocation(keyboardView, Gravity.NO_GRAVITY, (int) pixelOffsetX, location[1] + popupKey.y - (int) height - 30);
        // Scrolls so the preselected row is in view even when it lies beyond the visible rows.
        listView.setSelection(selectPosition);
        popupShowing = true;
    }

    /**
     * Shows a two-row dropdown under touchView and reports the tapped position and text. It reuses
     * languagePopup, so an open language list is replaced.
     */
    public void showOptionsPopup(View touchView, OptionSelectListener optionSelectListener) {
        if (languagePopup != null && isKeywordPopupShowing()) {
            // Skip while the keyword popup is showing
            return;
        }

        View window = LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
        ListView listView = (ListView) window.findViewById(R.id.list_view);
        PunctuationAdapter punctuationAdapter = new PunctuationAdapter(context);
        List<String> options = new ArrayList<>();
        options.add(context.getString(R.string.android_keyboard_string));
        options.add(context.getString(R.string.general_settings_string));
        listView.setAdapter(punctuationAdapter);
        punctuationAdapter.setCandidates(options);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dismiss; positions 0 and 1 follow the order the
                // strings were added.
                if(optionSelectListener != null){
                    optionSelectListener.onOptionSelected(position, options.get(position));
                }
                if (languagePopup != null && languagePopup.isShowing()) {
                    languagePopup.dismiss();
                }
            }
        });

        if (languagePopup != null && languagePopup.isShowing()) {
            languagePopup.dismiss();
        }

        languagePopup = new PopupWindow(context);
        languagePopup.setContentView(window);
        languagePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        languagePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
        languagePopup.setBackgroundDrawable(
                context.getDrawable(isDarkTheme ? R.drawable.bg_popup_options_dark : R.drawable.bg_popup_options));
        languagePopup.setOutsideTouchable(true);
        languagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                languagePopup = null;
                popupShowing = false;
            }
        });

        // Anchored below touchView rather than placed at coordinates.
        languagePopup.showAsDropDown(touchView);

        popupShowing = true;
    }

    /**
     * Acts as a toggle: if a strip exists, it is dismissed and cleared and nothing new is shown.
     * Otherwise a strip is built from the key's space-separated characters and placed above
     * popupKey, kept within the keyboard's edges.
     */
    public void showKeywordPopup(BaseKeyboard.BaseKey popupKey, LanguageTypeItem languageTypeItem, LatinKeyboardView keyboardView, Handler handler, KeywordSelectListener keywordSelectListener) {
        if (keywordPopup != null) {
            if (keywordPopup.isShowing()) {
                keywordPopup.dismiss();
            }
            keywordPopup = null;
        } else {
            final View window = LayoutInflater.from(context).inflate(R.layout.popup_more_keywords, null);
            keywordList = window.findViewById(R.id.recyclerView);
            boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
            window.setBackground(context.getDrawable(isDarkTheme ? R.drawable.bg_popup_keyword_dark : R.drawable.bg_popup_keyword));

            // The key's popup characters (hint) win over the label; one of them must be non-null
            // or the split below throws.
            String popupKeywords = popupKey.hint != null ? popupKey.hint.toString() : popupKey.label != null ? popupKey.label.toString() : null;

            // Arrays.asList gives a fixed-size list backed by the array, so reversing it in place
            // works, but adding or removing items would throw.
            final List<String> keywords = Arrays.asList(popupKeywords.split(" "));

            // Reverse the list for the period key of language type 123
            boolean shouldReverseContents = false;
            if (languageTypeItem.getLanguageType() == 123 &&
                    (popupKey.codes[0] == 46)) {
                shouldReverseContents = true;
                Collections.reverse(keywords);
            }

            final PopMoreKeyWordsAdapter keywordsAdapter = new PopMoreKeyWordsAdapter(shouldReverseContents, popupKeywords, keywords.size(), context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false);
            keywordList.setLayoutManager(layoutManager);
            // The strip is told the item count before the adapter is attached.
            keywordList.setItemCount(keywords.size());
            keywordList.setAdapter(keywordsAdapter);
            keywordsAdapter.setKeywords(keywords);

            // Measure container view, needed to calculate width/height of popup window.
            window.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            bindKeywordSelection(handler, keywordSelectListener, keywordsAdapter, keywords);

            keywordPopup = new PopupWindow(context);
            keywordPopup.setContentView(window);
            // Fixed to the measured size, so the window fits the content's natural size.
            keywordPopup.setWidth(window.getMeasuredWidth());
            keywordPopup.setHeight(window.getMeasuredHeight());
            // No window background, since the inflated view already carries the themed background
            // set above.
            keywordPopup.setBackgroundDrawable(null);

            keywordPopup.setOutsideTouchable(true);
            keywordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Only the window is cleared here; keywordList stays set until
                    // KeywordSettleTask clears it.
                    keywordPopup = null;
                }
            });

            int[] location = new int[2];
            keyboardView.getLocationInWindow(location);

            int pixelOffsetY = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
            int pixelOffsetX;
            // If the key's centre is nearer than half the strip width to the left edge, the strip
            // is left-aligned with the key. If it is that near the right edge, the strip's right
            // side meets the key's right side. Otherwise the strip is centred. For a 300 px strip
            // and a key at x 40 of width 80, the centre is 80, below 150, so x is 40.
            if ((popupKey.x + (popupKey.width / 2)) < window.getMeasuredWidth() / 2) {
                pixelOffsetX = popupKey.x;
            } else if (((keyboardView.getMeasuredWidth() - popupKey.x) - (popupKey.width / 2)) < window.getMeasuredWidth() / 2) {
                pixelOffsetX = popupKey.x + popupKey.width - window.getMeasuredWidth();
            } else {
                pixelOffsetX = popupKey.x + (popupKey.width / 2) - (window.getMeasuredWidth() / 2);
            }
            // The strip's bottom sits 20dp above the key's top.
            keywordPopup.showAtLocation(keyboardView, Gravity.NO_GRAVITY, pixelOffsetX, location[1] + popupKey.y - window.getMeasuredHeight() - pixelOffsetY);
        }
    }

    public void scheduleCallbackWithDefaultDelay(final DelayedCallback callback) {
        scheduleCallback(callback, 500);
    }

    /**
     * Receives the timer's emitted value, which is 0 for its single tick.
     */
    public interface DelayedCallback {
        void onDelayedTick(long aLong);
    }

    public  interface LanguageSelectListener{
        void onLanguageSelected(LanguageTypeItem languageTypeItem);
    }

    public interface KeywordSelectListener{
        void onKeywordSelected(String keyword);
    }

    public interface OptionSelectListener{
        void onOptionSelected(int position, String optionString);
    }

    /**
     * Links strip move events to the adapter highlight and, on release, to KeywordSelectListener
     * through a delayed KeywordSettleTask.
     */
    static class KeywordListener implements HorizontalSelectRecyclerView.OnMoveSelectListener {
        final PopupManager popupManager;
        final List keywords;
        final PopMoreKeyWordsAdapter adapter;
        final Handler handler;
        final KeywordSelectListener listener;

        KeywordListener(PopupManager popupManager, List keywords, PopMoreKeyWordsAdapter adapter, Handler handler, KeywordSelectListener listener) {
            this.popupManager = popupManager;
            this.keywords = keywords;
            this.adapter = adapter;
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onMoveSelect(boolean used, int index) {
            int selectIndex = index;
            // For language tags starting with "ar", an in-range index is mirrored: with 5
            // keywords, index 0 becomes 4. An out-of-range index passes through unchanged.
            if (keywords.size() > index) {
                if (AnalyticsUtils.getLanguageTag().startsWith("ar")) {
                    selectIndex = keywords.size() - 1 - index;
                }
            }
            adapter.setSelectedIndex(selectIndex);
            // used false is taken as the final choice, and settling runs 20 ms later on the
            // handler.
            if (!used) {
                int finalIndex = index;
                int finalSelectIndex = selectIndex;
                // The raw index is kept for the bounds check, and the possibly mirrored one picks
                // the keyword.
                handler.postDelayed(new KeywordSettleTask(this,finalIndex, finalSelectIndex), 20);
            }
        }

        /**
         * Closes the strip and clears both keyword fields, so the next showKeywordPopup builds a
         * new one. It then reports the keyword when rawIndex is in range and clears the handler's
         * pending work.
         */
        static class KeywordSettleTask implements Runnable {
            final KeywordListener owner;
            final int rawIndex;
            final int index;

            KeywordSettleTask(KeywordListener owner, int rawIndex, int index) {
                this.owner = owner;
                this.rawIndex = rawIndex;
                this.index = index;
            }

            @Override
            public void run() {
                if (owner.popupManager.keywordPopup != null) {
                    owner.popupManager.keywordPopup.dismiss();
                }
                owner.popupManager.keywordList = null;
                owner.popupManager.keywordPopup = null;

                if (rawIndex < owner.keywords.size()) {
                    if (null != owner.listener) {
                        owner.listener.onKeywordSelected((String) owner.keywords.get(index));
                    }
                }
                // A null token removes every pending callback and message on this handler, not
                // just this task's.
                owner.handler.removeCallbacksAndMessages((Object) null);
            }
        }
    }
}
