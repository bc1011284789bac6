/*
 * Shows the given strings as an AlertDialog item list and passes the tapped index and its string
 * to the listener. The listener is read at tap time, so it may be set or replaced after show.
 */
package com.youdao.voicerecognize.demo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * A list to pick one entry from; the listener hears the index and the text picked.
 */
public class SwListDialog {
    public interface ItemListener {
        void click(int index, String result);
    }

    private final Context context;
    private final List<String> items;
    private ItemListener itemListener;

    public SwListDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The items are copied into an array when the dialog is built, but the tap reads
     * items.get(which) from the live list.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, a tap only dismisses the dialog.
                        if (itemListener != null) {
                            itemListener.click(which, items.get(which));
                        }
                    }
                })
                .show();
    }
}
