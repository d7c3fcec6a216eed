/*
 * Holds one video tag as a persisted model: a database-generated id, a name that starts as an
 * empty string rather than null, an owner uid, a status that starts OPEN and a byte flag. The last
 * four fields are scratch values a caller fills in (two counts, a list and a map). They carry
 * @JsonIgnore and @JdbcTransient, and the transient keyword keeps them out of Java serialization.
 */
package com.i90.app.model.wyhmedia;

import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 视频标签实体
 */
public class VideoTag extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * The annotation asks for a database-generated id, and until one is set the int stays 0.
	 */
	@JdbcId(strategy=IdGenerationType.DB_AUTO)
	private int id;
	
	private String name = "";
	@JsonIgnore
	private long uid;
	@JsonIgnore
	private CommonStatus status = CommonStatus.OPEN;
	/**
	 * Kept as a raw byte, so it reads 0 when never set.
	 */
	private byte userDefined;
	
	@JsonIgnore
	@JdbcTransient
	private transient int videoCount;	
	@JsonIgnore
	@JdbcTransient
	private transient int jobCatRelcount;
	@JsonIgnore
	@JdbcTransient
	private transient List<Integer> tagCatList;
	@JsonIgnore
	@JdbcTransient
	private transient HashMap<String, String> tagCatMap;

	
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
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public CommonStatus getStatus() {
		return status;
	}

	public void setStatus(CommonStatus status) {
		this.status = status;
	}

	public byte getUserDefined() {
		return userDefined;
	}

	public void setUserDefined(byte userDefined) {
		this.userDefined = userDefined;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public int getJobCatRelcount() {
		return jobCatRelcount;
	}

	public void setJobCatRelcount(int jobCatRelcount) {
		this.jobCatRelcount = jobCatRelcount;
	}

	public List<Integer> getTagCatList() {
		return tagCatList;
	}

	public void setTagCatList(List<Integer> tagCatList) {
		this.tagCatList = tagCatList;
	}

	public HashMap<String, String> getTagCatMap() {
		return tagCatMap;
	}

	public void setTagCatMap(HashMap<String, String> tagCatMap) {
		this.tagCatMap = tagCatMap;
	}

	/**
	 * Prints only the stored columns and leaves out the four transient helper fields.
	 */
	@Override
	public String toString() {
		return "VideoTag [id=" + id + ", name=" + name + ", uid=" + uid
				+ ", userDefined=" + userDefined + ", status=" + status + "]";
	}
	
}
