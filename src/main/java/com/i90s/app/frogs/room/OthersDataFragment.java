/*
 * Shows a small profile dialog for one user in a live room. newInstance stores the room id, user
 * id and a mode tag as arguments. onActivityCreated reads them, styles the dialog window, binds
 * the views and asks LiveHandler for the user's info to fill them. The hosting activity must
 * implement OnMuteListener, which receives the shown user id from the action label: onMute for
 * TAG_USER, onManageListener for TAG_HOST. The follow card sends a follow request; on success it
 * hides itself and broadcasts message 1008, which UsersFragment listens for.
 */
package com.i90s.app.frogs.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.LiveHostType;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.GetLiveUserSimpleInfo;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LiveHandler;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.live.LiveModel;
import com.i90s.app.frogs.login.UserModel;
import com.brarario.android.vl.VLUtils;

public class OthersDataFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys for the arguments written by newInstance and read back in onActivityCreated; TAG
     * holds one of the two mode values below.
     */
    public static String USER_ID = "USER_ID";
    public static String ROOM_ID = "ROOM_ID";
    public static String TAG = "TAG";
    /**
     * Mode values for TAG. TAG_USER picks the report action and TAG_HOST the manage action in
     * onClick. Any other value gets the manage label but no click action.
     */
    public static String TAG_USER = "TAG_USER";
    public static String TAG_HOST = "TAG_HOST";

    /**
     * Set from the activity in onAttach; receives the shown user id when the action label is
     * tapped.
     */
    private OnMuteListener mOnMuteListener;
    /**
     * Follow card, hidden when the shown user is the logged-in user, is already followed, or has
     * just been followed.
     */
    private CardView mAttentionCv;
    private LiveModel mLiveModel;
    /**
     * Shown user id, 0 until onActivityCreated reads it; onClick uses it for both the listener
     * call and the follow request.
     */
    private long mUid;
    private String mTag;

    /**
     * Only builds the arguments; nothing is fetched here. A roomId or uid of 0 gives a dialog
     * whose views are never bound, because onActivityCreated returns early.
     */
    public static OthersDataFragment newInstance(long roomId, long uid, String tag) {
        OthersDataFragment fragment = new OthersDataFragment();
        Bundle arg = new Bundle();
        arg.putLong(USER_ID, uid);
        arg.putString(TAG, tag);
        arg.putLong(ROOM_ID, roomId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement OnMuteListener fails with a
        // ClassCastException, so only implementing activities can host this dialog.
        try {
            mOnMuteListener = (OnMuteListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + "must be implements OnMuteListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed through the dialog before the layout is inflated; attachToRoot is
        // false, so attaching the view is left to the dialog fragment.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_others_data, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arg = getArguments();
        // A missing view or missing arguments ends setup before anything is bound.
        if (getView() == null || arg == null) return;

        mUid = arg.getLong(USER_ID);
        long roomId = arg.getLong(ROOM_ID);
        mTag = arg.getString(TAG);
        // A zero room or user id stops setup here, leaving the window unstyled and no click
        // listeners set. This includes an absent key, since getLong then returns 0.
        if (roomId == 0 || mUid == 0) return;

        mLiveModel = I90FrogsAppliaction.getInstance().getModel(LiveModel.class);

        Window window = getDialog().getWindow();
        assert window != null;
        // dimAmount 0 is written back through setAttributes before FLAG_DIM_BEHIND is added, so
        // the dim flag is on but at zero strength and the content behind stays at full brightness.
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        window.getAttributes().windowAnimations = R.style.dialogAnim;

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView imageView = getView().findViewById(R.id.cancelIv);
        final TextView reportTv = getView().findViewById(R.id.reportTv);
        final TextView nickTv = getView().findViewById(R.id.nickTv);
        final TextView industyTv = getView().findViewById(R.id.industyTv);
        final TextView idTv = getView().findViewById(R.id.idTv);
        final TextView attentionCountTv = getView().findViewById(R.id.attentionCountTv);
        final TextView funsCountTv = getView().findViewById(R.id.funsCountTv);
        final TextView cEnergyCountTv = getView().findViewById(R.id.cEnergyCountTv);
        final TextView signTv = getView().findViewById(R.id.signTv);
        final ImageView imageView1 = getView().findViewById(R.id.imageView);
        mAttentionCv = getView().findViewById(R.id.attentionCv);

        imageView.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        mAttentionCv.setOnClickListener(this);

        // The label text depends only on the tag: TAG_USER gets the report label, every other tag
        // the manage label.
        if (TAG_USER.equals(mTag)) {
            reportTv.setText("举报");
        } else {
            reportTv.setText("管理");
        }
        // Viewing one's own profile hides the follow card before any server data arrives.
        long id = I90FrogsAppliaction.getInstance().getModel(UserModel.class).getLoginUser().getId();
        if (mUid == id) {
            mAttentionCv.setVisibility(View.GONE);
        }

        // Fetches the shown user's info for this room. The callback fills the views captured as
        // finals above; a null result leaves them as inflated.
        mLiveModel.getAPIHandler(LiveHandler.class).getLiveUserSimpleInfo(roomId, mUid, new I90RPCCallbackHandler<GetLiveUserSimpleInfo>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void handleResult(GetLiveUserSimpleInfo result) {
                if (result != null) {
                    WyhUserBaseShowInfo wyhUserBaseShowInfo = result.getUinfo();
                    String liveType = wyhUserBaseShowInfo.getLiveType();
                    // The sign marker is only ever made visible here, never hidden, so its default
                    // state comes from the layout.
                    if (LiveHostType.SIGN.equals(liveType)) {
                        signTv.setVisibility(View.VISIBLE);
                    }
                    String nickname = wyhUserBaseShowInfo.getNickname();
                    nickTv.setText(nickname);
                    idTv.setText(String.format("ID: %s", wyhUserBaseShowInfo.getId()));

                    String industryName = wyhUserBaseShowInfo.getIndustryName();
                    String jobCatName = wyhUserBaseShowInfo.getJobCatName();
                    // The industry line is written only when both parts are non-empty, for example
                    // industry A and job category B give "A-B"; otherwise the layout text stays.
                    if (VLUtils.stringIsNotEmpty(industryName) && VLUtils.stringIsNotEmpty(jobCatName)) {
                        industyTv.setText(String.format("%s-%s", industryName, jobCatName));
                    }

                    String headIconUrl = wyhUserBaseShowInfo.getHeadIconUrl();
                    I90GlideModel glideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
                    glideModel.loadCircleImage(getActivity(), headIconUrl, imageView1, "@!user-icon-mid1");

                    attentionCountTv.setText(String.valueOf(wyhUserBaseShowInfo.getConcernCnt()));
                    funsCountTv.setText(String.valueOf(wyhUserBaseShowInfo.getFansCnt()));
                    cEnergyCountTv.setText(String.valueOf(wyhUserBaseShowInfo.getEnergy()));
                    // An already-followed user loses the follow card, just like the self check
                    // above.
                    if (wyhUserBaseShowInfo.isConcern()) {
                        mAttentionCv.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Close, action label and follow card are the three views given this listener in
        // onActivityCreated.
        switch (v.getId()) {
            case R.id.cancelIv:
                dismiss();
                break;
            case R.id.reportTv:
                // The action goes to the activity's listener by tag, with the shown user id; a tag
                // that is neither value does nothing.
                if (TAG_USER.equals(mTag)) {
                    if (mOnMuteListener != null) {
                        mOnMuteListener.onMute(mUid);
                    }
                } else if (TAG_HOST.equals(mTag)) {
                    if (mOnMuteListener != null)
                        mOnMuteListener.onManageListener(mUid);
                }
                break;
            case R.id.attentionCv:
                // A non-null result counts as success: a toast, hiding the card and broadcasting
                // message 1008 with the user id follow. UsersFragment handles 1008 by marking the
                // host as followed.
                if (mUid != 0) {
                    mLiveModel.getAPIHandler(WyhUserHandler.class).careAboutWyhUser(mUid, new I90RPCCallbackHandler<CareAboutUserResult>(this) {
                        @Override
                        protected void handleResult(CareAboutUserResult result) {
                            if (result != null) {
                                I90Dialog.showToast(getActivity(), "关注成功");
                                mAttentionCv.setVisibility(View.GONE);
                                I90FrogsAppliaction.getInstance().broadcastMessage(1008, mUid, null);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Callback the host activity must provide: onMute for the user-mode action and
     * onManageListener for the host-mode action, each given the shown user id.
     */
    public interface OnMuteListener {
        void onMute(long uid);

        void onManageListener(long uid);
    }
}
