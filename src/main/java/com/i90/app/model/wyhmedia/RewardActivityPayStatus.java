/*
 * Enumerates payment states; a new RewardActivity starts at NOTPAID.
 */
package com.i90.app.model.wyhmedia;

public enum RewardActivityPayStatus {
	UNKNOW,NOTPAID,PAID,ERROR,FIN
}
