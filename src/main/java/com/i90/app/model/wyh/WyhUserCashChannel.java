/*
 * Enumerates cash channels, each flagged as a cost or not. A static initializer sorts every
 * constant into a pay set (cost true) or an income set once, and the getters hand out those same
 * set objects or lazily built copies with one channel removed. toChannelKeys turns a set of
 * channels into their ordinal keys.
 */
package com.i90.app.model.wyh;

import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=WyhUserCashChannelDeserializer.class)
public enum WyhUserCashChannel {
	UNKNOW(false),
	RWD_ACTIVITY(false),
	APPLY(true),
	CHARGE(false),
	COST_GOLD(true),
	COST_COMMON(true),
	EXCHANGE(false),
	APPLY_RETURN(false);
	
	private static Set<WyhUserCashChannel> INCOME_CHANNELS;
	
	private static Set<WyhUserCashChannel> INCOME_CHANNELS2;
	
	private static Set<WyhUserCashChannel> PAY_CHANNELS;
	
	private static Set<WyhUserCashChannel> PAY_CHANNELS2;
	
	static {
		buildChannels();
	}
	
	private boolean cost;
	
	WyhUserCashChannel(boolean cost) {
		this.cost = cost;
	}

	public boolean isCost() {
		return cost;
	}
	
	public final static Set<WyhUserCashChannel> getPayChannels(){
		return PAY_CHANNELS != null ? PAY_CHANNELS : PAY_CHANNELS;
	}

	public final static Set<WyhUserCashChannel> getIncomeChannels(){
		return INCOME_CHANNELS != null ? INCOME_CHANNELS : INCOME_CHANNELS;		
	}
	
	/**
	 * Built once under the class lock from the income set minus CHARGE, leaving UNKNOW,
	 * RWD_ACTIVITY, EXCHANGE and APPLY_RETURN.
	 */
	public final static synchronized Set<WyhUserCashChannel> getIncomeChannelsWithoutCharge(){
		if (INCOME_CHANNELS2 == null) {
			INCOME_CHANNELS2 = new HashSet<WyhUserCashChannel>(INCOME_CHANNELS);
			INCOME_CHANNELS2.remove(CHARGE);
		}
		return INCOME_CHANNELS2;
	}
	
	/**
	 * Built once under the class lock from the pay set minus COST_GOLD, leaving APPLY and
	 * COST_COMMON.
	 */
	public final static synchronized Set<WyhUserCashChannel> getPayChannelsWithoutCharge(){
		if (PAY_CHANNELS2 == null) {
			PAY_CHANNELS2 = new HashSet<WyhUserCashChannel>(PAY_CHANNELS);
			PAY_CHANNELS2.remove(COST_GOLD);
		}
		return PAY_CHANNELS2;
	}
		
	/**
	 * Keys are ordinals, so reordering the constants changes them; for example APPLY and
	 * COST_COMMON give 2 and 5.
	 */
	public final static Set<Integer> toChannelKeys(Set<WyhUserCashChannel> src) {
		assert src != null;
		Set<Integer> keys = new HashSet<Integer>(src.size());
		for (WyhUserCashChannel chl : src) {
			keys.add(chl.ordinal());
		}
		return keys;				
	}
	
	private final static void buildChannels() {
		INCOME_CHANNELS = new HashSet<WyhUserCashChannel>();
		PAY_CHANNELS = new HashSet<WyhUserCashChannel>();
		for (WyhUserCashChannel chl : WyhUserCashChannel.values()) {
			if (chl.isCost()) {
				PAY_CHANNELS.add(chl);
			} else {
				INCOME_CHANNELS.add(chl);
			}
		}
	}
}
