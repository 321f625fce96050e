package com.velrarex.wallet.service;

import android.app.Activity;
import android.os.Bundle;

import com.velrarex.wallet.bean.MessageBean;

import org.velrarex.common.utils.MessageUtils;

/**
 * Opened by a push notification (MessageUtils.addNotification): opens the screen of the pushed
 * message (extra "message") and closes.
 */
public class GeTuiReceiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageUtils.start(this, (MessageBean) getIntent().getSerializableExtra("message"));
        finish();
    }
}
