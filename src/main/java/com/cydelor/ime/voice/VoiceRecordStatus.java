/*
 * Lists the four phases of a voice recording: start, recording, end, error.
 */
package com.cydelor.ime.voice;

public enum VoiceRecordStatus {
    START,
    RECORDING,
    END,
    ERROR
}
