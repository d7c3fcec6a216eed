/*
 * Declares live herald and live room calls: lighting or cancelling interest in a herald, paged
 * herald lists per streamer or per interested user, starting, expiring and reading a herald,
 * creating a room, reporting a share, and gift lists and stats. Heralds are keyed by int ids,
 * while users and live streams are keyed by long ids.
 */
package com.i90.wyh.web.handler.api;

import com.i90.wyh.web.dto.CancelConcernLiveHeraldResult;
import com.i90.wyh.web.dto.ConcernLiveheraldResult;
import com.i90.wyh.web.dto.CreateLiveRoomForm;
import com.i90.wyh.web.dto.CreateLiveRoomResult;
import com.i90.wyh.web.dto.ExpireLiveHeraldResult;
import com.i90.wyh.web.dto.GetConcernLiveHeraldListResult;
import com.i90.wyh.web.dto.GetLiveGiftResult;
import com.i90.wyh.web.dto.GetLiveHeraldListResult;
import com.i90.wyh.web.dto.GetLiveUserSimpleInfo;
import com.i90.wyh.web.dto.GetLiveheraldResult;
import com.i90.wyh.web.dto.GetUserGiftStatResult;
import com.i90.wyh.web.dto.StartLiveHeraldResult;

import org.valvodex.common.RPCInterface;

/**
 * LIVEHERALD_ADVANCE is 10 × 60 × 1000 = 600,000 ms and LIVEHERALD_OVERTIME is 30 × 60 × 1000 =
 * 1,800,000 ms; both are computed in int arithmetic, well inside int range, then widened to long.
 */
@RPCInterface
public interface LiveHandler {
	/** 直播预告的提前时间(毫秒) */
	long LIVEHERALD_ADVANCE = 10 * 60 * 1000;// 提前10分钟开始

	/** 直播预告的停留时间(毫秒) */
	long LIVEHERALD_OVERTIME = 30 * 60 * 1000;// 过30分钟停留在预告列表中

	/**
	 * 点亮直播预告
	 * @param liveHeraldId
	 * @return
	 */
	ConcernLiveheraldResult  concernLiveherald(int liveHeraldId);
	/**
	 * 取消点亮直播预告
	 * @param liveHeraldId
	 * @return
	 */
	CancelConcernLiveHeraldResult  cancelConcernLiveHerald(int liveHeraldId);

	/**
	 * 获取指定用户的直播预告列表
	 * @param liveUserId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetLiveHeraldListResult getLiveHeraldList(long liveUserId, int page, int pageSize);
	/**
	 * Unlike concernLiveherald and cancelConcernLiveHerald, which take only a herald id, this
	 * takes the user as an explicit operUserId, paged by page and pageSize.
	 */
	GetConcernLiveHeraldListResult getConcernLiveHeraldList(long operUserId, int page, int pageSize);
	//创建直播间
	CreateLiveRoomResult createLiveRoom(CreateLiveRoomForm form);
	//完成直播预告
	ExpireLiveHeraldResult expireLiveHerald(int liveHeraldId);
	//观看直播成功分享
	void watchLiveShare(long liveId,int type);
	//开始直播
	StartLiveHeraldResult startLiveHerald(int liveHeraldId);
	//获取赠送礼物列表
	GetLiveGiftResult getLiveGiftList();
	
	//获取直播预告中的频道信息
	GetLiveUserSimpleInfo getLiveUserSimpleInfo(long operId,long userId);
	//直播预告是否已开始
	boolean isLiveHeraldStarted(int liveHeraldId);
	//获取直播预告
	GetLiveheraldResult getLiveHerald(int liveHeraldId);
	/**
	 * 获取送礼综合统计(我收到的礼物)
	 */
	GetUserGiftStatResult getUserGiftStat();
}
