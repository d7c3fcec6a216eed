/*
 * Screen for creating a guild album or editing an existing one, chosen by whether an album arrives
 * in the launching intent. onCreate fills the form and keeps the album object in step with the
 * visibility rows as they are tapped. The save button copies the trimmed name into the same object
 * and sends it to WorkUnionHandler. On a non-null reply it returns the album to the caller through
 * the activity result. In edit mode, a hash of the album's JSON taken at start is compared with a
 * fresh one to skip saving unchanged data and to ask before discarding edits.
 */
package com.i90s.app.frogs.guild.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.union.WorkUnionAlbum;
import com.i90.app.model.wyh.union.WorkUnionVisibility;
import com.i90.wyh.web.dto.EditWorkUnionAblumResult;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.guild.GuildAppliesListActivity;
import com.i90s.app.frogs.guild.GuildModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import org.codehaus.jackson.map.ObjectMapper;

public class CreateGuildAlbumActivity extends I90FrogsActivity implements View.OnClickListener {
    /**
     * Intent extra key used both for the album passed in and for the album returned in the result.
     */
    public static String WORKUNION_ALBUM = "WORKUNION_ALBUM";
    public static int REQUESTCODE = 1001;
    /**
     * Result code for a successful edit, so the caller can tell it apart from a creation, which
     * returns RESULT_OK.
     */
    public static final int RESULTCODE_MODIFY = 1008;

    private View mLeftReturn;
    private View mRightText;
    private TextView mMemberVisTv;
    private ImageView mMemberVisIv;
    private ImageView mAllVisIv;
    private TextView mAllVisTv;
    private EditText mNameTv;
    private WorkUnionAlbum mWorkUnionAlbum;
    /**
     * True when an album was passed in; it picks the edit path for save and return clicks.
     */
    private boolean isModify;

    /**
     * Hash of the album's JSON as received, used only in edit mode as the baseline for isChanged.
     */
    private String mStartMD5;
    private ObjectMapper mObjectMapper = new ObjectMapper();
    private GuildModel mGuildModel;

    /**
     * Pass null as workUnionAlbum to create a new album; the listener is registered on the caller
     * before the activity starts, so it receives this screen's result for REQUESTCODE.
     */
    public static void startSelf(VLActivity activity, int workUnionId, WorkUnionAlbum workUnionAlbum,
                                 VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(activity, CreateGuildAlbumActivity.class);
        intent.putExtra(GuildAppliesListActivity.WORKUNION_ID, workUnionId);
        intent.putExtra(WORKUNION_ALBUM, workUnionAlbum);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_album);
        mGuildModel = getModel(GuildModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "创建相册");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);
        int mWorkUnionId = getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0);
        // The form, its listeners and the save button are set up only for a nonzero guild id; with
        // 0 only the title bar and its return button are active.
        if (0 != mWorkUnionId) {
            mRightText = I90FrogsTitleBar.setRightText(titleBar, "保存", this);

            mNameTv = findViewById(R.id.nameTv);
            final TextView nameCountTv = findViewById(R.id.nameCountTv);
            mMemberVisTv = findViewById(R.id.memberVisTv);
            mMemberVisIv = findViewById(R.id.memberVisIv);
            mAllVisIv = findViewById(R.id.allVisIv);
            mAllVisTv = findViewById(R.id.allVisTv);
            RelativeLayout allVisRl = findViewById(R.id.allVisRl);
            RelativeLayout memberVisRl = findViewById(R.id.memberVisRl);
            allVisRl.setOnClickListener(this);
            memberVisRl.setOnClickListener(this);

            mNameTv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the untrimmed length against 10, e.g. "ab " gives "3/10"; it only
                    // displays the count and does not limit input.
                    nameCountTv.setText(String.format("%s/10", s.length()));
                }
            });

            mWorkUnionAlbum = (WorkUnionAlbum) getIntent().getSerializableExtra(WORKUNION_ALBUM);
            isModify = (mWorkUnionAlbum != null);
            if (isModify) {
                mNameTv.setText(mWorkUnionAlbum.getTitle());
                // Places the cursor after the prefilled title.
                mNameTv.setSelection(mWorkUnionAlbum.getTitle().length());
                // A visibility other than ALL or MEMBER leaves both rows in their layout state.
                if (WorkUnionVisibility.ALL.equals(mWorkUnionAlbum.getVisibility())) {
                    setVisUi(false, mMemberVisTv, mMemberVisIv);
                    setVisUi(true, mAllVisTv, mAllVisIv);
                } else if (WorkUnionVisibility.MEMBER.equals(mWorkUnionAlbum.getVisibility())) {
                    setVisUi(true, mMemberVisTv, mMemberVisIv);
                    setVisUi(false, mAllVisTv, mAllVisIv);
                }
                // Snapshot taken before any user change, so later edits to the same object show up
                // as a different hash.
                mStartMD5 = VLUtils.stringMd5(toJson(mWorkUnionAlbum));
            } else {
                // New albums default to ALL visibility; the counter is set by hand because no text
                // change has fired yet.
                mWorkUnionAlbum = new WorkUnionAlbum();
                mWorkUnionAlbum.setWorkUnionId(mWorkUnionId);
                setVisUi(true, mAllVisTv, mAllVisIv);
                mWorkUnionAlbum.setVisibility(WorkUnionVisibility.ALL);
                nameCountTv.setText("0/10");
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mRightText) {
            if (isModify) {
                // The title is written into the album before isChanged, so a renamed title counts
                // as a change; visibility was already written when its row was tapped. If nothing
                // changed, the screen closes without a request or a result.
                if (isChecked()) {
                    mWorkUnionAlbum.setTitle(mNameTv.getText().toString().trim());
                    if (isChanged()) {
                        modifyWorkUnionAlbum();
                    } else {
                        finish();
                    }
                }
            } else {
                // In create mode every valid save sends a request; there is no change check.
                if (isChecked()) {
                    mWorkUnionAlbum.setTitle(mNameTv.getText().toString().trim());
                    addWorkUnionAlbum();
                }
            }

        } else if (v == mLeftReturn) {
            if (isModify) {
                // The title is copied without validation so the comparison covers it; confirming
                // the dialog closes the screen and discards the edit without sending anything.
                mWorkUnionAlbum.setTitle(mNameTv.getText().toString().trim());
                if (isChanged()) {
                    I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                finish();
                            }
                        }
                    });
                } else {
                    finish();
                }
            } else {
                finish();
            }

        } else {
            // Each visibility row updates both the UI and the album, keeping exactly one row
            // highlighted.
            switch (v.getId()) {
                case R.id.memberVisRl:
                    setVisUi(true, mMemberVisTv, mMemberVisIv);
                    setVisUi(false, mAllVisTv, mAllVisIv);
                    mWorkUnionAlbum.setVisibility(WorkUnionVisibility.MEMBER);
                    break;
                case R.id.allVisRl:
                    setVisUi(false, mMemberVisTv, mMemberVisIv);
                    setVisUi(true, mAllVisTv, mAllVisIv);
                    mWorkUnionAlbum.setVisibility(WorkUnionVisibility.ALL);
                    break;
                default:
                    break;
            }

        }

    }

    private void addWorkUnionAlbum() {
        mGuildModel.getAPIHandler(WorkUnionHandler.class).addWorkUnionAlbum(mWorkUnionAlbum, new I90RPCCallbackHandler<EditWorkUnionAblumResult>(this) {
            @Override
            protected void handleResult(EditWorkUnionAblumResult result) {
                // A null result leaves the screen open so the user can retry.
                if (result != null) {
                    showToast("创建成功");
                    Intent intent = new Intent();
                    // The server-assigned id is stored on the album before it is returned to the
                    // caller.
                    mWorkUnionAlbum.setId(result.getAblumId());
                    intent.putExtra(WORKUNION_ALBUM, mWorkUnionAlbum);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void modifyWorkUnionAlbum() {
        mGuildModel.getAPIHandler(WorkUnionHandler.class).modifyWorkUnionAlbum(mWorkUnionAlbum, new I90RPCCallbackHandler<EditWorkUnionAblumResult>(this) {
            @Override
            protected void handleResult(EditWorkUnionAblumResult result) {
                if (result != null) {
                    Intent intent = new Intent();
                    intent.putExtra(WORKUNION_ALBUM, mWorkUnionAlbum);
                    // Returns the edited album with RESULTCODE_MODIFY instead of RESULT_OK.
                    setResult(RESULTCODE_MODIFY, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Selected rows get black text and the visible icon; others get gray text and the hidden icon.
     */
    private void setVisUi(boolean isVis, TextView textView, ImageView imageView) {
        textView.setTextColor(isVis ? getResources().getColor(R.color.text_black_color) :
                getResources().getColor(R.color.text_gray_color));
        imageView.setImageResource(isVis ? R.drawable.ic_guild_vis : R.drawable.ic_guild_unvis);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press start is checked, so the keyboard hides once per touch; the event is always
        // passed on, so taps still reach the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (VLUtils.isShouldHideInput(getCurrentFocus(), ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 检查内容是否符合要求
     *
     * @return bol 是否符合要求
     */
    private boolean isChecked() {
        // Passes only when the trimmed name is non-empty, e.g. "   " fails and shows a prompt.
        boolean checked = true;
        String nameStr = mNameTv.getText().toString().trim();
        if (VLUtils.stringIsEmpty(nameStr)) {
            showToast("请输入相册名称");
            checked = false;
        }
        return checked;
    }

    /**
     * 内容是否有修改
     */
    private boolean isChanged() {
        // Compared with TextUtils.equals, which also accepts null hashes.
        String mEndMd5 = VLUtils.stringMd5(toJson(mWorkUnionAlbum));
        return !TextUtils.equals(mStartMD5, mEndMd5);
    }

    /**
     * 转换对象为json
     */
    private String toJson(Object object) {
        // On a serialization error the exception is printed and an empty string is returned
        // instead of throwing.
        String json = "";
        try {
            json = mObjectMapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
