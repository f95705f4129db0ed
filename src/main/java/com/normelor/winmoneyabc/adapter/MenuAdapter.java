/*
 * Lists the task menu entries by name and passes the tapped entry to the TaskListner that the
 * screen supplied.
 */
package com.normelor.winmoneyabc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.normelor.winmoneyabc.model.Menu;
import com.normelor.winmoneyabc.utils.TaskListner;

import java.util.ArrayList;

/** A menu entry's name per row; a tap hands the entry to the listener. */
public class MenuAdapter extends RowAdapter<Menu> {

    private final TaskListner mListner;

    public MenuAdapter(Context context, ArrayList<Menu> list, TaskListner listner) {
        super(context, list);
        mListner = listner;
    }

    @Override
    void bind(Menu item, TextView txtTitle, TextView txtDetail) {
        txtTitle.setText(item.getName());
        // Hidden on every bind, so a menu row shows only its name, however rows are recycled.
        txtDetail.setVisibility(android.view.View.GONE);
    }

    @Override
    void onClick(Menu item) {
        mListner.callApi(item);
    }
}
