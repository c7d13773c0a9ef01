/*
 * Glide RequestOptions subclass whose overrides return ShareRequestOptions, so a chain of option
 * calls keeps this type. Each method forwards to RequestOptions and casts back, keeping no state
 * of its own. ShareRequestManager relies on it to hold the manager's default options, copying
 * plain RequestOptions into a new instance through apply.
 */
package com.cydelor.ime.share.util;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public final class ShareRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ShareRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    public ShareRequestOptions lock() {
        // After lock, Glide rejects later changes to these options unless autoClone is set, in
        // which case changes go to a copy; that is why callers must use the object each
        // @CheckResult method returns.
        return (ShareRequestOptions) super.lock();
    }


    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions optionalCenterCrop() {
        // The optional variants apply the crop to the resource types Glide knows how to transform
        // and skip others rather than failing, unlike centerCrop below.
        return (ShareRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions optionalCenterInside() {
        return (ShareRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions optionalCircleCrop() {
        return (ShareRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions override(int overrideWidth, int overrideHeight) {
        return (ShareRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions priority(@NonNull Priority priority) {
        return (ShareRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ShareRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (ShareRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        return (ShareRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ShareRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ShareRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ShareRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions useUnlimitedSourceGeneratorsPool(boolean isTransformationRequired) {
        return (ShareRequestOptions) super.useUnlimitedSourceGeneratorsPool(isTransformationRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Copies every option set on the argument onto this one, overriding values already
        // present; ShareRequestManager.setRequestOptions uses it on an empty instance to convert
        // plain RequestOptions into this type.
        return (ShareRequestOptions) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions centerCrop() {
        return (ShareRequestOptions) super.centerCrop();
    }

    @Override
    @NonNull
    public ShareRequestOptions autoClone() {
        // autoClone locks the options and makes each later change return a modified copy, leaving
        // this instance unchanged.
        return (ShareRequestOptions) super.autoClone();
    }

    @CheckResult
    @Override
    public ShareRequestOptions clone() {
        // The cast relies on the base clone keeping the runtime class, as Object.clone does.
        return (ShareRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ShareRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        // Chooses which of the source data and decoded resources Glide writes to its disk cache
        // for requests using these options.
        return (ShareRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (ShareRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions error(@DrawableRes int resourceId) {
        return (ShareRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestOptions fallback(@DrawableRes int resourceId) {
        return (ShareRequestOptions) super.fallback(resourceId);
    }
}
