/*
 * Creates the views for the GIF pager and handles taps on their GIFs. fillViews turns the flat
 * page list into views keyed by position: positions 0 and 1, favorites and recents, become a
 * placeholder when they have no files, and every other position becomes a grid with its own click
 * listener. A tap commits the GIF's name as text, then shares the file to the current app when
 * GifUtils accepts its package and records it as recent; a long press opens the detail view.
 */
package com.cydelor.ime.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.emoji.EmoticonPage;
import com.cydelor.ime.share.util.GifUtils;
import com.cydelor.ime.share.view.GifDetailView;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppInfoUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.BitmapUtils;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.ListUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.TipUtil;
import com.cydelor.ime.widget.GifGridView;

import java.util.List;

public class GifViewFactory {

    public static void fillViews(Context context, List<EmoticonPage> pageList, SparseArray<View> viewArr, boolean isSg) {
        int pageCount = pageList.size();
        if (viewArr != null) {
            // Old views are cleared first, so keys run 0 to pageCount - 1 without gaps, the layout
            // refreshPage relies on; a null array builds nothing.
            viewArr.clear();
            for (int i = 0; i < pageCount; i++) {
                EmoticonPage infoBean = pageList.get(i);
                // Positions 0 and 1 may become placeholders; every other position is always a
                // grid, even with no files.
                if (i < 2) {
                    View pageView = createPageView(i, context, infoBean, isSg);
                    viewArr.append(i, pageView);
                } else {
                    View gifGridView = createGifGridView(infoBean, context);
                    viewArr.append(i, gifGridView);
                }
            }
        }
    }

    public static View createGifGridView(EmoticonPage infoBean, Context context) {
        GifGridView gifGridView = new GifGridView(context);
        // New grids start with state 1010; GifViewController later pushes 1011 or 1012 through
        // refreshPage.
        gifGridView.updateContent(infoBean, 1010);
        // A new listener per grid, holding no state; it reads everything it needs from LatinIME on
        // each event.
        gifGridView.setOnItemClickListener(new GifGridItemListener());
        return gifGridView;
    }

    public static View createPlaceholderView(Context context) {
        return View.inflate(context, R.layout.layout_gif_ph, null);
    }

    public static View createPageView(int i, Context context, EmoticonPage infoBean, boolean isSg) {
        // A null page or one with no files gets the placeholder; i picks its text, 0 for favorites
        // and any other value for recents.
        boolean isPage = infoBean == null || ListUtils.isEmpty(infoBean.getFiles());
        if (isPage) {
            View ph = createPlaceholderView(context);
            boolean isDark = ThemeUtils.isDarkTheme(context);
            ph.setBackgroundColor(context.getColor(isDark ? R.color.gif_page_ph_bg_dark : R.color.gif_page_ph_bg));
            int stringId = i == 0 ? R.string.str_no_favorite_gif : R.string.str_no_recent_gif;
            TextView textView = ph.findViewById(R.id.txt_no_search_gif);
            textView.setText(context.getString(stringId));
            textView.setTextColor(context.getColor(isDark ? R.color.white_60 : R.color.gif_page_ph_text));
            ImageView imageView = ph.findViewById(R.id.img_no_search_gif);
            // With isSg the picture is decoded and set as a rounded bitmap rather than from the
            // resource directly.
            if (isSg) {
                Bitmap bitmap = BitmapUtils.decodeResource(context, R.drawable.search_no_gif);
                Bitmap roundedBitmap = BitmapUtils.toRoundedBitmap(bitmap);
                imageView.setImageBitmap(roundedBitmap);
            } else {
                imageView.setImageResource(R.drawable.search_no_gif);
            }
            return ph;
        } else {
            return createGifGridView(infoBean, context);
        }
    }

    private static class GifGridItemListener implements GifGridView.OnGifActionListener {

        @Override
        public void onGifClick(String path, String gifName, int pageType) {
            LatinIME latinIME = LatinIME.getInstance();
            if (latinIME == null){
                return;
            }
            int languageType = LanguageTypeManager.getLanguageTypeForLocale(BaseApplication.getInstance());
            // The name is committed and appended to the input buffer before the package check, so
            // it reaches the editor even when the app can't take GIFs and a popup naming the app
            // appears instead.
            if (!TextUtils.isEmpty(gifName)){
                latinIME.getCurrentInputConnection().commitText(gifName, 1);
                StringBuffer composing = latinIME.getKeyboardController().getInputBuffer();
                composing.insert(composing.length(), gifName);
            }
            String packageName = latinIME.getEditorPackageName();
            if (!GifUtils.isSupportedPackage(packageName)) {
                String packageAlias = AppInfoUtils.getAppName(BaseApplication.getInstance(), packageName);
                TipUtil.showPopup(latinIME.getKeyboardView(), latinIME.getBaseContext().getString(R.string.share_to_app_error_tip, packageAlias));
                return;
            }
            // Sharing, the recent entry with language type and time, and the update_recent_gif
            // flag all need a path and a package name.
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(packageName)) {
                GifUtils.shareGifFile(latinIME, path, "", "", packageName);
                EmojiGifStore.saveRecentGifData(path, languageType, System.currentTimeMillis());
                SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("update_recent_gif", Boolean.TRUE);
            }
        }

        @Override
        public void onGifLongClick(String path, String gifName, int pageType) {
            LatinIME latinIME = LatinIME.getInstance();
            if (latinIME == null) {
                return;
            }
            if (latinIME.getKeyboardController() != null) {
                AppLog.logInfo("GifGridViewManager", "" + latinIME.getKeyboardController().getAssociationIndex());
                // The close callback checks the controller again because it runs later, when the
                // detail view is closed.
                latinIME.getKeyboardController().showGifDetail(path, latinIME.getKeyboardController().getAssociationIndex(), new GifDetailView.CloseListener() {
                    @Override
                    public void onClose() {
                        if (latinIME.getKeyboardController() != null) {
                            latinIME.getKeyboardController().hideHeaderView();
                            latinIME.getKeyboardController().resetPanels();
                        }
                    }
                });
            }
        }
    }
}
