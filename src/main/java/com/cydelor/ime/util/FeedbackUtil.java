/*
 * Gives key-press feedback as a vibration and a click sound, each driven by values stored in
 * SharedPrefsManager. feedback runs the vibration first and then the sound. vibrateByPreference
 * takes the duration from preferences and vibrate applies the stored amplitude. playKeySound picks
 * a system sound effect for delete, return and space, and plays the app's SoundPool sample for
 * other keys; both system services are shared static fields that are looked up again when null.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.cydelor.ime.base.BaseApplication;

/**
 * <br>Description: feedback(vibrate and sound)
 **/
public final class FeedbackUtil {
    /**
     * Fetched when the class loads and may be null. The is*Missing methods retry the lookup.
     */
    private static AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    private static Vibrator vibrator = (Vibrator) BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);

    public static void vibrateByPreference() {
        // The stored value is the duration in milliseconds; with the default of 0, vibrate returns
        // at once and nothing vibrates.
        Object vibratorEffectAmplitude = SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("vibrator_effect_timing", 0);
        vibrate((int)vibratorEffectAmplitude);
    }

    public static void vibrate(int duration) {
        if (duration <= 0) {
            return;
        }
        if (isVibratorMissing()) return;
        if (vibrator.hasVibrator()) {
            // On API 26 and above, createOneShot accepts amplitudes from 1 to 255 or
            // DEFAULT_AMPLITUDE (-1) and throws IllegalArgumentException for anything else; the
            // default of 100 is in range. Older levels ignore the amplitude.
            Object vibratorEffectAmplitude = SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("vibrator_effect_amplitude", 100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, (int)vibratorEffectAmplitude));
            } else {
                vibrator.vibrate(duration);
            }
        }
    }

    private static boolean isSilentMode() {
        if (isAudioManagerMissing()) return true;
        // Vibrate and silent ringer modes both count as silent, so key sounds play only in normal
        // mode.
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public static void playKeySound(int primaryCode) {
        if (isAudioManagerMissing()) return;
        Object soundOn = SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("sound_on", false);

        // Sound is off by default, and the cast requires the stored value to be a Boolean.
        if (!(boolean) soundOn || isSilentMode()) {
            return;
        }
        int keyCode = AudioManager.FX_KEYPRESS_STANDARD;
        int soundVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        float volume = 1.0f;
        // Scales the sample's volume as 4 divided by the system level: 4 gives 1.0, 8 gives 0.5,
        // and levels below 4 keep 1.0.
        if (soundVolume >= 4) {
            volume = 4.0f / soundVolume;
        }

        // The codes -5, -4 and 32 select the delete, return and space effects. Any other code
        // keeps the standard value and is routed to the SoundPool sample.
        switch (primaryCode) {
            case -5:
                keyCode = AudioManager.FX_KEYPRESS_DELETE;
                break;
            case -4:
                keyCode = AudioManager.FX_KEYPRESS_RETURN;
                break;
            case 32:
                keyCode = AudioManager.FX_KEYPRESS_SPACEBAR;
                break;
        }

        if (keyCode == AudioManager.FX_KEYPRESS_STANDARD) {
            // 标准按键
            playSoundPool(volume);
        } else {
            audioManager.playSoundEffect(keyCode, volume);
        }
    }

    /**
     * A null pool skips playback. Otherwise the sample plays on both channels at the computed
     * volume, with priority 0, no loop and normal rate.
     */
    private static void playSoundPool(float volume) {
        SoundPool soundPool = BaseApplication.getInstance().getSoundPool();
        if (soundPool != null) {
            soundPool.play(BaseApplication.getInstance().getSoundId(), volume, volume, 0, 0, 1.0f);
        }
    }

    /**
     * Fetches the service on first use; returns true when it is unavailable.
     */
    private static boolean isAudioManagerMissing() {
        if (audioManager == null) {
            audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) return true;
        }
        return false;
    }

    /**
     * Same lazy retry as isAudioManagerMissing; vibrate calls it before dereferencing the
     * vibrator.
     */
    private static boolean isVibratorMissing() {
        if (vibrator == null) {
            vibrator = (Vibrator) BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) return true;
        }
        return false;
    }

    /**
     * Vibration is triggered before the sound, and each is gated by its own preferences.
     */
    public static void feedback(int primaryCode) {
        vibrateByPreference();
        playKeySound(primaryCode);
    }

}
