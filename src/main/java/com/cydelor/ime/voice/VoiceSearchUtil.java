/*
 * Static helpers for voice search: a process-wide voice model id and a mapping from a volume level
 * to an indicator size in pixels. Two checks tell whether a SafeIntent came from a voice-search
 * deep link or from a widget. A last helper slides a view sideways without end, in a direction
 * that follows the locale's text direction.
 */
package com.cydelor.ime.voice;

import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.LanguageTypeManager;
import com.huawei.secure.android.common.intent.SafeIntent;

public class VoiceSearchUtil {
    protected static String voiceModelId = "";

    public static String getVoiceModelId() {
        return voiceModelId;
    }

    /**
     * Scales volume linearly so 90 maps to 40dp, using integer division and a 16dp floor; e.g. 45
     * gives 1800 / 90 = 20dp, 30 gives 13 and is raised to 16dp, and anything above 90 is capped
     * at 40dp.
     */
    public static int getVolume(int volume) {
        if (volume > 90) {
            return DisplayUtils.dpToPx(40);
        }
        int defaultMinSize = volume * 40 / 90;
        return DisplayUtils.dpToPx(Math.max(defaultMinSize, 16));
    }

    /**
     * True for a VIEW intent whose data path is exactly /voicesearch, or, through the
     * OR-assignment, whenever the source_type extra is voice_deeplink in any letter case; calling
     * equalsIgnoreCase on the literal makes a missing extra count as false.
     */
    public static boolean isFromDeepLink(SafeIntent intent) {
        boolean voiceDeepLink = "android.intent.action.VIEW".equals(intent.getAction());
        if (voiceDeepLink) {
            Uri uri = intent.getData();
            if (uri != null && "/voicesearch".equals(uri.getPath())) {
                voiceDeepLink = true;
            } else {
                voiceDeepLink = false;
            }
        }
        voiceDeepLink |= "voice_deeplink".equalsIgnoreCase(intent.getStringExtra("source_type"));
        return voiceDeepLink;
    }

    public static boolean isFromWidget(SafeIntent intent) {
        String type = intent.getStringExtra("source_type");
        // A missing source_type extra gives false, because the literals are the receivers.
        return "search_widget".equalsIgnoreCase(type)
                || "voice_widget".equalsIgnoreCase(type);
    }

    public static void setVoiceModelId(String voiceModelId) {
        VoiceSearchUtil.voiceModelId = voiceModelId;
    }

    /**
     * Slides the view by one full width of itself, repeating without end at a linear pace.
     * Left-to-right locales move from 0 to -1 (reverse from 1 to 0); right-to-left locales move
     * from 0 to 1 (reverse from -1 to 0).
     */
    public static void startTranslateAnimation(View mIvImg, int duration, boolean reverse) {
        TranslateAnimation mTranslateAnim;
        if (LanguageTypeManager.isRightToLeftLocale()) {
            float fromXDelta;
            float toXDelta;
            if (!reverse) {
                fromXDelta = 0;
            } else
                fromXDelta = -1;
            if (reverse) {
                toXDelta = 0;
            } else
                toXDelta = 1;
            mTranslateAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, fromXDelta,
                    Animation.RELATIVE_TO_SELF, toXDelta,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        } else {
            float fromXDelta;
            float toXDelta;
            if (!reverse) {
                fromXDelta = 0;
            } else
                fromXDelta = 1;
            if (reverse) {
                toXDelta = 0;
            } else
                toXDelta = -1;
            mTranslateAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, fromXDelta,
                    Animation.RELATIVE_TO_SELF, toXDelta,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        }
        mTranslateAnim.setDuration(duration);
        mTranslateAnim.setRepeatMode(Animation.RESTART);
        mTranslateAnim.setInterpolator(new LinearInterpolator());
        // -1 is Animation.INFINITE.
        mTranslateAnim.setRepeatCount(-1);
        mTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
            // Captured when the listener is created; the cast requires the view's layout params to
            // be RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvImg.getLayoutParams();

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the animation ends, all margins of the captured params are set to zero and
                // the params are reapplied to the view.
                layoutParams.setMargins(0, 0, 0, 0);
                mIvImg.setLayoutParams(layoutParams);
            }
        });
        mIvImg.startAnimation(mTranslateAnim);
    }
}
