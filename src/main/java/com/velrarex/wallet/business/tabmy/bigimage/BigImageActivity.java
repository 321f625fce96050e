/*
 * Shows one image full screen. start puts a full-image URL and a thumbnail URL into the intent,
 * and processData parses both and hands them to the BigImageView. A single tap or the back key
 * closes the screen with a zoom animation. A long press opens a bottom popup whose save action
 * writes the image to the gallery if storage write permission is granted, and otherwise requests
 * it; onRequestPermissionsResult then retries the save. Toasts report whether the save worked.
 */
package com.velrarex.wallet.business.tabmy.bigimage;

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

public class BigImageActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
  /**
   * Intent extra keys, written by start and read back in processData.
   */
  public static final String URL = "URL";
  public static final String THUMBNAIL = "THUMBNAIL";

  @BindView(R.id.bigimage)
  BigImageView bigimage;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_bigimage, 4);
  }

  @Override
  protected void processData() {
    // Both extras are parsed unchecked, so callers should go through start, which always supplies
    // the pair.
    String url = getIntent().getStringExtra(URL);
    String thumbnail = getIntent().getStringExtra(THUMBNAIL);
    Uri uri = Uri.parse(thumbnail);
    Uri source = Uri.parse(url);
    bigimage.showImage(uri, source);
    bigimage.setImageSaveCallback(new ImageSaveCallback() {
      @Override
      public void onSuccess(String s) {
        // Save outcomes reach the user only through these two toasts; a failure also prints its
        // stack trace.
        String str = getString(R.string.user_guide5);
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFail(Throwable throwable) {
        throwable.printStackTrace();
        String str = getString(R.string.user_guide6);
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
      }
    });
    bigimage.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // A tap closes the screen the same way the back key does.
        goback();
      }
    });

    bigimage.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // The popup and its save listener are built on the first long press only, then reused and
        // reshown on later ones.
        if (galleryWindow == null) {
          galleryWindow = new GalleryWindow((Activity) mContext);
          galleryWindow.setSaveListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
              // Saves once the storage permission is granted; else asks for it
              if (ActivityCompat.checkSelfPermission(mContext,
                  "android.permission.WRITE_EXTERNAL_STORAGE")
                  == PackageManager.PERMISSION_GRANTED) {
                bigimage.saveImageIntoGallery();
              } else {
                // Request code 1 is not checked when the result arrives; only the first grant
                // result matters there.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
              }
              // The popup closes in both branches, even before the permission dialog is answered.
              galleryWindow.dismiss();
            }
          });
        }
        galleryWindow.showAtLocation(bigimage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Returning true consumes the long press, so the tap listener does not also fire and close
        // the screen.
        return true;
      }
    });

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A save after a grant happens here, since the popup's save action has already run and
    // returned without saving.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      bigimage.saveImageIntoGallery();
    }
  }

  /**
   * Null until the first long press creates it.
   */
  GalleryWindow galleryWindow;

  public static void start(Activity mContext, String url, String thumbnail) {
    Intent intent = new Intent(mContext, BigImageActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(THUMBNAIL, thumbnail);
    mContext.startActivity(intent);
    // The zoom transition is applied on entry, and goback reuses the same pair on exit.
    mContext.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is routed through goback so leaving also plays the zoom animation; other keys keep
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goback();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  private void goback() {
    finish();
    overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
  }

}
