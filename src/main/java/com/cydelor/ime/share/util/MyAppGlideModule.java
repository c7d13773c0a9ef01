package com.cydelor.ime.share.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The only behaviour this module adds is returning false from isManifestParsingEnabled().
 */
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
