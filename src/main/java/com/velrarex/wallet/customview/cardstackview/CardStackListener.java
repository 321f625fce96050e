/*
 * Callbacks from CardStackLayoutManager about the drag ratio, swipes, cancelled drags, and which
 * card appears or disappears at the top.
 */
package com.velrarex.wallet.customview.cardstackview;

import android.view.View;

public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
