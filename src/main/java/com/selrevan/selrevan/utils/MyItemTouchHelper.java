/*
 * Wraps a fresh NewItemTouchHelper callback in an ItemTouchHelper and keeps a reference to it, so
 * setDragEnable and setSwipeEnable can switch the callback's flags at run time. Both flags start
 * false, so items neither drag nor swipe until they are enabled.
 */
package com.selrevan.selrevan.utils;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper on a NewItemTouchHelper callback, with dragging and swiping switched on or off.
 */
public class MyItemTouchHelper extends ItemTouchHelper {
    private NewItemTouchHelper itemTouchHelpCallback;

    public MyItemTouchHelper(NewItemTouchHelper.OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this(new NewItemTouchHelper(onItemTouchCallbackListener));
    }

    private MyItemTouchHelper(NewItemTouchHelper callback) {
        super(callback);
        itemTouchHelpCallback = callback;
    }

    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    public void setSwipeEnable(boolean canSwipe) {
        itemTouchHelpCallback.setSwipeEnable(canSwipe);
    }
}
