package com.i90s.app.frogs.mine.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.wyh.web.dto.GetMessageCountResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.MessageHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

public class MessageAndNoticeActivity extends I90FrogsActivity implements View.OnClickListener {
    private MineModel mMineModel;
    private TextView mSysMessageCountTv, mNoticeCountIv, mActivityCountIv, mGuildCountTv;
    private long mUnReadSysMessageCount, mUnReadAboutmeMessageCount, mUnReadActivityMessageCount, mUnReadGuildCount;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, MessageAndNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "消息通知");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mMineModel = getModel(MineModel.class);
        RelativeLayout messageRl = findViewById(R.id.messageRl);
        RelativeLayout noticeRl = findViewById(R.id.noticeRl);
        RelativeLayout activityRl = findViewById(R.id.activityRl);
        RelativeLayout guildRl = findViewById(R.id.guildRl);
        messageRl.setOnClickListener(this);
        noticeRl.setOnClickListener(this);
        activityRl.setOnClickListener(this);
        guildRl.setOnClickListener(this);
        mSysMessageCountTv = findViewById(R.id.messageCountIv);
        mNoticeCountIv = findViewById(R.id.noticeCountIv);
        mActivityCountIv = findViewById(R.id.activityCountIv);
        mGuildCountTv = findViewById(R.id.guildCountTv);
        getUnReadCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageRl:
                MessageActivity.startSelf(this, MessageActivity.TAG_SYSTEM, mUnReadSysMessageCount);
                if (VLUtils.stringIsNotEmpty(mSysMessageCountTv.getText().toString().trim())) {
                    mSysMessageCountTv.setText("");
                }
                break;
            case R.id.noticeRl:
                MineInterActionActivity.startSelf(this, mUnReadAboutmeMessageCount);
                if (VLUtils.stringIsNotEmpty(mNoticeCountIv.getText().toString().trim())) {
                    mNoticeCountIv.setText("");
                }
                break;
            case R.id.activityRl:
                MessageActivity.startSelf(this, MessageActivity.TAG_ACTIVITY, mUnReadActivityMessageCount);
                if (VLUtils.stringIsNotEmpty(mActivityCountIv.getText().toString().trim())) {
                    mActivityCountIv.setText("");
                }
                break;
            case R.id.guildRl:
                MessageActivity.startSelf(this, MessageActivity.TAG_GUILD, mUnReadGuildCount);
                break;
        }
    }

    private void getUnReadCount() {
        mMineModel.getAPIHandler(MessageHandler.class).getMessageCountInfo(new I90RPCCallbackHandler<GetMessageCountResult>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void handleResult(GetMessageCountResult result) {
                if (result != null) {
                    mUnReadAboutmeMessageCount = result.getAboutmeMessageCount();
                    if (mUnReadAboutmeMessageCount > 0) {
                        mNoticeCountIv.setText("+" + mUnReadAboutmeMessageCount);
                    }
                    mUnReadActivityMessageCount = result.getActivityMessageCount();
                    if (mUnReadActivityMessageCount > 0) {
                        mActivityCountIv.setText("+" + mUnReadActivityMessageCount);
                    }
                    mUnReadSysMessageCount = result.getSysMessageCount();
                    if (mUnReadSysMessageCount > 0) {
                        mSysMessageCountTv.setText("+" + mUnReadSysMessageCount);
                    }
                    mUnReadGuildCount = result.getWorkUnionMessageCount();
                    if (mUnReadGuildCount > 0) {
                        mGuildCountTv.setText("+" + mUnReadGuildCount);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnReadAboutmeMessageCount = 0L;
        mUnReadActivityMessageCount = 0L;
        mUnReadSysMessageCount = 0L;
    }
}
