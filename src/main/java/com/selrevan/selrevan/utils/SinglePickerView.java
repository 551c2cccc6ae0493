package com.selrevan.selrevan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * Dialog that lets the user pick one of a list of names; the picked name goes to the handler.
 * With showAdd, an extra button hands over to the listener to add a new name.
 */
public class SinglePickerView {
    private AlertDialog dialog;

    public SinglePickerView(Context context, ResultHandler handler, List<String> list) {
        this(context, handler, list, null, false);
    }

    public SinglePickerView(Context context, final ResultHandler handler, List<String> list,
                            final SinglePickerListener listener, boolean showAdd) {
        final String[] items = list.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.handle(items[which]);
                    }
                })
                .setNegativeButton("取消", null);
        if (showAdd && listener != null) {
            builder.setPositiveButton("添加标签", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onTagListener();
                }
            });
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public interface ResultHandler {
        void handle(String name);
    }

    public interface SinglePickerListener {
        void onTagListener();
    }
}
