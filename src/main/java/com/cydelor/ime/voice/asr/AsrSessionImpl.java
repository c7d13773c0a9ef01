/*
 * Bridges one WebSocket to Rx streams for a single recognition session. Chunks passed to send are
 * buffered in a replay subject. Once onOpen fires, each chunk is wrapped in a JSON frame and sent
 * from a new thread, and close queues an empty chunk that becomes the end-of-stream frame. Server
 * text frames are parsed into AsrResult values on a second replay subject that receive returns.
 * That subject completes in onClosed and fails on a transport failure or on JSON that cannot be
 * parsed. Closing, failure and binary frames dispose the audio subscription.
 */
package com.cydelor.ime.voice.asr;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydelor.ime.util.SmartLog;
import com.cydelor.ime.voice.asr.model.AsrResponse;
import com.cydelor.ime.voice.asr.model.AsrResult;
import com.cydelor.ime.voice.asr.model.AsrState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.Locale;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class AsrSessionImpl extends WebSocketListener implements AsrSession {
  private static final String TAG = "AsrSessionImpl";

  /**
   * WebSocket close codes for normal closure and for unsupported data.
   */
  private static final int WS_NORMAL = 1000;
  private static final int WS_INVALID_DATA = 1003;

  private final String id;
  /**
   * Replay keeps every chunk, so audio sent before the socket opens is replayed in order when
   * onOpen subscribes.
   */
  private final ReplaySubject<byte[]> audioSubject = ReplaySubject.create();
  /**
   * A subscriber that arrives late still sees every earlier result and the terminal event.
   */
  private final ReplaySubject<AsrResult> resultSubject =
      ReplaySubject.create();
  /**
   * Holds the audio-sending subscription. Clearing it disposes the chain, and the chain's
   * doFinally then closes the socket with code 1000.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  AsrSessionImpl(String id) {
    this.id = id;
  }

  @Override
  public Observable<AsrResult> receive() {
    return resultSubject;
  }

  @Override
  public void send(byte[] audio) {
    // Empty arrays are rejected here because an empty chunk is the end-of-stream marker, which
    // only close should queue.
    if (audio == null || audio.length == 0) {
      return;
    }
    audioSubject.onNext(audio);
  }

  @Override
  public void close() {
    // This empty chunk becomes a frame with empty audio and status END.
    audioSubject.onNext(new byte[0]);
  }

  @Override
  public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
    super.onOpen(webSocket, response);

    // Stream audio chunks as JSON frames; an empty chunk marks the end of the stream
    disposables.add(audioSubject
        .observeOn(Schedulers.newThread())
        .map(audio -> {
          // Status is the enum ordinal, so RECORDING is sent as 1 and END as 2. Reordering
          // AsrState changes these wire values.
          JsonObject dataField = new JsonObject();
          if (audio.length != 0) {
            dataField.addProperty("audio", com.huawei.secure.android.common.c.d_2.c(audio, 0));
            dataField.addProperty("status", AsrState.RECORDING.ordinal());
          } else {
            dataField.addProperty("audio", "");
            dataField.addProperty("status", AsrState.END.ordinal());
          }
          // Declares 16-bit linear PCM at 16 kHz, the same format VoiceRecorder captures.
          dataField.addProperty("format", "audio/L16;rate=16000");
          dataField.addProperty("encoding", "raw");
          return dataField;
        })
        .map(data -> {
          // Each frame looks like {"id":"<session id>","data":{...}}.
          JsonObject jsonObject = new JsonObject();
          jsonObject.addProperty("id", id);
          jsonObject.add("data", data);
          return jsonObject;
        })
        .doFinally(() -> webSocket.close(WS_NORMAL, "sending complete"))
        .subscribe(
            data -> webSocket.send(data.toString()),
            error -> SmartLog.logErrorWithThrowable(TAG, "onOpen: can't send recorded audio", error)));
  }

  @Override
  public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
    super.onMessage(webSocket, text);
    SmartLog.logDebug(TAG, "onMessage: resp.size = " + text.length());
    try {
      // A body of "null" or an empty body parses to null, so getCode throws a
      // NullPointerException. That exception and malformed JSON are both caught below.
      AsrResponse response = new Gson().fromJson(text, AsrResponse.class);
      // Only code 0 with a data object yields a real result. Any other code emits an ERROR result
      // with empty text and leaves the stream open.
      if (response.getCode() == 0 && response.getData() != null) {
        resultSubject.onNext(new AsrResult(response.getData()));
      } else {
        String message = response.getMessage() == null ? "" : response.getMessage();
        Log.w(TAG, "onMessage: can't parse resp: empty data: " +
            String.format(Locale.ROOT, "code %d: %s", response.getCode(), message));
        resultSubject.onNext(new AsrResult(AsrState.ERROR, ""));
      }
    } catch (JsonSyntaxException | NullPointerException e) {
      // A parse failure ends the result stream, and the subject ignores any later events.
      resultSubject.onError(e);
    }
  }

  @Override
  public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
    super.onMessage(webSocket, bytes);
    SmartLog.logWarn(TAG, "onMessage: unexpected byte string. size =" + bytes.size());
    // The protocol carries only text frames, so a binary frame closes the socket with 1003 and
    // stops sending audio.
    webSocket.close(WS_INVALID_DATA, "");
    disposables.clear();
  }

  @Override
  public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
    super.onClosing(webSocket, code, reason);
    SmartLog.logInfo(TAG,
        String.format(Locale.ROOT, "onClosing: code %d: %s", code, reason));
    // Sending stops as soon as the peer starts closing, while results stay open until onClosed.
    disposables.clear();
  }

  @Override
  public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
    super.onClosed(webSocket, code, reason);
    SmartLog.logInfo(TAG,
        String.format(Locale.ROOT, "onClosed: code %d: %s", code, reason));
    // Results complete only after the close handshake finishes, so every result received before it
    // is delivered first.
    resultSubject.onComplete();
  }

  @Override
  public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable error, @Nullable Response response) {
    super.onFailure(webSocket, error, response);
    if (response != null) {
      SmartLog.logErrorWithThrowable(TAG,
          String.format(Locale.ROOT, "onFailure: code %d: %s", response.code(), response.message()),
          error);
    } else {
      SmartLog.logErrorWithThrowable(TAG,
          "onFailure: ",
          error);
    }
    // A transport failure ends the result stream with that error rather than completing it.
    resultSubject.onError(error);
    disposables.clear();
  }
}
