/*
 * Session states. Their ordinals 0 to 3 are the status values exchanged with the server, so their
 * order matters.
 */
package com.cydelor.ime.voice.asr.model;

public enum AsrState {
  START, RECORDING, END, ERROR
}
