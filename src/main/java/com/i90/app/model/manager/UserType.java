package com.i90.app.model.manager;

/**
 * Distinct from com.i90.app.model.account.UserType, which has the same simple name in another
 * package.
 */
public enum UserType {
	
	
	//未知
	unknow, 
	//普通用户 
	ordinary,
	//管理员
	manager,
	//客服人员/回复
	customerServiceStaff,
	//运营
	operations,
	//企业拓展(推广)人员
	enterpriseDevelopmentStaff,
	//企业拓展(推广)处人员
	extensionOfficeStaff
}
