/*
 * Quiz screen that checks one word of the recovery phrase per round. processData picks a position
 * 0..11 that differs from the previous round's, shows it as "#n" and fills a six-word grid with
 * distinct random BIP39 words. One slot is then replaced by the real word, using the phrase from
 * the arguments or one derived on a worker thread. Item clicks enable Next while any word is
 * selected, and Next reports success through SuccessCallBack only when the real word is selected.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.WriteMnemonicAdapter;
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
	/**
	 * Argument keys for the round number, the previous round's word index and a phrase that is
	 * already known.
	 */
	public static final String INTENT_KEY_NUMBER = "key_number";
	public static final String INTENT_KEY_PREINDEX = "key_pre_index";
	public static final String INTENT_KEY_MNEMONIC = "key_pre_mnemonic";
	/**
	 * Carries the review event posted by onRightTextClick and is cleared in onDestroyView.
	 */
	public RxManager mRxManager = new RxManager();
	@BindView(R.id.rv_mnemonic)
	RecyclerView mRecyclerView;
	WriteMnemonicAdapter mAdapter;
	@BindView(R.id.tv_number)
	TextView mNumberTv;
	/**
	 * Grid contents; the adapter holds this same list, so replacing a slot shows after
	 * notifyDataSetChanged.
	 */
	ArrayList<MnemonicWord> mData = new ArrayList<>();
	@BindView(R.id.tv_next)
	TextView mNextTv;
	/**
	 * Round number: 1 labels the button as the next step, any other value as finishing.
	 */
	private int mNumber = 1;
	private int mRandomWordIndex = 0;
	/**
	 * Index asked in the previous round; -1 means none, so any draw is accepted.
	 */
	private int mPreRandomWordIndex = -1;
	private String[] mMnemonicList;
	private MnemonicWord mRightWord;
	private String mWalletNameStr;
	private String mPwdStr;
	private String mnemonic;
	private SuccessCallBack mSuccessCallBack;

	public void setSuccessCallBack(SuccessCallBack successCallBack) {
		this.mSuccessCallBack = successCallBack;
	}

	@Override
	protected int setLayout() {
		setType(1);
		return R.layout.fg_write_mnemonic;
	}

	@Override
	protected void processData() {
		setHeaderBarAndRightTv(getResources().getString(R.string.confirm_mnemonic), getResources().getString(R.string.review_mnemonic));
		if (getArguments() != null) {
			// The defaults 1 and -1 apply when the caller gives no value.
			mNumber = getArguments().getInt(INTENT_KEY_NUMBER, 1);
			mPreRandomWordIndex = getArguments().getInt(INTENT_KEY_PREINDEX, -1);
			mPwdStr = getArguments().getString("wallet_password");
			mWalletNameStr = getArguments().getString("wallet_data");
			mnemonic = getArguments().getString(INTENT_KEY_MNEMONIC);
		}
		// Redraws until the index differs from the previous round's, e.g. a previous 4 forces
		// another draw whenever 4 comes up.
		do {
			mRandomWordIndex = new Random().nextInt(12);
		} while (mPreRandomWordIndex == mRandomWordIndex);
		// Shown 1-based, so index 0 reads "#1".
		mNumberTv.setText("#" + (mRandomWordIndex + 1));
		mNextTv.setText(mNumber == 1 ? R.string.next_step : R.string.carry_out);
		// Must run before getRightWordData, whose mData.set needs the six entries already in
		// place.
		getWrongRandomEnglish();
		GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
		// A phrase passed in is used at once with no toast; otherwise it is derived in the
		// background.
		if (!TextUtils.isEmpty(mnemonic))
			getRightWordData(false);
		else
			getMnemonic();
		// Three columns share the screen width less two 15dp and two 16dp insets; if dip2px gives
		// 45 and 48 on a 1080px screen, (1080 - 90 - 96) / 3 = 298.
		int itemWidth = (UIUtils.getScreenWidth(getActivity()) - UIUtils.dip2px(15.0F) * 2 - UIUtils.dip2px(16.0F) * 2) / 3;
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
				// Stays off after a wrong pick until checkStatus enables it on the next item
				// click.
				if (mNextTv.isEnabled()) {
					if (mRightWord.selected) {
						// Passes the index so the next round can avoid asking the same position.
						if (mSuccessCallBack != null)
							mSuccessCallBack.onSuccess(mNumber, mRandomWordIndex);
					} else {
						mNextTv.setEnabled(false);
						ToastUtil.getInstance().showToast(getIContext(), R.string.select_error);
					}
				}
			}
		});
	}

	/**
	 * Derives the phrase from the wallet name and password off the main thread, then places the
	 * right word on the UI thread. CipherException and IOException are printed, and the empty
	 * phrase then closes the screen.
	 */
	private void getMnemonic() {
		showLoadingDialog();
		ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
			@Override
			public void run() {
				try {
					mnemonic = WalletUtils.mnemonic(mWalletNameStr, mPwdStr);
				} catch (CipherException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				runOnUIThread(new OnMainThread() {
					@Override
					public void doInUIThread() {
						dismissLoadingDialog();
						getRightWordData(true);
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
	}

	/**
	 * Enables Next when at least one word is selected and disables it when none is.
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
	 * Each pass adds exactly one word, because addWord keeps drawing until the word is new, so the
	 * list ends with six entries.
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
		int randomInt = new Random().nextInt(BIP39.english.length - 1);
		addWord(BIP39.english[randomInt]);
	}

	/**
	 * On a duplicate it calls getWrongWord again, recursing until an unused word is drawn.
	 */
	private void addWord(String word) {
		if (!isContainWord(word)) {
			MnemonicWord mnemonicWord = new MnemonicWord();
			mnemonicWord.word = word;
			mData.add(mnemonicWord);
		} else {
			getWrongWord();
		}
	}

	/**
	 * A null word is reported as absent.
	 */
	private boolean isContainWord(String word) {
		if (word != null) {
			for (MnemonicWord english : mData) {
				if (word.equals(english.word)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Puts the real word into a random slot in 0..5, so the list keeps six entries. Errors are
	 * caught and only printed, for example a phrase with fewer words than mRandomWordIndex needs.
	 */
	private void getRightWordData(boolean showToast) {
		if (!TextUtils.isEmpty(mnemonic)) {
			try {
				// Splits on single spaces; mRandomWordIndex 3, for example, picks the fourth word.
				mMnemonicList = mnemonic.split(" ");
				int rightIndex = new Random().nextInt(6);
				mRightWord = new MnemonicWord();
				mRightWord.word = mMnemonicList[mRandomWordIndex];
				mData.set(rightIndex, mRightWord);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Only the background path passes true, so an empty derived phrase shows the error and
			// closes the activity.
			if (showToast) {
				try {
					toast("Error: couldn't generate recovery phrase");
					this.getActivity().finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	public void onLeftButtonClick() {
		super.onLeftButtonClick();
		// Pops this fragment to return to the previous step.
		getFragmentManager().popBackStack();
	}

	@Override
	protected void onRightTextClick() {
		super.onRightTextClick();
		mRxManager.post("WRITE_MNEMOIC_BACK", "");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mRxManager.clear();
	}

	/**
	 * One grid cell; selected is read by checkStatus and by the Next handler.
	 */
	public class MnemonicWord {
		public String word;
		public boolean selected;
	}

	public interface SuccessCallBack {
		/**
		 * Receives the round number and the index that was asked.
		 */
		void onSuccess(int number, int index);
	}
}
