package com.bratevel.contexthub.sdk.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bratevel.contexthub.sdk.IntentService;

/**
 * Hands GCM messages to the SDK's IntentService, holding a wake lock until it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName component = new ComponentName(context, IntentService.class);
        startWakefulService(context, intent.setComponent(component));
        setResultCode(Activity.RESULT_OK);
    }
}
