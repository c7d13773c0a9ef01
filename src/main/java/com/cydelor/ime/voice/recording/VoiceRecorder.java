/*
 * Captures 16 kHz 16-bit PCM and exposes it as an Rx stream of fixed-size byte chunks, reporting a
 * loudness value for each chunk to an optional VoiceListener. getInstance lazily creates and
 * caches one mono recorder. fromFarField builds a new, uncached recorder with its own source and
 * channel mask. Both return null when AudioRecord fails to initialize. start begins capture and
 * polls the recorder every 100 ms for up to 8 seconds. stopRecord halts capture, and release frees
 * the underlying AudioRecord.
 */
package com.cydelor.ime.voice.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cydelor.ime.voice.VoiceListener;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";

    private static final int CHANNEL_IN_8 = 1020;
    private static final int AUDIO_SOURCE_NEARBY = 1;
    private static final int AUDIO_SOURCE_FAR_FIELD = 1999;
    private static final int SAMPLE_RATE = 16_000;
    private static VoiceRecorder sVoiceRecorder;

    private final AudioRecord recorder;
    private final int pollSize;
    private final long pollPeriod;
    private final TimeUnit pollUnit;
    private VoiceListener listener;
    private double volume;

    private VoiceRecorder(@NonNull AudioRecord recorder, int pollSize, long pollPeriod, TimeUnit pollUnit) {
        this.recorder = recorder;
        this.pollSize = pollSize;
        this.pollPeriod = pollPeriod;
        this.pollUnit = pollUnit;
    }

    public static VoiceRecorder fromFarField() {
        Log.d(TAG, "fromFarField() called");
        // The buffer is at least 256,000 bytes, or larger if the platform minimum for this
        // configuration demands more.
        int bufferSize =
                AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_IN_8, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder =
                new AudioRecord(
                        AUDIO_SOURCE_FAR_FIELD, SAMPLE_RATE,
                        CHANNEL_IN_8, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(256_000, bufferSize));
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "fromFarField: can't initialize AudioRecord");
            recorder.release();
            return null;
        }
        // Each poll reads 25,600 bytes every 100 milliseconds.
        return new VoiceRecorder(recorder, 25_600, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Synchronized so that concurrent first calls create only one AudioRecord. A failed
     * initialization returns null without caching anything, so a later call tries again.
     */
    public static synchronized VoiceRecorder getInstance() {
        Log.d(TAG, "fromNearby() called");
        if (sVoiceRecorder != null) {
            return sVoiceRecorder;
        }

        int bufferSize =
                AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The 32,000-byte floor is one second of mono audio: 16,000 samples × 2 bytes.
        AudioRecord recorder =
                new AudioRecord(
                        AUDIO_SOURCE_NEARBY, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(32_000, bufferSize));
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "fromNearby: can't initialize AudioRecord");
            recorder.release();
            return null;
        }
        // 3,200 bytes is 1,600 samples, or 100 ms at 16 kHz, which matches the 100 ms poll period.
        sVoiceRecorder = new VoiceRecorder(recorder, 3_200, 100, TimeUnit.MILLISECONDS);
        return sVoiceRecorder;
    }

    private void updateVolume(byte[] data) {
        double decibels = 0;
        for (int i = 0; i < data.length; i += 2) {
            // Reads little-endian 16-bit samples, so the buffer length must be even. Both poll
            // sizes are.
            int v = (data[i] & 0xFF) + ((data[i + 1] & 0xFF) << 8);
            // Values of 32,768 or more are negative samples, and 65,535 − v folds them to a
            // magnitude: 0xFFFF (−1) becomes 0, and 0x8000 becomes 32,767.
            if (v >= 32_768) {
                v = (65_535 - v);
            }
            decibels += Math.abs(v);
        }
        // For example, two samples of 100 in a 4-byte buffer give 200 / 4 / 2 = 25.
        decibels = (decibels / data.length / 2);
        // Continuing that example, 25 × log10(26) is about 35.4. Adding 1 makes silence map to 0.
        volume = (25 * Math.log10(1 + decibels));
        if (listener != null) {
            listener.onVolumeResult(volume);
        }
    }


    public void release() {
        recorder.release();
    }

    public void setVoiceListener(VoiceListener listener) {
        this.listener = listener;
    }

    public Observable<byte[]> start() {
        recorder.startRecording();
        if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Log.e(TAG, "recorder: can't start recording");
            return Observable.empty();
        }
        Log.d(TAG, "start() called");
        // Capture begins when start is called, but the 8-second window runs from subscription.
        // That gives at most about 80 polls before the stream completes.
        return
                Observable.interval(pollPeriod, pollUnit)
                        .take(8, TimeUnit.SECONDS)
                        .flatMap(
                                period -> {
                                    // Each poll allocates a fresh buffer, because downstream
                                    // replay subjects keep every emitted array.
                                    byte[] voicedata = new byte[pollSize];
                                    int size = recorder.read(voicedata, 0, pollSize);
                                    updateVolume(voicedata);
                                    // A negative return from read is an error code, and that poll
                                    // emits nothing.
                                    if (size < 0) {
                                        return Observable.empty();
                                    }
                                    return Observable.just(voicedata);
                                })
                        .doFinally(new Action() {
                            // Runs on completion, error or disposal, so the listener always hears
                            // that volume updates have ended.
                            @Override
                            public void run() throws Exception {
                                if (null != listener) {
                                    listener.onVolumeFinish();
                                }
                            }
                        })
                        .subscribeOn(Schedulers.newThread());
    }

    /**
     * Stops capture but keeps the AudioRecord, so start can run again. Only release frees it.
     */
    public void stopRecord() {
        if (recorder != null) {
            recorder.stop();
        }
    }
}
