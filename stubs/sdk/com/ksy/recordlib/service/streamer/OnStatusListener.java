// Stand-in for the KSY (Kingsoft Cloud) live streamer SDK 1.x (com.ksy.recordlib), which no registry serves: only the members the app calls.
package com.ksy.recordlib.service.streamer;

/**
 * Streamer status: what is the status code (1000 ready to stream, 0 streaming, negative codes
 * are failures).
 */
public interface OnStatusListener {

    void onStatus(int what, int arg1, int arg2, String msg);
}
