package com.i90.app.model.dic;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * One rank tier: name, icons and color for display, level lv, the reqHonor threshold, and a reward
 * described by rwdType, score, itemid and rwdCycle.
 */
public class UserRankRange extends BaseModel {

    private static final long serialVersionUID = 1L;

    @JdbcId(strategy = IdGenerationType.DB_AUTO)
    private int id;
    /**
     * Display strings start as "", so they serialize as empty text rather than null unless a
     * setter passes null.
     */
    private String name = "";
    private String icon = "";
    private String icon2 = "";
    private String color = "";
    private int lv;
    private int reqHonor;
    @JsonIgnore
    private RewardsType rwdType;
    @JsonIgnore
    private int score;
    @JsonIgnore
    private long itemid;
    /**
     * Defaults to MONTH rather than UNKNOW, whereas rwdType has no default and is null until set.
     */
    @JsonIgnore
    private RewardsCycle rwdCycle = RewardsCycle.MONTH;

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon
     *            the icon to set
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return the lv
     */
    public int getLv() {
        return lv;
    }

    /**
     * @param lv
     *            the lv to set
     */
    public void setLv(int lv) {
        this.lv = lv;
    }

    /**
     * @return the reqHonor
     */
    public int getReqHonor() {
        return reqHonor;
    }

    /**
     * @param reqHonor
     *            the reqHonor to set
     */
    public void setReqHonor(int reqHonor) {
        this.reqHonor = reqHonor;
    }

    /**
     * @return the rwdType
     */
    public RewardsType getRwdType() {
        return rwdType;
    }

    /**
     * @param rwdType
     *            the rwdType to set
     */
    public void setRwdType(RewardsType rwdType) {
        this.rwdType = rwdType;
    }

    /**
     * @return the score
     */
    public int getScore() {
        return score;
    }

    /**
     * @param score
     *            the score to set
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * @return the itemid
     */
    public long getItemid() {
        return itemid;
    }

    /**
     * @param itemid
     *            the itemid to set
     */
    public void setItemid(long itemid) {
        this.itemid = itemid;
    }

    /**
     * @return the rwdCycle
     */
    public RewardsCycle getRwdCycle() {
        return rwdCycle;
    }

    /**
     * @param rwdCycle
     *            the rwdCycle to set
     */
    public void setRwdCycle(RewardsCycle rwdCycle) {
        this.rwdCycle = rwdCycle;
    }

    /**
     * @return the icon2
     */
    public String getIcon2() {
        return icon2;
    }

    /**
     * @param icon2
     *            the icon2 to set
     */
    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    /**
     * @return the color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param color
     *            the color to set
     */
    public void setColor(String color) {
        this.color = color;
    }

}
