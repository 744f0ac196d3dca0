/*
 * Builds one checkable TagView per adapter item and records the checked positions in the selected
 * set. setAdapter registers a change listener, so every notifyDataChanged or setSelectedList on
 * the adapter calls addTags again. addTags removes all children, clears the selection and
 * re-applies the adapter's pre-checked positions. A tap goes through toggle, which checks
 * maxSelectCount and selectCancelable, and then setChecked updates the TagView's state and the
 * selected set together. Positions in the set are child indexes, so child order has to match
 * adapter order.
 */
package com.zalnerio.carowner.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Grid of selectable tags from a TagAdapter. Each tag view sits in a checkable frame, and the tag
 * view takes the frame's state, so selectors on state_checked or state_selected show the
 * selection. A tap toggles the tag first and then reaches the OnTagClickListener.
 */
public class TagFlowLayout extends GridFlowLayout {
    private TagAdapter adapter;
    /**
     * Values of 0 or less mean no limit, because toggle only enforces a limit above 0; the default
     * of -1 therefore allows any number of tags.
     */
    private int maxSelectCount = -1;
    /**
     * When false, a tap on a selected tag leaves it selected; the single-choice swap and the
     * select methods can still clear it.
     */
    private boolean selectCancelable = true;
    /**
     * Child indexes of the checked tags; only setChecked changes this set, so it stays in step
     * with each TagView's checked flag.
     */
    private Set<Integer> selected = new HashSet<>();
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds the tags at once and again on every adapter change, so the adapter must be set before
     * any select method that reads it or the children.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                addTags();
            }
        });
        addTags();
    }

    @SuppressWarnings("unchecked")
    private void addTags() {
        // A rebuild starts from nothing, so selections made by taps are not kept; only the
        // adapter's pre-checked positions come back.
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final TagView tagView = new TagView(getContext());
            View view = adapter.getView(this, i, adapter.getItem(i));
            // Makes the adapter's view draw with its frame's checked and selected state.
            view.setDuplicateParentStateEnabled(true);
            tagView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Children are added in adapter order, so child index i is position i, which
            // setChecked relies on.
            addView(tagView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Pre-checked positions go straight to setChecked, so maxSelectCount is not applied to
            // them.
            if (adapter.getPreCheckedList().contains(i)) {
                setChecked(i, true);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle runs before the listener, so getSelectedList inside onTagClick
                    // already shows the new state; the listener's boolean result is not read.
                    toggle(position);
                    if (listener != null) {
                        listener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /**
     * With one tag allowed, a new tap moves the selection; with more, taps past the maximum are
     * ignored. A selected tag is deselected only while that is allowed.
     */
    private void toggle(int position) {
        if (!selected.contains(position)) {
            // For example, with maxSelectCount 1 and tag 2 selected, tapping tag 5 unchecks 2 and
            // checks 5; with maxSelectCount 3 and three tags selected, a tap on a fourth returns
            // without change.
            if (maxSelectCount == 1 && selected.size() == 1) {
                setChecked(selected.iterator().next(), false);
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            setChecked(position, true);
        } else if (selectCancelable) {
            setChecked(position, false);
        }
    }

    /**
     * Casts the child at position to TagView, so position must be a valid child index of a layout
     * built by addTags.
     */
    private void setChecked(int position, boolean checked) {
        ((TagView) getChildAt(position)).setChecked(checked);
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setSelectCancelable(boolean cancelable) {
        selectCancelable = cancelable;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a copy, so changes made by the caller do not reach the internal selection.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /**
     * Keeps position 0 ("不限", no limit) as the only selected tag.
     */
    public void selectAll() {
        // Loops over the copy from getSelectedList, because setChecked removes entries from
        // selected during the loop.
        for (Integer position : getSelectedList()) {
            if (position != 0) {
                setChecked(position, false);
            }
        }
    }

    /**
     * Deselects position 0 ("不限") once another tag is chosen.
     */
    public void selectOther() {
        if (selected.contains(0)) {
            setChecked(0, false);
        }
    }

    /**
     * Selects the tag whose data reads as text.
     */
    public void selectIndexOf(String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares against String.valueOf of each item, so matching goes by the item's string
            // form; every match is checked and no limit is applied. text must not be null.
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                setChecked(i, true);
            }
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, ViewGroup parent);
    }

    static class TagView extends FrameLayout implements Checkable {
        /**
         * Merged into the drawable state while checked, so selectors on state_checked react.
         */
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // Reserves one extra slot, so mergeDrawableStates has room for state_checked.
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
