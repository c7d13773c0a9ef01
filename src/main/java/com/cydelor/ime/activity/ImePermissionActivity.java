/*
 * A translucent helper screen asks for the audio permissions and then closes. It requests
 * RECORD_AUDIO and MODIFY_AUDIO_SETTINGS with request code 100, and finishes at once when both are
 * already granted. If the result still holds a denial and the system no longer offers a rationale
 * for RECORD_AUDIO, a dialog offers the app settings page. Every way out of that dialog finishes
 * the activity.
 */
package com.cydelor.ime.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DialogUtil;
import com.cydelor.ime.util.SettingsNavigator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ImePermissionActivity extends BaseActivity {

    private static final String TAG = ImePermissionActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestMissingPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLog.logInfo(TAG, "onRequestPermissionsResult() called with: requestCode = ["
                + requestCode + "]");

        // Logs permission/result pairs only up to the shorter of the two arrays, so a result array
        // shorter than the permission array cannot index out of bounds.
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length){
                break;
            }

            AppLog.logInfo(TAG, "permission = [" + permissions[i] + "]"
                    + ", grantResult = [" + grantResults[i] + "]");
        }
        // Counts denied results over all requested permissions, MODIFY_AUDIO_SETTINGS included; an
        // empty result array gives 0.
        final long count = Arrays.stream(grantResults)
                .filter(r -> r != PackageManager.PERMISSION_GRANTED).count();
        if (requestCode == 100) {
            // Finishes when nothing was denied or when Android would still show a rationale for
            // RECORD_AUDIO. Example: RECORD_AUDIO denied with don't-ask-again gives count 1 and a
            // false rationale, so the settings dialog appears. Results for any other request code
            // leave the activity open.
            if (0 == count || shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                finish();
                return;
            }
            DialogUtil.newAlertDialogBuilder(this, 33947691)
                    .setTitle(R.string.settings_warning)
                    .setMessage(R.string.permission_rationale_description)
                    .setPositiveButton(R.string.go_to_settings_button,
                            (dialog, which) -> openAppSettings(dialog, which))
                    .setOnCancelListener(dialog -> onRationaleCancelled(dialog))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onRationaleDeclined(dialog, which))
                    .show();
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        SettingsNavigator.openAppSettings(this);
        finish();
    }

    private void onRationaleCancelled(DialogInterface dialog) {
        finish();
    }

    private void onRationaleDeclined(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 申请语音权限
     */
    public void requestMissingPermissions() {
        // Keeps only the permissions not yet granted, so an already granted one is never requested
        // again.
        List<String> missingPermissions = Arrays.stream(new String[]{"android.permission.RECORD_AUDIO",
                        "android.permission.MODIFY_AUDIO_SETTINGS"})
                .filter(permission -> isPermissionDenied(permission))
                .collect(Collectors.toList());
        if (!missingPermissions.isEmpty()) {
            requestPermissions(missingPermissions.toArray(new String[0]), 100);
        } else {
            finish();
        }
    }

    private boolean isPermissionDenied(String permission) {
        return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }
}
