/*
 * Searches a remote image service for animated images and keeps the access token those searches
 * send. requestToken fetches a client-credentials token through a separately built API client. It
 * stores "type token" in the static authToken and records when the token expires. AuthInterceptor
 * sits on the shared OkHttpClient and attaches that string and the app id header to every search
 * request. searchAnimatedImages picks a base address from a country routing table read from
 * assets, builds a Retrofit client for it, and reports results on the main thread through
 * SearchCallback. One search and one token call are tracked at a time, and starting another
 * disposes the previous one.
 */
package com.cydelor.ime.share.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cydelor.ime.R;
import com.cydelor.ime.analytics.event.TimedEventReporter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.network.ApiFactory;
import com.cydelor.ime.network.CloudApi;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.share.searchkitbean.CountryAttributionZone;
import com.cydelor.ime.share.searchkitbean.SearchImageData;
import com.cydelor.ime.share.searchkitbean.TokenResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GifSearchService {

    private static final String LOG_TAG = "f";

    /**
     * volatile so the unlocked null check in getInstance sees an instance fully built inside
     * createInstance.
     */
    private static volatile GifSearchService instance;
    /**
     * Built once by createHttpClient, then shared by every rest client that createRestClient
     * makes, so the interceptors are added a single time.
     */
    private static OkHttpClient httpClient;
    private CloudApi apiService;
    /**
     * Written on the main thread by the token observer and read on network threads by
     * AuthInterceptor. A token of type T and value X becomes "T X". It stays empty until the first
     * successful token response, so searches made before then send the empty value.
     */
    private static String authToken = "";

    /**
     * Holds the subscription of the latest search, so a new search or that search's terminal event
     * can cancel it.
     */
    private static Disposable searchCall;
    private Disposable tokenCall;
    /**
     * Epoch milliseconds after which isTokenExpired returns true. The initial 0 makes the first
     * check report expired, so the first requestToken call always fetches.
     */
    private long tokenExpiry = 0;

    /**
     * Called on the main thread. onError receives 1001 when the response carries no images and
     * 1002 when the request itself fails.
     */
    public interface SearchCallback {
        void onSuccess(List<SearchImageData.DataBean> searchImageData);
        void onError(int errorCode);
    }

    /**
     * Adds JSON content-type and accept headers, the current authToken and the app id string
     * resource to each request sent through httpClient.
     */
    static class AuthInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder newRequestBuilder = chain.request().newBuilder();
            newRequestBuilder.addHeader("Content-Type", "application/json").addHeader("Accept", "application/json");
            // Logs only whether the token is empty, never its value.
            Log.i(LOG_TAG, "queryToken is null:" + TextUtils.isEmpty(authToken));
            newRequestBuilder.addHeader("Authorization",authToken).addHeader("X-Kit-AppID", BaseApplication.getInstance().getResources().getString(R.string.hms_app_id));
            return chain.proceed(newRequestBuilder.build());
        }
    }

    /**
     * The fast path skips locking; createInstance checks again under the lock, so concurrent first
     * calls still create only one instance.
     */
    public static GifSearchService getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * synchronized so two threads cannot both see null and build two clients.
     */
    private static synchronized OkHttpClient createHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new AuthInterceptor());

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> AppLog.logNotice("http-->", message));
            // The logging interceptor is attached but writes nothing at NONE; raising the level
            // sends each line to AppLog under the "http-->" tag.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(logging);

            httpClient = builder.build();
        }

        return httpClient;
    }

    /**
     * Reads and parses the routing asset on every call. The loop does not stop at the first match,
     * so if two groups list "DE", the second group's address wins. An empty result, from a missing
     * asset, bad JSON or no matching group, falls back to the fixed default address.
     */
    private String resolveSearchUrl(String country) {
        CountryAttributionZone countryAttributionZone = loadAttributionZone(BaseApplication.getInstance());
        String searchUrl = "";

        if (countryAttributionZone != null && countryAttributionZone.getCountryOrAreaGroups() != null && countryAttributionZone.getCountryOrAreaGroups().size() > 0) {
            for (CountryAttributionZone.CountryOrAreaGroupsBean countryOrAreaGroupsBean : countryAttributionZone.getCountryOrAreaGroups()) {
                // Upper-casing with Locale.ENGLISH keeps locale case rules, such as the Turkish
                // dotted i, from altering the country code.
                if (countryOrAreaGroupsBean.getCountriesOrAreas().contains(country.toUpperCase(Locale.ENGLISH))) {
                    searchUrl = countryOrAreaGroupsBean.getAddresses();
                }
            }
        }

        AppLog.logNotice(LOG_TAG, "--------------doSearch----------" + searchUrl);

        if (TextUtils.isEmpty(searchUrl)) {
            searchUrl = "https://search-dre.cloud.huawei.com";
        }

        return searchUrl;
    }

    /**
     * Makes a new Retrofit for each call on top of the shared client. Gson converts bodies, and
     * the RxJava2 adapter lets CloudApi methods return Observables. Any exception during building,
     * such as a base URL Retrofit rejects, is logged and yields null.
     */
    private static CloudApi createRestClient(String baseUrl) {
        CloudApi cloudApi;
        try {
            OkHttpClient okHttpClient = createHttpClient();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            cloudApi = retrofit.create(CloudApi.class);
        } catch (Exception e) {
            cloudApi = null;
            AppLog.logWarning(LOG_TAG, "createRestClient error: " + e.getMessage());
        }

        return cloudApi;
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator; JSON still parses as
     * long as no break falls inside a string value. An IOException returns whatever was read so
     * far, possibly an empty string.
     */
    private static String readAssetFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader and the underlying asset stream even when
            // reading fails partway.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                            assetManager.open(fileName), "UTF-8"))) {

                String mLine;
                while ((mLine = reader.readLine()) != null) {
                    sb.append(mLine);
                }
            }
        } catch (IOException e) {
            AppLog.logNotice(LOG_TAG, "IOException:" + e.getMessage());
        }

        return sb.toString();
    }

    /**
     * Returns null for malformed JSON and also for an empty file or a failed read, because Gson
     * returns null for empty input. Callers must check for null.
     */
    @Nullable
    public static CountryAttributionZone loadAttributionZone(Context context) {
        CountryAttributionZone countryAttributionZone;

        try {
            Gson g = new Gson();
            String str = readAssetFile(context, "app_global_route_config.json");
            countryAttributionZone = g.fromJson(str, CountryAttributionZone.class);
        } catch (JsonSyntaxException e) {
            countryAttributionZone = null;
            AppLog.logWarning(LOG_TAG, e.getMessage());
        }

        return countryAttributionZone;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new GifSearchService();
        }
    }

    /**
     * Country comes from the default locale, or "ww" when it has none. The language code comes
     * from languageType, then the locale language, then "en". Example: a locale with no country
     * and an unmapped languageType on a French device sends "fr" and "ww", both lower-cased. The
     * country also selects the base address, as "WW" after upper-casing. Paging values pass
     * through unchanged.
     */
    public void searchAnimatedImages(int languageType, String searchQuery, int pageIndex, int pageSize, final SearchCallback callback) {
        String queryLanguage;
        String queryCountry;

        if (TextUtils.isEmpty(Locale.getDefault().getCountry())) {
            queryCountry = "ww";
        } else {
            queryCountry = Locale.getDefault().getCountry();
        }

        queryLanguage = LanguageTypeManager.getCodeForType(languageType);
        if (TextUtils.isEmpty(queryLanguage)) {
            if (TextUtils.isEmpty(Locale.getDefault().getLanguage())) {
                queryLanguage = "en";
            } else {
                queryLanguage = Locale.getDefault().getLanguage();
            }
        }

        String searchBase = resolveSearchUrl(queryCountry);

        // Cancelling the previous search first means a superseded request disposed before its
        // onNext never reaches its callback.
        disposeIfActive(searchCall);

        CloudApi apiService = createRestClient(searchBase);

        TimedEventReporter timedEventReporter = new TimedEventReporter("gif");
        timedEventReporter.featureName("gif_get_image");
        timedEventReporter.interfaceName("gif_get_image");
        timedEventReporter.markStarted();

        // Do request
        apiService.searchImage(searchQuery, queryLanguage.toLowerCase(Locale.ENGLISH), queryCountry.toLowerCase(Locale.ENGLISH), "ANIMATED", pageIndex,pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchImageData>() {

                    // A null or empty data list is reported as error 1001, not as an empty
                    // success. The reporter still records success because the transport worked.
                    @Override
                    public void onNext(SearchImageData imagedata) {
                        if(imagedata != null && imagedata.getData() != null && imagedata.getData().size() > 0){
                            if (callback != null) callback.onSuccess(imagedata.getData());
                        } else {
                            AppLog.logWarning(LOG_TAG, "get responseBody is null");
                            Log.i(LOG_TAG, "imagedata is null.");
                            if (callback != null) callback.onError(1001);//图片imagedata为null
                        }
                        timedEventReporter.success();
                    }

                    // Transport or parsing failures become error 1002, and the reporter records
                    // "fail".
                    @Override
                    public void onError(Throwable e) {
                        AppLog.logWarning(LOG_TAG, "get image error: " + e.getMessage());
                        Log.i(LOG_TAG, "reques image fail.");
                        disposeIfActive(searchCall);
                        if (callback != null) callback.onError(1002);//图片请求失败
                        timedEventReporter.finish("fail");
                    }

                    @Override
                    public void onComplete() {
                        disposeIfActive(searchCall);
                    }

                    // Stores the disposable before any emission, so a later search or a terminal
                    // event can dispose it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchCall = d;
                    }
                });
    }

    /**
     * Returns at once while the current token is still valid. Otherwise it cancels any token call
     * in flight and reads the "baseUrl" meta-data from the manifest. Then it posts a
     * client_credentials grant with the app id and secret resources.
     */
    public void requestToken(final Context context) {
        AppLog.logNotice(LOG_TAG, "isTokenTimeOut: " + this.isTokenExpired());
        Log.i(LOG_TAG, "isTokenTimeOut: " + this.isTokenExpired());
        if (!isTokenExpired()) {
            return;
        }

        disposeIfActive(tokenCall);

        String baseUrl = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            baseUrl = appInfo.metaData.getString("baseUrl");
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logWarning(LOG_TAG, "get meta data error: " + e.getMessage());
        }

        // Created only on the first fetch and reused afterwards, so later meta-data changes do not
        // affect an existing instance.
        if (apiService == null) apiService = ApiFactory.createCloudApi(context, baseUrl);

        TimedEventReporter timedEventReporter = new TimedEventReporter("gif");
        timedEventReporter.featureName("gif_get_token");
        timedEventReporter.interfaceName("gif_get_token");
        timedEventReporter.markStarted();

        apiService.requestToken("client_credentials",
                context.getResources().getString(R.string.hms_app_id), context.getResources().getString(R.string.hms_app_secret))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TokenResponse>() {
                    // authToken is replaced only by a non-empty token, but the expiry updates
                    // whenever the token is non-null. Example: expiresIn 3600 received at time T
                    // gives tokenExpiry T + 3,600,000 ms. A null token or response leaves the
                    // expiry alone, so the next requestToken fetches again.
                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        if (tokenResponse != null) {
                            if (tokenResponse.getAccessToken() != null) {
                                if (!TextUtils.isEmpty(tokenResponse.getAccessToken())) {
                                    GifSearchService.authToken = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
                                }

                                AppLog.logNotice(LOG_TAG, "-queryToken--" + tokenResponse.getExpiresIn());
                                tokenExpiry = System.currentTimeMillis() + tokenResponse.getExpiresIn() * 1000;
                            } else {
                                AppLog.logWarning(LOG_TAG, "get accessToken is null");
                                Log.i(LOG_TAG, "accessToken is null");
                            }
                        } else {
                            AppLog.logWarning(LOG_TAG, "get tokenResponse is null");
                            Log.i(LOG_TAG, "tokenResponse is null");
                        }
                        timedEventReporter.success();
                    }

                    // Failure leaves the old authToken and expiry untouched, so the next call
                    // retries.
                    @Override
                    public void onError(Throwable e) {
                        AppLog.logWarning(LOG_TAG, "get token error: " + e.getMessage());
                        Log.i(LOG_TAG, "token request fail.");
                        disposeIfActive(tokenCall);
                        timedEventReporter.finish("fail");
                    }

                    @Override
                    public void onComplete() {
                        disposeIfActive(tokenCall);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        tokenCall = d;
                    }
                });
    }

    /**
     * Strictly greater than, so the token counts as valid up to and including the expiry
     * millisecond.
     */
    public boolean isTokenExpired() {
        AppLog.logNotice(LOG_TAG, "isTokenTimeOut: " + tokenExpiry);
        return System.currentTimeMillis() > tokenExpiry;
    }

    /**
     * Safe to call with null or with an already disposed subscription; both cases do nothing.
     */
    private void disposeIfActive(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
