package com.i90.app.model.dic;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

/**
 * 通用属性配置
 */
public class GlobalProperty extends BaseModel {

    private static final long serialVersionUID = 1L;

    @JdbcId(strategy = IdGenerationType.DB_AUTO)
    private int id;
    private String pname;

    /**
     * The value is kept as text; the typed accessors below parse it again on every call.
     */
    private String pvalue;

    private String descr;

    public GlobalProperty() {
        super();
    }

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
     * @return the pname
     */
    public String getPname() {
        return pname;
    }

    /**
     * @param pname
     *            the pname to set
     */
    public void setPname(String pname) {
        this.pname = pname;
    }

    /**
     * @return the pvalue
     */
    public String getPvalue() {
        return pvalue;
    }

    /**
     * @param pvalue
     *            the pvalue to set
     */
    public void setPvalue(String pvalue) {
        this.pvalue = pvalue;
    }

    /**
     * @return the descr
     */
    public String getDescr() {
        return descr;
    }

    /**
     * @param desc
     *            the descr to set
     */
    public void setDescr(String desc) {
        this.descr = desc;
    }

    /**
     * Parses as a byte, then widens to int, so "200" throws NumberFormatException instead of
     * wrapping; null or blank also throws.
     */
    public int byteValue() {
        return Byte.parseByte(pvalue);
    }

    /**
     * Accepts -32768..32767 only; anything outside throws.
     */
    public int shortValue() {
        return Short.parseShort(pvalue);
    }

    public int intValue() {
        return Integer.parseInt(pvalue);
    }

    public long longValue() {
        return Long.parseLong(pvalue);
    }

    public float floatValue() {
        return Float.parseFloat(pvalue);

    }

    public double doubleValue() {
        return Double.parseDouble(pvalue);
    }

    /**
     * Never throws: only "true", in any letter case, gives true; null, "1" or "yes" give false.
     */
    public boolean booleanValue() {
        return Boolean.parseBoolean(pvalue);
    }
}
