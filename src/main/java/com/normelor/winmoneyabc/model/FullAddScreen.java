package com.normelor.winmoneyabc.model;

/** A full-screen ad entry of Application.fullAddScreenArrayList. */
public class FullAddScreen {
}
