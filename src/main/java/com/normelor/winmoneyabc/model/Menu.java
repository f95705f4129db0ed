package com.normelor.winmoneyabc.model;

/** A task menu entry: its key and the name shown. */
public class Menu {
    private String menu;
    private String name;

    public String getMenu() {
        return menu;
    }

    public String getName() {
        return name;
    }
}
