package com.i90s.app.widget.adapters;

import android.content.Context;

/**
 * Items of a WheelView taken from an array; each row shows its item's toString().
 */
public class ArrayWheelAdapter<T> {

    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    public CharSequence getItemText(int index) {
        T item = index >= 0 && index < getItemsCount() ? mItems[index] : null;
        return item == null ? "" : item.toString();
    }
}
