/*
 * Stand-in for the Getui push SDK's PushManager, not served here: initialize and
 * registerPushIntentService keep the app's context and its receiver of pushed messages; push hands a
 * payload that it is given to that receiver, as the SDK does with a message from its server.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> receiver;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> userPushService) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        receiver = userIntentService;
    }

    /** Starts the registered receiver with the payload. */
    public void push(byte[] payload) {
        context.startService(new Intent(context, receiver).putExtra(GTIntentService.PAYLOAD, payload));
    }
}
