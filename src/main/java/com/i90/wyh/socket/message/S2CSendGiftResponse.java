/*
 * Message bean tagged with id 40116 that carries leftGold, a LiveGiftInfo and a consumeGift flag;
 * each setter stores its value as given.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = 40116)
public class S2CSendGiftResponse extends BaseMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * A float keeps about seven significant digits, so large balances are not exact; it reads 0.0
	 * until set.
	 */
	private float leftGold;

	private LiveGiftInfo gift;

	private boolean consumeGift;

	public float getLeftGold() {
		return leftGold;
	}

	public void setLeftGold(float leftGold) {
		this.leftGold = leftGold;
	}

	public LiveGiftInfo getGift() {
		return gift;
	}

	public void setGift(LiveGiftInfo gift) {
		this.gift = gift;
	}

	public boolean isConsumeGift() {
		return consumeGift;
	}

	public void setConsumeGift(boolean consumeGift) {
		this.consumeGift = consumeGift;
	}

}
