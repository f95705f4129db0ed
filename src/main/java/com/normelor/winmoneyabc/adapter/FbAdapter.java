package com.normelor.winmoneyabc.adapter;

import android.content.Context;

import com.normelor.winmoneyabc.utils.FbListner;
import com.normelor.winmoneyabc.webservice.fb.Content;

import java.util.ArrayList;

/** The page tasks; a tap on a row hands the page to the listener. */
public class FbAdapter extends TaskAdapter<Content> {

    private final FbListner mListner;

    public FbAdapter(Context context, ArrayList<Content> list, FbListner listner) {
        super(context, list);
        mListner = listner;
    }

    @Override
    void onClick(Content item) {
        mListner.callApi(item);
    }
}
