/*
 * Shows a list of strings as rows inflated from the given layout. Each position's string is set on
 * the row's root view.
 */
package com.quadavex.media.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists one line of text per row; the row layout's root is the TextView.
 */
public class NewsLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutId;
    private final List<String> names;

    public NewsLikeAdapter(int layoutId, List<String> names) {
        this.layoutId = layoutId;
        this.names = names;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView add the row itself while the parent still
        // supplies its layout params.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size, so later changes to the list appear only after the
        // adapter is notified.
        return names.size();
    }
}
