/*
 * Collects the DApp's own details and posts them through an RxManager event bus: names,
 * introductions, slogans and images in Chinese and English, plus link and contract addresses.
 * Eight text fields share changeImageViewState, which sets each field's star from its trimmed text
 * and re-runs checkIsDone. The two image slots get their stars from onActivityResult instead.
 * Tapping an image slot records which slot was tapped in isPictureCh and asks PermissionHelper for
 * storage permission. On success, goPicture opens a content picker whose request code tells the
 * result which slot to fill. Next works only while all ten stars are enabled; Cancel posts step 0,
 * and Next posts the bean and then step 2.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappCommitBody;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.ImageUtils;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UriUtils;

public class CommitDappFragment extends BaseFragment<EmptyPresenter, EmptyModel> implements PermissionInterface {

    @BindView(R.id.ed_name_ch)
    EditText edNameCh;
    @BindView(R.id.ed_name_us)
    EditText edNameUs;
    @BindView(R.id.ed_link_adress)
    EditText edLinkAdress;
    @BindView(R.id.ed_contract_adress)
    EditText edContractAdress;
    @BindView(R.id.ed_introduction_ch)
    EditText edIntroductionCh;
    @BindView(R.id.ed_introduction_us)
    EditText edIntroductionUs;
    @BindView(R.id.ed_slogan_ch)
    EditText edSloganCh;
    @BindView(R.id.ed_slogan_us)
    EditText edSloganUs;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.iv_name_ch)
    ImageView ivNameCh;
    @BindView(R.id.iv_name_us)
    ImageView ivNameUs;
    @BindView(R.id.iv_pic_us)
    ImageView ivPicUs;
    @BindView(R.id.iv_link_adress)
    ImageView ivLinkAdress;
    @BindView(R.id.iv_contract_adress)
    ImageView ivContractAdress;
    @BindView(R.id.iv_introduction_ch)
    ImageView ivIntroductionCh;
    @BindView(R.id.iv_introduction_us)
    ImageView ivIntroductionUs;
    @BindView(R.id.iv_slogan_ch)
    ImageView ivSloganCh;
    @BindView(R.id.iv_slogan_us)
    ImageView ivSloganUs;
    @BindView(R.id.iv_pic_ch)
    ImageView ivPicCh;
    @BindView(R.id.ed_pic_ch)
    ImageView edPicCh;
    @BindView(R.id.ed_pic_us)
    ImageView edPicUs;
    private RxManager rxManager;
    /**
     * Built in processData with this fragment as its PermissionInterface, so the helper calls back
     * into requestPermissionsSuccess and requestPermissionsFail.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * The two picker request codes, 2001 for the Chinese slot and 2002 for the English slot, stay
     * apart from the permission request code 2000.
     */
    private final int REQUEST_CODE_GET_PIC_URI2 = 2002;
    private final int REQUEST_CODE_GET_PIC_URI1 = 2001;
    /**
     * Set by whichever image slot was tapped last and read in goPicture once permission is
     * granted; it starts on the Chinese slot.
     */
    private boolean isPictureCh = true;
    /**
     * Image paths are written here as soon as a picture is accepted, while the text fields are
     * copied in only on Next, so the bean holds both by the time it is posted.
     */
    private DappCommitBody.DappBean dappBean = new DappCommitBody.DappBean();


    public CommitDappFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before processData has created the manager.
        if (rxManager != null) {
            rxManager.clear();
        }
    }


    @Override
    protected void processData() {
        rxManager = new RxManager();
        // Stars start disabled before the listeners are attached, so Next stays off until all ten
        // inputs are filled.
        initImageViewEnable();
        mPermissionHelper = new PermissionHelper(mContext, this);
        initListener();

    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_dapp_commit_dapp;
    }

    private void initListener() {
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(mContext).logEvent("Click_CommitDApp_dapp_cancel", null);
                // Posts step 0 under the shared step key; the applicant form posts 1 there, and
                // this form's Next posts 2.
                rxManager.post("dapp_commit_next", 0);
            }
        });
        edPicCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPictureCh = true;
                // The picker opens only from requestPermissionsSuccess, which reads the flag, so
                // the flag must be set before this call.
                mPermissionHelper.requestPermissions();

            }
        });
        edPicUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPictureCh = false;
                mPermissionHelper.requestPermissions();
            }
        });
        edNameCh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeImageViewState(edNameCh, ivNameCh);

            }
        });
        edNameUs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeImageViewState(edNameUs, ivNameUs);

            }
        });

        edLinkAdress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeImageViewState(edLinkAdress, ivLinkAdress);

            }
        });
        edContractAdress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeImageViewState(edContractAdress, ivContractAdress);

            }
        });
        edIntroductionCh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeImageViewState(edIntroductionCh, ivIntroductionCh);

            }
        });
        edIntroductionUs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                changeImageViewState(edIntroductionUs, ivIntroductionUs);
            }
        });
        edSloganCh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeImageViewState(edSloganCh, ivSloganCh);

            }
        });
        edSloganUs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeImageViewState(edSloganUs, ivSloganUs);

            }
        });

    }

    /**
     * Shared rule for text fields: non-empty text after trim turns the star blue and enabled, empty
     * turns it red and disabled. The overall state is then checked again.
     */
    private void changeImageViewState(EditText ed, ImageView iv) {
        if (ed.getText().toString().trim().length() > 0) {
            iv.setEnabled(true);
            iv.setImageResource(R.mipmap.ic_star_blue);
        } else {
            iv.setEnabled(false);
            iv.setImageResource(R.mipmap.ic_star_red);
        }
        checkIsDone();
    }

    private void checkIsDone() {
        // Ten stars are required: the eight text fields and the two image slots. A new listener
        // replaces the previous one on every passing call. When any star is off, the button is
        // disabled and made unclickable.
        if (ivNameCh.isEnabled() && ivNameUs.isEnabled() && ivPicCh.isEnabled() && ivPicUs.isEnabled() && ivContractAdress.isEnabled() && ivLinkAdress.isEnabled() && ivIntroductionCh.isEnabled() && ivIntroductionUs.isEnabled() && ivSloganCh.isEnabled() && ivSloganUs.isEnabled()) {
            btNext.setEnabled(true);
            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseAnalytics.getInstance(mContext).logEvent("Click_CommitDApp_dapp_next", null);
                    // Text is trimmed as it is copied, the same way the stars judged it, so a
                    // field holding only spaces can never have enabled Next.
                    dappBean.setName_zh(edNameCh.getText().toString().trim());
                    dappBean.setName_en(edNameUs.getText().toString().trim());
                    dappBean.setLink_address(edLinkAdress.getText().toString().trim());
                    dappBean.setContract_address(edContractAdress.getText().toString().trim());
                    dappBean.setIntroduction_zh(edIntroductionCh.getText().toString().trim());
                    dappBean.setIntroduction_en(edIntroductionUs.getText().toString().trim());
                    dappBean.setSlogan_zh(edSloganCh.getText().toString().trim());
                    dappBean.setSlogan_en(edSloganUs.getText().toString().trim());
                    // The bean goes out before step 2 on the shared step key.
                    rxManager.post("dapp_commit_dapp", dappBean);
                    rxManager.post("dapp_commit_next", 2);

                }
            });
        } else {
            btNext.setEnabled(false);
            btNext.setClickable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing and skips the check
        // below.
        if (resultCode == -1) {
            String path;
            switch (requestCode) {
                case REQUEST_CODE_GET_PIC_URI1:
                    path = UriUtils.INSTANCE.getImagePath(mContext, data);
                    // When no file path can be resolved, the slot stays as it was and only the
                    // final check runs.
                    if (path == null) {
                        break;
                    }
                    // A size above 500.0, as returned by getFileSize with argument 2, is refused
                    // with a toast. For example, 600.0 is refused and 500.0 is accepted. A refused
                    // image leaves the slot's star in its earlier state.
                    if (ImageUtils.getFileSize(path, 2) > 500.0) {
                        ToastUtil.getInstance().show(getIContext(), R.string.dapp_image_too_large);
                    } else {

                        dappBean.setImage_zh(path);
                        // The chosen file is decoded and shown in the tapped slot, which serves as
                        // its preview.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        edPicCh.setImageBitmap(bitmap);
                        // Once enabled, an image star is not turned off again, since only
                        // initImageViewEnable ever disables it.
                        ivPicCh.setEnabled(true);
                        ivPicCh.setImageResource(R.mipmap.ic_star_blue);
                    }
                    break;
                case REQUEST_CODE_GET_PIC_URI2:
                    path = UriUtils.INSTANCE.getImagePath(mContext, data);
                    if (path == null) {
                        break;
                    }
                    if (ImageUtils.getFileSize(path, 2) > 500.0) {
                        ToastUtil.getInstance().show(getIContext(), R.string.dapp_image_too_large);
                    } else {
                        // Same flow as the Chinese slot, but writing the English image path and
                        // updating the English slot.
                        dappBean.setImage_en(path);
                        Bitmap bitmap1 = BitmapFactory.decodeFile(path);
                        edPicUs.setImageBitmap(bitmap1);
                        ivPicUs.setEnabled(true);
                        ivPicUs.setImageResource(R.mipmap.ic_star_blue);
                    }
                    break;
            }
            // Re-checks after every successful result, so choosing the last missing image can
            // enable Next without any text field changing.
            checkIsDone();
        }
    }


    private void initImageViewEnable() {
        ivNameCh.setEnabled(false);
        ivNameUs.setEnabled(false);
        ivSloganUs.setEnabled(false);
        ivSloganCh.setEnabled(false);
        ivIntroductionUs.setEnabled(false);
        ivIntroductionCh.setEnabled(false);
        ivLinkAdress.setEnabled(false);
        ivContractAdress.setEnabled(false);
        ivPicUs.setEnabled(false);
        ivPicCh.setEnabled(false);
    }

    private void goPicture() {
        Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT");
        getContentIntent.setType("image/*");
        if (isPictureCh) {
            startActivityForResult(getContentIntent, REQUEST_CODE_GET_PIC_URI1);
        } else {
            startActivityForResult(getContentIntent, REQUEST_CODE_GET_PIC_URI2);
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // Must differ from 2001 and 2002, the picker codes that onActivityResult handles.
        return 2000;
    }

    @Override
    public String[] getPermissions() {
        // Storage write permission is the only one requested before the picker opens.
        return new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    public void requestPermissionsSuccess() {
        // Runs once permission is granted, and relies on isPictureCh having been set by the tap.
        goPicture();
    }

    /**
     * On denial nothing happens: the picker does not open and the slot keeps its state.
     */
    @Override
    public void requestPermissionsFail() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper reports whether it handled the result, and only results it did not handle go
        // on to the base class.
        if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
