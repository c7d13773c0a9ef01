/*
 * Talks to a feedback web service over HTTP through one shared instance. It fetches the form
 * template, fetches a captcha image and posts the user's feedback. Each request is built inside an
 * RxJava Observable subscribed on the io scheduler and sent with OkHttp's asynchronous enqueue.
 * Results reach the UI in two ways: numbered messages to the handler, which show toasts or refresh
 * the submit button, and the three listener interfaces. The context from the latest getInstance
 * call is shared static state, used for strings, toasts and locale, and, when it is a
 * FeedBackActivity, for its loading indicator and submit button. submitFeedback needs a
 * FeedbackTemplate, which parseTemplate builds from the JSON that fetchTemplate hands to the
 * TemplateListener.
 */
package com.cydelor.ime.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydelor.ime.R;
import com.cydelor.ime.activity.FeedBackActivity;
import com.cydelor.ime.grs.LocaleHelper;
import com.cydelor.ime.grs.RegionConfigStore;
import com.cydelor.ime.util.AppInfoUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.TipUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackClient {

    private static final String logTag = "c";
    /**
     * Static and replaced on every getInstance call, so toasts, string lookups and the
     * FeedBackActivity checks all use the most recent caller's context.
     */
    private static Context appContext;
    private CaptchaListener captchaListener;
    private TemplateListener templateListener;
    private SubmitListener submitListener;
    /**
     * Set to true by submitFeedback and set back to false in either OkHttp callback, whatever the
     * server answered.
     */
    private boolean submitting;
    private static FeedbackClient sharedInstance;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton.
     * OkHttp callback threads can therefore post these numbered messages, and the toasts and
     * button refresh run on that looper thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 is submit success, 1 is submit failure or an unparsable submit reply, 2 is a
            // rejected captcha, 3 is a template load failure and 4 is a captcha load failure.
            switch (msg.what) {
                case 0:

                    TipUtil.showToast(appContext, appContext.getString(R.string.feedback_submit_success));
                    Log.i(logTag, "submit success.");
                    break;
                case 1:

                    TipUtil.showToast(appContext, appContext.getString(R.string.feedback_submit_fail));
                    Log.i(logTag, "submit fail.");
                    break;
                case 2:
                    TipUtil.showToast(appContext, appContext.getString(R.string.feedback_wrong_captcha));
                    break;
                case 3:

                    TipUtil.showToast(appContext, appContext.getString(R.string.feedback_loading_fail));
                    break;
                case 4:

                    TipUtil.showToast(appContext, appContext.getString(R.string.feedback_loading_captcha_fail));
                    break;
                // Submit callbacks post this code rather than calling refreshActivity directly,
                // because refreshActivity touches the activity's button and must run on the
                // handler's thread.
                case 5:
                    refreshActivity();
                    break;
            }
        }
    };

    private FeedbackClient() {
    }

    /**
     * The context is stored before the null check, so a later call with a different context
     * redirects the existing instance rather than creating a new one.
     */
    public static synchronized FeedbackClient getInstance(Context context) {
        appContext = context;
        if (sharedInstance == null) {
            sharedInstance = new FeedbackClient();
        }
        return sharedInstance;
    }

    /**
     * Posts message 1 to the activity's own handler instead of touching views. Because of that, it
     * can be called from fetchCaptcha on any thread, including OkHttp callback threads. It does
     * nothing when the current context is not a FeedBackActivity.
     */
    public void showLoading() {
        if (appContext instanceof FeedBackActivity) {
            ((FeedBackActivity) appContext).handler.sendEmptyMessage(1);
        }
    }

    public void hideLoading() {
        if (appContext instanceof FeedBackActivity) {
            ((FeedBackActivity) appContext).handler.sendEmptyMessage(2);
        }
    }

    /**
     * Calls the activity directly, so callers must already be on the UI thread: submitFeedback's
     * caller, or handler message 5.
     */
    public void refreshActivity() {
        if (appContext instanceof FeedBackActivity) {
            ((FeedBackActivity) appContext).updateSubmitButton();
        }
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setTemplateListener(TemplateListener templateListener) {
        this.templateListener = templateListener;
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    /**
     * Called from the OkHttp callback thread right after the success toast is posted, when the
     * server returns rtnCode 0.
     */
    public interface SubmitListener {
        void onCloseRequested();
    }

    /**
     * ok is false with an empty string on every failure path. On success the string is the
     * template's "result" array as JSON text, ready for parseTemplate.
     */
    public interface TemplateListener {
        void onSubmitResult(boolean ok, String templateJson);
    }

    /**
     * Receives only successfully decoded images, delivered on the main thread.
     */
    public interface CaptchaListener {
        void onCaptchaLoaded(Bitmap bitmap);
    }

    /**
     * Marks the client busy and refreshes the button before any network work starts. The request
     * body is then built and posted from the io scheduler thread. The outcome is reported only
     * through handler messages and submitListener.
     */
    public void submitFeedback(final FeedbackTemplate template, final String content, final HashMap<String, Boolean> customChecks, final String captcha) {
        submitting = true;
        refreshActivity();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> subscriber) throws Exception {
                // A fresh OkHttpClient is built for every submission.
                OkHttpClient client = new OkHttpClient();
                JSONObject jsonObject =
                        buildFeedbackJson(template, content, customChecks, captcha);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Request request = new Request.Builder().post(body)
                        .url(getCreateFeedbackUrl())
                        .build();
                Call call = client.newCall(request);
                // enqueue returns at once, and the callbacks below run later on an OkHttp
                // dispatcher thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The order matters: clear the flag first so the button refresh posted
                        // next sees false, then post the failure toast, then request a new captcha
                        // image for the next attempt.
                        submitting = false;
                        // notify activity to refresh button status
                        handler.sendEmptyMessage(5);
                        AppLog.logNotice(logTag, "createFeedback failure");
                        handler.sendEmptyMessage(1);
                        fetchCaptcha();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The flag is cleared before the body is read or parsed, so the button is
                        // re-enabled even when the reply turns out to be a failure.
                        submitting = false;
                        // notify activity to refresh button status
                        handler.sendEmptyMessage(5);
                        // A missing body becomes "". That fails JSON parsing in
                        // handleSubmitResponse, which posts the submit-failed toast.
                        String responseStr = null != response.body() ? response.body().string() : "";
                        AppLog.logNotice(logTag, "createFeedback responseStr " + responseStr);
                        handleSubmitResponse(responseStr);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(final String responseResult) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Reflects only whether a submit request is still waiting for its OkHttp callback.
     */
    public boolean isSubmitting() {
        return submitting;
    }

    /**
     * Handle feedback submission response.
     *
     * @param responseStr response string
     */
    private void handleSubmitResponse(String responseStr) {
        try {
            AppLog.logNotice(logTag, responseStr);
            JSONObject rtnObj = new JSONObject(responseStr);
            // Among parsed responses, only rtnCode 0 and rtnCode 1 with the exact rtnDesc
            // "validate code is invalid" produce a toast. Unparsable text posts the submit-failed
            // toast. Other codes and other descriptions are silent apart from logging.
            int rtnCode = rtnObj.getInt("rtnCode");
            // On success the toast is queued before onCloseRequested runs, and both happen on the
            // callback thread.
            if (rtnCode == 0) {
                handler.sendEmptyMessage(0);
                if (submitListener != null) {
                    submitListener.onCloseRequested();
                }
            } else if (rtnCode == 1) {
                // A reply with rtnCode 1 but no rtnDesc throws here and falls through to the
                // submit-failed toast below.
                String rtnDesc = rtnObj.getString("rtnDesc");
                if ("validate code is invalid".equals(rtnDesc)) {
                    handler.sendEmptyMessage(2);
                    fetchCaptcha();
                }
            }
        } catch (JSONException e) {
            // Also reached when rtnCode itself is missing, for example a reply of "{}".
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Runs on whichever thread calls it: the OkHttp thread on failures, and the main thread on
     * fetchTemplate's success path.
     */
    private void notifyTemplateListener(boolean ok, String templateJson) {
        if (templateListener != null) {
            templateListener.onSubmitResult(ok, templateJson);
        }
    }
    /**
     * Builds the createFeedback body. Its two "items" follow the order parseTemplate produces: the
     * checkbox entry uses the template's key and type, and the text entry uses the secondary key
     * and type.
     */
    private JSONObject buildFeedbackJson(FeedbackTemplate template, String feedbackContent, HashMap<String, Boolean> customChecks, String captcha) {
        JSONObject requestJson = new JSONObject();
        try {
            //fill body json with info
            requestJson.put("source", "box");
            //App version
            String appVersion = AppInfoUtils.getVersionName(appContext);
            // Keeps only the last 10 characters of a longer version. For example, "10.0.0.123456"
            // (13 characters) becomes "0.0.123456". A version of 10 or fewer characters is sent
            // unchanged.
            if (appVersion.length() > 10) {
                appVersion = appVersion.subSequence(appVersion.length() - 10, appVersion.length()).toString();
            }
            requestJson.put("app_version", appVersion);
            requestJson.put("utid", "1111");
            // Joins the default locale's language with LocaleHelper's country, both lower-cased,
            // so "en" and "GB" give "en-gb". emui_language and search_language repeat the same
            // string.
            requestJson.put("locale", Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH) + "-" + LocaleHelper.getInstance(appContext, true).getCountryCode().toLowerCase(Locale.ENGLISH));
            requestJson.put("page_type", "app");
            // The country fields keep the code exactly as LocaleHelper returns it, without
            // lower-casing.
            requestJson.put("emui_country", LocaleHelper.getInstance(appContext, true).getCountryCode());
            requestJson.put("emui_language", Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH) + "-" + LocaleHelper.getInstance(appContext, true).getCountryCode().toLowerCase(Locale.ENGLISH));
            requestJson.put("search_country", LocaleHelper.getInstance(appContext, true).getCountryCode());
            requestJson.put("search_language", Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH) + "-" + LocaleHelper.getInstance(appContext, true).getCountryCode().toLowerCase(Locale.ENGLISH));
            requestJson.put("machine_type", FeedbackUtils.getDeviceModel());
            requestJson.put("name", FeedbackUtils.getDeviceModel());

            JSONArray itemsArray = new JSONArray();
            JSONObject customCheckJson = new JSONObject();
            customCheckJson.put("key", template.getKey()); //checkbox field
            customCheckJson.put("type", template.getType());
            //custom checkbox selection
            Iterator it = customChecks.keySet().iterator();
            StringBuffer checkValueStrBuff = new StringBuffer();
            while (it.hasNext()) {
                String key = (String) it.next();
                Boolean isSelected = customChecks.get(key);
                // A null entry counts as not selected, so the unboxing never sees null.
                if (null != isSelected && true == isSelected) {
                    if (checkValueStrBuff.length() == 0) {
                        checkValueStrBuff.append(key);
                    } else {
                        checkValueStrBuff.append("|");
                        checkValueStrBuff.append(key);
                    }
                }
            }
            customCheckJson.put("value", checkValueStrBuff);
            itemsArray.put(customCheckJson);

            JSONObject customTextJson = new JSONObject();
            customTextJson.put("key", template.getSecondaryKey());//text area field
            customTextJson.put("type", template.getSecondaryType());
            customTextJson.put("value", feedbackContent);
            itemsArray.put(customTextJson);

            requestJson.put("items", itemsArray);

            // Pairs the typed captcha with the same fixed number that fetchCaptcha sends when it
            // requests the image.
            JSONObject validateCodeJson = new JSONObject();
            validateCodeJson.put("number", "4541531321454564");
            validateCodeJson.put("code", captcha);
            requestJson.put("validateCode", validateCodeJson);

        } catch (JSONException jsonException) {
            // On a JSONException the object built so far is still returned and posted.
            jsonException.printStackTrace();
        }
        return requestJson;
    }

    /**
     * All three endpoints append a fixed path to the RegionConfigStore base URL. The URL is read
     * when the request is built, so a changed base URL applies to the next call.
     */
    private String getCreateFeedbackUrl() {
        return RegionConfigStore.getInstance().getBaseUrl() + "usercenter/api/config/v1/common/createFeedback";
    }

    private String getTemplateUrl() {
        return RegionConfigStore.getInstance().getBaseUrl() + "usercenter/api/config/v1/common/getFeedbackTemplate";
    }

    private String getValidationCodeUrl() {
        return RegionConfigStore.getInstance().getBaseUrl() + "usercenter/api/config/v1/common/getValidationCode";
    }

    /**
     * Failures (a network error, a non-zero rtnCode or bad JSON) post message 3 and notify the
     * listener from the OkHttp thread. Success passes through onNext, so the listener is called on
     * the main thread because of observeOn.
     */
    public void fetchTemplate() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> subscriber) throws Exception {
                OkHttpClient client = new OkHttpClient();
                JSONObject feedbackTypeJson = new JSONObject();
                try {
                    // The request asks for the template type "box" in the same language-country
                    // form that submissions use.
                    feedbackTypeJson.put("type", "box");
                    feedbackTypeJson.put("utid", "1111");
                    feedbackTypeJson.put("locale", Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH) + "-" + LocaleHelper.getInstance(appContext, true).getCountryCode().toLowerCase(Locale.ENGLISH));
                    feedbackTypeJson.put("page_type", "app");
                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                }

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), feedbackTypeJson.toString());
                Request request = new Request.Builder()
                        .post(body)
                        .url(getTemplateUrl())
                        .build();


                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AppLog.logNotice(logTag, "getfeedbacktemplate failure");
                        handler.sendEmptyMessage(3);
                        notifyTemplateListener(false, "");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = null != response.body() ? response.body().string() : "";
                        AppLog.logNotice(logTag, "getfeedbacktemplate responseStr " + responseStr);
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            int rtnCode = jsonObject.getInt("rtnCode");
                            // Only rtnCode 0 emits anything. Any other code is logged, posts the
                            // load-fail toast and reports false to the listener.
                            if (0 == rtnCode) {

                                AppLog.logNotice(logTag, "getfeedbacktemplate onResponse success");
                                JSONArray dataArray = jsonObject.getJSONArray("result");
                                // Emits the "result" array as text. A reply without "result"
                                // throws and lands in the catch below.
                                subscriber.onNext(dataArray.toString());

                            } else {
                                AppLog.logNotice(logTag, "getfeedbacktemplate onResponse fail");
                                handler.sendEmptyMessage(3);
                                notifyTemplateListener(false, "");
                            }
                        } catch (JSONException jsonException) {
                            handler.sendEmptyMessage(3);
                            notifyTemplateListener(false, "");
                            jsonException.printStackTrace();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(final String responseResult) throws Exception {
                // Runs on the main thread because of observeOn.
                AppLog.logNotice(logTag, "getFeedbackTemplate success responseResult: " + responseResult);
                notifyTemplateListener(true, responseResult);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                // Reached when subscribe itself throws while building the request, for example if
                // Request.Builder rejects the URL.
                AppLog.logWarning(logTag, "getFeedbackTemplate failed: " + throwable.getMessage());
                handler.sendEmptyMessage(3);
                notifyTemplateListener(false, "");
            }
        });
    }

    /**
     * Expects an array of at least two objects. The first holds title, key, type and at least four
     * items, each with "value" and "key". The second holds title, key, type and placeholder.
     * Fields are filled in reading order and parsing stops at the first missing piece, so, for
     * example, a template with three items leaves the fourth option and every secondary field
     * null.
     */
    public FeedbackTemplate parseTemplate(String templateJson) {
        FeedbackTemplate template = new FeedbackTemplate();
        try {
            JSONArray dataArray = new JSONArray(templateJson);
            JSONObject firstObject = dataArray.getJSONObject(0);
            String title = firstObject.getString("title");
            template.setTitle(title);
            String key = firstObject.getString("key");
            template.setKey(key);
            String type = firstObject.getString("type");
            template.setType(type);
            JSONArray itemsArray = firstObject.getJSONArray("items");
            String value = itemsArray.getJSONObject(0).getString("value");
            template.setFirstValue(value);
            String firstKey = itemsArray.getJSONObject(0).getString("key");
            template.setFirstKey(firstKey);
            String value2 = itemsArray.getJSONObject(1).getString("value");
            template.setSecondValue(value2);
            String secondKey = itemsArray.getJSONObject(1).getString("key");
            template.setSecondKey(secondKey);
            String value3 = itemsArray.getJSONObject(2).getString("value");
            template.setThirdValue(value3);
            String thirdKey = itemsArray.getJSONObject(2).getString("key");
            template.setThirdKey(thirdKey);
            String value4 = itemsArray.getJSONObject(3).getString("value");
            template.setFourthValue(value4);
            String fourthKey = itemsArray.getJSONObject(3).getString("key");
            template.setFourthKey(fourthKey);
            String secondaryTitle = dataArray.getJSONObject(1).getString("title");
            template.setSecondaryTitle(secondaryTitle);
            String secondaryKey = dataArray.getJSONObject(1).getString("key");
            template.setSecondaryKey(secondaryKey);
            String secondaryType = dataArray.getJSONObject(1).getString("type");
            template.setSecondaryType(secondaryType);
            String placeHolder = dataArray.getJSONObject(1).getString("placeholder");
            template.setPlaceholder(placeHolder);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return template;
    }

    /**
     * get validation code.
     */
    public void fetchCaptcha() {
        // Turns the loading indicator on before the request. Both OkHttp callbacks turn it off,
        // and the new image goes to captchaListener on the main thread.
        showLoading();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> subscriber) throws Exception {
                OkHttpClient client = new OkHttpClient();
                JSONObject captchaJson = new JSONObject();
                // The body carries only this fixed number, the same one buildFeedbackJson sends
                // beside the typed code.
                captchaJson.put("number", "4541531321454564");
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), captchaJson.toString());
                Request request = new Request.Builder()
                        .post(body)
                        .url(getValidationCodeUrl())
                        .build();

                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        AppLog.logNotice(logTag, "getVerificationCode failure");
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The indicator is hidden before the body is checked. A reply with no body
                        // therefore ends here with no toast and no image.
                        hideLoading();
                        if (null != response.body()) {
                            InputStream inputStream = response.body().byteStream();
                            // decodeStream returns null when the bytes are not a decodable image,
                            // and that case posts the captcha-load-fail toast.
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            if (null == bitmap) {
                                handler.sendEmptyMessage(4);
                            } else {
                                subscriber.onNext(bitmap);
                            }
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                                                                                              @Override
                                                                                              public void accept(final Bitmap bitmap) throws Exception {

                                                                                                  // The listener is read when the image arrives, so a
                                                                                                  // listener set after fetchCaptcha was called still
                                                                                                  // receives it.
                                                                                                  if (null != FeedbackClient.this.captchaListener) {
                                                                                                      FeedbackClient.this.captchaListener.onCaptchaLoaded(bitmap);
                                                                                                  }
                                                                                              }
                                                                                          }, new Consumer<Throwable>() {
                                                                                              @Override
                                                                                              public void accept(final Throwable throwable) throws Exception {
                                                                                              }
                                                                                          }

        );
    }
}
