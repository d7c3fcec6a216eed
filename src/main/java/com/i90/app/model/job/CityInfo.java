package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.JdbcId;

/**
 * 默认城市信息
 */
public class CityInfo extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Key is cityid, with no generation strategy given, unlike the DB_AUTO models.
     */
    @JdbcId
    private int cityid;
    /** 是否热门城市，值大表示热门*/
    private int hot;

    /**
     * @return the cityid
     */
    public int getCityid() {
        return cityid;
    }

    /**
     * @param cityid
     *            the cityid to set
     */
    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    /**
     * @return the hot
     */
    public int getHot() {
        // Only relative size carries meaning; sort descending to put the hottest cities first.
        return hot;
    }

    /**
     * @param hot
     *            the hot to set
     */
    public void setHot(int hot) {
        this.hot = hot;
    }

}
