/*
 * Empty Serializable parent that every @MessageEntity class here extends.
 */
package com.i90.wyh.socket.message;

import java.io.Serializable;

public class BaseMessage implements Serializable{
	private static final long serialVersionUID = 1L;

}
