package com.normelor.winmoneyabc.adapter;

import android.content.Context;

import com.normelor.winmoneyabc.utils.YoutubeListner;
import com.normelor.winmoneyabc.webservice.youtube.Content;

import java.util.ArrayList;

/** The video tasks; a tap on a row hands the video to the listener. */
public class YoutubeAdapter extends TaskAdapter<Content> {

    private final YoutubeListner mListner;

    public YoutubeAdapter(Context context, ArrayList<Content> list, YoutubeListner listner) {
        super(context, list);
        mListner = listner;
    }

    @Override
    void onClick(Content item) {
        mListner.callApi(item);
    }
}
