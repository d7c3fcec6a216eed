package com.i90s.app.widget;

/**
 * Told each time the item under a WheelView's centre changes, by a drag, a fling or
 * setCurrentItem.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
