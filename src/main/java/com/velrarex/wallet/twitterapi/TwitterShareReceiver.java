/*
 * Twitter share receiver that takes all its behaviour unchanged from Umeng's UMTwitterReceiver.
 */
package com.velrarex.wallet.twitterapi;

import com.umeng.socialize.handler.UMTwitterReceiver;

public class TwitterShareReceiver extends UMTwitterReceiver {

}
