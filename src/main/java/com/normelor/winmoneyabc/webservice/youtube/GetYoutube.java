package com.normelor.winmoneyabc.webservice.youtube;

import com.normelor.winmoneyabc.webservice.ListReply;

/** The doYoutube reply: the videos. */
public class GetYoutube extends ListReply<Content> {
}
