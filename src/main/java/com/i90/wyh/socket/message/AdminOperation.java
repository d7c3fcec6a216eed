/*
 * Admin actions listed in S2CEnterLiveRoomResponse.adminOpers, with UNKNOW at ordinal 0.
 */
package com.i90.wyh.socket.message;

public enum AdminOperation {
	UNKNOW,
	FORBID_LIVE
}
