/*
 * Shows an unsigned transaction as a pager of QR codes for an offline signer, then takes the
 * signed result back from the scanner. processData asks the model to split the QrBean into
 * payloads, one per page, with a position title. The scan button opens ScannerActivity, and
 * onActivityResult either returns a whole signed payload at once or stores split parts until every
 * one is scanned, then joins them. Cancel and success both finish with result code 2019, told
 * apart by their extras.
 */
package com.velrarex.wallet.business.tabassets.confirm.sign;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.customview.NoScrollOnOffViewPager;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.WalletUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The unsigned transaction as one QR or several (subSign), paged, for an offline signer; the signed
 * one is scanned back, part by part when it is split, and returned with result 2019 like
 * SignTransactionActivity.
 */
public class SignTransactionNewActivity extends BaseActivity<EmptyPresenter, SignTransactionNewModel> {
    Button toScan;
    TextView tvTitle;
    RecyclerView rcTop;
    NoScrollOnOffViewPager viewpager;
    RecyclerView rcBottom;
    TextView tv350_1;
    TextView tv350_2;
    RelativeLayout rlTop;
    private List<String> qrList;
    /**
     * One slot per part of a split signed scan, indexed by cN minus one; rebuilt whenever the part
     * count changes.
     */
    private String[] parts;
    private TokenBean tokenBean;

    public static void start(BaseActivity context, QrBean qrBean, TokenBean tokenBean) {
        Intent intent = new Intent(context, SignTransactionNewActivity.class);
        intent.putExtra("qr_code_data", qrBean);
        intent.putExtra("token_data", tokenBean);
        // The caller gets its answer under request code 2019.
        context.startActivityForResult(intent, 2019);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_sign_new, 6);
        setHeaderBar(getString(R.string.scan_signed_title));
    }

    @Override
    protected void processData() {
        QrBean qrBean = getIntent().getParcelableExtra("qr_code_data");
        tokenBean = getIntent().getParcelableExtra("token_data");
        qrList = mModel.subSign(qrBean);
        // The title tracks the current page, starting at the first.
        tvTitle.setText("1/" + qrList.size());
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return qrList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView iv = new ImageView(SignTransactionNewActivity.this);
                // Each page draws its payload as a 248dp square QR only when the pager asks for
                // it; the view itself is the page key, which isViewFromObject compares by
                // identity.
                iv.setImageBitmap(WalletUtils.strToQR(qrList.get(position), UIUtils.dip2px(248), UIUtils.dip2px(248), null));
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvTitle.setText((position + 1) + "/" + qrList.size());
            }
        });
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Backing out still returns 2019, with the cancle flag set so the caller can tell it apart
        // from a signed result.
        setResult(2019, new Intent().putExtra("cancle", true));
        finish();
    }

    public void onViewClicked() {
        ScannerActivity.start(this);
    }

    /** A whole signed bean is returned at once; parts (cN of tN) are gathered, then joined. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the zxing integrator does not recognise, or results with no data, go to the
        // default handling.
        if (IntentIntegrator.parseActivityResult(requestCode, resultCode, data) == null || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String scan = data.getStringExtra("SCAN_RESULT");
        try {
            JsonObject json = new Gson().fromJson(scan, JsonObject.class);
            // No tN, or a tN of 1, means the scan is a whole bean, which is returned exactly as
            // scanned.
            int tN = json.has("tN") ? json.get("tN").getAsInt() : 0;
            if (tN > 1) {
                // A rescan of the same part overwrites its slot, so duplicates add nothing: with
                // tN 3, scanning parts 2, 1, 2, 3 shows 1/3, 2/3, 2/3, then 3/3.
                if (parts == null || parts.length != tN) parts = new String[tN];
                // A cN outside 1..tN throws and lands in the parse-error toast, and the parts
                // gathered so far are kept.
                parts[json.get("cN").getAsInt() - 1] = scan;
                tv350_1.setText(count() + "/" + tN);
                if (count() < tN) return;
                StringBuilder hex = new StringBuilder();
                // The last part supplies every field of the joined bean except the hex list.
                QrBean last = new Gson().fromJson(parts[tN - 1], QrBean.class);
                // Each part carries one piece of hex text; joined in cN order they rebuild the
                // full string, which is then split at "&&&" back into list entries.
                for (String p : parts) hex.append(new Gson().fromJson(p, QrBean.class).getHexList().get(0));
                List<String> hexList = new ArrayList<>(Arrays.asList(hex.toString().split("&&&")));
                last.setHexList(hexList);
                // Zeroed counters make the joined bean look like a single, unsplit one to the
                // caller.
                last.setcN(0);
                last.settN(0);
                scan = new Gson().toJson(last);
            }
            setResult(2019, new Intent().putExtra("qr_code_data", scan).putExtra("token_data", tokenBean));
            finish();
        } catch (Exception e) {
            // Bad JSON or a missing cN only shows a toast; the activity stays open for another
            // scan.
            ToastAsBottom(R.string.parsererror);
        }
    }

    private int count() {
        int n = 0;
        // Counts the filled slots; null slots are parts still to be scanned.
        for (String p : parts) if (p != null) n++;
        return n;
    }
}
