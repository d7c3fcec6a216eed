// Stand-in for the KSY (Kingsoft Cloud) live streamer SDK 1.x (com.ksy.recordlib), which no registry serves: only the members the app calls.
package com.ksy.recordlib.service.stats;

import com.ksy.recordlib.service.streamer.OnStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide list of status listeners that every streamer reports to.
 */
public class StreamStatusEventHandler {

    private static final StreamStatusEventHandler INSTANCE = new StreamStatusEventHandler();

    private final List<OnStatusListener> mListeners = new CopyOnWriteArrayList<>();

    public static StreamStatusEventHandler getInstance() {
        return INSTANCE;
    }

    public void addOnStatusListener(OnStatusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeStatusListener(OnStatusListener listener) {
        mListeners.remove(listener);
    }

    public void dispatchStatus(int what, int arg1, int arg2, String msg) {
        for (OnStatusListener listener : mListeners) {
            listener.onStatus(what, arg1, arg2, msg);
        }
    }
}
