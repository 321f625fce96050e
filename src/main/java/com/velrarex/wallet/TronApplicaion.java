/*
 * Initialises app-wide services at process start, in order: the context holder, the network
 * environment from saved settings, image loading, crash reporting and push. It then stores the
 * current connected state in TronConfig.hasNet. A receiver updates that flag on connectivity
 * broadcasts and posts Event.NET_CHANGE only when the state flips.
 */
package com.velrarex.wallet;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.igexin.sdk.PushManager;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.business.sdk.bean.SdkCache;
import com.velrarex.wallet.config.Event;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.service.GeTuiIntentService;
import com.velrarex.wallet.service.GeTuiPushService;

import org.velrarex.net.SpAPI;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts what the screens use, and keeps TronConfig.hasNet true to the device's network state.
 */
public class TronApplicaion extends Application {

    /** Per calling app's package name: what the SDK entry verified and chose. */
    public static final Map<String, SdkCache> SDK_CACHE_MAPPING = new HashMap<>();

    /**
     * Used only to post on the bus; it registers no listeners.
     */
    private final RxManager rxManager = new RxManager();

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtil.init(this);
        // the network chosen on the version screen, before anything opens its databases
        String net = SpAPI.THIS.getNetVersion();
        // For example, a saved "nile" selects NILETEST, "test" selects TEST, and anything else,
        // including null, selects RELEASE.
        IRequest.ENVIRONMENT = "nile".equals(net) ? IRequest.NET_ENVIRONMENT.NILETEST
                : "test".equals(net) ? IRequest.NET_ENVIRONMENT.TEST : IRequest.NET_ENVIRONMENT.RELEASE;
        // Java-heap buffers and no native transcoder: the pipeline needs no native library
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
        Sentry.init(new AndroidSentryClientFactory(this));
        PushManager.getInstance().initialize(this, GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
        // The connectivity broadcast is sticky, so the receiver gets one at registration; because
        // the flag is already set, that first delivery posts nothing unless the state differs.
        TronConfig.hasNet = isConnected();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = isConnected();
                // Comparing first stops repeated broadcasts for an unchanged state from posting
                // duplicate events.
                if (connected != TronConfig.hasNet) {
                    TronConfig.hasNet = connected;
                    rxManager.post(Event.NET_CHANGE, connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager, or no active network, counts as disconnected.
        return info != null && info.isConnected();
    }
}
