/*
 * Opens the system app-details settings page for this package, handing each intent to a_2.b.
 */
package com.cydelor.ime.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.secure.android.common.intent.a_2;

/**
 * SystemSettingsNavigator.
 */
public class SettingsNavigator {

    /**
     * openAppSettings.
     * @param context context
     */
    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Lets the page start even from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            // When no activity can handle the intent, the method returns without doing anything.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                a_2.b(context, intent);
            }
        } catch (ActivityNotFoundException e) {
            SmartLog.logError("NavSysSettingUtils", "Cannot open settings");
            // Fallback intents carry no package data and no NEW_TASK flag. Their a_2.b call sits
            // outside any try, so an exception from it reaches the caller.
            Intent backupIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            a_2.b(context, backupIntent);
        } catch (IllegalStateException e) {
            SmartLog.logError("NavSysSettingUtils", "Settings.ACTION_APPLICATION_DETAILS_SETTINGS is unreachable " + e);
            Intent backupIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            a_2.b(context, backupIntent);
        } catch (UnsupportedOperationException e) {
            SmartLog.logError("NavSysSettingUtils", "Settings.ACTION_APPLICATION_DETAILS_SETTINGS is unreachable " + e);
            Intent backupIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            a_2.b(context, backupIntent);
        }
    }
}
