/*
 * Runs one voice-input session: startRecording takes the singleton VoiceRecorder, shares its
 * stream of audio byte chunks, and feeds that single stream both to a speech-recognition session
 * and to a volume meter. Recognition progress goes out through the asrResult LiveData: START, each
 * received result, ERROR on failure, and a final END flagged for submission. Computed loudness
 * goes out through the volume LiveData, and the recorder's own volume callbacks reach a registered
 * VoiceEvent on the main thread. Every stream subscription sits in one CompositeDisposable, which
 * stopRecording and releaseRecorder clear before calling VoiceEvent.onFinish. lastText carries the
 * newest recognized text from the receive callback to submit.
 */
package com.cydelor.ime.voice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.util.SmartLog;
import com.cydelor.ime.voice.asr.AsrService;
import com.cydelor.ime.voice.asr.AsrSession;
import com.cydelor.ime.voice.asr.model.AsrResult;
import com.cydelor.ime.voice.asr.model.AsrState;
import com.cydelor.ime.voice.recording.VoiceRecorder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class RecorderViewModel {
    private static final String TAG = "RecorderViewModel";

    /**
     * Holds the audio, recognition and volume subscriptions so one clear() call stops them all;
     * clear() leaves the container usable for the next startRecording, unlike dispose().
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final MutableLiveData<AsrResult> asrResult = new MutableLiveData<>();
    private final MutableLiveData<Double> volume = new MutableLiveData<>();
    private VoiceRecorder recorder;
    private VoiceEvent event;
    /**
     * Reference timestamp handed to callbackVolumeUI for its elapsed-time check.
     */
    private long lastVolumeTime;
    /**
     * Minimum number of milliseconds that must separate the current time from the given timestamp
     * before a volume value reaches the VoiceEvent.
     */
    private int volumeTime = 100;
    /**
     * Volatile so the text written in the receive callback is visible to submit on whichever
     * thread runs it.
     */
    private volatile String lastText = "";

    /**
     * Switches to the main thread and passes the volume to the VoiceEvent only when at least
     * volumeTime ms have passed since time; e.g. time 1000 and a current time of 1150 give 150 >=
     * 100, so the value is delivered, while a current time of 1050 drops it.
     */
    private void callbackVolumeUI(long time, double volumeValue) {
        Observable
                .just(time)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return System.currentTimeMillis() - aLong >= volumeTime;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (event != null) {
                            event.onVolumeReceived(volumeValue);
                        }
                    }
                });
    }

    /**
     * Computes the root-mean-square amplitude of each chunk on the computation scheduler, reading
     * the bytes as 16-bit samples in native byte order, and posts it to volume; e.g. samples 3 and
     * -4 give sqrt((9 + 16) / 2) ≈ 3.54.
     */
    private void monitorVolume(Observable<byte[]> source) {
        Disposable disposable = source.observeOn(Schedulers.computation()).subscribe(
                buffer -> {
                    ShortBuffer shortBuffer = ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder()).asShortBuffer();

                    // A chunk shorter than two bytes yields no samples, and returning here avoids
                    // dividing by zero; a trailing odd byte is ignored by the short view.
                    if (!shortBuffer.hasRemaining()) {
                        return;
                    }

                    int count = shortBuffer.remaining();
                    short[] shorts = new short[count];
                    shortBuffer.get(shorts);
                    long volume = 0;
                    for (int i = 0; i < count; i++) {
                        // Each square is at most 32768², which fits in an int, and the running sum
                        // is a long, so long chunks do not overflow.
                        volume += shorts[i] * shorts[i];
                    }
                    // postValue rather than setValue, because this runs off the main thread.
                    this.volume.postValue(Math.sqrt((double) volume / count));
                },
                throwable -> SmartLog.logErrorWithThrowable(TAG, "monitorVolume: can't monitor: ", throwable)
        );
        this.disposable.add(disposable);
    }

    /**
     * Opens a recognition session for the keyboard's current input language, streams audio into it
     * and republishes its results. If connecting throws, the method only logs and returns, so no
     * START or ERROR is posted and no audio is sent.
     */
    private void startAsr(Observable<byte[]> source) {
        final String locale = LatinIME.getInstance().getKeyboardController().getInputLanguageParam();
        SmartLog.logInfo(TAG, "startAsr locale is " + locale);
        AsrSession session;
        try {
            session = AsrService.connect(locale, false);
        } catch (Exception e) {
            SmartLog.logErrorWithThrowable(TAG, "startAsr: can't connect to AsrService", e);
            e.printStackTrace();
            return;
        }
        // Cleared before START so the final submit never carries text from an earlier session.
        lastText = "";
        asrResult.postValue(new AsrResult(AsrState.START, ""));

        // Each audio chunk goes to the session, and the session is closed when the recording
        // stream completes.
        disposable.add(source.subscribe(
                session::send,
                throwable -> SmartLog.logErrorWithThrowable(TAG, "startAsr: can't send audio record", throwable),
                () -> session.close()
        ));

        // doFinally runs submit once the result stream completes, fails or is disposed, so a
        // cleared session still posts END with the last text; after a failure the ERROR result is
        // posted first and END follows.
        disposable.add(
                session
                        .receive()
                        .doFinally(() -> submit())
                        .subscribe(
                                new Consumer<AsrResult>() {
                                    @Override
                                    public void accept(AsrResult result) throws Exception {
                                        // Kept so submit can post the most recent text as the
                                        // final result.
                                        lastText = result.getText();
                                        asrResult.postValue(new AsrResult(result.getState(), result.getText()));
                                    }
                                },
                                throwable -> {
                                    SmartLog.logErrorWithThrowable(TAG, "startAsr: can't receive: ", throwable);
                                    asrResult.postValue(new AsrResult(AsrState.ERROR, ""));
                                }
                        )
        );
    }

    /**
     * Posts the last recognized text as END with the final-submit flag set; the text is empty when
     * no result arrived after START.
     */
    private void submit() {
        String text = lastText;
        asrResult.postValue(new AsrResult(AsrState.END, text).setFinallySubmit(true));
    }

    public LiveData<AsrResult> getAsrResult() {
        return asrResult;
    }

    public LiveData<Double> getVolume() {
        return volume;
    }

    public void registerEvent(VoiceEvent event) {
        this.event = event;
    }

    /**
     * Stops all streams like stopRecording, but also releases the recorder and drops the
     * reference, so the next startRecording fetches it again from VoiceRecorder.getInstance().
     */
    public void releaseRecorder() {
        SmartLog.logDebug(TAG, "releaseRecorder() called");
        disposable.clear();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        if (event != null) {
            event.onFinish();
        }
    }

    /**
     * start recording
     */
    public void startRecording() {
        SmartLog.logDebug(TAG, "prepareRecording() called");
        if (recorder == null) {
            recorder = VoiceRecorder.getInstance();
        }
        // If getInstance returns null, ERROR is posted and nothing is subscribed.
        if (recorder == null) {
            SmartLog.logError(TAG, "prepareRecording: failed to setup recorder");
            asrResult.postValue(new AsrResult(AsrState.ERROR, ""));
            return;
        }

        // Shared so that ASR and volume monitoring use the same recording.
        final Observable<byte[]> source = recorder.start().share();
        // The recorder reports volume through this listener, and the end of its volume stream
        // stops the whole session via stopRecording.
        VoiceRecorder.getInstance().setVoiceListener(new VoiceListener() {
            @Override
            public void onVolumeResult(double volume) {
                callbackVolumeUI(lastVolumeTime, volume);
            }

            @Override
            public void onVolumeFinish() {
                stopRecording();
            }
        });
        // startAsr subscribes first; with share() the first subscriber connects the recorder
        // stream, and monitorVolume joins that same stream afterwards.
        startAsr(source);

        monitorVolume(source);
    }

    /**
     * stop recording
     */
    public void stopRecording() {
        // Clearing the disposables cuts the audio feed and, through doFinally, triggers submit
        // before the recorder itself is stopped; unlike releaseRecorder, the recorder reference is
        // kept.
        SmartLog.logInfo(TAG, "stopRecording() called");
        disposable.clear();
        if (recorder != null) {
            recorder.stopRecord();
        }
        if (event != null) {
            event.onFinish();
        }
    }


    /**
     * Callbacks to the UI: volume values arrive on the main thread, and onFinish follows
     * stopRecording or releaseRecorder.
     */
    public interface VoiceEvent {
        /**
         * callback volume changed UI
         *
         * @param volume voice volume value
         */
        void onVolumeReceived(double volume);

        /**
         * callback error
         */
        void onError(String code, String message);

        /**
         * callback complete
         */
        void onFinish();
    }
}
