/*
 * Kinds of shared content; names that match no constant deserialize to unknow through
 * ShareContentTypeDeserializer.
 */
package com.i90.app.model.account;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=ShareContentTypeDeserializer.class)
public enum ShareContentType {
	unknow,
	snstalk, ep, news,activity,job,
	dailyLottery,//每日抽奖
	agentJob
}
