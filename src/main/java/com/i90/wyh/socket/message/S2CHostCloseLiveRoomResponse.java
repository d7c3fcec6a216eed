/*
 * Message class bound to its MessageEntity id, with no fields of its own.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_S2CHostCloseLiveRoomResponse)
public class S2CHostCloseLiveRoomResponse extends BaseMessage {

	private static final long serialVersionUID = 1L;
}
