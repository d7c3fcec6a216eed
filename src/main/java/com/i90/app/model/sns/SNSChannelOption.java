/*
 * Read/write option of a channel; JSON values are read through SNSChannelOptionDeserializer with
 * CLIENT_RW as its default.
 */
package com.i90.app.model.sns;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=SNSChannelOptionDeserializer.class)
public enum SNSChannelOption {
	/** * 后台可读可写 ，以及客户端可读可写 * */
	CLIENT_RW,
	/** * 只有后台可读可写，客户端不可以（添加） * */
	CLIENT_R,
	;
}
