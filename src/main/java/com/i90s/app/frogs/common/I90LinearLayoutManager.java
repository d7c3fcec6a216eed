package com.i90s.app.frogs.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager that never scrolls itself, for lists placed inside a scrolling
 * page.
 */
public class I90LinearLayoutManager extends LinearLayoutManager {

    public I90LinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
