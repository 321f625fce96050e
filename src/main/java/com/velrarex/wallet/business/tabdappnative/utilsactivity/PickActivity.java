/*
 * Lists the country entries from a string array resource and, on a tap, returns the chosen calling
 * code to the caller and closes.
 */
package com.velrarex.wallet.business.tabdappnative.utilsactivity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

/**
 * Picks a country calling code. Returns RESULT_OK with the int extra "country" (e.g. 86).
 */
public class PickActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @Override
    protected void setLayout() {
        setView(R.layout.ac_pick, 1);
        setHeaderBar(getString(R.string.dapp_pick_country));
    }

    @Override
    protected void processData() {
        // Each entry is "Name +code".
        String[] countries = getResources().getStringArray(R.array.dapp_country_codes);
        ListView list = findViewById(R.id.lv_country);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String item = countries[position];
            Intent data = new Intent();
            // The code is the text after the last '+', so an entry ending in "+86" gives 86. An
            // entry without '+' makes lastIndexOf return -1, so the whole entry is parsed and
            // Integer.parseInt throws NumberFormatException.
            data.putExtra("country", Integer.parseInt(item.substring(item.lastIndexOf('+') + 1)));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void onLeftButtonClick() {
        // Leaving by the back button sets no result, so the caller gets RESULT_CANCELED.
        finish();
    }
}
