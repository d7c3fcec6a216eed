/*
 * Holds one share event: who shared, over which channel, what content id and type, from which page
 * and scene, with a share count, app id, signature and command string. tm and ttl are marked
 * @JdbcTransient, and every field has a plain get/set pair.
 */
package com.i90.app.model.log;

import com.i90.app.model.BaseModel;
import com.i90.app.model.ShareChannel;
import com.i90.app.model.WyhShareContentType;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

/**
 * 分享记录
 */
public class WebShareInfo extends BaseModel {
	private static final long serialVersionUID = 1L;
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	//分享人的UID
	private long uid;
	//分享渠道
	private ShareChannel channel = ShareChannel.UNKNOW;
	//被分享的内容ID
	private String dataid = "";
	//被分享的内容类型
	private WyhShareContentType contenttype = WyhShareContentType.UNKNOW;
	//分享的页面
	private String pagekey = "";
	//分享的场景
	private String scene = "";
	private int sharecnt;
	//App-id
	private int appid;
	@JdbcTransient
	private long tm;
	//签名
	private String sig;
	
	private String cmd;
	/**
	 * Reassigns the same defaults the field initializers already set, so channel and contenttype
	 * start as UNKNOW and dataid, pagekey and scene as "", none null; uid, sharecnt, appid and tm
	 * start at 0, and sig and cmd at null.
	 */
	public WebShareInfo(){
		this.channel = ShareChannel.UNKNOW;
		this.dataid = "";
		this.contenttype = WyhShareContentType.UNKNOW;
		this.pagekey = "";
		this.scene = "";
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public ShareChannel getChannel() {
		return channel;
	}
	public void setChannel(ShareChannel channel) {
		this.channel = channel;
	}
	public String getDataid() {
		return dataid;
	}
	public void setDataid(String dataid) {
		this.dataid = dataid;
	}
	public WyhShareContentType getContenttype() {
		return contenttype;
	}
	public void setContenttype(WyhShareContentType contenttype) {
		this.contenttype = contenttype;
	}
	public String getPagekey() {
		return pagekey;
	}
	public void setPagekey(String pagekey) {
		this.pagekey = pagekey;
	}
	public String getScene() {
		return scene;
	}
	public void setScene(String scene) {
		this.scene = scene;
	}
	public int getSharecnt() {
		return sharecnt;
	}
	public void setSharecnt(int sharecnt) {
		this.sharecnt = sharecnt;
	}
	public int getAppid() {
		return appid;
	}
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public void setAppid(int appid) {
		this.appid = appid;
	}
	public String getSig() {
		return sig;
	}
	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	//非数据库字段
	@JdbcTransient
	private transient long ttl = 0;
	public long getTtl() {
		return ttl;
	}
	public void setTtl(long ttl) {
		this.ttl = ttl;
	}	
}
