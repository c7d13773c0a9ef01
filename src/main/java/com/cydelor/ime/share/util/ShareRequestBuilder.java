/*
 * Subclasses Glide's RequestBuilder so that every chained option call returns a
 * ShareRequestBuilder instead of the base type, keeping a fluent chain in this type after any
 * option. Each override only forwards to the superclass and casts its result back; no option
 * values are stored or changed here. ShareRequestManager.as is where these builders are made, and
 * the manager's asBitmap, asDrawable, asGif and load methods hand them out already typed.
 */
package com.cydelor.ime.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;

public class ShareRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private. In this code only ShareRequestManager.as creates builders, and it passes
     * itself as the request manager.
     */
    ShareRequestBuilder(@NonNull com.bumptech.glide.Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        // Passes the Glide instance, owning request manager, target resource class and context
        // unchanged to the base builder.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> addListener(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> transcodeOptions) {
        // addListener adds to any listeners already set, whereas listener below replaces them with
        // just the one given.
        return (ShareRequestBuilder<TranscodeType>) super.addListener(transcodeOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges the given options into this builder; the cast assumes the superclass returns this
        // builder or a copy of it, and would throw ClassCastException otherwise.
        return (ShareRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @Override
    public ShareRequestBuilder<TranscodeType> clone() {
        // The cast relies on the base clone keeping the runtime class, as Object.clone does.
        return (ShareRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> decode(@NonNull Class<?> currCls) {
        // Sets the resource class Glide loads from the source before transcoding to TranscodeType.
        return (ShareRequestBuilder<TranscodeType>) super.decode(currCls);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ShareRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> downsample(
            @NonNull DownsampleStrategy downsampleStrategy) {
        return (ShareRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> error(@DrawableRes int res) {
        // error, fallback and placeholder each take a drawable resource id; the annotation lets
        // lint flag an int that is not one.
        return (ShareRequestBuilder<TranscodeType>) super.error(res);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> fallback(@DrawableRes int res) {
        return (ShareRequestBuilder<TranscodeType>) super.fallback(res);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> listener(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (ShareRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> load(@Nullable File file) {
        // Overload choice is made from the static argument type, so a String held in an Object
        // variable goes through load(Object) rather than load(String).
        return (ShareRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (ShareRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public ShareRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (ShareRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    @NonNull
    public ShareRequestBuilder<TranscodeType> lock() {
        // lock has no @CheckResult, so dropping its return value is not flagged.
        return (ShareRequestBuilder<TranscodeType>) super.lock();
    }


    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ShareRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ShareRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (ShareRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // The two values are target width and height in pixels, used in place of the size of the
        // view or target the request loads into.
        return (ShareRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (ShareRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (ShareRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ShareRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option,
            @NonNull Y value) {
        // Y ties the value's type to the option's declared type, so an Option<Boolean> can only be
        // given a Boolean.
        return (ShareRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
        return (ShareRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The multiplier scales the target size, e.g. 0.5 on a 200 by 100 target loads at 100 by
        // 50; @FloatRange marks 0 to 1 as the accepted range.
        return (ShareRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (ShareRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // Only Bitmap transformations are accepted through this overload.
        return (ShareRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The lower bound lets a builder of GifDrawable accept transition options written for
        // Drawable, since GifDrawable extends Drawable.
        return (ShareRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public ShareRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean isRequired) {
        return (ShareRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(isRequired);
    }

}
