/*
 * Binds each item of a list that the screen owns into a row_item view. The subclass's bind
 * supplies the text, and its onClick handles a tap, which does nothing by default. The list is
 * held by reference, so the screen changes it in place and notifies the adapter, and getItemCount
 * reads its live size.
 */
package com.normelor.winmoneyabc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelor.winmoneyabc.R;

import java.util.ArrayList;

/**
 * One row_item row per item of the screen's list, a title and a detail line; a tap on a row is
 * handed to onClick. The screen fills the list in place and notifies the adapter.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<T> mList;

    RowAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        mList = list;
    }

    abstract void bind(T item, TextView txtTitle, TextView txtDetail);

    void onClick(T item) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final T item = mList.get(position);
        bind(item, holder.txtTitle, holder.txtDetail);
        // A fresh listener on every bind replaces the one a recycled view had, so a tap always
        // reports the item now shown in that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RowAdapter.this.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle, txtDetail;

        ViewHolder(View itemView) {
            super(itemView);
            // Both text views are looked up once per holder, not on each bind.
            txtTitle = itemView.findViewById(R.id.row_item_txt_title);
            txtDetail = itemView.findViewById(R.id.row_item_txt_detail);
        }
    }
}
