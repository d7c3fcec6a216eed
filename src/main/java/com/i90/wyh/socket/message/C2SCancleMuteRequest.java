/*
 * Message class registered under MessageIdConst.ID_C2SCancleMuteRequest, with no fields of its
 * own.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SCancleMuteRequest)
public class C2SCancleMuteRequest extends BaseMessage {

	private static final long serialVersionUID = 1L;
}
