/*
 * Shows each FAQ entry's question as the row title and its answer as the detail; it keeps the base
 * class's empty onClick, so taps do nothing.
 */
package com.normelor.winmoneyabc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.normelor.winmoneyabc.webservice.faq.Content;

import java.util.ArrayList;

/** A question and its answer per row. */
public class FaqAdapter extends RowAdapter<Content> {

    public FaqAdapter(Context context, ArrayList<Content> list) {
        super(context, list);
    }

    @Override
    void bind(Content item, TextView txtTitle, TextView txtDetail) {
        txtTitle.setText(item.getQuestion());
        txtDetail.setText(item.getAnswer());
    }
}
