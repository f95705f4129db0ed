package com.normelor.winmoneyabc.webservice.faq;

import com.normelor.winmoneyabc.webservice.ListReply;

/** The getFaq reply. */
public class GetFaq extends ListReply<Content> {
}
