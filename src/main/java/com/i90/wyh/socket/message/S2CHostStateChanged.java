/*
 * Message registered under its MessageEntity id that carries one int energy value; it reads 0 if
 * never set.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_S2CHostStateChanged)
public class S2CHostStateChanged extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private int energy;

	public int getEnergy() {
		return energy;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}
}
