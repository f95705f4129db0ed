package com.normelor.winmoneyabc.webservice;

import java.util.List;

/** A reply that carries a status and a list of items. */
public class ListReply<T> {
    private String status;
    private List<T> content;

    public String getStatus() {
        return status;
    }

    public List<T> getContent() {
        return content;
    }
}
