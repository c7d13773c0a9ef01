package com.cydelor.ime.share.util;

import com.bumptech.glide.l.a_2;

/**
 * The only behaviour this module adds is returning false from c().
 */
public class MyAppGlideModule extends a_2 {
    @Override
    public boolean c() {
        return false;
    }
}
