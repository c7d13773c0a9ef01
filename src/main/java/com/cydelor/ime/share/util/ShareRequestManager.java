package com.cydelor.ime.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.h;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.l;
import com.bumptech.glide.manager.q;

import java.io.File;

/**
 * Request manager that hands out ShareRequestBuilder instances, so chained calls keep the share
 * subtypes.
 */
public class ShareRequestManager extends h {
    public ShareRequestManager(@NonNull com.bumptech.glide.c_2 glide,
            @NonNull l lifecycle,
            @NonNull q treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void w(@NonNull com.bumptech.glide.request.e requestOptions) {
        if (requestOptions instanceof ShareRequestOptions) {
            super.w(requestOptions);
        } else {
            super.w(new ShareRequestOptions().a(requestOptions));
        }
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ShareRequestBuilder<ResourceType> b(
            @NonNull Class<ResourceType> resourceClass) {
        // Every builder here comes from this method. The casts in e, k, l, q and r hold only while
        // the base class creates its builders through it.
        return new ShareRequestBuilder<>(d, this, resourceClass, e_3);
    }

    @NonNull
    @CheckResult
    @Override
    public ShareRequestBuilder<Bitmap> e() {
        return (ShareRequestBuilder<Bitmap>) super.e();
    }

    @NonNull
    @CheckResult
    @Override
    public ShareRequestBuilder<Drawable> k() {
        return (ShareRequestBuilder<Drawable>) super.k();
    }


    @CheckResult
    @NonNull
    @Override
    public ShareRequestBuilder<GifDrawable> l() {
        return (ShareRequestBuilder<GifDrawable>) super.l();
    }


    @CheckResult
    @NonNull
    @Override
    public ShareRequestBuilder<Drawable> q(@Nullable File file) {
        return (ShareRequestBuilder<Drawable>) super.q(file);
    }

    @CheckResult
    @NonNull
    @Override
    public ShareRequestBuilder<Drawable> r(@Nullable String string) {
        return (ShareRequestBuilder<Drawable>) super.r(string);
    }
}
