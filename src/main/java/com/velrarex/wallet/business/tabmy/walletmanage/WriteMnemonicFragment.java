/*
 * Runs a quiz that asks the user to pick the word at one random position, 0 to 11, of a recovery
 * phrase from a grid of six candidates. processData reads the arguments, picks the position, and
 * fills mData with six distinct random words from the BIP39 English list. It then places the real
 * phrase word in a random slot: at once if the phrase came in the arguments, otherwise after
 * WalletUtils.mnemonic derives it on a pool thread. Clicking a grid item enables or disables the
 * next button, and next reports mNumber and the position through SuccessCallBack only when the
 * real word is selected. Skip and the header's right text send the user elsewhere through intents
 * or RxManager events.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.WriteMnemonicAdapter;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.receive.ReceiveActivity;
import com.velrarex.wallet.customview.WriteMnemonicItemDecoration;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.velrarex.common.bip39.BIP39;
import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;

public class WriteMnemonicFragment extends BaseFragment<EmptyPresenter, EmptyModel> {

  private static final String TAG = "WriteMnemonicFragment";
  public RxManager mRxManager = new RxManager();

  @BindView(R.id.rv_mnemonic)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_number)
  TextView mNumberTv;
  @BindView(R.id.tv_next)
  TextView mNextTv;
  @BindView(R.id.index_grid)
  MnemonicIndexView mGridIndexView;

  @BindView(R.id.tv_skip)
  View btnSkip;

  WriteMnemonicAdapter mAdapter;

  private SuccessCallBack mSuccessCallBack;

  ArrayList<MnemonicWord> mData = new ArrayList<>();

  /**
   * Round number from the arguments, defaulting to 1; round 1 labels the button next_step and any
   * other round uses carry_out.
   */
  private int mNumber = 1;

  private int mRandomWordIndex = 0;
  /**
   * Position asked in the previous round, or -1 when there is none, so the loop below accepts any
   * first draw.
   */
  private int mPreRandomWordIndex = -1;

  private String mPwdStr;
  private String mWalletNameStr;
  private String mnemonic;

  private String[] mMnemonicList;
  private MnemonicWord mRightWord;

  private String from;

  public static final String INTENT_KEY_NUMBER = "key_number";
  public static final String INTENT_KEY_PREINDEX = "key_pre_index";
  public static final String INTENT_KEY_MNEMONIC = "key_pre_mnemonic";
  public static final String INTENT_KEY_FROM = "from";

  public void setSuccessCallBack(
      SuccessCallBack successCallBack) {
    mSuccessCallBack = successCallBack;
  }

  @Override
  protected int setLayout() {
    setType(1);
    return R.layout.fg_write_mnemonic;
  }

  @Override
  protected void processData() {
    setHeaderBarAndRightTv(
        getResources().getString(R.string.confirm_mnemonic),
        getResources().getString(R.string.review_mnemonic));

    if (getArguments() != null) {
      mNumber = getArguments().getInt(INTENT_KEY_NUMBER, 1);
      mPreRandomWordIndex = getArguments().getInt(INTENT_KEY_PREINDEX, -1);
      mPwdStr = getArguments().getString("wallet_password");
      mWalletNameStr = getArguments().getString("wallet_data");
      mnemonic = getArguments().getString(INTENT_KEY_MNEMONIC);
      from = getArguments().getString(INTENT_KEY_FROM);
    }

    // pick a word position different from the one asked last time
    do {
      // Draws from 0 to 11 until it differs from the previous position; a draw of 4 shows as "#5".
      mRandomWordIndex = new Random().nextInt(12);
    } while (mPreRandomWordIndex == mRandomWordIndex);

    mNumberTv.setText("#" + (mRandomWordIndex + 1));
    mNextTv.setText((mNumber == 1) ? R.string.next_step : R.string.carry_out);
    mGridIndexView.updateSelectedChild(mRandomWordIndex);
    // Decoys must exist first, because getRightWordData overwrites one of six existing slots with
    // mData.set.
    getWrongRandomEnglish();

    GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
    if (!TextUtils.isEmpty(mnemonic)){
      getRightWordData(false);
    }else {
      getMnemonic();
    }
    // Splits the screen width, minus 15dp margins and 16dp padding on each side, into three
    // columns; at 1080px and density 3 this gives (1080 - (90 + 96)) / 3 = 298px.
    int itemWidth =
        (UIUtils.getScreenWidth(getActivity()) - (
            UIUtils.dip2px(15) * 2 + UIUtils.dip2px(16) * 2)) / 3;
    mAdapter = new WriteMnemonicAdapter(mData, getActivity(), itemWidth);
    mAdapter.setClickCallback(new WriteMnemonicAdapter.ClickCallBack() {
      @Override
      public void onItemClick() {
        checkStatus();
      }
    });
    mRecyclerView.setLayoutManager(lm);
    mRecyclerView.addItemDecoration(new WriteMnemonicItemDecoration());
    mRecyclerView.setAdapter(mAdapter);

    mNextTv.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // A wrong pick disables the button, and it stays off until checkStatus re-enables it on a
        // later item click.
        if (mNextTv.isEnabled()) {
          // While the phrase is still missing, mRightWord is null and clicks do nothing.
          if (mRightWord != null) {
            if (mRightWord.selected) {
              if (mSuccessCallBack != null) {
                mSuccessCallBack.onSuccess(mNumber, mRandomWordIndex);
              }
            } else {
              mNextTv.setEnabled(false);
              ToastUtil.getInstance().showToast(getIContext(), R.string.select_error);
            }
          }
        }
      }
    });
    btnSkip.setOnClickListener(view -> onLeftButtonClick());
  }

  private void getMnemonic(){
    showLoadingDialog();
    // Both the success and failure paths return to the UI thread and call getRightWordData(true),
    // which shows a toast and finishes the activity if the phrase is still empty.
    ThreadPoolManager.newInstance().addExecuteTask(
        () -> {
          try {
            mnemonic = WalletUtils.mnemonic(mWalletNameStr, mPwdStr);
            runOnUIThread(() -> {
              dismissLoadingDialog();
              getRightWordData(true);
              // Guards against the adapter not having been created yet when this runs.
              if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
              }
            });
          } catch (CipherException | IOException e) {
            e.printStackTrace();
            runOnUIThread(() -> {
              dismissLoadingDialog();
              getRightWordData(true);
            });
          }
        }
    );
  }

  /**
   * Enables next when at least one word is selected; an empty list leaves it disabled.
   */
  private void checkStatus() {
    boolean isSelected = false;
    for (MnemonicWord english : mData) {
      if (english.selected) {
        isSelected = true;
        break;
      }
    }
    if (isSelected) {
      mNextTv.setEnabled(true);
    } else {
      mNextTv.setEnabled(false);
    }
  }

  /**
   * Each getWrongWord call adds exactly one unique word, so six iterations leave exactly six
   * distinct decoys.
   */
  private void getWrongRandomEnglish() {
    mData.clear();
    for (int i = 0; i < 6; i++) {
      if (mData.size() != 6) {
        getWrongWord();
      } else {
        break;
      }
    }
  }

  private void getWrongWord() {
    int randomInt = (new Random()).nextInt(BIP39.english.length);
    addWord(BIP39.english[randomInt]);
  }

  /**
   * A duplicate triggers a fresh random draw, recursing until an unused word is found.
   */
  private void addWord(String str) {
    if (!isContainWord(str)) {
      MnemonicWord mnemonicWord = new MnemonicWord();
      mnemonicWord.word = str;
      mData.add(mnemonicWord);
    } else {
      getWrongWord();
    }
  }

  private boolean isContainWord(String str) {
    if (str != null) {
      for (MnemonicWord english : mData) {
        if (str.equals(english.word)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * isShowTHis is true only on the asynchronous path, so the error handling runs only after
   * derivation has been tried.
   */
  private void getRightWordData(boolean isShowTHis) {
    if (!TextUtils.isEmpty(mnemonic)) {
      try {
        mMnemonicList = mnemonic.split(" ");
        // Picks slot 0 to 5 and overwrites that decoy with the real word.
        int rightIndex = new Random().nextInt(6);
        mRightWord = new MnemonicWord();
        mRightWord.word = mMnemonicList[mRandomWordIndex];
        mData.set(rightIndex, mRightWord);
        // A decoy that equals the right word is swapped for another word.
        for (int i = 0; i < mData.size(); i++) {
          if (i != rightIndex && mRightWord.word.equals(mData.get(i).word)) {
            // Decoys are distinct, so at most one can match; removing it and drawing a new word
            // appended at the end restores six entries.
            mData.remove(i);
            getWrongWord();
            break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      if (isShowTHis){
        try {
          this.toast("Error: couldn't generate recovery phrase");
          getActivity().finish();
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * selected is read by checkStatus and by the next-button handler.
   */
  public class MnemonicWord {

    public String word;
    public boolean selected;
  }

  public interface SuccessCallBack {

    /**
     * Receives the round number and the asked position, 0 to 11.
     */
    void onSuccess(int number, int selectIndex);
  }

  @Override
  public void onLeftButtonClick() {
    super.onLeftButtonClick();
    // Routes by the from argument: type_create restarts MainTabActivity in a cleared task,
    // type_receivables posts a SEELATER event, and type_main opens ReceiveActivity; the activity
    // is finished in every case.
    if (!TextUtils.isEmpty(from) && from.equals("type_create")){
      Intent intent = new Intent(mContext,MainTabActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      go(intent);
    }else if (!TextUtils.isEmpty(from) && from.equals("type_receivables")){
      mRxManager.post("SEELATER","111");
    }else if (!TextUtils.isEmpty(from) && from.equals("type_main")){
      go(ReceiveActivity.class);
    }
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  @Override
  protected void onRightTextClick() {
    super.onRightTextClick();
    // Posts WRITE_MNEMOIC_BACK with an empty payload for RxManager subscribers.
    mRxManager.post("WRITE_MNEMOIC_BACK", "");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears RxManager subscriptions together with the view.
    mRxManager.clear();
  }
}
