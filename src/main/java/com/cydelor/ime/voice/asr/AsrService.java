/*
 * Opens a streaming speech-recognition connection. connect builds a signed GET request to the
 * region's base URL plus "voicesearch/" and the locale, adds identification and digest headers,
 * and hands a new AsrSessionImpl to OkHttp as the WebSocket listener. The session is returned
 * before the handshake finishes, so callers can subscribe and send audio at once.
 */
package com.cydelor.ime.voice.asr;

import android.util.Log;

import network.cloud.request.auth.core.RequestConfig;
import network.cloud.request.auth.core.RequestSigner;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.grs.LocaleHelper;
import com.cydelor.ime.grs.RegionConfigStore;
import com.cydelor.ime.network.SuggestionConfig;
import com.cydelor.ime.util.EncryptUtil;

import java.util.Locale;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AsrService {
  private static final String TAG = "ExampleIme";

  public static final String APPID = "YOUR_APP_ID";
  public static final String VERSIONCODE = "v1.1.0";

  public static AsrSession connect(String locale, boolean bto) throws Exception {
    Log.i(TAG, "connect() called with: locale = [" + locale + "]");

    RequestConfig requestHeaderConfiguration = new RequestConfig();

    // The nonce and millisecond timestamp each go into the digest below and into their own
    // headers, so the same values must be used in both places.
    String nonce = EncryptUtil.randomHexString(32);
    String timpstamp = String.valueOf(System.currentTimeMillis());
    requestHeaderConfiguration.setHotSup(SuggestionConfig.getInstance().getHotSup());
    requestHeaderConfiguration.setHotWup(SuggestionConfig.getInstance().getHotWup());
    requestHeaderConfiguration.setUrl(
        RegionConfigStore.getInstance().getBaseUrl() + "voicesearch/" + locale);
    requestHeaderConfiguration.setMethod("GET");

    // Removing the dashes leaves 32 hex characters. The same id goes in the "id" header and is
    // stamped into every audio frame the session sends.
    String id = UUID.randomUUID().toString().replace("-", "");

    // The digest input is joined with colons, for example
    // "YOUR_APP_ID:v1.1.0:<nonce>:<timestamp>".
    final String sign = EncryptUtil.encrypt(AsrService.APPID + ":" + VERSIONCODE
        + ":" + nonce + ":" + timpstamp);
    try {
      RequestSigner.sign(requestHeaderConfiguration);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The "area" header joins the locale to the lowercased country code, so "en" and "US" give
    // "en_us". Locale.ENGLISH keeps the lowercasing independent of the device language.
    Request request = RequestSigner.sign(requestHeaderConfiguration).newRequestBuilder()
        .addHeader("id", id)
        .addHeader("savefile", "false")
        .addHeader("appId", AsrService.APPID)
        .addHeader("versionCode", AsrService.VERSIONCODE)
        .addHeader("nonce", nonce)
        .addHeader("timestamp", timpstamp)
        .addHeader("area", locale + "_" + LocaleHelper.getInstance(BaseApplication.getInstance(), true).getCountryCode().toLowerCase(Locale.ENGLISH))
        .addHeader("digest", sign)
        .addHeader("stype", "tv")
        .build();

    // Audio sent before the socket opens is held by the session's replay subject until onOpen
    // subscribes to it.
    AsrSessionImpl session = new AsrSessionImpl(id);
    new OkHttpClient().newWebSocket(request, session);

    return session;
  }
}
