package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JSONField;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 职位要求描述子项
 */
public class JobMinorItem extends BaseModel {

	/** 实体序列化版本号 */
	private static final long serialVersionUID = 1L;

	/** 子项ID */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;
	/** 主项ID */
	private int majorItemId;
	/** 描述名称 */
	private String alias;
	/** 排序因子 */
	private int sortValue;
	/** 附加项选项 */
	private String key1;
	/** 集团定制项 */
	private String key2;
	/** 其他提示项目 */
	private String descr;
	/** 单位 */
	private String units = "";
	/**
	 * 值类型
	 * 
	 * @see ItemValueType
	 */
	@JsonIgnore
	private ItemValueType valueType;
	/**
	 * 前端提示框
	 * @see JobItemInputWidget
	 */
	@JSONField
	@JsonIgnore
	private JobItemInputWidget inputWidget;

	/** 前端展示的html数据 */
	@JdbcTransient
	private transient String htmlElement;
	/** 前端显示的提示内容 */
	private String hint = "";
	/** 是否必填 */
	private int required;
	
	/**
	 * A new instance allows 1000 unless another limit is set.
	 */
	private int maxLen = 1000;

	/**
	 * 获取子项ID
	 * @return int
	 */
	public int getId() {
		return id;
	}

	/**
	 * 设置子项ID
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 获取主项ID
	 * @return int
	 */
	public int getMajorItemId() {
		return majorItemId;
	}

	/**
	 * 设置主项ID
	 * @param majorItemId
	 */
	public void setMajorItemId(int majorItemId) {
		this.majorItemId = majorItemId;
	}

	/**
	 * 获取描述名称
	 * @return String
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * 设置描述名称
	 * @param alias
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * 获取排序因子
	 * @return int
	 */
	public int getSortValue() {
		return sortValue;
	}

	/**
	 * 设置排序因子
	 * @param sortValue
	 */
	public void setSortValue(int sortValue) {
		this.sortValue = sortValue;
	}

	/**
	 * 获取附加项选项
	 * @return String
	 */
	public String getKey1() {
		return key1;
	}

	/**
	 * 设置附加项选项
	 * @param key1
	 */
	public void setKey1(String key1) {
		this.key1 = key1;
	}

	/**
	 * 获取集团指定字段
	 * @return String
	 */
	public String getKey2() {
		return key2;
	}

	/**
	 * 设置集团指定字段
	 * @param key2
	 */
	public void setKey2(String key2) {
		this.key2 = key2;
	}

	/**
	 * 其他提示项
	 * @return String
	 */
	public String getDescr() {
		return descr;
	}

	/**
	 * 设置其他提示项
	 * @param descr
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * 获取单位
	 * @return String
	 */
	public String getUnits() {
		return units;
	}

	/**
	 * 设置单位
	 * @param units
	 */
	public void setUnits(String units) {
		this.units = units;
	}

	/**
	 * 返回选项扩展属性
	 * @see JobItemInputWidget
	 * @see InputWidgetItem
	 * @return JobItemInputWidget
	 */
	public JobItemInputWidget getInputWidget() {
		// Hidden from Jackson output. May be null when the item has no widget configured.
		return inputWidget;
	}

	/**
	 * 设置选项扩展属性
	 * @param inputWidget
	 * @see JobItemInputWidget
	 * @see InputWidgetItem
	 */
	public void setInputWidget(JobItemInputWidget inputWidget) {
		this.inputWidget = inputWidget;
	}

	/**
	 * 获取描述类型
	 * @see ItemValueType
	 * @return ItemValueType
	 */
	public ItemValueType getValueType() {
		// Hidden from Jackson output. Null until set, since no default is given.
		return valueType;
	}

	/**
	 * 设置描述
	 * @param valueType
	 * @see ItemValueType
	 */
	public void setValueType(ItemValueType valueType) {
		this.valueType = valueType;
	}

	/**
	 * 获取前端配置(html标签)
	 * @return String
	 */
	public String getHtmlElement() {
		// Not persisted and skipped by Java serialization, so it is null after loading until a
		// caller builds it.
		return htmlElement;
	}

	/**
	 * 设置前端配置
	 * @param htmlElement
	 */
	public void setHtmlElement(String htmlElement) {
		this.htmlElement = htmlElement;
	}

	/**
	 * 获取提示语
	 * @return String
	 */
	public String getHint() {
		return hint;
	}

	/**
	 * 设置提示语
	 * @param hint
	 */
	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * 获取是否必填
	 * @return int
	 */
	public int getRequired() {
		// Stored as an int rather than a boolean. A new instance starts at 0.
		return required;
	}

	/**
	 * 设置是否必填
	 * @param required
	 */
	public void setRequired(int required) {
		this.required = required;
	}

	/**
	 * Limit of 1000 by default. A value loaded or set later replaces it, and no lower bound is
	 * checked.
	 */
	public int getMaxLen() {
		return maxLen;
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}
}
