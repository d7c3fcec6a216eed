/*
 * Network operator values for the oper property of DeviceInfo.
 */
package com.i90.app.framework.rpc.client;

public enum NetOperator {
	unknow,cmobile,cunicom,ct,cnc;
}
