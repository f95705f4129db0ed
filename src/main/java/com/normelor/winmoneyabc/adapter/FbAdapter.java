package com.normelor.winmoneyabc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.normelor.winmoneyabc.utils.FbListner;
import com.normelor.winmoneyabc.webservice.fb.Content;

import java.util.ArrayList;

/** A page's title and points per row; a tap hands the page to the listener. */
public class FbAdapter extends RowAdapter<Content> {

    private final FbListner mListner;

    public FbAdapter(Context context, ArrayList<Content> list, FbListner listner) {
        super(context, list);
        mListner = listner;
    }

    @Override
    void bind(Content item, TextView txtTitle, TextView txtDetail) {
        txtTitle.setText(item.getTitle());
        txtDetail.setText(item.getPoint() + " points");
    }

    @Override
    void onClick(Content item) {
        mListner.callApi(item);
    }
}
