package com.i90.app.model.account;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Deserialized via UserScoreChangeChannelDeserializer with unknow as default. Append new channels
 * at the end.
 */
@JsonDeserialize(using = UserScoreChangeChannelDeserializer.class)
public enum UserScoreChangeChannel {
	unknow,
	shop,//兑换商品扣除积分
	task,//完成任务
	inviteInsall,//安装邀请码
	merchantInvite,//商家邀请用户
	merchantDrawCash,//商家提现
	manager,//后台管理员操作
	seckill,//抢购获得
	itemBuy,//道具购买扣除
	itemExchange,//道具兑换
	shareForum,//分享到论坛
	rwd,//人品调整
	dlottery;//抽奖
}
