/*
 * Lets the user pick up to ROWS video tags and hands the choice back to the caller. startSelf
 * passes the current tags and the locked activity tags in the intent. onCreate records an MD5 of
 * the starting list, draws the selected row and requests the hot tags. Tapping a hot tag toggles
 * it in mVideoTags and tapping a selected tag removes it; both rebuild both rows from that one
 * shared list, and tags whose id matches an activity tag cannot be changed. Saving, or a pick from
 * SearchTagsActivity, returns the list under TAGS, and leaving compares hashes to ask before
 * dropping edits.
 */
package com.i90s.app.frogs.square.tags;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.GetVideoTagResult;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.square.SquareModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 选择标签界面
 */
public class ChooseTagsActivity extends I90FrogsActivity implements View.OnClickListener {
    /**
     * Serves twice: as the number of hot tags requested from the server and as the cap on selected
     * tags, so changing it moves both.
     */
    public static final int ROWS = 5;
    /**选择的标签*/
    public static final String TAGS = "tags";
    /**活动的标签*/
    public static final String ACTIVITIESTAGS = "ACTIVITIESTAGS";
    /**请求码*/
    public static final int REQUESTCODE = 1001;
    /**
     * Source of the API handler used for the hot-tag request.
     */
    private SquareModel mSquareModel;
    private ImageView mLeftReturnIv;
    // 热门标签
    private I90FlowLayout mHotTagsLayout;
    // 已选标签
    private I90FlowLayout mSelectedTagsLayout;
    // 已选标签
    private List<VideoTag> mVideoTags;
    // 活动标签
    private List<VideoTag> mActivityTags;
    /**
     * Used only to serialize the tag list for the change hash.
     */
    private ObjectMapper mObjectMapper = new ObjectMapper();
    /**原始标签的MD5值*/
    private String mStartMD5;
    private I90UmengModel mUmengModel;
    /**
     * Starts empty; removing a selected tag redraws the hot row from this list, so that redraw
     * works even before the hot-tag response arrives.
     */
    private List<VideoTag> mHotVideoTags = new ArrayList<>();

    /**
     * 启动自己
     * @param vlActivity vlActivity
     * @param videoTags 选择的标签
     * @param activityTags 活动的标签
     * @param resultListener resultListener
     */
    public static void startSelf(VLActivity vlActivity, List<VideoTag> videoTags, List<VideoTag> activityTags, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(vlActivity, ChooseTagsActivity.class);
        // Either list may be null; onCreate treats a null selection as empty and a null activity
        // list as no locked tags.
        intent.putExtra(TAGS, (Serializable) videoTags);
        intent.putExtra(ACTIVITIESTAGS, (Serializable) activityTags);
        // The listener is set on the caller ahead of the start; on save this screen sets RESULT_OK
        // with the chosen list under TAGS.
        vlActivity.setActivityResultListener(resultListener);
        vlActivity.startActivityForResult(intent,REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tags);
        mSquareModel = getModel(SquareModel.class);
        mUmengModel = getModel(I90UmengModel.class);
        LinearLayout searchTagsLl = findViewById(R.id.searchTagsLl);
        mLeftReturnIv = findViewById(R.id.leftReturnIv);
        mLeftReturnIv.setOnClickListener(this);
        searchTagsLl.setOnClickListener(this);
        mHotTagsLayout = findViewById(R.id.hotTagsFlowLayout);
        mSelectedTagsLayout = findViewById(R.id.selectedFlowLayout);
        TextView saveBtn = findViewById(R.id.saveBtn);
        // 已有标签
        mVideoTags = (List<VideoTag>) getIntent().getSerializableExtra(TAGS);
        // A null or empty activity-tag list means no tag is locked; both click handlers test for
        // that before looping.
        mActivityTags = (List<VideoTag>) getIntent().getSerializableExtra(ACTIVITIESTAGS);
        // The hash is taken from the list as received, a missing list counting as empty. isChanged
        // compares it with the current list's JSON, so reordering counts as a change, and so does
        // any serialized field.
        mStartMD5 = VLUtils.stringMd5(toJson(mVideoTags == null ? new ArrayList<VideoTag>() : mVideoTags));
        // Replaced only after hashing, so from here on every handler can use mVideoTags without a
        // null check.
        if (mVideoTags==null)
            mVideoTags = new ArrayList<>();
        saveBtn.setOnClickListener(this);
        // The selected row is drawn at once; the hot row appears only when the asynchronous
        // request returns.
        initSelectedTags(mVideoTags);
        getHotTags();
    }

    /**
     * 获取热门标签
     */
    private void getHotTags() {
        // Asks for ROWS hot tags; a null result leaves the hot row empty.
        mSquareModel.getAPIHandler(VideoContentHandler.class).getHotVideoTag(ROWS,new I90RPCCallbackHandler<GetVideoTagResult>(this) {
            @Override
            protected void handleResult(GetVideoTagResult result) {
                if (result!=null){
                    // Kept so the selected row's click handler can redraw the hot row later.
                    mHotVideoTags = result.getVideoTagList();
                    initHotTags(mHotVideoTags);
                }
            }
        });
    }

    /**
     * 初始化所有热门标签
     * @param videoTags 热门标签
     */
    @SuppressLint("SetTextI18n")
    private void initHotTags(final List<VideoTag> videoTags) {
        if (videoTags != null){
            // Views are rebuilt from scratch on every call, so each click recreates every chip and
            // its listener.
            mHotTagsLayout.removeAllViews();
            for (final VideoTag videoTag:videoTags) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
                params.setMargins(0, VLUtils.dip2px(8),VLUtils.dip2px(12),0);
                textView.setPadding(VLUtils.dip2px(12), 0,VLUtils.dip2px(12), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xff011321);
                textView.setTextSize(15);
                textView.setText("# "+videoTag.getName()+" #");
                textView.setBackgroundResource(R.drawable.bg_tags_corners);
                mHotTagsLayout.addView(textView,params);
                // A hot tag is shown as selected (selected flag, grey text) when its id matches
                // any tag already chosen; the toggle below uses the list's contains and remove
                // instead of ids.
                for (VideoTag videoTag1:mVideoTags) {
                    if (videoTag1.getId()==videoTag.getId()){
                        textView.setSelected(true);
                        textView.setTextColor(0xffb9bbbd);
                    }
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A hot tag locked by the activity is ignored silently here, while the
                        // selected row shows a toast for the same case.
                        if (mActivityTags != null && mActivityTags.size()>0){
                            for (VideoTag activityVideoTag:mActivityTags) {
                                if (videoTag.getId()==activityVideoTag.getId()){
                                    return;
                                }
                            }
                        }
                        mUmengModel.reportEvent(ChooseTagsActivity.this, "product_hottag");
                        if (mVideoTags.contains(videoTag)){
                            mVideoTags.remove(videoTag);
                        } else {
                            // Example: with five tags chosen, size 5 > 4 blocks a sixth and shows
                            // the limit toast; removal is never blocked.
                            if (mVideoTags.size()>  (ROWS-1)) {
                                showToast("最多只能选择"+ROWS+"个标签");
                                return;
                            }
                            mVideoTags.add(videoTag);
                        }
                        // Both rows are redrawn from the updated list so the selection look and
                        // the selected row stay in step.
                        initHotTags(videoTags);
                        initSelectedTags(mVideoTags);
                    }
                });
            }
        }
    }

    /**
     * 初始化已选标签
     * @param videoTags 已选标签
     */
    @SuppressLint("SetTextI18n")
    private void initSelectedTags(final List<VideoTag> videoTags) {
        if (videoTags != null){
            // Rebuilt in full, in list order, so the row mirrors mVideoTags exactly.
            mSelectedTagsLayout.removeAllViews();
            for (final VideoTag videoTag:videoTags) {
                final TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
                params.setMargins(0, VLUtils.dip2px(8),VLUtils.dip2px(12),0);
                textView.setPadding(VLUtils.dip2px(12), 0,VLUtils.dip2px(12), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xff6e7275);
                textView.setTextSize(15);
                textView.setText("# "+videoTag.getName()+" #");
                textView.setBackgroundResource(R.drawable.bg_tags_corners);
                mSelectedTagsLayout.addView(textView,params);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Activity tags stay in the selection; trying to remove one only shows a
                        // toast.
                        if (mActivityTags != null && mActivityTags.size()>0){
                            for (VideoTag activityVideoTag:mActivityTags) {
                                if (videoTag.getId()==activityVideoTag.getId()){
                                    showToast("活动标签不能取消");
                                    return;
                                }
                            }
                        }
                        // The view goes at once, then the whole row is rebuilt anyway and the hot
                        // row is redrawn to drop the tag's selected look.
                        mSelectedTagsLayout.removeView(textView);
                        mVideoTags.remove(videoTag);
                        initSelectedTags(mVideoTags);
                        initHotTags(mHotVideoTags);
                    }
                });
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Checked by reference before the id switch because the back key also routes here through
        // onBackPressed.
        if (v == mLeftReturnIv) {
            if (isChanged()) {
                // Only the confirming answer finishes, and no result is set, so the caller keeps
                // the tags it had.
                I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                    @Override
                    protected void handler(boolean ok) {
                        if (ok) {
                            finish();
                        }
                    }
                });
            } else {
                finish();
            }
            return;
        }
        switch (v.getId()){
            case R.id.saveBtn:
                // 保存更改并返回上一层
                if (mVideoTags.size() == 0) {
                    showToast("请至少选择一个标签");
                    break;
                }
                // The hot-tag and search paths already stop at ROWS, so this catches a list that
                // came from the caller already longer than ROWS.
                if (mVideoTags.size() > (ROWS) ) {
                    showToast("最多选择"+ROWS+"个标签");
                    break;
                }
                Intent intent = new Intent();
                // The same list object that was edited is returned under TAGS with RESULT_OK.
                intent.putExtra(TAGS, (Serializable) mVideoTags);
                setResult(RESULT_OK,intent);
                finish();
                break;
            // Opens the search in video-tag mode; its pick is handled by mResultListener.
            case R.id.searchTagsLl:
                // 跳转到搜索标签界面
                SearchTagsActivity.startSelf(this, SearchTagsActivity.VIDEO_TAGS, mResultListener);
                break;
            default:
        }
    }
    /**
     * Handles the tag picked in SearchTagsActivity. A tag not yet in the list is appended if there
     * is room, and the screen then closes straight away with the new list as its result, without
     * the save button; a tag already present or a full list leaves the screen open.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == SearchTagsActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // The picked tag may be one the user typed, carrying only a name.
                VideoTag videoTag = (VideoTag) data.getSerializableExtra(SearchTagsActivity.VIDEOTAG);
                if (!mVideoTags.contains(videoTag)){
                    if (mVideoTags.size()> (ROWS-1)) {
                        showToast("最多只能选择"+ROWS+"个标签");
                    } else {
                        mVideoTags.add(mVideoTags.size(), videoTag);
                        initSelectedTags(mVideoTags);
                        Intent intent = new Intent();
                        intent.putExtra(TAGS, (Serializable) mVideoTags);
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }

            }
        }
    };

    /**
     * 判断是否更改
     * @return boolean
     */
    private boolean isChanged(){
        // Hashes of the JSON text are compared, not the lists themselves.
        String endMD5 = VLUtils.stringMd5(toJson(mVideoTags));
        return !TextUtils.equals(mStartMD5,endMD5);
    }

    /**
     * object转json
     * @param object object
     * @return json
     */
    private String toJson(Object object) {
        // A serialization failure is printed and yields an empty string instead of throwing.
        try {
            return mObjectMapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the return arrow, including the discard prompt.
        onClick(mLeftReturnIv);
    }
}
