package com.i90.app.model.account.agent;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * 用户投递简历进展
 */

@JsonDeserialize(using=WorkmateJobStatusJsonDeserializer.class)
public enum  WorkmateJobStatus {
    /**
     * unknow takes ordinal 0, so register is 1 and failEmployed is 6, as the comments show;
     * reordering shifts them.
     */
    unknow,
    register,      //1-未反馈
    appplied,       //2-已投递
    passInterview,     //3-面试通过
    employed,		//4-已入职
    resigned,		//5-已离职
    failEmployed,	//6-挂靠失败
    unlimited,      //不限
    failInterview   //面试失败
}
