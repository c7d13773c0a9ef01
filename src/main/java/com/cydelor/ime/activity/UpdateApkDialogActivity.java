package com.cydelor.ime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.util.ApkUpdater;
import com.cydelor.ime.util.TipUtil;

/**
 * Window-less host of the update dialog when the update is found outside an activity (extras
 * "download_apk_url", "need_downloaded") and of the install prompt once the apk is downloaded
 * (no extras). ApkUpdater.installApk finishes it after installing.
 */
public class UpdateApkDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("download_apk_url");
        boolean needDownload = getIntent().getBooleanExtra("need_downloaded", false);
        ApkUpdater.showUpdateDialog(this, R.string.apk_update_info, R.string.update_exit_dialog_yes,
                R.string.update_exit_dialog_no, (dialog, which) -> {
                    dialog.dismiss();
                    if (needDownload && !TextUtils.isEmpty(url)) {
                        ApkUpdater.downloadApk(url, this);
                        TipUtil.showToast(this, getString(R.string.downloading));
                        finish();
                    } else {
                        install();
                    }
                }, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
    }

    /**
     * installApk leaves the activity open while it waits for the "install unknown apps" screen,
     * and when there is nothing newer to install; the latter closes it here.
     */
    private void install() {
        ApkUpdater.installApk(this);
        if (!isFinishing() && !ApkUpdater.hasNewVersionApk()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 279) {
            if (resultCode == Activity.RESULT_OK) {
                install();
            } else {
                finish();
            }
        }
    }
}
