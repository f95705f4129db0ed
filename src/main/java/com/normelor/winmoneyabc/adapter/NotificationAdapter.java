/*
 * Shows each notification's title, with the message and the date on two lines below it; taps do
 * nothing.
 */
package com.normelor.winmoneyabc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.normelor.winmoneyabc.webservice.notification.Content;

import java.util.ArrayList;

/** A notification's title, then its message and date, per row. */
public class NotificationAdapter extends RowAdapter<Content> {

    public NotificationAdapter(Context context, ArrayList<Content> list) {
        super(context, list);
    }

    @Override
    void bind(Content item, TextView txtTitle, TextView txtDetail) {
        txtTitle.setText(item.getTitle());
        // String concatenation writes a missing message or date as "null".
        txtDetail.setText(item.getMessage() + "\n" + item.getDate());
    }
}
