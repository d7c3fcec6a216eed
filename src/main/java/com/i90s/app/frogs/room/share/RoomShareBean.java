/*
 * Describes one share target in the room share grid: its type, icon resource id and label.
 */
package com.i90s.app.frogs.room.share;

import java.io.Serializable;

public class RoomShareBean implements Serializable {

    public enum RoomShareType {
        WeiBo,
        WX,
        WX_Friends,
        QQ,
        QQ_Room,
        Copy_Url,
    }

    private RoomShareType mRoomShareType;

    private int mResId;
    private String mName;

    public RoomShareType getRoomShareType() {
        return mRoomShareType;
    }

    public void setRoomShareType(RoomShareType roomShareType) {
        mRoomShareType = roomShareType;
    }

    /**
     * Maps a grid position to the enum constant with the same ordinal, so position 0 is WeiBo and
     * 5 is Copy_Url; a position outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public void setRoomShareType(int position) {
        RoomShareType[] roomShareTypes = RoomShareType.values();
        setRoomShareType(roomShareTypes[position]);
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int resId) {
        mResId = resId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
