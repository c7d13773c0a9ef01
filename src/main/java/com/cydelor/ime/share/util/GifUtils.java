/*
 * Downloads an animated clip as an .mp4, converts it to a .gif beside it and hands back the gif
 * path. It also sizes ImageViews and loads gifs into them with rounded corners through Glide, and
 * checks a package or the device region against resource lists. Finally, it sends a gif file to a
 * chosen app with an ACTION_SEND intent. The sizing methods work the target size out from the
 * screen width per column or from the file's decoded bounds. They write that size into the view's
 * LayoutParams and pass the same size to Glide's override, so decoded frames match the view.
 */
package com.cydelor.ime.share.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.cydelor.ime.R;
import com.cydelor.ime.analytics.event.TimedEventReporter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DownloadManager2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class GifUtils {

    private final static String LOG_TAG = "g";

    /**
     * Called on the main thread with the gif path, and only once the converted file exists.
     */
    public interface GifSavedCallback {
        void onSaved(String path);
    }

    /**
     * If DownloadManager2 is already fetching this URL, the call just returns, so a repeated
     * request starts no second download and its callback never fires. The file name comes from
     * ShareGifFiles.toSafeFileName(url) plus ".mp4", inside ShareGifFiles.getGifsDir.
     */
    public static void downloadGifVideo(final Context context, final String url, final GifSavedCallback callback) {
        final TimedEventReporter tr = new TimedEventReporter("gif_file_download");
        tr.featureName("thesaurus_config_download");
        tr.interfaceName("thesaurus_config_download");
        tr.markStarted();
        DownloadInfo downloadInfo = new DownloadInfo();

        boolean isDown = DownloadManager2.getInstance().isDownloading(url);

        if (isDown){
            AppLog.logNotice(LOG_TAG,url+"is downloading.");
            return;
        }

        downloadInfo.setFileName(ShareGifFiles.toSafeFileName(url)+".mp4");
        downloadInfo.setFileDir(ShareGifFiles.getGifsDir(context));
        downloadInfo.setUrl(url);

        DownloadManager2.getInstance().startDownload(downloadInfo, new DownloadManager2.DownloadListener() {

            // The reporter records success as soon as the download finishes, before any
            // conversion. A zero-length file is deleted first, so the following exists check skips
            // converting it.
            @Override
            public void onComplete(final File file) {
                AppLog.logNotice("downloadGifVideo",""+Thread.currentThread()+file.canRead()+"--"+file.getName());
                tr.success();

                if (file.exists() && file.length() == 0) {
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (file.exists()) {
                    // replace changes every ".mp4" in the path, not only the extension. Example:
                    // ".../abc.mp4" becomes ".../abc.gif".
                    final String gifpath = file.getPath().replace(".mp4",".gif");
                    final long start = System.currentTimeMillis();
                    // Conversion runs on the io scheduler and its result is handled on the main
                    // thread.
                    LocalCore.getInstance(context).transcode(file.getPath(),gifpath)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean s) throws Exception {

                                    File gifFile = new File(gifpath);
                                    if(gifFile.exists() && file != null && file.exists()){
                                        if(callback != null) callback.onSaved(gifpath);
                                        try {
                                            //noinspection ResultOfMethodCallIgnored
                                            file.delete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    AppLog.logNotice("transform",s +"-----"+(System.currentTimeMillis()-start));
                                }
                            }, new Consumer<Throwable>() {
                                // Conversion errors are logged only, and the callback is never
                                // called.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    AppLog.logWarning("transform",throwable.getMessage() + "");
                                }
                            });
                }
            }

            // A failed download records "fail" on the reporter and does not call the callback.
            @Override
            public void onError(Exception e) {
                tr.finish("fail");
            }

            @Override
            public void onProgress(int progress, long downloadedBytes, long totalBytes) {

            }

            @Override
            public void onCancelled(int reason) {

            }
        });
    }

    /**
     * Returns 0 when the window manager or default display is unavailable, and every width derived
     * from it is then 0.
     */
    public static int getScreenWidth(Context context) {
        int screenWidth = 0;

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

        if (wm != null) {
            Display display = wm.getDefaultDisplay();

            if (display != null) {
                display.getMetrics(dm);
                screenWidth = dm.widthPixels;
            }
        }

        return screenWidth;
    }

    /**
     * The same background drawable serves as placeholder, error and fallback.
     * skipMemoryCache(false) keeps Glide's memory cache on, and override forces decoding at the
     * layout size.
     */
    private static void loadGifIntoView(Context context, File file, ImageView imageView, int corner, ViewGroup.LayoutParams layoutParams, DiskCacheStrategy diskCacheStrategy) {
        RoundedCorners transformation = new RoundedCorners(corner);

        RequestOptions options = new RequestOptions()
                .transform(transformation)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(false);

        Glide.with(context)
                .asGif()
                .load(file)
                .apply(options
                        .placeholder(R.drawable.search_list_item_bg)
                        .error(R.drawable.search_list_item_bg)
                        .fallback(R.drawable.search_list_item_bg))
                .override(layoutParams.width, layoutParams.height)
                .into(imageView);
    }

    /**
     * Exact, case-sensitive match against the gif_share_support_packages string array.
     */
    public static boolean isSupportedPackage(String packageName) {
        return Arrays.asList(BaseApplication.getInstance().getResources().getStringArray(R.array.gif_share_support_packages)).contains(packageName);
    }

    /**
     * Uses the locale country lower-cased, or "ww" when it is empty. Example: "US" passes only if
     * "us" is in the array.
     */
    public static boolean isSupportedRegion() {
        String locale;
        if (TextUtils.isEmpty(Locale.getDefault().getCountry())) {
            locale = "ww";
        } else {
            locale = Locale.getDefault().getCountry();
        }
        AppLog.logNotice("isSupportRegion", "----isSupportRegion---------" + locale);

        return Arrays.asList(BaseApplication.getInstance().getResources().getStringArray(R.array.sharegifhotword_support_areas)).contains(locale.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Width is the screen width divided by spanCount, and height keeps the given aspect. Example:
     * screen 1080 and span 3 give 360; origin 200x150 gives 360 / 200 * 150 = 270. The size comes
     * only from these arguments.
     */
    public static void loadRoundedCornerGifByRatio(Context context, File file, ImageView imageView, int corner, int spanCount, double originWidth, double originHeight) {
        AppLog.logNotice("loadRoundedCornerImage", file.getName());

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int width = getScreenWidth(context);
        float screenWidth = (float) width / spanCount;

        AppLog.logNotice("loadingGifByFile", "-" + BaseApplication.getInstance().getScreenWidth());

        layoutParams.width = (int) screenWidth;

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;

        if (file.exists()) {
            BitmapFactory.decodeFile(file.getPath(), opts);
        }

        layoutParams.height = (int) ((screenWidth + 0.00f) / originWidth * originHeight);

        imageView.setLayoutParams(layoutParams);

        AppLog.logNotice(LOG_TAG, layoutParams.width + "------" + layoutParams.height);

        loadGifIntoView(context, file, imageView, corner, layoutParams, DiskCacheStrategy.ALL);
    }

    /**
     * Height is fixed to the default_item_height dimension, and width scales the file's own width
     * by (height + 3) / file height. The file's size comes from a bounds-only decode.
     */
    public static void loadRoundedCornerGifByWidth(Context context, File file, ImageView imageView, int corner, DiskCacheStrategy diskCacheStrategy) {
        AppLog.logNotice("loadRoundedCornerImage", file.getName());

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        float viewHeight = context.getResources().getDimensionPixelSize(R.dimen.default_item_height);

        layoutParams.height = (int) viewHeight;

        BitmapFactory.Options opts = new BitmapFactory.Options();

        // inJustDecodeBounds fills outWidth and outHeight without allocating pixel memory.
        opts.inJustDecodeBounds = true;

        if (file.exists()) {
            BitmapFactory.decodeFile(file.getPath(), opts);
        }

        // Example: a height of 300 for a 200x100 file gives ratio 303 / 100 = 3.03 and width (int)
        // 606.0 = 606.
        float ratio = ((float) viewHeight + 3) / opts.outHeight;

        layoutParams.width = (int) ((float) opts.outWidth * ratio);

        AppLog.logNotice(LOG_TAG, layoutParams.width + "------" + layoutParams.height);

        loadGifIntoView(context, file, imageView, corner, layoutParams, diskCacheStrategy);
    }

    /**
     * Same width rule as loadRoundedCornerGifByWidth, but the caller supplies the height and the
     * Context comes from the view. Example: viewHeight 150 and a 100x50 file give 153 / 50 = 3.06
     * and width 306.
     */
    public static void loadRoundedCornerGifByHeight(File file, ImageView imageView, int corner, DiskCacheStrategy diskCacheStrategy, int viewHeight) {
        Context context = imageView.getContext();
        AppLog.logNotice("loadRoundedCornerImage", "file---");

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        layoutParams.height = viewHeight;

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;

        if (file.exists()) {
            BitmapFactory.decodeFile(file.getPath(), opts);
        }

        float ratio = ((float) viewHeight + 3) / opts.outHeight;

        // The cast truncates, so fractional widths round down.
        layoutParams.width = (int) ((float) opts.outWidth * ratio);

        AppLog.logNotice(LOG_TAG, layoutParams.width + "------" + layoutParams.height);

        loadGifIntoView(context, file, imageView, corner, layoutParams, diskCacheStrategy);
    }

    /**
     * Sizes the view like loadRoundedCornerGifByRatio, then loads a remote URL with a fixed corner
     * radius of 8. Disk caching of all data is always on here.
     */
    public static void loadGifFromUrl(ImageView imageView, double originWidth, double originHeight, String url,int spanCount) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int width = GifUtils.getScreenWidth(imageView.getContext());
        float screenWidth = (float) width / spanCount;
        AppLog.logNotice("loadingGifByFile", "-" + BaseApplication.getInstance().getScreenWidth());
        layoutParams.width = (int) screenWidth;
        // Height is computed from the already truncated integer width. Example: width 360 with
        // origin 480x270 gives 360 * 270 / 480 = 202.5, stored as 202.
        layoutParams.height = (int) (layoutParams.width * originHeight / originWidth);
        imageView.setLayoutParams(layoutParams);

        RoundedCorners transformation = new RoundedCorners(8);
        RequestOptions options = new RequestOptions()
                .transform(transformation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options
                        .placeholder(R.drawable.search_list_item_bg)
                        .error(R.drawable.search_list_item_bg)
                        .fallback(R.drawable.search_list_item_bg))
                .override(layoutParams.width, layoutParams.height)
                .into(imageView);
    }

    /**
     * Targets one package with ACTION_SEND. The read grant lets the receiver open a content uri.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
     */
    private static void shareViaGenericApp(Context context, Uri doc, String text, String app) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage(app);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.putExtra(Intent.EXTRA_STREAM, doc);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(share);
    }

    /**
     * Below Android N the uri is a plain file uri; from N on, FileProvider serves it under the
     * app's authority, which must match the provider declared in the manifest. Two package names
     * get their own branches and any other goes to shareViaGenericApp. subject reaches only
     * shareToWhatsApp, as its last parameter.
     */
    public static void shareGifFile(Context context, String filePath, String text, String subject, String app) {
        Uri doc;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            doc = Uri.fromFile(new File(filePath));
        } else {
            // FileProvider throws IllegalArgumentException for a file outside the paths the
            // provider is configured to serve.
            doc = FileProvider.getUriForFile(context, "com.cydelor.ime.fileprovider", new File(filePath));
        }

        if (app.equals("com.whatsapp")) {
            shareToWhatsApp(doc, text, context, subject);
        } else if(app.equals("com.facebook.katana")){
            shareToFacebook(context,doc,text,app);
        }else {
            shareViaGenericApp(context,doc,text,app);
        }
    }

    /**
     * Builds the same intent as shareViaGenericApp for the given package.
     */
    public static void shareToFacebook(Context context, Uri uri, String text, String app) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage(app);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(share);
    }


    /**
     * Sets its package directly. Along with the stream, text, read grant and new-task flag, it
     * adds a "jid" extra and skip_preview set to false.
     */
    private static void shareToWhatsApp(Uri uri, String text, Context context, String number) {
        Intent shareIntent = new Intent();
        shareIntent.setPackage("com.whatsapp");
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("") + "@s.whatsapp.net");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra("skip_preview", false);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(shareIntent);
    }
}
