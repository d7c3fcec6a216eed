package com.i90.app.model.wyh;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The default is COMMON, not UNKNOW, though UNKNOW holds ordinal 0.
 */
@JsonDeserialize(using=WyhUserTypeDeserializer.class)
public enum WyhUserType {
	UNKNOW,
	COMMON,   //普通用户
	MAJIA,	  //水军
	OFFICIAL, //官方号,可见性为全站,但内容由超管发布,前端加图标显示已认证, 可屏蔽新人标示
	BIGSHOT,  //大咖用户,可见性为全站,内容不需要审核,但前端加图标显示已认证, 可屏蔽新人标示
	SYS,      //系统服务用户
	AGENT,    //代理人客户端帐号
	ADMIN     //管理员或超管,可见性固定为全站,内容由超管发布,不可被屏蔽
}
