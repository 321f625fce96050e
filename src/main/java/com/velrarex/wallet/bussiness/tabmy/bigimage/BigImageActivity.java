/*
 * Shows one image full screen, taking the original image URL and a thumbnail URL from the
 * launching Intent and handing both to BigImageView. start builds that Intent and plays the zoom
 * transition. processData reads the extras and wires the view's callbacks. A tap or the back key
 * both leave through goback, which replays the same transition pair. A long press lazily creates
 * one GalleryWindow that is kept and reused; its save action asks the view to write the image to
 * the gallery, and the outcome is shown in a toast.
 */
package com.velrarex.wallet.bussiness.tabmy.bigimage;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.GalleryWindow;
import com.velrarex.wallet.customview.frescoimage.view.BigImageView;
import com.velrarex.wallet.customview.frescoimage.view.ImageSaveCallback;
import com.velrarex.wallet.utils.NoDoubleClickListener;

/**
 * 查看大图
 */

public class BigImageActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    /**
     * Intent extra keys shared by start, which writes them, and processData, which reads them.
     */
    public static final String URL = "URL";
    public static final String THUMBNAIL = "THUMBNAIL";
    /**
     * Created on the first long press and reused afterwards, so later long presses show the same
     * popup with the same save listener.
     */
    private GalleryWindow galleryWindow;

    @BindView(R.id.bigimage)
    BigImageView bigimage;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_bigimage, 4);
    }

    @Override
    protected void processData() {
        String url = getIntent().getStringExtra(URL);//原图
        String thumbnail = getIntent().getStringExtra(THUMBNAIL);//缩略图

        bigimage.showImage(Uri.parse(thumbnail), Uri.parse(url));
        // Save outcomes come back through this callback, and each branch only shows a toast; a
        // failure also prints its stack trace.
        bigimage.setImageSaveCallback(new ImageSaveCallback() {
            @Override
            public void onSuccess(String uri) {
                Toast.makeText(mContext, getString(R.string.user_guide5), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFail(Throwable t) {
                t.printStackTrace();
                Toast.makeText(mContext, getString(R.string.user_guide6), Toast.LENGTH_SHORT).show();
            }
        });

        // A tap closes the page the same way the back key does.
        bigimage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                goback();
            }
        });

        // Returning true consumes the long press, so the click listener above does not also fire
        // and close the page.
        bigimage.setOnLongClickListener(v -> {
            if (galleryWindow==null){
                galleryWindow=new GalleryWindow((Activity) mContext);
                galleryWindow.setSaveListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Saving and closing the popup run only when write-storage permission is
                        // already granted at the time of the tap.
                        if (ActivityCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            bigimage.saveImageIntoGallery();
                            galleryWindow.dismiss();
                        }
                    }
                });
            }
            // Anchored to the image view at bottom center with zero offsets, and shown again on
            // every long press.
            galleryWindow.showAtLocation(bigimage,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

            return true;
        });
    }

    /**
     * Launch helper that takes the original image URL first and the thumbnail second; goback
     * replays the same zoomout/zoomin pair when the page closes.
     */
    public static void start(Activity mContext, String url, String thumbnail) {
        Intent intent = new Intent(mContext, BigImageActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(THUMBNAIL, thumbnail);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点返回键，关闭当前页
        // Returning true marks the back key as handled, so the default back handling does not also
        // run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * finish comes first so that overridePendingTransition applies the zoom animation to this
     * exit.
     */
    private void goback() {
        finish();
        overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
    }

}
