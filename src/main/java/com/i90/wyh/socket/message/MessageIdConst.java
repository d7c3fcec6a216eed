/*
 * Central table of the numeric message ids that each @MessageEntity class reads, so two classes
 * given the same constant would carry the same id. ErrorMessage sits alone at 40001, while the
 * live room protocol runs from 40101 to 40133.
 */
package com.i90.wyh.socket.message;

public class MessageIdConst {
	public static final int ID_ErrorMessage=40001;
	//主播直播涉及协议
	public static final int ID_C2SCreateLiveRoomRequest=40101;
	/**
	 * Each client request id is followed by its reply at the next number. For example,
	 * C2SCreateLiveRoomRequest 40101 pairs with this 40102, and C2SEnterLiveRoomRequest 40107
	 * pairs with 40108.
	 */
	public static final int ID_S2CCreateLiveRoomResponse=40102;
	public static final int ID_C2SHostConnectLiveStreamMsg=40103;
	public static final int ID_S2CLiveRoomStartMsg=40104;
	public static final int ID_C2SSendLiveChatMsg=40105;
	public static final int ID_S2CLiveChatMsg=40106;
	public static final int ID_C2SEnterLiveRoomRequest=40107;
	public static final int ID_S2CEnterLiveRoomResponse=40108;
	public static final int ID_C2SGetAudienceRequest=40109;
	public static final int ID_S2CGetAudienceResponse=40110;
	public static final int ID_C2SHostCloseLiveRoomRequest=40111;
	public static final int ID_S2CHostCloseLiveRoomResponse=40112;
	public static final int ID_S2CLiveRoomClosedMsg=40113;
	public static final int ID_S2CLiveRoomReceiveGiftMsg=40114;
	public static final int ID_C2SSendGiftRequest=40115;
	public static final int ID_S2CSendGiftResponse=40116;
	public static final int ID_S2CEnterLiveRoomMsg=40117;
	public static final int ID_S2CLeaveLiveRoomMsg=40118;
	public static final int ID_C2SShareLiveRoomRequest=40119;
	public static final int ID_S2CShareLiveRoomResponse=40120;
	public static final int ID_S2CShareLiveRoomMsg=40121;
	public static final int ID_C2SHostSwitchBackendMsg=40122;
	public static final int ID_S2CHostLeaveRoomMsg=40123;
	public static final int ID_C2SMuteRequest=40124;
	public static final int ID_S2CMuteHostResponse=40125;
	public static final int ID_S2CMuteAudienceMsg=40126;
	public static final int ID_S2CHostStateChanged=40127;
	/**
	 * Keepalive has no paired response id, and 40129 starts the next request.
	 */
	public static final int ID_C2SHostKeepaliveMsg=40128;
	public static final int ID_C2SForbidLiveHostRequest=40129;
	public static final int ID_S2CForbidLiveHostResponse=40130;
	public static final int ID_C2SCancleMuteRequest=40131;
	public static final int ID_S2CCancleMuteResponse=40132;
	/**
	 * Last id in the sequence, so the next free number is 40134.
	 */
	public static final int ID_S2CCancleMuteMsg=40133;

}
