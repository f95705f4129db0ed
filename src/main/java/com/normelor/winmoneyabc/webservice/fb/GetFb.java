package com.normelor.winmoneyabc.webservice.fb;

import com.normelor.winmoneyabc.webservice.ListReply;

/** The doChangeFbList reply: the pages. */
public class GetFb extends ListReply<Content> {
}
