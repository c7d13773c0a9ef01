/*
 * Glide request manager whose builders and stored default options are the Share subclasses, so
 * calls made through it keep the ShareRequestBuilder and ShareRequestOptions types. as creates
 * each builder with this manager attached, and the typed entry points cast what the base class
 * returns. setRequestOptions converts any incoming default options before storing them.
 */
package com.cydelor.ime.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class ShareRequestManager extends RequestManager {
    public ShareRequestManager(@NonNull com.bumptech.glide.Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        // The lifecycle and tree node are passed straight to RequestManager, which ties starting
        // and pausing of requests to that lifecycle.
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // Both branches hand the base class a ShareRequestOptions: plain options are copied onto a
        // fresh ShareRequestOptions through apply, so the stored defaults keep this type however
        // they were set.
        if (requestOptions instanceof ShareRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ShareRequestOptions().apply(requestOptions));
        }
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ShareRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Every builder here comes from this method. The casts in asBitmap, asDrawable, asGif and load hold only while
        // the base class creates its builders through it.
        return new ShareRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public ShareRequestBuilder<Bitmap> asBitmap() {
        return (ShareRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public ShareRequestBuilder<Drawable> asDrawable() {
        return (ShareRequestBuilder<Drawable>) super.asDrawable();
    }


    @CheckResult
    @NonNull
    @Override
    public ShareRequestBuilder<GifDrawable> asGif() {
        return (ShareRequestBuilder<GifDrawable>) super.asGif();
    }


    @CheckResult
    @NonNull
    @Override
    public ShareRequestBuilder<Drawable> load(@Nullable File file) {
        return (ShareRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public ShareRequestBuilder<Drawable> load(@Nullable String string) {
        return (ShareRequestBuilder<Drawable>) super.load(string);
    }
}
