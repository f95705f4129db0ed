package com.normelor.winmoneyabc.webservice.notification;

import com.normelor.winmoneyabc.webservice.ListReply;

/** The getNotification reply. */
public class GetNotification extends ListReply<Content> {
}
