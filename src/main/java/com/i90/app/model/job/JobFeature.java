package com.i90.app.model.job;

public enum JobFeature {
    /**
     * partTime breaks the upper-case pattern; valueOf needs that exact spelling.
     */
    UNKNOW, COMMON, TEMP, partTime;  //COMMON:常规职位  TEMP:临时职位  partTime:兼职
}
