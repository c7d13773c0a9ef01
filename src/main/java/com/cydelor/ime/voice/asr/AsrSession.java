/*
 * Contract for one recognition session: send audio, read results from receive, end with close.
 */
package com.cydelor.ime.voice.asr;

import com.cydelor.ime.voice.asr.model.AsrResult;

import io.reactivex.Observable;

public interface AsrSession {
  Observable<AsrResult> receive();

  void send(byte[] audio);

  void close();
}
