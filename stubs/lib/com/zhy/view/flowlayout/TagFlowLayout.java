/* Stand-in for the flow layout library (com.zhy.view.flowlayout), not served here: tags that wrap onto new lines, clickable and selectable. Called members only. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** A FlowLayout filled from a TagAdapter; a tap reports the tag and, when selection is on, toggles it. */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.owner = this;
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        selected.clear();
        selected.addAll(adapter.preChecked);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // Adds the adapter's view itself as the child, so getChildAt(position) and the
            // selected state apply to that view; the library instead wraps each tag in its own
            // TagView container and checks the container.
            addView(tag);
            setChecked(position, tag, selected.contains(position));
            tag.setOnClickListener(v -> {
                toggle(position, tag);
                if (onTagClickListener != null) onTagClickListener.onTagClick(tag, position, this);
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void setChecked(int position, View view, boolean checked) {
        view.setSelected(checked);
        if (checked) adapter.onSelected(position, view);
        else adapter.unSelected(position, view);
    }

    private void toggle(int position, View view) {
        if (maxSelectCount == 0) return;
        if (selected.remove(position)) {
            setChecked(position, view, false);
        } else {
            if (maxSelectCount == 1 && selected.size() == 1) {
                int old = selected.iterator().next();
                selected.clear();
                setChecked(old, getChildAt(old), false);
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            selected.add(position);
            setChecked(position, view, true);
        }
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }

    /** -1: any number of tags may be selected; 0: none (tags are only clicked). */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
