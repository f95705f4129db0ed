package com.normelor.winmoneyabc.webservice.fb;

/** A page task: the same fields as a video task. */
public class Content extends com.normelor.winmoneyabc.webservice.youtube.Content {
}
