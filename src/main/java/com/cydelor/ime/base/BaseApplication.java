/*
 * Application subclass that holds process-wide state and exposes itself through a static
 * getInstance. onCreate registers crash and RxJava error handlers and publishes the instance. It
 * then sets up screen size, fonts, themes, the click sound and LocalCore, applies region config
 * for the current country, and initializes Umeng analytics with a crash callback, DNKeeper and the
 * database. onConfigurationChanged reloads region config when the country changes and refreshes an
 * adaptive theme when night mode flips. It also forces font scale back to 1 and reloads language
 * items. It also tracks open BaseActivity instances so they can be finished in bulk, and builds a
 * crash description from the current IME state.
 */
package com.cydelor.ime.base;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.analytics.AnalyticsHelper;
import com.cydelor.ime.bean.DictZipInnerConfig;
import com.cydelor.ime.core.CrashReporter;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.database.GreenDaoManager;
import com.cydelor.ime.grs.LocaleHelper;
import com.cydelor.ime.grs.RegionConfigLoader;
import com.cydelor.ime.grs.RegionConfigStore;
import com.cydelor.ime.manager.FontManager;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DictUtil;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseApplication extends Application {


    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static BaseApplication instance;
    private int screenWidth;
    private int screenHeight;
    private ThemeUtils themeManager;

    private FontManager fontManager;
    private int launchCount = 0;
    private boolean foreground = false;

    private SoundPool soundPool;
    private int soundId;
    /**
     * Holds only the night-mode bits, already masked, so it can be compared directly with a masked
     * new configuration.
     */
    private int uiMode = Configuration.UI_MODE_NIGHT_NO;
    // the country code of current device
    private String countryCode;
    /**
     * Activities are added by addActivity and dropped by removeActivity or finishOtherActivities.
     * The ArrayList allows the same activity to be added twice.
     */
    private List<BaseActivity> activities = new ArrayList<>();

    
    /**
     * Zero until setKeyboardHeight is called.
     */
    private int keyboardHeight;

    
    private static void setInstance(BaseApplication app) {
        instance = app;
    }

    
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Produces one line such as "isInput: true,usingApp:pkg,currentLang:
     * en-us,maxMemory:256.0M,inputLangPackage: xx". IME debug info is appended with no separator.
     * The language pack version is added only when the pack's config.json can be read and parsed.
     */
    private String buildCrashInfo() {
        StringBuilder builder = new StringBuilder();
        // The language comes from the default locale and the country from LocaleHelper, and both
        // are lowercased.
        String currentLanguageTag = Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH)
                + "-" + LocaleHelper.getInstance(this, true).getCountryCode().toLowerCase(Locale.ENGLISH);
        String inputPack = LocalCore.getInstance(this).getSelectedLanguage();
        double maxMemory = Runtime.getRuntime().maxMemory();
        // Bytes to MiB, for example 268435456 becomes 256.0.
        float maxSize = (float) (maxMemory * 1.0 / (1024 * 1024));
        builder.append("isInput: ");
        builder.append(isInputShown());
        builder.append(",usingApp:");
        builder.append(getUsingAppName());
        builder.append(",currentLang: ");
        builder.append(currentLanguageTag);
        builder.append(",maxMemory:");
        builder.append(maxSize);
        builder.append("M");
        builder.append(",inputLangPackage: ");
        builder.append(inputPack);
        //获取键盘信息
        builder.append(getImeInfo());
        // Reads <language dir>/<selected language>/config.json, the same selection as inputPack
        // above.
        String currentDictPath = FileHandleUtils.getLanguageDir(this)
                + "/" + LocalCore.getInstance(this).getSelectedLanguage() + "/config.json";
        String jsonData = DictUtil.readFileText(new File(currentDictPath));
        if (!TextUtils.isEmpty(jsonData)) {
            DictZipInnerConfig dictZipInnerConfig = DictZipInnerConfig.objectFromData(jsonData);
            if (dictZipInnerConfig != null) {
                builder.append(",langPackageName: ");
                builder.append(dictZipInnerConfig.getVersionName());
            }
        }
        return builder.toString();
    }

    private String getImeInfo() {
        StringBuilder imeLog = new StringBuilder();
        // Both null checks are needed because the IME service or its keyboard controller may not
        // exist when a crash is reported.
        if(LatinIME.getInstance() != null && LatinIME.getInstance().getKeyboardController()!=null){
            imeLog.append(LatinIME.getInstance().getKeyboardController().getInputDebugInfo());
        }
        return imeLog.toString();

    }


    /**
     * Returns an empty string when no IME instance exists, so the crash text still builds.
     */
    private String getUsingAppName() {
        if (LatinIME.getInstance() == null) {
            return "";
        }

        return LatinIME.getInstance().getEditorPackageName();
    }

    /**
     * A non-empty map updates the store and then re-initializes AnalyticsHelper after the new
     * values are in place. A null or empty map falls back to defaults without re-initializing
     * analytics.
     */
    private void applyRegionConfig(Map<String, String> values){
        if (values != null && !values.isEmpty()) {
            RegionConfigStore.getInstance().updateConfig(values);
            AnalyticsHelper.getInstance().init();
        } else {
            RegionConfigStore.getInstance().useDefaultConfig();
        }
    }

    private void initSounds() {
        SoundPool.Builder builder = new SoundPool.Builder();
        // Allows up to 10 click sounds to overlap.
        builder.setMaxStreams(10);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        // Uses the legacy system stream, so click volume follows the system volume.
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
        // SoundPool.load is asynchronous. The returned id is what callers pass, together with
        // getSoundPool, to play the click.
        soundId = soundPool.load(this, R.raw.keyboard_click, 1);
    }

    private void initThemes() {
        themeManager = new ThemeUtils();
        // Masks the current configuration down to the night bits, the same form that
        // onConfigurationChanged compares against.
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        themeManager.reload();
    }

    private void initStartup() {
        fontManager = new FontManager();
        fontManager.init();

    }

    private boolean isInputShown(){
        if(LatinIME.getInstance() == null){
            return false;
        }
        return  LatinIME.getInstance().isInputViewShown();
    }

    public void setKeyboardHeight(int height){
        this.keyboardHeight = height;
    }

    /**
     * Null is ignored, and duplicates are not checked.
     */
    public void addActivity(BaseActivity activity){
        if(activity == null){
            return;
        }
        activities.add(activity);
    }


    /**
     * Finishes and untracks every activity whose class name differs from activityName. With a null
     * name, every tracked activity is finished. Removal goes through the iterator, so the list can
     * shrink during the loop.
     */
    public void finishOtherActivities(@Nullable String activityName) {
        Iterator<BaseActivity> it = activities.iterator();
        while (it.hasNext()) {
            BaseActivity activity = it.next();
            if (activity != null) {
                activity.getClass().getName();
                if (!activity.getClass().getName().equals(activityName)) {
                    activity.finish();
                    it.remove();
                }
            }
        }
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            newConfig.setLocales(res.getConfiguration().getLocales());
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Width and height stay at their previous values, 0 at first, if the window manager or the
     * default display is unavailable.
     */
    public void initScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        }

    }


    public int getScreenWidth() {
        return screenWidth;
    }

    public int getSoundId() {
        return soundId;
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }

    public ThemeUtils getThemeManager() {
        return themeManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * The crash callback registered in onCreate calls this method; it logs and then builds the
     * description.
     */
    private String crashReportInfo() {
        Log.i("UMCrash","crash report.");
        return buildCrashInfo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 检测国家变化。
        String newCountryCode = Locale.getDefault().getCountry().trim().toUpperCase(Locale.ENGLISH);
        // The country is uppercased here, unlike the lowercase form in AnalyticsUtils. An empty
        // country is skipped and keeps the current config.
        if (!TextUtils.isEmpty(newCountryCode) && !newCountryCode.equals(countryCode)) {
            // 获取配置
            countryCode = newCountryCode;
            // Loads synchronously on the thread delivering the configuration change.
            Map<String, String> values = RegionConfigLoader.loadConfig(this, newCountryCode);

            applyRegionConfig(values);
        }

        // This local shadows the field, so the field is written through this.uiMode.
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (this.uiMode != uiMode) {
            // 更新 UI 配置
            this.uiMode = uiMode;
            String theme = (String) SharedPrefsManager.getInstance(this).getData("select.theme.background", "theme.light");
            // Only the adaptive theme follows night mode. The default "theme.light", and any other
            // theme, is left as is.
            if ("theme.adaptive".equals(theme)) {
                BaseApplication.getInstance().getThemeManager().refresh();
            }
        }
        // 更新字体大小
        if (newConfig.fontScale != 1.0f) {
            // Calling getResources applies the font-scale reset to the defaults.
            getResources();
        }

        // Runs on every configuration change, whether or not the country or night mode changed.
        LanguageTypeManager.reloadLanguageItems(BaseApplication.getInstance());

        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppLog.logNotice("application", "onCreate");

        com.huawei.secure.android.common.activity.b.a_2.q(this, new CrashReporter());
        // 初始化 RxJava 的异常处理
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only the message is logged. Without this handler, RxJava sends errors it cannot
                // deliver to the thread's uncaught-exception handler.
                AppLog.logWarning("RxJavaPlugins", throwable.getMessage());
            }
        });

        // Anything that calls getInstance earlier in onCreate gets null.
        setInstance(this);

        initScreenSize();
        initStartup();
        initThemes();
        initSounds();

        LocalCore.getInstance(this).init();
        // Get region configuration after application created.
        countryCode = Locale.getDefault().getCountry().trim().toUpperCase(Locale.ENGLISH);
        // The just argument is evaluated right away on the current thread, so loadConfig runs
        // here. subscribeOn only moves the subscription to the main thread, where
        // applyRegionConfig runs.
        Observable.just(RegionConfigLoader.loadConfig(this, countryCode))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(values -> applyRegionConfig(values));

        // The third argument is passed as an empty string.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,"");

        LocaleHelper.getInstance(this, true);
        // 崩溃上报时附加设备与输入法信息
        UMCrash.registerUMCrashCallback(() -> {
            // Whenever Umeng reports a crash, it attaches the IME and device summary.
            return crashReportInfo();
        });
        // Umeng collects pages automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 初始化 DNKeeper
        DNKeeperManager.getInstance().init(this);
        // 数据库查询需初始化
        GreenDaoManager.getInstance().setupDatabase(this);

    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Any mode other than NIGHT_YES, including undefined, counts as not night.
     */
    public boolean isNightMode() {
        return (Configuration.UI_MODE_NIGHT_YES == uiMode);
    }

    /**
     * The display rotation (Surface.ROTATION_0..270).
     */
    public int getRotation() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Returns 0, which is ROTATION_0, when no window manager is available.
        return wm == null ? 0 : wm.getDefaultDisplay().getRotation();
    }

    /**
     * Rounded-corner key masks are drawn on phones, not on tablets.
     */
    public boolean isKeyMaskEnabled() {
        return !ScreenUtils.isTablet();
    }


    /**
     * Null is ignored. An activity that is not yet destroyed is finished before it is removed from
     * the list.
     */
    public void removeActivity(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        if(!activity.isDestroyed()){
            activity.finish();
        }
        activities.remove(activity);
    }

}
