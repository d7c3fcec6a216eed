package com.i90s.app.frogs.room.gift;

/**
 * Plays the gifts sent in a live room as cards on a stage view.
 */
public interface IGiftPlayStage {

    void start();

    void stop();

    void onGiftPlayMessageReceived(GiftPlayMessage message);
}
