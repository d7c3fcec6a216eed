/*
 * Shows incoming room gift messages inside a vertical LinearLayout that has 5 dp padding and
 * animated child changes. The view hands itself to a GiftShowManager as its container. addGifts
 * passes each message to the manager, start calls showGift, and detaching from the window calls
 * stop.
 */
package com.i90s.app.frogs.room.gift;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.i90.wyh.socket.message.S2CLiveRoomReceiveGiftMsg;
import com.brarario.android.vl.VLUtils;

public class GiftAnimView extends LinearLayout {

    private GiftShowManager mGiftShowManager;

    public GiftAnimView(Context context) {
        this(context, null);
    }

    public GiftAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default LayoutTransition animates children as the manager adds or removes them.
        setLayoutTransition(new LayoutTransition());
        // The transition is set before the manager is built, so rows the manager adds are animated
        // too.
        mGiftShowManager = new GiftShowManager(getContext(), this);
        int padding = VLUtils.dip2px(5.0F);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(padding, padding, padding, padding);
    }

    public void addGifts(S2CLiveRoomReceiveGiftMsg liveRoomReceiveGift) {
        mGiftShowManager.addGift(liveRoomReceiveGift);
    }

    public void start() {
        mGiftShowManager.showGift();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mGiftShowManager != null){
            // Stopping on detach keeps the manager from working on a view that is no longer in a
            // window.
            mGiftShowManager.stop();
        }
    }

}
