/*
 * Shows RecyclerView items as a stack of cards. onLayoutChildren lays out the card at topPosition
 * and the ones behind it, with deeper cards shifted and shrunk. Vertical scroll deltas accumulate
 * in dragY, which moves the top card and is reported to the listener as a drag ratio. When
 * scrolling goes idle, onScrollStateChanged either swipes the card (advancing topPosition and
 * laying out again) or snaps it back. scrollToPosition jumps the stack to a given card, and each
 * new top card is reported on the next animation frame.
 */
package com.velrarex.wallet.customview.cardstackview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Lays out the top card and up to visibleCount - 1 cards behind it, each shifted by
 * translationInterval and a little smaller. Dragging the top card in an allowed direction past a
 * quarter of its height swipes it away and the next card comes up; a shorter drag springs back.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Each level of depth shrinks a card by 5%, so the card two behind the top draws at 0.9 scale.
     */
    private static final float SCALE_INTERVAL = 0.05f;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    /**
     * Offset in pixels per level of depth; it only applies when stackFrom is not None.
     */
    private float translationInterval;
    private List<Direction> directions = Direction.VERTICAL;
    private boolean canScrollHorizontal = true, canScrollVertical = true;
    /**
     * Adapter position of the top card; cards before it count as swiped away.
     */
    private int topPosition;
    /**
     * Vertical scroll accumulated since the last idle state. A positive value moves the card up
     * and means Top. It is reset to 0 when a drag ends and by scrollToPosition.
     */
    private int dragY;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        // At least one card is always laid out.
        this.visibleCount = Math.max(1, visibleCount);
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean can) {
        canScrollHorizontal = can;
    }

    public void setCanScrollVertical(boolean can) {
        canScrollVertical = can;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0) {
            return;
        }
        // Keeps topPosition valid after items are removed; with 5 items and topPosition 7 it
        // becomes 4.
        topPosition = Math.min(topPosition, state.getItemCount() - 1);
        // Index of the deepest visible card. Example: top 2 and visibleCount 3 give 4 with 10
        // items, but only 2 when there are 3 items.
        int last = Math.min(topPosition + visibleCount, state.getItemCount()) - 1;
        // Room held back when measuring, so that the shifted cards still fit; an interval of 12
        // with visibleCount 3 reserves 24 px.
        int room = stackFrom == StackFrom.None ? 0 : (int) (translationInterval * (visibleCount - 1));
        // Adds the cards from deepest to top, so the top card is added last and draws above the
        // others.
        for (int pos = last; pos >= topPosition; pos--) {
            View view = recycler.getViewForPosition(pos);
            addView(view);
            measureChildWithMargins(view, room, room);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
            int depth = pos - topPosition;
            float shift = stackFrom == StackFrom.None ? 0 : depth * translationInterval;
            view.setTranslationX(shift);
            // The top card follows the current drag instead of the stack offset, so a relayout
            // during a drag keeps it under the finger.
            view.setTranslationY(depth == 0 ? -dragY : shift);
            float scale = 1f - depth * SCALE_INTERVAL;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is allowed only while another card lies behind the top one, so the
        // last card cannot be dragged.
        return canScrollVertical && getItemCount() > topPosition + 1;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragY += dy;
        View top = findViewByPosition(topPosition);
        if (top != null) {
            top.setTranslationY(-dragY);
            // The ratio is the drag distance over the card height, capped at 1; 150 px on a 400 px
            // card gives 0.375. The height floor of 1 avoids dividing by zero before layout.
            listener.onCardDragging(dragY > 0 ? Direction.Top : Direction.Bottom,
                    Math.min(1f, Math.abs(dragY) / (float) Math.max(1, top.getHeight())));
        }
        // The whole delta is consumed, so the RecyclerView never sees an edge.
        return dy;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || dragY == 0) {
            return;
        }
        View top = findViewByPosition(topPosition);
        Direction direction = dragY > 0 ? Direction.Top : Direction.Bottom;
        // A swipe needs a drag in an allowed direction of more than a quarter of the card height,
        // using integer division; a 400 px card needs more than 100 px.
        boolean swiped = top != null && directions.contains(direction) && Math.abs(dragY) > top.getHeight() / 4;
        // Cleared before the relayout, so the new top card is placed without any drag offset.
        dragY = 0;
        if (swiped) {
            listener.onCardDisappeared(top, topPosition);
            listener.onCardSwiped(direction);
            topPosition++;
            requestLayout();
            appeared();
        } else {
            if (top != null) {
                // The card springs back at once, without animation.
                top.setTranslationY(0);
            }
            listener.onCardCanceled();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions outside the adapter's range are ignored.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        topPosition = position;
        dragY = 0;
        requestLayout();
        appeared();
    }

    private void appeared() {
        final int pos = topPosition;
        // Deferred to the next animation frame so that the layout requested just before can run
        // first. pos is captured now, so a later change of topPosition doesn't alter what is
        // reported.
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                listener.onCardAppeared(findViewByPosition(pos), pos);
            }
        });
    }
}
