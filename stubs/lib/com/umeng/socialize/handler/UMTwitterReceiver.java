/* Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: a plain share service; no platform app is installed, so a share ends in onError. Called members only. */
package com.umeng.socialize.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UMTwitterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
