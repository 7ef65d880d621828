/*
 * Base for RecyclerView adapters whose rows may each use a different layout. Subclasses give the
 * layout for each position, bind the row and handle taps, while this class inflates rows, caches
 * child lookups per row and wires the clicks.
 */
package com.tencent.easyearn.subway.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of an indicator (pop-up) menu: each row is inflated from getLayoutID(position), filled in
 * onBindView and reports taps through onItemClick.
 */
public abstract class CollectionIndicatorAdapter extends RecyclerView.Adapter<CollectionIndicatorAdapter.BaseViewHolder> {

    public abstract int getLayoutID(int position);

    public abstract void onBindView(BaseViewHolder holder, int position);

    public abstract void onItemClick(View v, int position);

    /**
     * The row's layout id doubles as its view type, so rows of different layouts are not mixed up
     * when recycled.
     */
    @Override
    public int getItemViewType(int position) {
        return getLayoutID(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so it can be inflated directly;
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        onBindView(holder, position);
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it stays right after
                // inserts or removals; NO_POSITION, for a row being removed or not yet laid out,
                // is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClick(v, pos);
                }
            }
        });
    }

    /**
     * Caches looked-up child views by id.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            // An id that is not found stores null, so the lookup runs again next time and again
            // returns null.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            // The cast is unchecked: a wrong T throws ClassCastException where the caller assigns
            // the result.
            return (T) view;
        }
    }
}
