package com.velrarex.wallet.service;

import android.content.Context;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.velrarex.wallet.bean.MessageBean;

import org.velrarex.common.utils.MessageUtils;

import java.nio.charset.StandardCharsets;

/**
 * The push receiver: the push SDK hands it a pushed message, whose payload is a MessageBean as JSON;
 * it becomes the notification.
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        MessageBean message = new Gson().fromJson(new String(msg.getPayload(), StandardCharsets.UTF_8), MessageBean.class);
        MessageUtils.addNotification(context, message);
    }
}
