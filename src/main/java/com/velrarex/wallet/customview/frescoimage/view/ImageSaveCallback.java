package com.velrarex.wallet.customview.frescoimage.view;

public interface ImageSaveCallback {
    /**
     * uri: where the image was saved.
     */
    void onSuccess(String uri);

    void onFail(Throwable t);
}
