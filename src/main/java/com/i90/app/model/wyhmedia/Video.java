/*
 * Describes a video on top of SimpleVideoInfo: owner uid, source storage and key, check status,
 * transcoding state and run id, and three renditions (ld, sd, hd), each with a path, width, height
 * and file size. Int and byte constants name the cloud host, storage spaces, transcode states and
 * upload states. The matching fields start at the Ali host, the input space, the default transcode
 * state and the init upload state. Display values such as cover and video URLs, joined tag names,
 * author, and extra and total scores sit in Java-transient fields filled only through setters.
 */
package com.i90.app.model.wyhmedia;

import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.sns.IForumMessage;
import com.i90.app.model.wyh.WyhUser;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class Video extends SimpleVideoInfo implements IForumMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Storage-space ids. Both yunStoreId and outStoreId start at OUTPUT_STOREID_INPUT (1), so a
     * new video names the same space for source and output until one is set.
     */
    public static final int OUTPUT_STOREID_INPUT = 1;
    public static final int OUTPUT_STOREID_OUTPUT = 2;
    public static final int OUTPUT_STOREID_SHARE = 3;
    public static final int OUTPUT_STOREID_SECURITY = 4;

    /**
     * Cloud host id; yunId starts at this value (1).
     */
    public static final int YUN_ALI = 1;

    /**
     * Transcode states for the byte field transtate, which starts at DEFAULT (0). setTranstate
     * accepts any byte, not only 0 to 5.
     */
    public static final byte TRANSCODE_STATE_DEFAULT = 0;
    public static final byte TRANSCODE_STATE_WAIT = 1;
    public static final byte TRANSCODE_STATE_START = 2;
    public static final byte TRANSCODE_STATE_FAIL = 3;
    public static final byte TRANSCODE_STATE_SUC = 4;
    public static final byte TRANSCODE_STATE_NONE = 5;

    /**
     * Upload states for the int field hasUpVideo, which starts at UPLOAD_STATE_INIT (1). Other
     * values are not rejected.
     */
    public static final int UPLOAD_STATE_INIT = 1;
    public static final int UPLOAD_STATE_UP = 2;

    /**
     * The owner user id, returned by the overriding getUid.
     */
    private long uid;
    /**
     * 视频来源
     */
    private VideoProduceMode vpMode;
    /**
     * 云主机ID
     */
    @JsonIgnore
    private int yunId = YUN_ALI;
    /**
     * 源存储的空间ID
     */
    @JsonIgnore
    private int yunStoreId = OUTPUT_STOREID_INPUT;
    /**
     * 视频描述
     */
    private String descr = "";
    /**
     * A new video starts at CK_NONE, not at UNKNOW.
     */
    private VideoStatus status = VideoStatus.CK_NONE;
    /**
     * 源视频文件KEY
     */
    private String inputKey = "";

    /**
     * 流畅清晰度视频链接
     */
    private String ldPath = "";

    /**
     * 标清视频链接
     */
    private String sdPath = "";

    /**
     * 高清视频链接
     */
    private String hdPath = "";

    /**
     * 转码数据存储空间ID
     */
    @JsonIgnore
    private int outStoreId = OUTPUT_STOREID_INPUT;

    /**
     * 视频时长s
     */
    @JsonIgnore
    private float duration;

    /**
     * 视频转码Id
     */
    private String transRunId = "";

    /**
     * 视频总部所属标签
     */
    @JdbcTransient
    private List<VideoTag> tagList;

    /**
     * 转码状态
     */
    private byte transtate = TRANSCODE_STATE_DEFAULT;

    /**
     * 转码状态说明
     */
    @JdbcTransient
    @JsonIgnore
    private transient String transtateDescr;

    /**
     * 视频地点
     */
    private String location = "";
    /**
     * 经度
     */
    private String lng = "";
    /**
     * 纬度
     */
    private String lat = "";

    /**
     * 流畅视频宽度
     */
    private int ldWidth;
    /**
     * 流畅清晰度视频高度
     */
    private int ldHeight;
    /**
     * 流畅清晰度视频文件大小
     */
    private long ldFSize;

    /**
     * 标清视频宽度
     */
    private int sdWidth;
    /**
     * 标清视频高度
     */
    private int sdHeight;
    /**
     * 标清视频文件大小
     */
    private long sdFSize;

    /**
     * 高清视频宽度
     */
    private int hdWidth;
    /**
     * 高清视频高度
     */
    private int hdHeight;
    /**
     * 高清视频文件大小
     */
    private long hdFSize;

    /**
     * 视频封面链接
     */
    @JdbcTransient
    @JsonIgnore
    private transient String videoConverUrl = "";
    /**
     * 视频地址
     */
    @JdbcTransient
    @JsonIgnore
    private transient String videoUrl;

    /**
     * 二级标签
     */
    @JdbcTransient
    @JsonIgnore
    private transient List<SysTag> sysTagList;

    /***活动ID***/
    @JdbcTransient
    @JsonIgnore
    private int activityId;

    /**
     * Tag names joined for display. It starts empty and is not rebuilt from tagList here.
     */
    @JdbcTransient
    @JsonIgnore
    private transient String tagsNameStr = "";

    /**
     * The same for sysTagList names; nothing here keeps it in step with that list.
     */
    @JdbcTransient
    @JsonIgnore
    private transient String systagsNameStr = "";

    /**
     * Display form of duration. setDuration does not refresh it, so both must be set together.
     */
    @JdbcTransient
    @JsonIgnore
    private transient String durationStr = "";

    /**
     * 作者信息
     */
    @JdbcTransient
    @JsonIgnore
    private transient WyhUser wyhUser;

    /**
        有视频
     */
    private int hasUpVideo = UPLOAD_STATE_INIT;

    /**
     * 排序权重值
     */
    @JsonIgnore
    private int sortScore;

    /**
     * itionalScore and totalScore are Java-transient longs, so Java serialization drops them,
     * while the int sortScore is a plain field. Nothing here sums them.
     */
    @JdbcTransient
    @JsonIgnore
    private transient long itionalScore;

    @JdbcTransient
    @JsonIgnore
    private transient long totalScore;

    /**
     * Starts at unknow; vtype starts at COMMON, and inputEtag and contentMd5 start empty.
     */
    private VideoSource source = VideoSource.unknow;
    
    /**视频类型*/
    private VideoType vtype = VideoType.COMMON;
    
    /**
     * File Etag,图像和音频文件的Hash值，用于实现秒传和校验
     */
    private String inputEtag="";
    /**
     * Content md5
     */
    private String contentMd5="";

    /**
     * 获取视频封面图片
     */
    public static final String COMPRESS_CONVER_MID = "video-cover-mid"; //中等尺寸样式名称

    /**
     * Overrides an inherited getUid, so code that holds this object through a supertype reads this
     * uid.
     */
    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public VideoProduceMode getVpMode() {
        return vpMode;
    }

    public void setVpMode(VideoProduceMode vpMode) {
        this.vpMode = vpMode;
    }

    public int getYunId() {
        return yunId;
    }

    public void setYunId(int yunId) {
        this.yunId = yunId;
    }

    public int getYunStoreId() {
        return yunStoreId;
    }

    public void setYunStoreId(int yunStoreId) {
        this.yunStoreId = yunStoreId;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public VideoStatus getStatus() {
        return status;
    }

    public void setStatus(VideoStatus status) {
        this.status = status;
    }

    public String getInputKey() {
        return inputKey;
    }

    public void setInputKey(String inputKey) {
        this.inputKey = inputKey;
    }

    public String getLdPath() {
        return ldPath;
    }

    public void setLdPath(String ldPath) {
        this.ldPath = ldPath;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public String getHdPath() {
        return hdPath;
    }

    public void setHdPath(String hdPath) {
        this.hdPath = hdPath;
    }

    public String getTransRunId() {
        return transRunId;
    }

    public void setTransRunId(String transRunId) {
        this.transRunId = transRunId;
    }

    /**
     * Returns the raw byte. Compare it with the TRANSCODE_STATE_ constants, since no enum wraps
     * it.
     */
    public byte getTranstate() {
        return transtate;
    }

    public void setTranstate(byte transtate) {
        this.transtate = transtate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getInputEtag() {
        return inputEtag;
    }

    public void setInputEtag(String inputEtag) {
        this.inputEtag = inputEtag;
    }

    public List<VideoTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<VideoTag> tagList) {
        this.tagList = tagList;
    }

    public VideoSource getSource() {
        return source;
    }

    public void setSource(VideoSource source) {
        this.source = source;
    }

    public int getOutStoreId() {
        return outStoreId;
    }

    public void setOutStoreId(int outStoreId) {
        this.outStoreId = outStoreId;
    }

    public int getSortScore() {
        return sortScore;
    }

    public void setSortScore(int sortScore) {
        this.sortScore = sortScore;
    }

    /**
     * Seconds as a float, per the field's doc. durationStr is kept apart from it.
     */
    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getLdWidth() {
        return ldWidth;
    }

    public void setLdWidth(int ldWidth) {
        this.ldWidth = ldWidth;
    }

    public int getLdHeight() {
        return ldHeight;
    }

    public void setLdHeight(int ldHeight) {
        this.ldHeight = ldHeight;
    }

    public long getLdFSize() {
        return ldFSize;
    }

    public void setLdFSize(long ldFSize) {
        this.ldFSize = ldFSize;
    }

    public int getSdWidth() {
        return sdWidth;
    }

    public void setSdWidth(int sdWidth) {
        this.sdWidth = sdWidth;
    }

    public int getSdHeight() {
        return sdHeight;
    }

    public void setSdHeight(int sdHeight) {
        this.sdHeight = sdHeight;
    }

    public long getSdFSize() {
        return sdFSize;
    }

    public void setSdFSize(long sdFSize) {
        this.sdFSize = sdFSize;
    }

    public int getHdWidth() {
        return hdWidth;
    }

    public void setHdWidth(int hdWidth) {
        this.hdWidth = hdWidth;
    }

    public int getHdHeight() {
        return hdHeight;
    }

    public void setHdHeight(int hdHeight) {
        this.hdHeight = hdHeight;
    }

    public long getHdFSize() {
        return hdFSize;
    }

    public void setHdFSize(long hdFSize) {
        this.hdFSize = hdFSize;
    }

    /**
     * Starts empty. Nothing here builds it, whether from COMPRESS_CONVER_MID or from any path.
     */
    public String getVideoConverUrl() {
        return videoConverUrl;
    }

    public void setVideoConverUrl(String videoConverUrl) {
        this.videoConverUrl = videoConverUrl;
    }

    /**
     * videoUrl has no initializer, so unlike the cover URL it is null until set.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getTagsNameStr() {
        return tagsNameStr;
    }

    public void setTagsNameStr(String tagsNameStr) {
        this.tagsNameStr = tagsNameStr;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public WyhUser getWyhUser() {
        return wyhUser;
    }

    public void setWyhUser(WyhUser wyhUser) {
        this.wyhUser = wyhUser;
    }

    public int getHasUpVideo() {
        return hasUpVideo;
    }

    public void setHasUpVideo(int hasUpVideo) {
        this.hasUpVideo = hasUpVideo;
    }

    public long getItionalScore() {
        return itionalScore;
    }

    public void setItionalScore(long itionalScore) {
        this.itionalScore = itionalScore;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    /**
     * Text for transtate, Java-transient and null until set; it is not derived from the byte here.
     */
    public String getTranstateDescr() {
        return transtateDescr;
    }

    public void setTranstateDescr(String transtateDescr) {
        this.transtateDescr = transtateDescr;
    }

    public String getSystagsNameStr() {
        return systagsNameStr;
    }

    public void setSystagsNameStr(String systagsNameStr) {
        this.systagsNameStr = systagsNameStr;
    }

    /**
     * Java-transient and null until set. tagList is also only set through its setter but has no
     * transient keyword.
     */
    public List<SysTag> getSysTagList() {
        return sysTagList;
    }

    public void setSysTagList(List<SysTag> sysTagList) {
        this.sysTagList = sysTagList;
    }

    public VideoType getVtype() {
        return vtype;
    }

    public void setVtype(VideoType vtype) {
        this.vtype = vtype;
    }
}
