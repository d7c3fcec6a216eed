package com.brarario.android.vl;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays streams into frame layouts through the KSY player view and keeps the started holders, so
 * they can be released one by one or by tag.
 */
public abstract class VLKsyMediaPlayerModel extends VLModel {

    public static class PlayerHolder {

        private FrameLayout mFrameLayout;
        private String mUrl;
        private final Map<String, String> mTags = new HashMap<>();
        private KSYTextureView mPlayer;

        public PlayerHolder() {
        }

        public void setFrameLayout(FrameLayout frameLayout) {
            mFrameLayout = frameLayout;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setTag(String key, String value) {
            mTags.put(key, value);
        }
    }

    private final List<PlayerHolder> mHolders = new ArrayList<>();

    /**
     * Puts a player into the holder's frame layout and plays the holder's url; a player the
     * holder already had is released first.
     */
    public void start(PlayerHolder holder) {
        release(holder);
        KSYTextureView player = new KSYTextureView(holder.mFrameLayout.getContext());
        holder.mFrameLayout.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setDataSource(holder.mUrl);
        player.start();
        holder.mPlayer = player;
        mHolders.add(holder);
    }

    public void release(PlayerHolder holder) {
        if (holder == null || holder.mPlayer == null) {
            return;
        }
        holder.mPlayer.stop();
        holder.mPlayer.release();
        if (holder.mFrameLayout != null) {
            holder.mFrameLayout.removeView(holder.mPlayer);
        }
        holder.mPlayer = null;
        mHolders.remove(holder);
    }

    public void releaseAllByTag(String key, String value) {
        for (PlayerHolder holder : new ArrayList<>(mHolders)) {
            if (value != null && value.equals(holder.mTags.get(key))) {
                release(holder);
            }
        }
    }
}
