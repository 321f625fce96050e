/*
 * Checks that RecyclerViewUtil calls onLoadMore when the list is scrolled to its end, and not
 * while loading more is disabled. A RecyclerView with 30 rows of 100 px is laid out by hand in a
 * 400 by 500 area. That makes the content 3000 px tall and the scroll range 2500 px. Each scrollBy
 * drives the utility's scroll handling, and the listener counts calls in loads.
 */
package com.velrarex.wallet.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewUtilTest {

    /**
     * Counts onLoadMore calls; it is a field because the anonymous listener cannot assign to a
     * local variable.
     */
    private int loads;

    @Test
    public void loadsMoreOnlyAtTheEndOfTheListWhileEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        activity.setContentView(rv, new ViewGroup.LayoutParams(400, 500));
        // Measuring and laying out by hand gives the list a real size, so scrollBy actually moves
        // it and fires scroll callbacks.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 500);

        final RecyclerViewUtil util = new RecyclerViewUtil(rv);
        util.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // 1000 px down stops near row 15 of 30, so nothing loads; the next 5000 px is clamped at
        // the 2500 px limit, the end of the list, and must cause exactly one load.
        rv.scrollBy(0, 1000);
        assertEquals(0, loads);
        rv.scrollBy(0, 5000);
        assertEquals(1, loads);

        util.setLoadMoreEnable(false);
        // Scrolling up and back down returns to the end each time, so the count depends only on
        // the enable flag: no call while disabled, one more after re-enabling.
        rv.scrollBy(0, -1000);
        rv.scrollBy(0, 1000);
        assertEquals(1, loads);

        util.setLoadMoreEnable(true);
        rv.scrollBy(0, -1000);
        rv.scrollBy(0, 1000);
        assertEquals(2, loads);
    }
}
