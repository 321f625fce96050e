/*
 * Hosts the import screen: a ViewPager of four import fragments (mnemonic, private key, keystore,
 * watch-only) linked to a tab bar. The header's right button requests camera permission through
 * PermissionHelper, and the QR scanner opens only once permission is granted. The scanner's result
 * comes back in onActivityResult and is handed to whichever fragment's tab is selected.
 */
package com.velrarex.wallet.business.importwallet;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.ImportFragmentAdapter;
import com.velrarex.wallet.business.importwallet.keystore.KeyStoreFragment;
import com.velrarex.wallet.business.importwallet.mnemonic.MnemonicFragment;
import com.velrarex.wallet.business.importwallet.observe.ObserveFragment;
import com.velrarex.wallet.business.importwallet.privatekey.PrivateKeyFragment;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.customview.xtablayout.XTabLayout;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class ImportWalletActivity extends BaseActivity<EmptyPresenter, EmptyModel>
    implements PermissionInterface {

  @BindView(R.id.vp_content)
  ViewPager vpContent;
  @BindView(R.id.tablayout)
  XTabLayout tablayout;

  private ImportFragmentAdapter fragmentAdapter;
  private PermissionHelper mPermissionHelper ;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_import, 1);
    String title = getString(R.string.import_wallet);
    setHeaderBarAndRightImage(title);
  }

  @Override
  protected void processData() {
    MnemonicFragment mnemonic_fragment = new MnemonicFragment();
    PrivateKeyFragment private_key_fragment = new PrivateKeyFragment();
    KeyStoreFragment keyStore_fragment = new KeyStoreFragment();
    ObserveFragment observeWalletFragment = new ObserveFragment();
    // List order sets tab order, from index 0 mnemonic through 3 watch-only, and onActivityResult
    // relies on the tab position matching this index.
    final List<BaseFragment> mLists = new ArrayList<>();
    mLists.add(mnemonic_fragment);
    mLists.add(private_key_fragment);
    mLists.add(keyStore_fragment);
    mLists.add(observeWalletFragment);

    fragmentAdapter = new ImportFragmentAdapter(getSupportFragmentManager(), mLists);
    // Keeps up to two pages on each side of the shown page attached, so from tab 0 tabs 1 and 2
    // stay ready.
    vpContent.setOffscreenPageLimit(2);
    vpContent.setAdapter(fragmentAdapter);
    tablayout.setupWithViewPager(vpContent);
    vpContent.setCurrentItem(0);

  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }

  @Override
  protected void onRightButtonClick() {
    super.onRightButtonClick();
    // The helper is created only here, so it stays null until the first right-button click;
    // onRequestPermissionsResult checks for that.
    mPermissionHelper = new PermissionHelper(this, this);
    mPermissionHelper.requestPermissions();
  }

  private void toScan() {
    ScannerActivity.start(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parseActivityResult returns null when the request code isn't the scanner's, and such results
    // go to the superclass.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    if (result != null) {
      // Null contents means the scan was cancelled, so no fragment is updated.
      if (result.getContents() != null) {
        String scanResult = data.getStringExtra("SCAN_RESULT");
        // Routes the text to the fragment of the currently selected tab.
        BaseFragment baseFragment = fragmentAdapter.getItem(tablayout.getSelectedTabPosition());
        baseFragment.setResult(scanResult);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }


  }

  @Override
  public int getPermissionsRequestCode() {
    // Fixed request code that identifies the camera request when results come back.
    return 2000;
  }

  @Override
  public String[] getPermissions() {
    return new String[]{Manifest.permission.CAMERA};
  }

  @Override
  public void requestPermissionsSuccess() {
    toScan();
  }

  @Override
  public void requestPermissionsFail() {
    ToastError(R.string.error_permission);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // A result the helper accepts needs nothing more here; any other goes to the superclass.
    if (mPermissionHelper != null &&   mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
