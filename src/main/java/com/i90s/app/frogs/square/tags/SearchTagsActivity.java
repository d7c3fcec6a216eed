/*
 * Searches tags as the user types and returns the one they tap. The caller picks a mode through
 * the TAGS extra, which decides whether the video, resume skill or guild tag API is queried. Every
 * query goes through the same callback, which rebuilds mVideoTags and redraws the list with
 * SearchTagsType rows. The typed text is offered as a tag of its own whenever the server has no
 * exact name match, so a new tag can be created. A tapped row comes back through onAction and is
 * returned under VIDEOTAG with RESULT_OK.
 */
package com.i90s.app.frogs.square.tags;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.GetVideoTagResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsListView;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.square.SquareModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签界面
 */
public class SearchTagsActivity extends I90FrogsActivity implements View.OnClickListener, VLListView.VLListViewTypeAction {

    /**
     * 请求码
     */
    public static final int REQUESTCODE = 1100;
    /**标签key*/
    private static String TAGS = "TAGS";
    /**查视频标签*/
    public static String VIDEO_TAGS = "VIDEO_TAGS";
    /**查简历标签*/
    public static String RESUME_TAGS = "RESUME_TAGS";
    /**查公会标签*/
    public static String GUILD_TAGS = "GUILD_TAGS";
    /**搜索标签对象的key*/
    public static final String VIDEOTAG = "VIDEOTAG";
    private SquareModel mSquareModel;
    private EditText mTagsSearchEt;
    // 标签列表
    private VLListView mListView;
    /**
     * Results of the latest query, cleared and refilled by each response; the list view is fed
     * from it.
     */
    private List<VideoTag> mVideoTags = new ArrayList<>();
    /**
     * Search mode read from the intent; a value matching none of the three constants makes every
     * load do nothing.
     */
    private String mTag;
    /**
     * Created on the first search, then reused.
     */
    private I90FrogsListView mI90FrogsListView;

    public static void startSelf(VLActivity vlActivity, String tag, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(vlActivity, SearchTagsActivity.class);
        intent.putExtra(TAGS, tag);
        // The caller's listener is set before starting so it can receive the VIDEOTAG result for
        // REQUESTCODE.
        vlActivity.setActivityResultListener(resultListener);
        vlActivity.startActivityForResult(intent,REQUESTCODE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_search);
        mSquareModel = getModel(SquareModel.class);
        mTagsSearchEt = findViewById(R.id.tagsSearchEt);
        TextView cancelBtn = findViewById(R.id.cancelBtn);
        ImageView leftReturnIv = findViewById(R.id.leftReturnIv);
        ImageView deleteIv = findViewById(R.id.deleteIv);
        mListView = findViewById(R.id.listView);
        // Row taps from SearchTagsType arrive in onAction.
        mListView.setVLListViewTypeAction(this);
        leftReturnIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        addTextChangeListener();
        // Read after the text watcher is attached; no search runs until the user types.
        mTag = getIntent().getStringExtra(TAGS);
        // 显示键盘
        showKeyboard();
    }

    /**
     * 添加textChangeListener
     */
    private void addTextChangeListener() {
        mTagsSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, as after the delete button clears the field, triggers nothing, so
                // the previous results stay shown.
                if (s.length()>0){
                    // 输入字段不超过8个
                    if (s.length()>8){
                        // Example: a ninth character shows this toast and skips the search, so the
                        // list keeps the results for the first eight; spaces count toward the
                        // length here.
                        showToast("标签最多只能输入8个字");
                    } else {
                        updateListView();
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftReturnIv:
                finish();
                break;
            case R.id.deleteIv:
                mTagsSearchEt.getText().clear();
                break;
            case R.id.cancelBtn:
                finish();
                break;
        }
    }

    /**
     * 更新listView的数据
     */
    private void updateListView() {
        // The first call wires the list view to the delegate below; later calls ask it to reload
        // through update.
        if (mI90FrogsListView == null) {
            mI90FrogsListView = new I90FrogsListView(mListView, new I90FrogsListView.I90ListViewDelegate() {
                @Override
                public void onLoadMore(VLListView listView, boolean clear, final VLAsyncHandler<Object> asyncHandler) {
                    // The field is read again at load time, so each load uses the current text,
                    // trimmed.
                    String s = mTagsSearchEt.getText().toString().trim();
                    if (VLUtils.stringIsEmpty(s)){
                        // Returning here reports neither success nor error to the handler for this
                        // load.
                        return;
                    }
                    if (VIDEO_TAGS.equals(mTag)){
                        getVideoTags(asyncHandler);

                    } else if (RESUME_TAGS.equals(mTag)){
                        getResumeTags(asyncHandler);
                    } else if (GUILD_TAGS.equals(mTag)){
                        //公会标签
                        searchServiceTagList(asyncHandler);
                    }
                }

                @Override
                public void onEmpty(VLListView listView) {
                }
            }, false, false);
        } else{
            mI90FrogsListView.update();
        }
    }

    /**
     * 获取简历标签列表
     * @param asyncHandler 处理回调对象
     */
    private void getResumeTags(final VLAsyncHandler<Object> asyncHandler) {
        // Skill tags, searched by the trimmed text; the answer arrives as GetVideoTagResult like
        // the other modes.
        mSquareModel.getAPIHandler(UserProfileHandler.class).getSkillTagList(mTagsSearchEt.getText().toString().trim(),getI90RPCCallbackHandler(asyncHandler));
    }

    /**
     * 获取视频标签列表
     * @param asyncHandler 处理回调对象
     */
    private void getVideoTags(final VLAsyncHandler<Object> asyncHandler) {
        // Video tags, searched by the same trimmed text.
        mSquareModel.getAPIHandler(VideoContentHandler.class).getVideoTagList(mTagsSearchEt.getText().toString().trim(),getI90RPCCallbackHandler(asyncHandler));
    }
    /**
     * 获取公会标签列表
     * @param asyncHandler 处理回调对象
     */
    private void searchServiceTagList(final VLAsyncHandler<Object> asyncHandler) {
        // Guild tags, searched by the same trimmed text.
        mSquareModel.getAPIHandler(WorkUnionHandler.class).searchServiceTagList(mTagsSearchEt.getText().toString().trim(),getI90RPCCallbackHandler(asyncHandler));
    }

    /**
     * 获取服务端回调类
     * @param asyncHandler 处理回调对象
     * @return 服务端回调类
     */
    private I90RPCCallbackHandler<GetVideoTagResult> getI90RPCCallbackHandler(final VLAsyncHandler<Object> asyncHandler) {
        // Shared by all three modes. Example: typing "cat" with results "cats" and "catnip" gives
        // "cat", "cats", "catnip"; results that include "cat" exactly are shown as they are; no
        // results give the single row "cat".
        return new I90RPCCallbackHandler<GetVideoTagResult>(this) {
            @Override
            protected void handleResult(GetVideoTagResult result) {
                if (result!=null){
                    mVideoTags.clear();
                    if (result.getVideoTagList().size() == 0){
                        // A tag built here carries only the typed name.
                        VideoTag videoTag = new VideoTag();
                        videoTag.setName(mTagsSearchEt.getText().toString().trim());
                        mVideoTags.add(videoTag);
                    } else {
                        boolean isHas = false;
                        for (VideoTag videoTag:result.getVideoTagList()) {
                            if (mTagsSearchEt.getText().toString().trim().equals(videoTag.getName())){
                                isHas=true;
                            }
                            mVideoTags.add(videoTag);
                        }
                        if (!isHas){
                            VideoTag videoTag = new VideoTag();
                            videoTag.setName(mTagsSearchEt.getText().toString().trim());
                            // Prepended so the typed text is the first row.
                            mVideoTags.add(0,videoTag);
                        }
                    }
                    updateUi();
                    // A null result neither redraws the list nor reports to the handler.
                    if (asyncHandler != null)
                        asyncHandler.handlerSuccess();
                }
            }

            @Override
            protected void handleError(RPCException error) {
                // The base handling runs first, then the list's load is marked failed with the
                // error message.
                super.handleError(error);
                if (asyncHandler != null)
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, error.getMessage());
            }

        };
    }

    /**
     * 更新ui
     */
    private void updateUi() {
        // Cleared first so an empty result leaves no stale rows.
        mListView.dataClear();
        if (mVideoTags.size()>0){
            mListView.dataAddListTail(SearchTagsType.class, mVideoTags);
        }
    }

    @Override
    public void onAction(int action, int position, Object... args) {
        // SearchTagsType sends only action 0, with the tapped VideoTag as the first argument.
        if (action==0){
            VideoTag videoTag = (VideoTag) args[0];
            Intent intent = new Intent();
            intent.putExtra(VIDEOTAG, videoTag);
            setResult(RESULT_OK,intent);
            // The event is reported before finishing, for every pick, whether the tag came from
            // the server or was typed.
            getModel(I90UmengModel.class).reportEvent(this, "product_newtag");
            finish();
        }
    }
}
