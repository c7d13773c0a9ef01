/*
 * Holds one recognition result: a state plus text, and a mutable isFinallySubmit flag set through
 * a chaining setter. A result is built directly, or from a parsed frame whose status index selects
 * the state.
 */
package com.cydelor.ime.voice.asr.model;

import androidx.annotation.NonNull;

public class AsrResult {
  private final AsrState state;
  private final String text;
  boolean isFinallySubmit;

  public AsrResult(@NonNull AsrState state, String text) {
    this.state = state;
    this.text = text;
  }

  @NonNull
  public AsrState getState() {
    return state;
  }

  @NonNull
  public String getText() {
    // A null text, whether passed in or missing from the frame, reads back as "".
    return text == null ? "" : text;
  }

  public boolean isFinallySubmit() {
    return isFinallySubmit;
  }

  public AsrResult setFinallySubmit(boolean finallySubmit) {
    isFinallySubmit = finallySubmit;
    return this;
  }

  public AsrResult(@NonNull AsrResponse.Data data) {
    AsrState[] states = AsrState.values();
    int idx = data.getStatus();
    // Indexes AsrState by ordinal, so status 2 gives END, and 4 or above falls back to ERROR.
    state = (idx < states.length) ? states[idx] : AsrState.ERROR;
    text = (data.getResult() == null) ? "" : data.getResult().getWords();
  }
}
