/*
 * Collects the state of a user's own page in one response: the user record, unread and wallet
 * reminder counts, union info, social and video counts, live-stream state and pending job counts.
 * Each value is set by a setter that stores it unchecked. Numeric fields read as 0 until set.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhUser;

public class GetWyhUserInfo extends BaseDTO {

	/**
	 * 获取用户的档案信息
	 */
	private static final long serialVersionUID = 1L;
	public static final int APPLY_WORKUNION = 2;
	public static final int CREATE_WORKUNION = 1;
	private WyhUser wyhUser;// 档案
	private long unreadMessageCount; // 未读消息量
	private UserUnionInfo unionInfo; //用户的工会信息
	/**
	 * Starts as true, so a freshly built result blocks withdrawal until setCloseCash(false) is
	 * called. Every other boolean here defaults to false.
	 */
	private boolean closeCash = true;//true:不能提现
	private int concernCnt;// 关注人数
	private int fansCnt; // 粉丝人数
	private int videoCnt; // 视频内容数量
	private int storeCnt;// 收藏视频内容数量
	/**
	 * Held as a long, while the other fan and video counts are int.
	 */
	private long incFansCnt; // 新增粉丝总数量
	private int partakeCnt; // 参与视频的数量
	/**
	 * The accessors are isConcern and setConcern, so bean-based tools name this property concern,
	 * not isConcern.
	 */
	private boolean isConcern; // true:已关注
	/**
	 * The preview id and its head count both read as 0 when never set.
	 */
	private int liveheraldId; // 直播预告id
	private int liveheraldCnt; // 直播预告中的人数
	/**
	 * living and liveRoomId are set apart, and nothing here requires a room id when living is
	 * true.
	 */
	private boolean living; // true:直播中

	private long liveRoomId;//直播房间号
    /**
     * Both pending counts read as 0 unless their setters are called.
     */
    private int todoOrderCnt;//待付款用工需求订单数量
    private int todoPubJobCnt;//我的待发布用工需求数量
	private long walletMessageCount; // 赏金钱包提醒数/存钱罐

	public UserUnionInfo getUnionInfo() {
		return unionInfo;
	}

	public void setUnionInfo(UserUnionInfo unionInfo) {
		this.unionInfo = unionInfo;
	}

	public int getVideoCnt() {
		return videoCnt;
	}

	public void setVideoCnt(int videoCnt) {
		this.videoCnt = videoCnt;
	}

	public int getPartakeCnt() {
		return partakeCnt;
	}

	public void setPartakeCnt(int partakeCnt) {
		this.partakeCnt = partakeCnt;
	}

	public int getStoreCnt() {
		return storeCnt;
	}

	public void setStoreCnt(int storeCnt) {
		this.storeCnt = storeCnt;
	}

	public long getIncFansCnt() {
		return incFansCnt;
	}

	public void setIncFansCnt(long incFansCnt) {
		this.incFansCnt = incFansCnt;
	}

	public WyhUser getWyhUser() {
		return wyhUser;
	}

	public void setWyhUser(WyhUser wyhUser) {
		this.wyhUser = wyhUser;
	}

	public long getWalletMessageCount() {
		return walletMessageCount;
	}

	public void setWalletMessageCount(long walletMessageCount) {
		this.walletMessageCount = walletMessageCount;
	}

	public long getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public void setUnreadMessageCount(long unreadMessageCount) {
		this.unreadMessageCount = unreadMessageCount;
	}

	public int getConcernCnt() {
		return concernCnt;
	}

	public void setConcernCnt(int concernCnt) {
		this.concernCnt = concernCnt;
	}

	public int getFansCnt() {
		return fansCnt;
	}

	public void setFansCnt(int fansCnt) {
		this.fansCnt = fansCnt;
	}

	public boolean isConcern() {
		return isConcern;
	}

	public void setConcern(boolean isConcern) {
		this.isConcern = isConcern;
	}

	public boolean isCloseCash() {
		return closeCash;
	}

	public void setCloseCash(boolean closeCash) {
		this.closeCash = closeCash;
	}

	public int getLiveheraldId() {
		return liveheraldId;
	}

	public void setLiveheraldId(int liveheraldId) {
		this.liveheraldId = liveheraldId;
	}

	public int getLiveheraldCnt() {
		return liveheraldCnt;
	}

	public void setLiveheraldCnt(int liveheraldCnt) {
		this.liveheraldCnt = liveheraldCnt;
	}

	public boolean isLiving() {
		return living;
	}

	public void setLiving(boolean living) {
		this.living = living;
	}

	public long getLiveRoomId() {
		return liveRoomId;
	}

	public void setLiveRoomId(long liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public int getTodoOrderCnt() {
		return todoOrderCnt;
	}

	public void setTodoOrderCnt(int todoOrderCnt) {
		this.todoOrderCnt = todoOrderCnt;
	}

	public int getTodoPubJobCnt() {
		return todoPubJobCnt;
	}

	public void setTodoPubJobCnt(int todoPubJobCnt) {
		this.todoPubJobCnt = todoPubJobCnt;
	}
}
