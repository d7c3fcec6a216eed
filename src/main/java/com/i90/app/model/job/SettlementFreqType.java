package com.i90.app.model.job;

/**
 * SettlementPolicy leaves freqType null, not unknow, until it is set.
 */
public enum SettlementFreqType {
	unknow,
	single,
	loop,

}
