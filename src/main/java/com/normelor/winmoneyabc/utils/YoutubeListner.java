package com.normelor.winmoneyabc.utils;

import com.normelor.winmoneyabc.webservice.youtube.Content;

/** Told of the video a user taps. */
public interface YoutubeListner {
    void callApi(Content content);
}
