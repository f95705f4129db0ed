package com.normelor.winmoneyabc.utils;

import com.normelor.winmoneyabc.model.Menu;

/** Told of the menu entry a user taps. */
public interface TaskListner {
    void callApi(Menu menu);
}
