package com.i90.wyh.web.handler.api;

import com.i90.app.model.wyh.live.LiveStreamRecordInfo;
import com.i90.app.model.wyhmedia.Message;

import java.util.Date;
import java.util.List;

import org.valvodex.common.RPCInterface;

/**
 * Maintenance entry points. The two onShareGainScore overloads differ only by the trailing
 * sharerId, so dropping that parameter from the first would give both the same signature, which
 * does not compile. getUserRegDKCnt returns int while the score methods return long, so totals
 * past 2147483647 fit only the latter.
 */
@RPCInterface
public interface DebugHandler {
	/**
	 * 添加/更新视频索引
	 * 
	 * @param videoId
	 * @return
	 */
	boolean rebuildVideoIndex(long videoId);

	/**
	 * 重建所有视频索引
	 * 
	 * @return
	 */
	long rebuildVideoAllIndex();

	/**
	 * 重建所有视频标签索引
	 */
	void rebuildVideoTagIndex();

	/**
	 * 获取微站点短信内容
	 * 
	 * @param phone
	 * @return
	 */
	String sendSMS(String phone);

	/**
	 * 获取视频总分数
	 * 
	 * @param videoId
	 */
	long getHotVideoTotalScore(long videoId);

	/**
	 * 清空要删除的视频文件
	 * 
	 * @return
	 */
	boolean clearDeleteVideos();

	/**
	 * 重建黑名单列表
	 */
	void rebuildBlackList();

	/**
	 * 获取注册会员总人数（总打卡人数）
	 * 
	 * @param mobile
	 *            要排除不统计的手机号(内部工作人员测试)
	 * @return
	 */
	int getUserRegDKCnt(String mobile);

	/**
	 * 获取某人的直播日志
	 * 
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<LiveStreamRecordInfo> getLiveStreamRecord(long userId, Date startTime, Date endTime);

	/**
	 * 添加一条直播日志
	 */
	void addLiveStreamRecord();

	/**
	 * 给在视频转发指定渠道的加分
	 * 
	 * @param distChannel
	 *            分享渠道类型 ShareType
	 * @param videoId
	 * @param sharerId
	 *            分享者,关联一个已注册会员
	 */
	long onShareGainScore(int distChannel, long videoId, long sharerId);

	/**
	 * 在视频转发指定渠道的加分 1,转发视频提示语
	 * 
	 * @param distChannel
	 *            分享渠道类型 ShareType
	 * @param videoId
	 * @return 获得的金币
	 */
	long onShareGainScore(int distChannel, long videoId);

	/**
	 * 发送系统消息
	 * 
	 * @return
	 */
	boolean sendSysMessage(Message info);

	/**
	 * 发送活动消息
	 * 
	 * @param info
	 * @return
	 */
	boolean sendActivityMessage(Message info);
}
