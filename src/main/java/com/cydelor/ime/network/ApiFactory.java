/*
 * Builds Retrofit clients for cloud word services and sends word prediction or recognition
 * requests. createCloudApi makes a fresh client for a base URL the caller gives, with custom DNS,
 * a custom socket factory and strict host checking. predictWord uses a second, shared client:
 * getCloudApi lazily builds one Retrofit instance over the cached OkHttpClient from the
 * synchronized getHttpClient. Each request body is JSON whose fields depend on the language type
 * and on whether the input is English.
 */
package com.cydelor.ime.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cydelor.ime.bean.CloudBean;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.LocaleNameProvider;

import io.reactivex.Observable;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The type Api factory. 生成 ApiFactory
 *
 */
public class ApiFactory {
    private static final String TAG = "f";

    /**
     * 创建经过dnkeeper处理过的网络请求
     *
     * @param context 上下文
     * @return cloud api
     */
    public static CloudApi createCloudApi(Context context, String url) {
        // baseUrl is set outside the try below, so a malformed URL throws from this method instead
        // of yielding null.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(url);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(new DnKeeperDns());
        try {
            // Any exception while installing the socket factory or the hostname verifier is only
            // logged, and the client is still built with whatever the builder holds at that point.
            builder.sslSocketFactory(
                    com.huawei.secure.android.common.b.d_2.b(context),
                    new com.huawei.secure.android.common.b.f(context));
            builder.hostnameVerifier(new StrictHostnameVerifier());
        } catch (IOException e) {
            AppLog.logWarning(TAG, "getRetrofit: " + e.getMessage());
        } catch (IllegalAccessException e) {
            AppLog.logWarning(TAG, "getRetrofit: " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            AppLog.logWarning(TAG, "getRetrofit: " + e.getMessage());
        } catch (KeyManagementException e) {
            AppLog.logWarning(TAG, "getRetrofit: " + e.getMessage());
        } catch (KeyStoreException e) {
            AppLog.logWarning(TAG, "getRetrofit: " + e.getMessage());
        } catch (CertificateException e) {
            AppLog.logWarning(TAG, "getRetrofit: " + e.getMessage());
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getRetrofit: " + e.getMessage());
        }
        // Read and connect both time out after five seconds, and OkHttp retries when a connection
        // fails.
        OkHttpClient okHttpClient =
                builder.retryOnConnectionFailure(true)
                        .readTimeout(
                                5000L,
                                TimeUnit.MILLISECONDS)
                        .connectTimeout(
                                5000L,
                                TimeUnit.MILLISECONDS)
                        .build();
        // Stays null when Retrofit setup throws, so callers must check for null.
        CloudApi cloudApi = null;
        try {
            Retrofit retrofit =
                    retrofitBuilder
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
            cloudApi = retrofit.create(CloudApi.class);
        } catch (Exception e) {
            AppLog.logWarning(TAG, "createRestClient error: " + e.getMessage());
        }

        return cloudApi;
    }



    /**
     * Requests a word prediction or recognition from the cloud for the given language type
     *
     * @return CloudBean
     */
    public static Observable<CloudBean> predictWord(int languageType, String word, String seg9word, String prefix, boolean isEnglish) {
        // The numeric languageType is turned into a language code through LocaleNameProvider and
        // sent as lang.
        String langCode = LocaleNameProvider.getInstance().getNameByIndex(languageType);
        CloudApi cloudApi = getCloudApi();
        JSONObject json = new JSONObject();
        try {
            json.put("lang", langCode);
            // English mode sends a single word field: types 116 and 124 send seg9word, and all
            // other types send word. For example, type 124 with word "hel" and seg9word "435"
            // sends word "435".
            if (isEnglish) {
                if (languageType != 116 && languageType != 124) {
                    json.put("word", word);
                } else {
                    json.put("word", seg9word);
                }
            } else {
                // Other modes send spell and prefix. Type 116 takes spell from prefix and adds
                // type "nine", type 124 takes spell from word and adds type "full", and any other
                // type sends no type field. prefix is seg9word in all three cases.
                if (languageType == 116) {
                    json.put("spell", prefix);
                    json.put("prefix", seg9word);
                    json.put("type", "nine");
                } else if (languageType == 124) {
                    json.put("spell", word);
                    json.put("prefix", seg9word);
                    json.put("type", "full");
                } else {
                    json.put("spell", word);
                    json.put("prefix", seg9word);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // English input goes to the predict endpoint, and all other input goes to recognize.
        if (isEnglish) {
            return cloudApi.predict(requestBody);
        } else {
            return cloudApi.recognize(requestBody);
        }
    }

    /**
     * Shared by every request made through getCloudApi and built once under the class lock.
     */
    private static OkHttpClient httpClient;

    /** 初始化 httpclient */
    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            DnKeeperDns dns = new DnKeeperDns();
            OkHttpClient.Builder builder =new OkHttpClient.Builder()
                    .dns(dns)
                    .retryOnConnectionFailure(true).addInterceptor(new ContentTypeInterceptor());
            HttpLoggingInterceptor interceptor =
                    new HttpLoggingInterceptor(
                            new HttpLoggingInterceptor.Logger() {
                                @Override
                                public void log(String s) {
                                    AppLog.logNotice("http-->", s);
                                }
                            });
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(interceptor);
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * Adds a JSON Content-Type header to each request before passing it down the chain.
     */
    static class ContentTypeInterceptor implements Interceptor {

        @Override public Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");

            Request request = requestBuilder.build();
            return chain.proceed(request);
        }

    }

    /**
     * Built on first use and reused, while getCloudApi creates a new service proxy from it on each
     * call.
     */
    private static Retrofit retrofit;

    private static CloudApi getCloudApi() {
        if (retrofit == null) retrofit = buildRetrofit();

        return retrofit.create(CloudApi.class);
    }

    @NonNull
    private static Retrofit buildRetrofit() {
        //获取客户
        OkHttpClient client = getHttpClient();

        // Retrofit uses the first converter that accepts a type, so plain strings go through the
        // scalars converter and all other types through Gson.
        return new Retrofit.Builder()
                .baseUrl("https://cloud-api.example")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

}
