/*
 * Shows one GIF file at full size above the keyboard, with a back arrow, a save button that
 * toggles it as a favourite, and a share button that sends it to the focused editor. show() must
 * be called for each file. It sets colours and icons from the stored favourite state, sizes the
 * preview from the keyboard height and rebinds all three click handlers to the given path.
 * Favourites and recent GIFs are kept in EmojiGifStore, keyed by that path.
 */
package com.cydelor.ime.share.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.share.util.GifUtils;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppInfoUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.TipUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GifDetailView extends LinearLayout {

    private static final String TAG = GifDetailView.class.getSimpleName();
    private ImageView previewImage, arrowIcon;
    private View saveButton, shareButton, rootView;
    private TextView saveText, shareText;
    private CloseListener closeListener;

    public GifDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GifDetailView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // 初始化布局
        rootView = LayoutInflater.from(context).inflate(R.layout.view_gif_detail, this);

        arrowIcon = (ImageView) rootView.findViewById(R.id.iv_arrow);
        saveText = (TextView) rootView.findViewById(R.id.tv_save);
        shareText = (TextView) rootView.findViewById(R.id.tv_share);
        saveButton = (View) rootView.findViewById(R.id.btn_save);
        shareButton = (View) rootView.findViewById(R.id.btn_share);
        previewImage = (ImageView) rootView.findViewById(R.id.iv_preview);
    }

    /**
     * Hides only this view and leaves what appears next to the listener that show() captured.
     */
    private void onArrowClick(CloseListener closeListener, View view) {
        this.setVisibility(View.GONE);
        AppLog.logNotice("---", "=====showGifView===");
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private void onShareClick(String path, View view) {
        shareGif(path);
    }

    private void onSaveClick(boolean _showOnRight, String path, Context context, View view) {
        updateSaveState(_showOnRight, path, context);
    }

    private void updateSaveState(boolean _showOnRight, String path, Context context) {
        // isSaved 为切换前的收藏状态
        long favoriteGifId = EmojiGifStore.getFavoriteGifId(path);
        // A stored id of -1 means the path is not a favourite.
        boolean isSaved = favoriteGifId != -1;
        AppLog.logNotice("saveGif", isSaved + "---------" + favoriteGifId);
        boolean theme = ThemeUtils.isDarkTheme(context);
        // Colours reflect the state after the toggle. A GIF that was not saved turns blue with the
        // like icon, as show() draws a saved one. A removed one turns grey in the dark theme or
        // near-black in the light theme.
        saveText.setTextColor(context.getColor(isSaved ? theme ? R.color.color_5F6368 : R.color.color_202124 : R.color.color_8AB4F8));
        Drawable drawable = context.getDrawable(isSaved ? R.drawable.ic_rv_emoji_dislike : R.drawable.ic_rv_emoji_like);
        // The icon sits at the end when _showOnRight is true and at the start otherwise.
        saveText.setCompoundDrawablesWithIntrinsicBounds(_showOnRight ? null : drawable, null, _showOnRight ? drawable : null, null);
        saveText.setCompoundDrawableTintList(ColorStateList.valueOf(context.getColor(isSaved ? theme ? R.color.color_5F6368 : R.color.color_202124 : R.color.color_8AB4F8)));
        int languageType = LanguageTypeManager.getLanguageTypeForLocale(BaseApplication.getInstance());
        // A new favourite is stored with the locale language type and the current time. An
        // existing favourite is removed by its id.
        if (!isSaved) {
            EmojiGifStore.saveFavoriteGifData(path, languageType, System.currentTimeMillis());
        } else {
            EmojiGifStore.removeFavoriteGif(favoriteGifId);
        }
    }

    private void shareGif(String path) {
        String editorPackageName = LatinIME.getInstance().getEditorPackageName();
        // An unsupported editor app gets a popup naming its label, and nothing is sent.
        if (!GifUtils.isSupportedPackage(editorPackageName)) {
            String appLabel = AppInfoUtils.getAppName(BaseApplication.getInstance(), editorPackageName);
            TipUtil.showPopup(shareText, shareText.getContext().getString(R.string.currentAppNotSupport, appLabel));
            return;
        }
        // Only a non-empty package name is shared, and only then is the GIF recorded as recent.
        if (!TextUtils.isEmpty(editorPackageName)) {
            GifUtils.shareGifFile(getContext(), path, "", "", editorPackageName);
            EmojiGifStore.saveRecentGifData(path, LanguageTypeManager.getLanguageTypeForLocale(BaseApplication.getInstance()), System.currentTimeMillis());
        }
    }

    /**
     * Called on every show(), so the arrow tint and background follow the current theme.
     */
    public void applyTheme(Context context) {
        boolean theme = ThemeUtils.isDarkTheme(context);
        Drawable background = context.getDrawable(theme ? R.drawable.bg_gray_top : R.drawable.bg_white_top);
        if (rootView != null) {
            rootView.setBackground(background);
        }
        int color = context.getColor(theme ? R.color.color_E8EAED : R.color.color_202124);
        if (arrowIcon != null) {
            arrowIcon.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public void show(boolean _showOnRight, String path, int realKbdHeight, CloseListener closeListener) {
        this.closeListener = closeListener;
        Context context = getContext();
        applyTheme(context);
        setVisibility(View.VISIBLE);
        // Makes the view at least as tall as the keyboard height passed in.
        setMinimumHeight(realKbdHeight);

        // Turns the arrow round when the panel sits on the right.
        arrowIcon.setRotation(_showOnRight ? 180f : 0f);
        boolean theme = ThemeUtils.isDarkTheme(context);
        // The state is read once here, so the first save tap on a GIF shown as saved removes it.
        boolean isSaved = EmojiGifStore.getFavoriteGifId(path) != -1;
        saveText.setTextColor(context.getColor(isSaved ? R.color.color_8AB4F8 : theme ? R.color.color_5F6368 : R.color.color_202124));
        shareText.setTextColor(context.getColor(theme ? R.color.color_5F6368 : R.color.color_202124));
        saveText.setCompoundDrawableTintList(ColorStateList.valueOf(context.getColor(isSaved ? R.color.color_8AB4F8 : theme ? R.color.color_5F6368 : R.color.color_202124)));
        shareText.setCompoundDrawableTintList(ColorStateList.valueOf(context.getColor(theme ? R.color.color_5F6368 : R.color.color_202124)));
        Drawable drawable = context.getDrawable(isSaved ? R.drawable.ic_rv_emoji_like : R.drawable.ic_rv_emoji_dislike);
        saveText.setCompoundDrawablesWithIntrinsicBounds(_showOnRight ? null : drawable, null, _showOnRight ? drawable : null, null);

        arrowIcon.setOnClickListener(view -> onArrowClick(closeListener, view));

        // The preview height is what remains after the arrow and share button. Before layout all
        // of these reads are 0, so height equals realKbdHeight and the fallback subtracts 96dp
        // instead. For example, a 600px keyboard at density 2 gives 408.
        int height = realKbdHeight - arrowIcon.getMeasuredHeight() - arrowIcon.getTop() - arrowIcon.getBottom() - shareButton.getMeasuredHeight();
        AppLog.logNotice(TAG, realKbdHeight + "---showGifView---------" + height);
        if (height == realKbdHeight) {
            height = realKbdHeight - DisplayUtils.dpToPx(96f);
        }
        // Loads the file using 16 as the corner value and caching all data, scaled to the computed
        // height.
        GifUtils.loadRoundedCornerGifByHeight(new File(path), previewImage, 16, DiskCacheStrategy.ALL, height);

        // Rebinding on each show() makes the buttons act on the path from the latest call.
        shareButton.setOnClickListener(view -> onShareClick(path, view));

        saveButton.setOnClickListener(view -> onSaveClick(_showOnRight, path, context, view));
    }

    public interface CloseListener {
        void onClose();
    }
}
