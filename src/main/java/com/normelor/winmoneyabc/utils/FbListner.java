package com.normelor.winmoneyabc.utils;

import com.normelor.winmoneyabc.webservice.fb.Content;

/** Told of the page a user taps. */
public interface FbListner {
    void callApi(Content item);
}
