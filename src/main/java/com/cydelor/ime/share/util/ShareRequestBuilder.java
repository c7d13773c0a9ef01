package com.cydelor.ime.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.a_2;

import java.io.File;

/**
 * Builder whose chained methods return this subtype, so callers that start from
 * ShareRequestManager keep ShareRequestBuilder across the whole chain. Each override only
 * delegates and casts. The cast holds only while the superclass returns this object or another
 * instance of this class; anything else throws ClassCastException at the call.
 */
public class ShareRequestBuilder<TranscodeType> extends com.bumptech.glide.g<TranscodeType> implements Cloneable {
    /**
     * Package-private. In this code only ShareRequestManager.b creates builders, and it passes
     * itself as the request manager.
     */
    ShareRequestBuilder(@NonNull com.bumptech.glide.c_2 glide,
            @NonNull h requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> j0(
            @Nullable com.bumptech.glide.request.d_2<TranscodeType> transcodeOptions) {
        return (ShareRequestBuilder<TranscodeType>) super.j0(transcodeOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> a(@NonNull a_2<?> requestOptions) {
        return (ShareRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @Override
    public ShareRequestBuilder<TranscodeType> clone() {
        return (ShareRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> e(@NonNull Class<?> currCls) {
        return (ShareRequestBuilder<TranscodeType>) super.e(currCls);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> f(@NonNull com.bumptech.glide.load.engine.h strategy) {
        return (ShareRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> g(
            @NonNull DownsampleStrategy downsampleStrategy) {
        return (ShareRequestBuilder<TranscodeType>) super.g(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> h(@DrawableRes int res) {
        return (ShareRequestBuilder<TranscodeType>) super.h(res);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> i(@DrawableRes int res) {
        return (ShareRequestBuilder<TranscodeType>) super.i(res);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> w0(
            @Nullable com.bumptech.glide.request.d_2<TranscodeType> requestListener) {
        return (ShareRequestBuilder<TranscodeType>) super.w0(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> x0(@Nullable File file) {
        return (ShareRequestBuilder<TranscodeType>) super.x0(file);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> y0(@Nullable Object model) {
        return (ShareRequestBuilder<TranscodeType>) super.y0(model);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> z0(@Nullable String string) {
        return (ShareRequestBuilder<TranscodeType>) super.z0(string);
    }

    @Override
    @NonNull
    public ShareRequestBuilder<TranscodeType> O() {
        return (ShareRequestBuilder<TranscodeType>) super.O();
    }


    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> P() {
        return (ShareRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> Q() {
        return (ShareRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> R() {
        return (ShareRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> U(int overrideWidth, int overrideHeight) {
        return (ShareRequestBuilder<TranscodeType>) super.U(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> V(@DrawableRes int resourceId) {
        return (ShareRequestBuilder<TranscodeType>) super.V(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> W(@NonNull Priority priority) {
        return (ShareRequestBuilder<TranscodeType>) super.W(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ShareRequestBuilder<TranscodeType> a0(@NonNull com.bumptech.glide.load.d_2<Y> option,
            @NonNull Y value) {
        return (ShareRequestBuilder<TranscodeType>) super.a0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> b0(@NonNull com.bumptech.glide.load.c_2 key) {
        return (ShareRequestBuilder<TranscodeType>) super.b0(key);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> c0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ShareRequestBuilder<TranscodeType>) super.c0(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> d0(boolean skipMemoryCache) {
        return (ShareRequestBuilder<TranscodeType>) super.d0(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> e0(@NonNull com.bumptech.glide.load.h<Bitmap> transformation) {
        return (ShareRequestBuilder<TranscodeType>) super.e0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> C0(@NonNull i<?, ? super TranscodeType> transitionOptions) {
        return (ShareRequestBuilder<TranscodeType>) super.C0(transitionOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> i0(boolean isRequired) {
        return (ShareRequestBuilder<TranscodeType>) super.i0(isRequired);
    }

}
