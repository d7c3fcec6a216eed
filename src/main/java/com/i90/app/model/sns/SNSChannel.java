/*
 * Channel model whose int id the database generates on insert, per its JdbcId strategy. A new
 * channel defaults to forum type and the CLIENT_RW option, with an empty icon path and an empty
 * description. Status and sort value are kept but left out of JSON. iconHttpPath is transient,
 * JdbcTransient and JSON-ignored, so it exists only in memory once set.
 */
package com.i90.app.model.sns;

import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

public class SNSChannel extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * A primitive int, so it reads 0 rather than null until a value is assigned.
	 */
	@JdbcId(strategy=IdGenerationType.DB_AUTO)
	private int id;
	private String name;
	private String iconPath="";
	private String pubDescr="";
	@JsonIgnore
	private CommonStatus status;
	@JsonIgnore
	private int sortVal;
	private SNSChannelType type = SNSChannelType.forum;
	@JdbcTransient
	@JsonIgnore
	private transient String iconHttpPath;
	/**
	 * CLIENT_RW is also the default in SNSChannelOptionDeserializer, so the field default and the
	 * deserializer default agree.
	 */
	private SNSChannelOption rwOption = SNSChannelOption.CLIENT_RW;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIconPath() {
		return iconPath;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	public String getPubDescr() {
		return pubDescr;
	}
	public void setPubDescr(String pubDescr) {
		this.pubDescr = pubDescr;
	}
	public CommonStatus getStatus() {
		return status;
	}
	public void setStatus(CommonStatus status) {
		this.status = status;
	}
	public int getSortVal() {
		return sortVal;
	}
	public void setSortVal(int sortVal) {
		this.sortVal = sortVal;
	}
	public SNSChannelType getType() {
		return type;
	}
	public void setType(SNSChannelType type) {
		this.type = type;
	}
	public String getIconHttpPath() {
		return iconHttpPath;
	}
	public void setIconHttpPath(String iconHttpPath) {
		this.iconHttpPath = iconHttpPath;
	}
	public SNSChannelOption getRwOption() {
		return rwOption;
	}
	public void setRwOption(SNSChannelOption rwOption) {
		this.rwOption = rwOption;
	}
	
}
