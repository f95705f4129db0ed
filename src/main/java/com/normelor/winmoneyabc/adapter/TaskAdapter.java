/*
 * Shared row text for the video and page task lists; the fb Content extends the video Content, so
 * both fit T.
 */
package com.normelor.winmoneyabc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.normelor.winmoneyabc.webservice.youtube.Content;

import java.util.ArrayList;

/** A video's or a page's title and points per row. */
abstract class TaskAdapter<T extends Content> extends RowAdapter<T> {

    TaskAdapter(Context context, ArrayList<T> list) {
        super(context, list);
    }

    @Override
    void bind(T item, TextView txtTitle, TextView txtDetail) {
        txtTitle.setText(item.getTitle());
        // point is text, so "5" shows as "5 points".
        txtDetail.setText(item.getPoint() + " points");
    }
}
