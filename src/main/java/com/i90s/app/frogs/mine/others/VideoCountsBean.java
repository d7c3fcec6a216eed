/*
 * Serializable holder for three integer counters: the video count, the participated-in count and
 * the store count. Each counter has a plain getter and setter and starts at zero.
 */
package com.i90s.app.frogs.mine.others;

import java.io.Serializable;

public class VideoCountsBean implements Serializable {

    private int videoCnt;
    private int participateInCnt;
    private int storeCnt;

    public int getVideoCnt() {
        return videoCnt;
    }

    public void setVideoCnt(int videoCnt) {
        this.videoCnt = videoCnt;
    }

    public int getParticipateInCnt() {
        return participateInCnt;
    }

    public void setParticipateInCnt(int participateInCnt) {
        this.participateInCnt = participateInCnt;
    }

    public int getStoreCnt() {
        return storeCnt;
    }

    public void setStoreCnt(int storeCnt) {
        this.storeCnt = storeCnt;
    }
}
