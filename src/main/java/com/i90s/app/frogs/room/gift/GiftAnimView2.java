/*
 * Plays incoming room gift messages through an IGiftPlayStage, using a vertical LinearLayout with
 * 5 dp padding and animated child changes as the stage's container. addGifts drops messages that
 * lack a sender or a gift. It wraps each remaining message as a GiftPlayMessage, which converts
 * the sender and gift into stage types the first time they are read and keeps them afterwards.
 * start and detaching from the window call the stage's start and stop.
 */
package com.i90s.app.frogs.room.gift;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.i90.wyh.socket.message.LiveGiftInfo;
import com.i90.wyh.socket.message.S2CLiveRoomReceiveGiftMsg;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.brarario.android.vl.VLUtils;

public class GiftAnimView2 extends LinearLayout {

    private IGiftPlayStage mGiftPlayStage;

    public GiftAnimView2(Context context) {
        this(context, null);
    }

    public GiftAnimView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftAnimView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutTransition(new LayoutTransition());
        mGiftPlayStage = new GiftPlayStage(getContext(), this);
        int padding = VLUtils.dip2px(5.0F);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(padding, padding, padding, padding);
    }

    public void addGifts(final S2CLiveRoomReceiveGiftMsg liveRoomReceiveGift) {
        // The getters below read the sender and gift without null checks, so this guard is what
        // keeps them from throwing when the stage calls them.
        if(liveRoomReceiveGift == null || liveRoomReceiveGift.getSendUinfo() == null || liveRoomReceiveGift.getGift() == null){
            return;
        }

        // The wrapper captures the final message and builds nothing yet; conversion happens only
        // when the stage calls a getter.
        mGiftPlayStage.onGiftPlayMessageReceived(new GiftPlayMessage() {

            private GiftPlayMessage.StageUserInfo uInfo;
            private GiftPlayMessage.StageGiftInfo giftInfo;

            @Override
            public GiftPlayMessage.StageUserInfo getUserInfo() {
                // The first call builds the StageUserInfo and stores it, so later calls return
                // that same instance.
                if(uInfo != null){
                    return uInfo;
                }

                WyhUserBaseShowInfo senduInfo = liveRoomReceiveGift.getSendUinfo();
                // Copies the sender's id, nickname and head icon URL into the stage's user type.
                uInfo = new GiftPlayMessage.StageUserInfo(senduInfo.getId(), senduInfo.getNickname(), senduInfo.getHeadIconUrl());
                return uInfo;
            }

            @Override
            public GiftPlayMessage.StageGiftInfo getGiftInfo() {
                if(giftInfo != null){
                    return giftInfo;
                }

                LiveGiftInfo liveGiftInfo = liveRoomReceiveGift.getGift();
                // Copies the gift's id, name, count and picture path, caching the result the same
                // way as the user info.
                giftInfo = new GiftPlayMessage.StageGiftInfo(liveGiftInfo.getId(), liveGiftInfo.getName(), liveGiftInfo.getNum(), liveGiftInfo.getPicPath());
                return giftInfo;
            }
        });
    }

    public void start() {
        mGiftPlayStage.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mGiftPlayStage != null){
            // Stopping on detach keeps the stage from playing into a view that has left the
            // window.
            mGiftPlayStage.stop();
        }
    }

}
