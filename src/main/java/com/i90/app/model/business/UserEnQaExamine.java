/*
 * Review record for a hired person's data: status, review log, reviewer id and history flag,
 * stored under a database-generated id. The related settlement and rebate-review objects sit in
 * transient, JSON-ignored fields. Java and JSON serialization drop them, so the caller must attach
 * them after loading.
 */
package com.i90.app.model.business;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 录用人员资料审核表
 */
public class UserEnQaExamine extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	@JdbcId(strategy=IdGenerationType.DB_AUTO)
	private int id;
	private int uesId;
	/**
	 * @see com.i90.app.model.business.ExamineStatus
	 */
	private ExamineStatus status=ExamineStatus.initial;
	//审核记录
	private String record = "";
	/** 录用人员 */
	@JdbcTransient
	@JsonIgnore
	private transient UserEntrySettlement ueSettlement;
	/** 审核人员ID */
	private int muid;
	/**0原始；1 转岗审核 */
	private int history;
	
	/**
	 * Excluded from persistence, JSON and Java serialization, the same as ueSettlement.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient UserEnQaExamineData examineData;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUesId() {
		return uesId;
	}
	public void setUesId(int uesId) {
		this.uesId = uesId;
	}

	/**
	 * Starts as initial, not edit, for a newly built record.
	 */
	public ExamineStatus getStatus() {
		return status;
	}
	public void setStatus(ExamineStatus status) {
		this.status = status;
	}
	/**
	 * record starts as an empty string, not null.
	 */
	public String getRecord() {
		return record;
	}
	public void setRecord(String record) {
		this.record = record;
	}

	public UserEntrySettlement getUeSettlement() {
		return ueSettlement;
	}
	public void setUeSettlement(UserEntrySettlement ueSettlement) {
		this.ueSettlement = ueSettlement;
	}
	public int getMuid() {
		return muid;
	}
	public void setMuid(int muid) {
		this.muid = muid;
	}
	/**
	 * No check is made here; the field note gives 0 and 1 as its values.
	 */
	public int getHistory() {
		return history;
	}
	public void setHistory(int history) {
		this.history = history;
	}
	public UserEnQaExamineData getExamineData() {
		return examineData;
	}
	public void setExamineData(UserEnQaExamineData examineData) {
		this.examineData = examineData;
	}
}
