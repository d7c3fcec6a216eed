/*
 * Lists where a job seeker came from; Jackson reads it through WorkmateSourceJsonDeserializer,
 * named in @JsonDeserialize.
 */
package com.i90.app.model.account.agent;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=WorkmateSourceJsonDeserializer.class)
public enum WorkmateSource {

    unknow,
    register,      //1-自己注册
    extension,      //2-推广
    assign,      //3-分配
    unlimited    //不限
}
