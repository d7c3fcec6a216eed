package com.i90.app.model.account.agent;

public enum AgentUserOrgType {

    /**
     * Renaming or reordering these changes the name() and ordinal() values that saved or sent data
     * may rely on.
     */
    unknow, school, //招聘组织为学校
    other, //招聘组织为其他机构
    personal //注册账户为个人

}
