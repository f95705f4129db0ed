package com.normelor.winmoneyabc.model;

/** An ad unit from the registration reply. */
public class AdsItem {
    public String value;
}
