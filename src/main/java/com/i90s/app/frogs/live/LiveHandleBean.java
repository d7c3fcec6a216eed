/*
 * A serializable pair of a Handle and an on/off flag, holding the state of one toggle row in the
 * live handle popup.
 */
package com.i90s.app.frogs.live;

import java.io.Serializable;

public class LiveHandleBean implements Serializable{

    private boolean isSelect ;
    private Handle mHandle;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Handle getHandle() {
        return mHandle;
    }

    public void setHandle(Handle handle) {
        mHandle = handle;
    }
}
