/*
 * Enumerates the handling states of a complaint report: unknow, untreated and treated.
 */
package com.i90.app.model.wyhmedia;

/**
 * 举报处理状态
 *
 */
public enum ComplainDealStatus {

	unknow,untreated,treated
	
}
