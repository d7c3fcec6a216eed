/*
 * Lets the user write a new guild notice, or view and edit an existing one, sends it through the
 * work union API and returns the saved notice to the caller. startSelf puts the notice (null for a
 * new one) and the union id into the intent. onCreate fills and locks the fields for an existing
 * notice and uses the privilege map to decide whether to offer the modify button. onClick runs a
 * small state machine over isModify and isModifying. It validates with isCheck and compares an MD5
 * of the notice's JSON against the fingerprint taken in onCreate to decide whether to save, close
 * or ask before discarding.
 */
package com.i90s.app.frogs.guild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.i90.app.model.wyh.union.UnionPrivilege;
import com.i90.app.model.wyh.union.WorkUnionNotice;
import com.i90.wyh.web.dto.EditWorkUnionNoticeResult;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class AddNoticeActivity extends I90FrogsActivity implements View.OnClickListener
{

    /**
     * Intent extra key for the notice, used both for the input notice and for the saved notice
     * returned as the result.
     */
    public static String WORKUNIONNOTICE = "WORKUNIONNOTICE";
    public static int REQUESTCODE = 0x3E9;
    private VLTitleBar mTitleBar;
    private EditText mNameEt, mDescrEt;
    private GuildModel mGuildModel;
    private WorkUnionNotice mWorkUnionNotice;
    private ObjectMapper mObjectMapper = new ObjectMapper();
    private View mLeftReturn, mRightText;
    /**
     * isModify is true when an existing notice was passed in; isModifying is true between the
     * first press of the right button (fields unlocked) and the save press.
     */
    private boolean isModify, isModifying;
    private String mStartMD5;

    /**
     * Registers the result listener on the calling activity before starting this screen, so the
     * listener is in place when the result comes back under REQUESTCODE.
     */
    public static void startSelf(VLActivity vlActivity, WorkUnionNotice workUnionNotice, int workUnionId, VLActivity.VLActivityResultListener resultListener)
    {
        Intent intent = new Intent(vlActivity, AddNoticeActivity.class);
        intent.putExtra(WORKUNIONNOTICE, workUnionNotice);
        intent.putExtra(GuildAppliesListActivity.WORKUNION_ID, workUnionId);
        vlActivity.setActivityResultListener(resultListener);
        vlActivity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notice);
        mGuildModel = getModel(GuildModel.class);
        mTitleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(mTitleBar, "添加公告");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(mTitleBar, this);
        // A missing union id reads as 0 and skips all setup, leaving the edit fields and right
        // button unset, so only the return path works.
        int mWorkUnionId = getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0);
        if (mWorkUnionId != 0)
        {
            mNameEt = findViewById(R.id.nameTv);
            mDescrEt = findViewById(R.id.descrTv);
            final TextView mNameCountTv = findViewById(R.id.nameCountTv);
            final TextView mDescrCountTv = findViewById(R.id.descrCountTv);

            // Counters only display the length against 12 and 200; this watcher does not enforce
            // those limits.
            addTextChangeListener(mNameEt, mNameCountTv, 12);
            addTextChangeListener(mDescrEt, mDescrCountTv, 200);
            mWorkUnionNotice = (WorkUnionNotice) getIntent().getSerializableExtra(WORKUNIONNOTICE);
            isModify = mWorkUnionNotice != null;
            isModifying = false;
            if (isModify)
            {
                mDescrEt.setText(mWorkUnionNotice.getContent());
                mDescrEt.setSelection(mWorkUnionNotice.getContent().length());
                mNameEt.setText(mWorkUnionNotice.getTitle());
                mNameEt.setSelection(mWorkUnionNotice.getTitle().length());
                mNameEt.setEnabled(false);
                mDescrEt.setEnabled(false);
                // When the model already holds privileges, the modify button is decided at once;
                // otherwise they are fetched and the button appears only if the fetch succeeds and
                // grants the modify privilege.
                final Map<Integer, UnionPrivilege> mUnionPrivileges = mGuildModel.getJurisdictions();
                if (mUnionPrivileges != null)
                {
                    if (mUnionPrivileges.containsKey(JurisdictionsConstants.modifyWorkUnionNotice))
                    {
                        mRightText = I90FrogsTitleBar.setRightText(mTitleBar, "修改", this);
                        mNameCountTv.setVisibility(View.VISIBLE);
                        mDescrCountTv.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    // The callback runs later, so the button and counters may appear after the
                    // screen is already shown.
                    mGuildModel.getPrivileges(new VLAsyncHandler<Object>(null, 0)
                    {
                        @Override
                        protected void handler(boolean succeed)
                        {
                            if (succeed)
                            {
                                Map<Integer, UnionPrivilege> mUnionPrivileges = (Map<Integer, UnionPrivilege>) getParam();
                                if (mUnionPrivileges != null && mUnionPrivileges.containsKey(JurisdictionsConstants.modifyWorkUnionNotice))
                                {
                                    AddNoticeActivity.this.mRightText = I90FrogsTitleBar.setRightText(AddNoticeActivity.this.mTitleBar, "修改", AddNoticeActivity.this);
                                    mNameCountTv.setVisibility(View.VISIBLE);
                                    mDescrCountTv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            } else
            {
                // A new notice starts with only the union id set, so the fingerprint below is
                // taken from an otherwise empty notice.
                mWorkUnionNotice = new WorkUnionNotice();
                mWorkUnionNotice.setWorkUnionId(mWorkUnionId);
                mRightText = I90FrogsTitleBar.setRightText(mTitleBar, "保存", this);
            }
            // Fingerprint of the initial notice, used to detect unsaved edits
            mStartMD5 = VLUtils.stringMd5(toJson(mWorkUnionNotice));
        }

    }

    private void addTextChangeListener(EditText editText, final TextView textView, final int maxCount)
    {
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The counter is rewritten on every change, so clearing a field shows a zero
                // count.
                if (s.length() > 0)
                {
                    // For example, typing "abc" into the name field shows "3/12".
                    textView.setText(String.valueOf(s.length() + "/" + maxCount));
                } else
                {
                    textView.setText("0/" + maxCount);
                }
            }
        });
    }


    @Override
    public void onClick(View v)
    {
        if (v == mLeftReturn)
        {
            if (isModify)
            {
                // Copies the trimmed field text into the notice before fingerprinting. If nothing
                // was edited, the JSON matches the one from onCreate and the screen closes without
                // a prompt.
                mWorkUnionNotice.setContent(mDescrEt.getText().toString().trim());
                mWorkUnionNotice.setTitle(mNameEt.getText().toString().trim());
                if (isChanged())
                {
                    // Confirming discards the edits by finishing with no result set; cancelling
                    // keeps the screen open for further editing.
                    I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler()
                    {
                        @Override
                        protected void handler(boolean ok)
                        {
                            if (ok)
                            {
                                AddNoticeActivity.this.finish();
                            }
                        }
                    });
                } else
                {
                    finish();
                }
            } else
            {
                finish();
            }
        } else if (v == mRightText)
        {
            if (isModify)
            {
                // Second press: validate, lock the fields and save only if the trimmed text
                // differs from the starting notice.
                if (isModifying)
                {
                    if (isCheck())
                    {
                        mNameEt.setEnabled(false);
                        mDescrEt.setEnabled(false);
                        mWorkUnionNotice.setContent(mDescrEt.getText().toString().trim());
                        mWorkUnionNotice.setTitle(mNameEt.getText().toString().trim());
                        // Trimming means a change of only leading or trailing spaces gives the
                        // same fingerprint, so the screen just closes without a request.
                        if (isChanged())
                        {
                            modifyWorkUnionNotice();
                        } else
                        {
                            finish();
                        }
                        isModifying = false;
                    }
                } else
                {
                    // First press: relabel the button to save, unlock both fields and arm the
                    // second press.
                    mRightText = I90FrogsTitleBar.setRightText(mTitleBar, "保存", this);
                    mNameEt.setEnabled(true);
                    mDescrEt.setEnabled(true);
                    isModifying = true;
                }
            } else
            {
                // A new notice is always sent once both fields pass validation, without comparing
                // fingerprints.
                if (isCheck())
                {
                    mWorkUnionNotice.setContent(mDescrEt.getText().toString().trim());
                    mWorkUnionNotice.setTitle(mNameEt.getText().toString().trim());
                    addWorkUnionNotice();
                }
            }
        }
    }

    private void addWorkUnionNotice()
    {
        mGuildModel.getAPIHandler(WorkUnionHandler.class).addWorkUnionNotice(mWorkUnionNotice, getRpcCallbackHandler());
    }

    private void modifyWorkUnionNotice()
    {
        mGuildModel.getAPIHandler(WorkUnionHandler.class).modifyWorkUnionNotice(mWorkUnionNotice, getRpcCallbackHandler());
    }

    private I90RPCCallbackHandler<EditWorkUnionNoticeResult> getRpcCallbackHandler()
    {
        // Shared by add and modify; it finishes the screen only on a non-null result, so a null
        // result leaves the screen open.
        I90RPCCallbackHandler<EditWorkUnionNoticeResult> applyResultI90RPCCallbackHandler = new I90RPCCallbackHandler<EditWorkUnionNoticeResult>(this)
        {
            @Override
            protected void handleResult(EditWorkUnionNoticeResult result)
            {
                if (result != null)
                {
                    Intent intent = new Intent();
                    // The returned id is written onto the same notice object for both add and
                    // modify before it is handed back with RESULT_OK.
                    AddNoticeActivity.this.mWorkUnionNotice.setId(result.getNoticeId());
                    intent.putExtra(AddNoticeActivity.WORKUNIONNOTICE, AddNoticeActivity.this.mWorkUnionNotice);
                    AddNoticeActivity.this.setResult(Activity.RESULT_OK, intent);
                    AddNoticeActivity.this.finish();
                }
            }
        };
        return applyResultI90RPCCallbackHandler;
    }

    private boolean isCheck()
    {
        boolean flag = false;
        // The name is checked before the description, so at most one toast appears per press.
        if (VLUtils.stringIsEmpty(mNameEt.getText().toString().trim()))
        {
            showToast("请输入公告名称");
        } else if (VLUtils.stringIsEmpty(mDescrEt.getText().toString().trim()))
        {
            showToast("请输入公告简介");
        } else
        {
            flag = true;
        }
        return flag;
    }

    private boolean isChanged()
    {
        // Serialises the notice in its current state; callers must copy the field text into the
        // notice first, as onClick does.
        String mEndMD5 = VLUtils.stringMd5(toJson(mWorkUnionNotice));
        return !TextUtils.equals(mStartMD5, mEndMD5);
    }

    private String toJson(Object object)
    {
        // On a serialisation error the exception is printed and the empty default is returned
        // instead of throwing.
        String json = "";
        try
        {
            json = mObjectMapper.writeValueAsString(object);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onBackPressed()
    {
        // The hardware back key takes the same path as the title bar return button, including the
        // discard prompt.
        onClick(mLeftReturn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only touch-down events may hide the keyboard, and the event is always passed on to the
        // normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && VLUtils.isShouldHideInput(getCurrentFocus(), ev))
            hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }
}
