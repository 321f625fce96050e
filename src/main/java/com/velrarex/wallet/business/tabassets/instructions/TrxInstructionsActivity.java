/*
 * Shows static help text handed in through the intent: a title plus either two paragraphs or, when
 * the "special" flag is set, six rows. Callers use one of the two start overloads. Both put the
 * texts in a "docs" string array. processData reads that array once and chooses the layout from
 * the flag. Paragraphs that are empty are hidden, so callers can pass "" or null for texts they
 * don't need.
 */
package com.velrarex.wallet.business.tabassets.instructions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;

import com.velrarex.wallet.R;

/**
 * Static help: a title with one or two paragraphs, or (special form) up to six paragraphs.
 */
public class TrxInstructionsActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    TextView tvDoc1;
    TextView tvDoc2;
    TextView content;
    TextView doc0Spe;
    RelativeLayout rlContent0Spe;
    TextView doc1Spe;
    RelativeLayout rlContent1Spe;
    TextView doc2Spe;
    RelativeLayout rlContent2Spe;
    TextView doc3Spe;
    RelativeLayout rlContent3Spe;
    TextView doc4Spe;
    RelativeLayout rlContent4Spe;
    TextView doc5Spe;
    RelativeLayout rlContent5Spe;
    LinearLayout rlContentSpe;
    RelativeLayout rlContent2;

    /**
     * Two-paragraph form: content2 may be empty or null to show a single paragraph. No "special"
     * extra is set, so processData reads it as false.
     */
    public static void start(Context context, String title, String content, String content2) {
        context.startActivity(new Intent(context, TrxInstructionsActivity.class).putExtra("title", title)
                .putExtra("docs", new String[]{content, content2}));
    }

    /**
     * Six-row form: each of s1 to s6 fills one row, and an empty or null string hides its row.
     */
    public static void start(Context context, String title, String s1, String s2, String s3, String s4,
                             String s5, String s6, boolean special) {
        context.startActivity(new Intent(context, TrxInstructionsActivity.class).putExtra("title", title)
                .putExtra("docs", new String[]{s1, s2, s3, s4, s5, s6}).putExtra("special", special));
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_trx_instructions, 1);
        setHeaderBar(getIntent().getStringExtra("title"));
    }

    @Override
    protected void processData() {
        // In the plain form the array must hold at least two entries. In the special form it must
        // hold six, because the loop below indexes up to rows.length.
        String[] docs = getIntent().getStringArrayExtra("docs");
        boolean special = getIntent().getBooleanExtra("special", false);
        rlContentSpe.setVisibility(special ? View.VISIBLE : View.GONE);
        // The title is shown in the content area as well as in the header bar.
        content.setText(getIntent().getStringExtra("title"));
        // The second paragraph starts hidden and is shown only when docs[1] has text.
        rlContent2.setVisibility(View.GONE);
        if (!special) {
            tvDoc1.setText(docs[0]);
            if (!TextUtils.isEmpty(docs[1])) {
                tvDoc2.setText(docs[1]);
                rlContent2.setVisibility(View.VISIBLE);
            }
            return;
        }
        TextView[] texts = {doc0Spe, doc1Spe, doc2Spe, doc3Spe, doc4Spe, doc5Spe};
        View[] rows = {rlContent0Spe, rlContent1Spe, rlContent2Spe, rlContent3Spe, rlContent4Spe, rlContent5Spe};
        // TextUtils.isEmpty treats null and "" alike. For example, docs {a, b, "", null, "", ""}
        // shows only rows 0 and 1.
        for (int i = 0; i < rows.length; i++) {
            texts[i].setText(docs[i]);
            rows[i].setVisibility(TextUtils.isEmpty(docs[i]) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }
}
