/*
 * Lists the device's local videos in a list, lets the user pick at most one, and returns that
 * video's path to the calling activity. startSelf registers the caller's result listener and
 * starts this screen with REQUESTCODE. onCreate sets up the title bar, loading view and list, then
 * updateListView loads videos through LocalVideoProvider in a scheduled block. updateUi then
 * rebuilds every row. Each row gets the same mSelectVideos list, so after onAction changes the
 * selection, the next updateUi redraws every row's selected state. Tapping a thumbnail plays the
 * video; "完成" returns the path with RESULT_OK.
 */
package com.i90s.app.frogs.video.localvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频界面
 *
 */
public class LocalVideoActivity extends I90FrogsActivity implements VLListView.VLListViewTypeAction, View.OnClickListener{

    /**
     * Extra key under which onClick puts the chosen video's path in the result intent.
     */
    public static final String PATH = "PATH";

    public static final int REQUESTCODE = 1001; // 界面请求码

    /**
     * 列表
     */
    private VLListView mListView;

    private List<LocalVideo> mLocalVideos = new ArrayList<LocalVideo>();

    private View mRightBtn;

    /**
     * Holds at most one video, because onAction clears it before every add. Every row's data
     * points at this same list object rather than a copy.
     */
    private List<LocalVideo> mSelectVideos = new ArrayList<LocalVideo>();

    /**
     * 启动本地视频界面
     * @param activity activity
     * @param resultListener 结果监听器
     */
    public static void startSelf(VLActivity activity, VLActivity.VLActivityResultListener resultListener) {

        Intent intent = new Intent(activity, LocalVideoActivity.class);
        // The listener is set before launching, so the caller's handler is already in place when
        // this screen finishes with a result.
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_local_video);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        // The returned view is kept because onClick compares against it to find the "完成" button.
        mRightBtn = I90FrogsTitleBar.setRightText(titleBar, "完成", this);
        // This loading view stays visible until the scheduled block in updateListView hides it.
        showViewBelowActionBar(R.layout.group_view_loading, I90FrogsTitleBar.fixActionBarHeight(titleBar));

        mListView = findViewById(R.id.listView);
        mListView.listView().setDivider(null);
        mListView.listView().setSelector(android.R.color.transparent);
        mListView.setVLListViewTypeAction(this);

        I90FrogsTitleBar.init(titleBar, "本地视频");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        // 更新列表中的值
        updateListView();
    }

    /**
     * 更新listview中的内容
     */
    private void updateListView() {

        VLScheduler.instance.schedule(1000, 0, new VLBlock(){
            @Override
            protected void process(boolean exceptional) {
                hideView(R.layout.group_view_loading);
                // 获取本地视频的数据项
                AbstructProvider abstructProvider = new LocalVideoProvider(LocalVideoActivity.this);
                // getList may return null; updateUi treats null like an empty list and shows the
                // empty placeholder.
                mLocalVideos = abstructProvider.getList();
                updateUi();

            }
        });
    }

    /**
     * 更新ui中的内容
     */
    private void updateUi() {

        // Clearing first makes every call a full rebuild from mLocalVideos, which is how a
        // selection change reaches the rows already on screen.
        mListView.dataClear();
        if (mLocalVideos != null && mLocalVideos.size() > 0) {
            for (LocalVideo video : mLocalVideos) {
                LocalVideoType.LocalVideoData data = new LocalVideoType.LocalVideoData();
                data.mLocalVideo = video;
                data.selectVideos = mSelectVideos;
                mListView.dataAddTail(LocalVideoType.class, data);
            }
            mListView.dataCommit(2);
        } else {
            // Tapping the empty placeholder runs the whole load again through updateListView.
            mListView.showOccupyView(R.layout.group_empty).findViewById(R.id.emptyLL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateListView();
                }
            });
        }
    }

    /**
     * LocalVideoType.onClick sends action 0 with the video path as a String, and action 1 with the
     * LocalVideo object itself.
     */
    @Override
    public void onAction(int actionId, int position, Object... vaArgs) {
        // 播放本地视频操作
        if (actionId == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String path = (String) vaArgs[0];
            intent.setDataAndType(Uri.parse(path), "video/mp4");
            startActivity(intent);
        } else if (actionId == 1) {
            LocalVideo localVideo = (LocalVideo) vaArgs[0];
            // Tapping the selected video again clears the selection. For example, with [A]
            // selected, tapping A gives [], and tapping B gives [B].
            if (mSelectVideos.contains(localVideo)) {
                mSelectVideos.clear();
            } else {
                // 为了选择一个视频 将之前的清空即可
                if (mSelectVideos.size() > 0) {
                    mSelectVideos.clear();
                }
                mSelectVideos.add(localVideo);
            }
            updateUi();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mRightBtn) {
            // Because the list never holds more than one entry, get(0) below is the only selected
            // video.
            if (mSelectVideos.size() == 0) {
                showToast("您至少选择一个视频");
            } else {
                Intent intent = new Intent();
                intent.putExtra(PATH, mSelectVideos.get(0).getPath());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
