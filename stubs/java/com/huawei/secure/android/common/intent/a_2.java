// Stand-in for the Huawei secure SDK's safe activity start (IntentUtils.safeStartActivity).
package com.huawei.secure.android.common.intent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class a_2 {
    /** Starts the activity; a failure to start is logged instead of thrown. */
    public static void b(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("IntentUtils", "safeStartActivity: " + e.getMessage());
        }
    }
}
