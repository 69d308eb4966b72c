/*
 * Keeps the list and its empty view opposite, so exactly one of them is visible once both an
 * adapter and an empty view are set. The item count is checked again when the adapter is set, when
 * the empty view is set, and when items are removed.
 */
package com.example.vidphotomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Shows its empty view instead of itself whenever the adapter has no items. */
public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;
    /**
     * Of the adapter's change events, only range removals start a new check.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The adapter must not be null, because it is registered right after being set.
        adapter.registerAdapterDataObserver(this.observer);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Until both are present, the visibility of the list and the empty view is left as it is.
        if (this.emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            this.emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
