package org.valvodex.common.model;

public enum NetOperator {
	unknow,
	//中国移动
	cmobile,
	//中国联通
	cunicom,
	//中国电信
	ct,
	//中国网通
	cnc,
	wifi
}
