/*
 * Pairs a sender record with a gift record. Both nested classes are immutable holders, set in
 * their constructors and read through getters.
 */
package com.i90s.app.frogs.room.gift;

/**
 * One gift to play: who sent it and what was sent.
 */
public interface GiftPlayMessage {

    StageUserInfo getUserInfo();

    StageGiftInfo getGiftInfo();

    /**
     * Sender of a gift; GiftShowManager fills the icon path from the sender's head icon URL.
     */
    class StageUserInfo {
        private final long mUid;
        private final String mName;
        private final String mHeadIconPath;

        public StageUserInfo(long uid, String name, String headIconPath) {
            mUid = uid;
            mName = name;
            mHeadIconPath = headIconPath;
        }

        public long getUid() {
            return mUid;
        }

        public String getName() {
            return mName;
        }

        public String getHeadIconPath() {
            return mHeadIconPath;
        }
    }

    /**
     * The gift's id, name, num value and picture path, as copied from LiveGiftInfo by
     * GiftShowManager.
     */
    class StageGiftInfo {
        private final int mId;
        private final String mName;
        private final int mNum;
        private final String mPicPath;

        public StageGiftInfo(int id, String name, int num, String picPath) {
            mId = id;
            mName = name;
            mNum = num;
            mPicPath = picPath;
        }

        public int getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public int getNum() {
            return mNum;
        }

        public String getPicPath() {
            return mPicPath;
        }
    }
}
