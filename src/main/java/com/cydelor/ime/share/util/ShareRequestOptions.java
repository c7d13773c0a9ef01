package com.cydelor.ime.share.util;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.a_2;

/**
 * Re-declares each chained option method with this class as the return type, so a chain keeps the
 * subtype. Every cast assumes the superclass returns an instance of this class, either itself or a
 * copy. A base method returning a plain options object would throw ClassCastException here.
 */
public final class ShareRequestOptions extends com.bumptech.glide.request.e implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions V(@DrawableRes int resourceId) {
        return (ShareRequestOptions) super.V(resourceId);
    }

    @Override
    @NonNull
    public ShareRequestOptions O() {
        return (ShareRequestOptions) super.O();
    }


    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions P() {
        return (ShareRequestOptions) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions Q() {
        return (ShareRequestOptions) super.Q();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions R() {
        return (ShareRequestOptions) super.R();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions U(int overrideWidth, int overrideHeight) {
        return (ShareRequestOptions) super.U(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions W(@NonNull Priority priority) {
        return (ShareRequestOptions) super.W(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ShareRequestOptions a0(@NonNull com.bumptech.glide.load.d_2<Y> option, @NonNull Y value) {
        return (ShareRequestOptions) super.a0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions b0(@NonNull com.bumptech.glide.load.c_2 key) {
        return (ShareRequestOptions) super.b0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions c0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ShareRequestOptions) super.c0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions d0(boolean skipMemoryCache) {
        return (ShareRequestOptions) super.d0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions e0(@NonNull h<Bitmap> transformation) {
        return (ShareRequestOptions) super.e0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions i0(boolean isTransformationRequired) {
        return (ShareRequestOptions) super.i0(isTransformationRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions a(@NonNull a_2<?> requestOptions) {
        return (ShareRequestOptions) super.a(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions c() {
        return (ShareRequestOptions) super.c();
    }

    @Override
    @NonNull
    public ShareRequestOptions b() {
        return (ShareRequestOptions) super.b();
    }

    @CheckResult
    @Override
    public ShareRequestOptions clone() {
        return (ShareRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions e(@NonNull Class<?> resourceClass) {
        return (ShareRequestOptions) super.e(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions f(@NonNull com.bumptech.glide.load.engine.h diskCacheStrategy) {
        return (ShareRequestOptions) super.f(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions g(@NonNull DownsampleStrategy downsampleStrategy) {
        return (ShareRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions h(@DrawableRes int resourceId) {
        return (ShareRequestOptions) super.h(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions i(@DrawableRes int resourceId) {
        return (ShareRequestOptions) super.i(resourceId);
    }
}
