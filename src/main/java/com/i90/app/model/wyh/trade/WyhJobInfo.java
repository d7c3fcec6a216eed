/*
 * Job posting that records what it asks for (name, requirement, reqNum, price), where it is
 * (cityId, districtId, address), who to contact (linkman, contactTel, contactTelKey), when it runs
 * (startTm, endTm), its WyhJobStatus, how it is shown (JobShowType, showPicPath), and the poster's
 * WyhUserBaseViewInfo. It is a plain holder: each accessor reads or writes one field, with no
 * checks and no derived values.
 */
package com.i90.app.model.wyh.trade;

import com.i90.app.model.BaseModel;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;

import java.util.Date;

public class WyhJobInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String requirement;
	/**
	 * reqNum and price are ints that read 0 until set; nothing here rejects negative values.
	 */
	private int reqNum;
	private int price;
	/**
	 * City and district are kept as separate ids; nothing here checks that the district belongs to
	 * the city.
	 */
	private int cityId;
	private int districtId;
	private String address;
	private String linkman;
	/**
	 * contactTel and contactTelKey are separate strings set independently; this class never
	 * derives one from the other.
	 */
	private String contactTel;
	private String contactTelKey;
	/**
	 * Dates are stored and returned by reference, so changing a returned Date changes the job; no
	 * ordering of start and end is checked.
	 */
	private Date startTm;
	private Date endTm;
	private WyhJobStatus status;
	/**
	 * The show type and the picture path are set separately, so a picture path may be present
	 * whatever the show type is.
	 */
	private JobShowType showType;
	private String showPicPath;
	/**
	 * The poster's view info, which is null until set.
	 */
	private WyhUserBaseViewInfo userViewInfo;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRequirement() {
		return requirement;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public int getReqNum() {
		return reqNum;
	}

	public void setReqNum(int reqNum) {
		this.reqNum = reqNum;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getDistrictId() {
		return districtId;
	}

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getContactTelKey() {
		return contactTelKey;
	}

	public void setContactTelKey(String contactTelKey) {
		this.contactTelKey = contactTelKey;
	}

	public Date getStartTm() {
		return startTm;
	}

	public void setStartTm(Date startTm) {
		this.startTm = startTm;
	}

	public Date getEndTm() {
		return endTm;
	}

	public void setEndTm(Date endTm) {
		this.endTm = endTm;
	}

	public WyhJobStatus getStatus() {
		return status;
	}

	public void setStatus(WyhJobStatus status) {
		this.status = status;
	}

	public JobShowType getShowType() {
		return showType;
	}

	public void setShowType(JobShowType showType) {
		this.showType = showType;
	}

	public String getShowPicPath() {
		return showPicPath;
	}

	public void setShowPicPath(String showPicPath) {
		this.showPicPath = showPicPath;
	}

	public WyhUserBaseViewInfo getUserViewInfo() {
		return userViewInfo;
	}

	public void setUserViewInfo(WyhUserBaseViewInfo userViewInfo) {
		this.userViewInfo = userViewInfo;
	}
}
