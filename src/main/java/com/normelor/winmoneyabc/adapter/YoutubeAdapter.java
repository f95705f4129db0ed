package com.normelor.winmoneyabc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.normelor.winmoneyabc.utils.YoutubeListner;
import com.normelor.winmoneyabc.webservice.youtube.Content;

import java.util.ArrayList;

/** A video's title and points per row; a tap hands the video to the listener. */
public class YoutubeAdapter extends RowAdapter<Content> {

    private final YoutubeListner mListner;

    public YoutubeAdapter(Context context, ArrayList<Content> list, YoutubeListner listner) {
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
