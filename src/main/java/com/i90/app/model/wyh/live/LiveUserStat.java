/*
 * Holds one row of live statistics for a user: an id, the uid, a day value and a run of int
 * counters, plus display-only fields such as nickName, liveType and the time strings. Every int
 * counter, and uid, starts at -1, so a value never set reads back as -1, not 0. The @JdbcTransient
 * fields are filled only through their setters; nothing here derives them from the counters. The
 * one derived value is getStayNum, which divides effective5UserCnt by audienceCnt on each call.
 */
package com.i90.app.model.wyh.live;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.wyh.LiveHostType;

public class LiveUserStat extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Key uses the DB_AUTO strategy; it stays 0 on a new object until setId is called.
     */
    @JdbcId(strategy = IdGenerationType.DB_AUTO)
    private long id;

    /**
     * Written with a lowercase l suffix; it reads -1 until setUid is called.
     */
    private long uid = -1l;

    @JdbcTransient
    private String nickName = null;

    @JdbcTransient
    private LiveHostType liveType = null;

    private int day = -1;

    private int gotEnergy = -1;

    /**
     * liveSumTime and liveSumTimeStr are separate fields with separate setters; changing one never
     * updates the other, so both need setting to stay consistent.
     */
    private int liveSumTime = -1;

    @JdbcTransient
    private String liveSumTimeStr = "";

    private int inviteCnt = -1;

    private int shareUserCnt = -1;

    private int shareCnt = -1;

    private int chatCnt = -1;

    private int audienceCnt = -1;

    /**
     * audienceAvgTm exists only as a String; no int average is kept, and nothing here computes it
     * from audienceSumTm and audienceCnt.
     */
    @JdbcTransient
    private String audienceAvgTm = "";

    /**
     * Int total paired with the transient audienceSumTmStr; as with liveSumTime, the two are set
     * independently.
     */
    private int audienceSumTm = -1;

    @JdbcTransient
    private String audienceSumTmStr = "";

    private int maxOnlineUserCnt = -1;

    @JdbcTransient
    private float stayNum;

    private int giftCnt = -1;

    private int giftUserCnt = -1;

    private int entryCnt = -1;

    /**
     * Eight counters, effective2UserCnt through effective120UserCnt, follow the same pattern; only
     * effective5UserCnt feeds a derived value.
     */
    private int effective2UserCnt = -1;

    private int effective5UserCnt = -1;

    private int effective10UserCnt = -1;

    private int effective20UserCnt = -1;

    private int effective30UserCnt = -1;

    private int effective60UserCnt = -1;

    private int effective90UserCnt = -1;

    private int effective120UserCnt = -1;

    public String getLiveSumTimeStr() {
        return liveSumTimeStr;
    }

    public void setLiveSumTimeStr(String liveSumTimeStr) {
        this.liveSumTimeStr = liveSumTimeStr;
    }

    public String getAudienceSumTmStr() {
        return audienceSumTmStr;
    }

    public void setAudienceSumTmStr(String audienceSumTmStr) {
        this.audienceSumTmStr = audienceSumTmStr;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public LiveHostType getLiveType() {
        return liveType;
    }

    public void setLiveType(LiveHostType liveType) {
        this.liveType = liveType;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getGotEnergy() {
        return gotEnergy;
    }

    public void setGotEnergy(int gotEnergy) {
        this.gotEnergy = gotEnergy;
    }

    public int getLiveSumTime() {
        return liveSumTime;
    }

    public void setLiveSumTime(int liveSumTime) {
        this.liveSumTime = liveSumTime;
    }

    public int getInviteCnt() {
        return inviteCnt;
    }

    public void setInviteCnt(int inviteCnt) {
        this.inviteCnt = inviteCnt;
    }

    public int getShareUserCnt() {
        return shareUserCnt;
    }

    public void setShareUserCnt(int shareUserCnt) {
        this.shareUserCnt = shareUserCnt;
    }

    public int getChatCnt() {
        return chatCnt;
    }

    public void setChatCnt(int chatCnt) {
        this.chatCnt = chatCnt;
    }

    public int getAudienceCnt() {
        return audienceCnt;
    }

    public void setAudienceCnt(int audienceCnt) {
        this.audienceCnt = audienceCnt;
    }

    public int getAudienceSumTm() {
        return audienceSumTm;
    }

    public void setAudienceSumTm(int audienceSumTm) {
        this.audienceSumTm = audienceSumTm;
    }

    public int getMaxOnlineUserCnt() {
        return maxOnlineUserCnt;
    }

    public void setMaxOnlineUserCnt(int maxOnlineUserCnt) {
        this.maxOnlineUserCnt = maxOnlineUserCnt;
    }

    /**
     * Divides effective5UserCnt by audienceCnt as floats, e.g. 30 / 120 gives 0.25. Because of the
     * cast, audienceCnt 0 yields Infinity, or NaN when both are 0, rather than throwing; with both
     * counters still at -1 it returns 1.0.
     */
    public float getStayNum() {
        return (float) effective5UserCnt / audienceCnt;
    }

    public int getGiftCnt() {
        return giftCnt;
    }

    public void setGiftCnt(int giftCnt) {
        this.giftCnt = giftCnt;
    }

    public int getGiftUserCnt() {
        return giftUserCnt;
    }

    public void setGiftUserCnt(int giftUserCnt) {
        this.giftUserCnt = giftUserCnt;
    }

    public int getEffective2UserCnt() {
        return effective2UserCnt;
    }

    public void setEffective2UserCnt(int effective2UserCnt) {
        this.effective2UserCnt = effective2UserCnt;
    }

    public int getEffective5UserCnt() {
        return effective5UserCnt;
    }

    public void setEffective5UserCnt(int effective5UserCnt) {
        this.effective5UserCnt = effective5UserCnt;
    }

    public int getEffective10UserCnt() {
        return effective10UserCnt;
    }

    public void setEffective10UserCnt(int effective10UserCnt) {
        this.effective10UserCnt = effective10UserCnt;
    }

    public int getEffective20UserCnt() {
        return effective20UserCnt;
    }

    public void setEffective20UserCnt(int effective20UserCnt) {
        this.effective20UserCnt = effective20UserCnt;
    }

    public int getEffective30UserCnt() {
        return effective30UserCnt;
    }

    public void setEffective30UserCnt(int effective30UserCnt) {
        this.effective30UserCnt = effective30UserCnt;
    }

    public int getEffective60UserCnt() {
        return effective60UserCnt;
    }

    public void setEffective60UserCnt(int effective60UserCnt) {
        this.effective60UserCnt = effective60UserCnt;
    }

    public int getEffective90UserCnt() {
        return effective90UserCnt;
    }

    public void setEffective90UserCnt(int effective90UserCnt) {
        this.effective90UserCnt = effective90UserCnt;
    }

    public int getEffective120UserCnt() {
        return effective120UserCnt;
    }

    public void setEffective120UserCnt(int effective120UserCnt) {
        this.effective120UserCnt = effective120UserCnt;
    }

    public int getEntryCnt() {
        return entryCnt;
    }

    public void setEntryCnt(int entryCnt) {
        this.entryCnt = entryCnt;
    }

    public int getShareCnt() {
        return shareCnt;
    }

    public void setShareCnt(int shareCnt) {
        this.shareCnt = shareCnt;
    }

    public String getAudienceAvgTm() {
        return audienceAvgTm;
    }

    public void setAudienceAvgTm(String audienceAvgTm) {
        this.audienceAvgTm = audienceAvgTm;
    }

}
