/*
 * Persisted live preview in which a host uid schedules a titled, described live at liveTime. It
 * has a cover, a visibility range and a preview status, and links to a room through liveRoomId.
 * Fields marked JdbcTransient are not stored. The cover URL and tag data are also hidden from
 * JSON, while uInfo stays visible as an attached user view. title, coverPath and descr start empty
 * rather than null.
 */
package com.i90.app.model.wyh.live;

import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyhmedia.VideoTag;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class LiveHerald extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * An int key under DB_AUTO, while LiveRoom uses a long key.
	 */
	@JdbcId(strategy=IdGenerationType.DB_AUTO)
	private int id;

	private long uid;
	
	private String title = "";
	
	private String coverPath = ""; //服务器上的相对文件路径
	
	/**
	 * Neither stored nor written to JSON; it stays null until setCoverPathUrl is called and is
	 * kept apart from the stored coverPath.
	 */
	@JdbcTransient
	@JsonIgnore
	private String coverPathUrl; //封面路径url

	private String descr = "";
	
	private Date liveTime;
	
	private HeraldRangeType heraldRange = HeraldRangeType.UNKNOW;
	
	/**
	 * A new herald starts as NOSTART, while status and heraldRange start at UNKNOW.
	 */
	private LiveHeraldStatus liveStatus = LiveHeraldStatus.NOSTART;
	
	private CommonStatus status = CommonStatus.UNKNOW;
	
	private long liveRoomId;
	
	private int cSort;
	
	/**
	 * The transient keyword also leaves tagIds and tagList out of Java serialization, on top of
	 * the table and JSON.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient int[] tagIds; //标签id
	
	@JdbcTransient
	@JsonIgnore
	private transient List<VideoTag> tagList; //标签列表
	
	/**
	 * Not stored, but with no JsonIgnore and no transient it is still written to JSON and to Java
	 * serialization.
	 */
	@JdbcTransient
	private WyhUserBaseViewInfo uInfo;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * The lower-case u keeps the bean property name uInfo; getUInfo would derive a different one.
	 */
	public WyhUserBaseViewInfo getuInfo() {
		return uInfo;
	}

	public void setuInfo(WyhUserBaseViewInfo uInfo) {
		this.uInfo = uInfo;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}	

	public Date getLiveTime() {
		return liveTime;
	}

	public void setLiveTime(Date liveTime) {
		this.liveTime = liveTime;
	}

	public HeraldRangeType getHeraldRange() {
		return heraldRange;
	}

	public void setHeraldRange(HeraldRangeType heraldRange) {
		this.heraldRange = heraldRange;
	}

	public LiveHeraldStatus getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(LiveHeraldStatus liveStatus) {
		this.liveStatus = liveStatus;
	}

	public CommonStatus getStatus() {
		return status;
	}

	public void setStatus(CommonStatus status) {
		this.status = status;
	}

	public long getLiveRoomId() {
		return liveRoomId;
	}

	public void setLiveRoomId(long liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public String getCoverPathUrl() {
		return coverPathUrl;
	}

	public void setCoverPathUrl(String coverPathUrl) {
		this.coverPathUrl = coverPathUrl;
	}

	/**
	 * Same naming as getuInfo: the property stays cSort.
	 */
	public int getcSort() {
		return cSort;
	}

	public void setcSort(int cSort) {
		this.cSort = cSort;
	}

	public int[] getTagIds() {
		return tagIds;
	}

	public void setTagIds(int[] tagIds) {
		this.tagIds = tagIds;
	}

	public List<VideoTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<VideoTag> tagList) {
		this.tagList = tagList;
	}
	
	
}
