/*
 * Callbacks reporting a recording's volume levels and the end of its volume stream.
 */
package com.cydelor.ime.voice;

public interface VoiceListener {
    void onVolumeResult(double volume);
    void onVolumeFinish();
}
