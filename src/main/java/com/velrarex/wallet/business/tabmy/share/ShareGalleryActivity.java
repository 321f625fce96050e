/*
 * Shows a share screen: title and body text from the launching intent, an optional inline image
 * sized to keep its aspect ratio, and a large image at the share URL that can be saved to the
 * gallery. start() packs four extras that processData() reads back under the same keys. Saving
 * first checks the storage permission. When the permission is missing, the save runs from
 * onRequestPermissionsResult() once the user grants it. The callback set in processData() reports
 * each save outcome with a toast.
 */
package com.velrarex.wallet.business.tabmy.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.frescoimage.view.BigImageView;
import com.velrarex.wallet.customview.frescoimage.view.ImageSaveCallback;

import org.velrarex.walletserver.StringTronUtil;

public class ShareGalleryActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * Intent extra keys shared by start() and processData(); both sides must use these constants
     * for the values to round-trip.
     */
    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";
    public static final String SHAREURL = "SHAREURL";
    public static final String CONTENTURL = "CONTENTURL";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.bigimage)
    BigImageView bigimage;
    @BindView(R.id.image_view)
    SimpleDraweeView imageView;

    /**
     * Share image URL read from the SHAREURL extra; it is what the large image view is given to
     * show.
     */
    private String url;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_share, 1);
        setHeaderBar(getString(R.string.user_guide7));
    }

    @Override
    protected void processData() {
        tvTitle.setText(getIntent().getStringExtra(TITLE));
        tvContent.setText(getIntent().getStringExtra(CONTENT));
        url = getIntent().getStringExtra(SHAREURL);

        // The inline image is revealed and loaded only when a content URL was passed; otherwise
        // the view keeps the visibility its layout gives it.
        if (!StringTronUtil.isEmpty(getIntent().getStringExtra(CONTENTURL))) {
            imageView.setVisibility(View.VISIBLE);
            setControllerListener(imageView, getIntent().getStringExtra(CONTENTURL));
        }

        // An empty share URL skips loading the large view entirely.
        if (!StringTronUtil.isEmpty(url)) {
            bigimage.showImage(Uri.parse(url));
        }

        // Reports each gallery save, whether started by a click or by the permission result, with
        // a success or failure toast.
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
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    /**
     * Callers launch the screen through this so the four extras land under the keys processData()
     * reads back.
     */
    public static void start(Context mContext, String title, String content, String shareurl, String contentUrl) {
        Intent intent = new Intent(mContext, ShareGalleryActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(SHAREURL, shareurl);
        intent.putExtra(CONTENTURL, contentUrl);
        mContext.startActivity(intent);
    }


    @OnClick({2131298031, 2131296627, 2131298032, 2131297432})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons save the share image once WRITE_EXTERNAL_STORAGE is granted; else it is
            // asked for and the save runs when it is given.
            case R.id.save_gallery:
            case R.id.weibo:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    bigimage.saveImageIntoGallery();
                } else {
                    // Request code 1; the save then happens in onRequestPermissionsResult only
                    // once the user has granted it, so a denial saves nothing.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission asked for above;
        // an empty array, as when the request is interrupted, saves nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bigimage.saveImageIntoGallery();
        }
    }

    /**
     * Loads imagePath into the given view and, once the final image is known, sets the view's
     * height so the image keeps its aspect ratio at the view's current width. The layout params
     * are captured up front and changed in place by the listener.
     */
    public void setControllerListener(final SimpleDraweeView simpleDraweeView, String imagePath) {
        // 设置listener
        final ViewGroup.LayoutParams layoutParams
                = simpleDraweeView.getLayoutParams();
        ControllerListener controllerListener
                = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                // No image info means nothing to size from, so the height is left as it was.
                if (imageInfo == null) {
                    return;
                }
                // Posting to the view's queue defers the size read so getWidth() is taken after
                // any pending layout pass has run.
                simpleDraweeView.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = imageInfo.getHeight();
                        int width = imageInfo.getWidth();
                        int screenWidth = simpleDraweeView.getWidth();

                        // Height scales with the view's width: an 800x400 image in a
                        // 1080-pixel-wide view gives 1080 * 400 / 800 = 540 pixels.
                        layoutParams.height = (int) ((float) (screenWidth * height) / width);
                        simpleDraweeView.setLayoutParams(layoutParams);
                    }
                });
            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load only logs; the view keeps its current size.
                throwable.printStackTrace();
            }
        };

        // 加载图片
        DraweeController mDraweeController
                = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imagePath))
                .build();
        simpleDraweeView.setController(mDraweeController);
    }
}
