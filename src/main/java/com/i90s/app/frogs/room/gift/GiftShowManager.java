/*
 * Turns each received-gift socket message into a GiftPlayMessage and passes it to a GiftPlayStage
 * built over the given GiftAnimView. showGift and stop pass straight through to that stage.
 */
package com.i90s.app.frogs.room.gift;

import android.content.Context;

import com.i90.wyh.socket.message.LiveGiftInfo;
import com.i90.wyh.socket.message.S2CLiveRoomReceiveGiftMsg;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

/**
 * Shows received gifts as cards in a GiftAnimView, through the same gift stage as GiftAnimView2.
 */
class GiftShowManager {

    private final IGiftPlayStage mStage;

    GiftShowManager(Context context, GiftAnimView view) {
        mStage = new GiftPlayStage(context, view);
    }

    /**
     * Messages without a sender or a gift are dropped.
     */
    void addGift(S2CLiveRoomReceiveGiftMsg message) {
        if (message == null || message.getSendUinfo() == null || message.getGift() == null) {
            return;
        }
        WyhUserBaseShowInfo sender = message.getSendUinfo();
        LiveGiftInfo gift = message.getGift();
        // The values are copied out up front, so the message handed to the stage holds these two
        // records rather than the socket message.
        final GiftPlayMessage.StageUserInfo userInfo =
                new GiftPlayMessage.StageUserInfo(sender.getId(), sender.getNickname(), sender.getHeadIconUrl());
        final GiftPlayMessage.StageGiftInfo giftInfo =
                new GiftPlayMessage.StageGiftInfo(gift.getId(), gift.getName(), gift.getNum(), gift.getPicPath());
        mStage.onGiftPlayMessageReceived(new GiftPlayMessage() {
            @Override
            public StageUserInfo getUserInfo() {
                return userInfo;
            }

            @Override
            public StageGiftInfo getGiftInfo() {
                return giftInfo;
            }
        });
    }

    void showGift() {
        mStage.start();
    }

    void stop() {
        mStage.stop();
    }
}
