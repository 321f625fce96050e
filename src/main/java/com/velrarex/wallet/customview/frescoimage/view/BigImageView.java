/*
 * Wraps a Fresco SimpleDraweeView that shows one image fitted to the center, optionally with a
 * low-resolution thumbnail first. saveImageIntoGallery fetches the encoded bytes of the last shown
 * uri through the image pipeline and writes them to a new file in the public Pictures directory.
 * It then asks the media scanner to index the file and reports its uri. Both success and failure
 * reach the callback through post, on the view's UI thread.
 */
package com.velrarex.wallet.customview.frescoimage.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows one image fitted to the view (a thumbnail first while the full image loads) and saves the
 * full image into the gallery.
 */
public class BigImageView extends FrameLayout {

    private final SimpleDraweeView draweeView;
    /**
     * The last uri passed to showImage; null until then, and it is what saveImageIntoGallery
     * fetches.
     */
    private Uri source;
    private ImageSaveCallback saveCallback;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        draweeView = new SimpleDraweeView(context);
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        addView(draweeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showImage(Uri uri) {
        showImage(null, uri);
    }

    public void showImage(Uri thumbnail, Uri uri) {
        source = uri;
        // Passing the old controller lets the builder reuse it instead of building a new one. A
        // null thumbnail request means there is no low-resolution stage.
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(thumbnail == null ? null : ImageRequest.fromUri(thumbnail))
                .setImageRequest(ImageRequest.fromUri(uri))
                .setOldController(draweeView.getController())
                .build());
    }

    public void setImageSaveCallback(ImageSaveCallback callback) {
        saveCallback = callback;
    }

    public void saveImageIntoGallery() {
        if (source == null) {
            // Saving before any image was shown reports an error instead of fetching.
            fail(new IllegalStateException("no image"));
            return;
        }
        // Fetches the encoded bytes, not the decoded bitmap, so the file keeps the downloaded
        // data. The subscriber runs on whatever thread delivers the result, which is why callbacks
        // are posted.
        Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(source), null)
                .subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Intermediate results are skipped; only the final result is written.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                        if (ref == null) {
                            fail(new IllegalStateException("no image data"));
                            return;
                        }
                        try {
                            final File file = writeFile(new PooledByteBufferInputStream(ref.get()));
                            // Asks the media scanner to index the new file so it appears in the
                            // gallery.
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (saveCallback != null) saveCallback.onSuccess(Uri.fromFile(file).toString());
                                }
                            });
                        } catch (Exception e) {
                            fail(e);
                        } finally {
                            // The pooled buffer reference is closed on success and on failure
                            // alike, after writeFile has closed its stream.
                            CloseableReference.closeSafely(ref);
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Passes the pipeline's own failure cause to the callback.
                        fail(dataSource.getFailureCause());
                    }
                }, CallerThreadExecutor.getInstance());
    }

    private File writeFile(InputStream in) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the directory is missing and can't be created, the exception reaches the subscriber's
        // catch and is reported through fail.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        // The name comes from the current time in milliseconds, as IMG_<millis>.jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // Both streams are closed even when a write throws; the exception still propagates to
            // the caller.
            out.close();
            in.close();
        }
        return file;
    }

    /**
     * Posts to the UI thread; if no callback is set, the error is dropped.
     */
    private void fail(final Throwable t) {
        post(new Runnable() {
            @Override
            public void run() {
                if (saveCallback != null) saveCallback.onFail(t);
            }
        });
    }
}
