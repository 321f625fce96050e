package com.velrarex.wallet.service;

import com.igexin.sdk.PushService;

/**
 * 个推
 */
public class GeTuiPushService extends PushService {
}
