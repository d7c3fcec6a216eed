/*
 * Presents a bottom-anchored dialog for picking and sending a live-room gift. onActivityCreated
 * styles the window and wires the views. Then getGiftdatas takes the gift list from LiveModel,
 * fetching it if it isn't cached; getUserBalance merges in the user's per-gift counts and balance;
 * and initGiftDatas splits the wrapped gifts into pages of eight, each with its own grid and
 * GiftDialogAdapter. Selection lives in each wrapper's "isSelect" tag plus mSelectGiftItem, and
 * mOnHandleGiftItem keeps it to one gift. The send button hands that gift to the host activity,
 * which must implement OnSendGiftListener.
 */
package com.i90s.app.frogs.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.wyh.socket.message.LiveGiftInfo;
import com.i90.wyh.web.dto.GetLiveGiftResult;
import com.i90.wyh.web.dto.GetUserGiftStatResult;
import com.i90.wyh.web.dto.LiveGiftItemData;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LiveHandler;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.common.CommonBeanUtils;
import com.i90s.app.frogs.live.LiveModel;
import com.i90s.app.frogs.mine.wallet.charge.ChargeActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLPagerView;
import com.brarario.android.vl.VLStatedButtonBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The host activity must implement this callback: onAttach casts the activity to it, and
     * onClick passes it the selected wrapper.
     */
    public interface OnSendGiftListener{
        void onSendGift(BeanWrapper<LiveGiftItemData> giftItem);
    }

    private OnSendGiftListener mSendGiftListener;
    /**
     * Sets how many gifts go on each pager page; with the four-column grid set in initGiftDatas, a
     * page holds at most two rows.
     */
    public static final int PAGE_COUNT = 8;

    private TextView mBalanceTv;
    private VLStatedButtonBar mButtonBar;
    private VLPagerView mPagerView;

    /**
     * mBeanWrapers and mGiftAdapters are parallel per-page arrays built by initGiftDatas.
     * mBeanWrapers[p] holds the wrappers shown by mGiftAdapters[p] in the same order, so a list
     * position is also the adapter position. Both arrays stay null until the user gift stat call
     * returns.
     */
    private ArrayList<BeanWrapper<LiveGiftItemData>>[] mBeanWrapers;
    private List<LiveGiftItemData> mGiftItemDatas = new ArrayList<>();
    /**
     * Holds the one wrapper currently selected, or null; mOnHandleGiftItem keeps at most one
     * wrapper tagged as selected across all pages.
     */
    private BeanWrapper<LiveGiftItemData> mSelectGiftItem;
    private GiftDialogAdapter[] mGiftAdapters;
    private LiveModel mLiveModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast when the host activity doesn't implement OnSendGiftListener, rethrowing with
        // a message that names the activity.
        try {
            mSendGiftListener = (OnSendGiftListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must be implements OnSendGiftListener");
        }
    }

    public static GiftDialogFragment newInstance() {
        return new GiftDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getView() != null) {

            // Pins the dialog to the bottom edge at full screen width, with no decor padding and a
            // transparent background. A dimAmount of 0 alongside FLAG_DIM_BEHIND leaves the
            // content behind undimmed.
            Window window = getDialog().getWindow();
            assert window != null;
            window.setGravity(Gravity.BOTTOM);

            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0;
            layoutParams.width = VLUtils.getScreenWidth(getActivity());
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().setCanceledOnTouchOutside(true);

            mLiveModel = I90FrogsAppliaction.getInstance().getModel(LiveModel.class);

            mBalanceTv = getView().findViewById(R.id.balanceTv);
            mButtonBar = getView().findViewById(R.id.buttonBar);
            mPagerView = getView().findViewById(R.id.mainPager);
            // Keeps the dot indicator in step as the user swipes between gift pages.
            mPagerView.setPageChangeListener(new VLPagerView.VLPageChangeListener() {
                @Override
                public void onPageChanged(int position) {
                    mButtonBar.setChecked(position);
                }
            });
            TextView sendGiftTv = getView().findViewById(R.id.sendGiftTv);
            TextView chargeTv = getView().findViewById(R.id.chargeTv);
            sendGiftTv.setOnClickListener(this);
            chargeTv.setOnClickListener(this);

            // Gift loading starts only after the views above are found, because its callbacks
            // write to mBalanceTv and mPagerView.
            getGiftdatas();
        }
    }

    /**
     * Uses LiveModel's cached gift list when there is one; otherwise it fetches the list and shows
     * that result's gold as a first balance. Either way it then continues with getUserBalance, so
     * counts and pages are built from the same list.
     */
    private void getGiftdatas() {
        if (mLiveModel.getGiftResult() == null) {
            mLiveModel.getGiftResult(new VLAsyncHandler<Object>(this, 0) {
                @Override
                protected void handler(boolean succeed) {
                    if (succeed) {
                        GetLiveGiftResult giftResult = (GetLiveGiftResult) this.getParam();
                        mGiftItemDatas = giftResult.getGifts();
                        setBalanceText(giftResult.getGold());
                        getUserBalance();
                    }
                }
            });
        } else {
            mGiftItemDatas = mLiveModel.getGiftResult().getGifts();
            getUserBalance();
        }
    }

    /**
     * Requests the user's gift stats. On a non-null result it shows the left gold, copies each
     * owned count onto the gift with the matching id, and only then builds the pages; a null
     * result leaves the pager empty. Map ids that match no gift are skipped.
     */
    private void getUserBalance(){

        mLiveModel.getAPIHandler(LiveHandler.class).getUserGiftStat(new I90RPCCallbackHandler<GetUserGiftStatResult>(getActivity()) {

            @Override
            protected void handleResult(GetUserGiftStatResult result) {
                if (result != null) {
                    setBalanceText(result.getLeftGold());

                    Map<Integer, Integer> userGiftMap = result.getUserGiftMap();
                    if (userGiftMap != null && userGiftMap.size() > 0) {
                        for (Map.Entry<Integer, Integer> entry : userGiftMap.entrySet()) {
                            int giftId = entry.getKey();
                            for (LiveGiftItemData data : mGiftItemDatas) {
                                if (data.getItem().getId() == giftId) {
                                    data.setGiftCnt(entry.getValue());
                                    break;
                                }
                            }
                        }
                    }
                    initGiftDatas(mGiftItemDatas);
                }
            }
        });
    }


    /**
     * Wraps every gift, tags it as unselected and with its page index, and fills one inflated
     * RecyclerView page per group of PAGE_COUNT. For 19 gifts over three pages, page 0 takes items
     * 0–7, page 1 items 8–15 and page 2 items 16–18, because the check i*8+j < 19 stops early on
     * the last page.
     */
    @SuppressLint("InflateParams")
    private void initGiftDatas(List<LiveGiftItemData> giftDatas) {
        int pageCount = VLUtils.getPageCount(giftDatas.size(), PAGE_COUNT);
        View[] mViews = new View[pageCount];
        mBeanWrapers = new ArrayList[pageCount];
        mGiftAdapters = new GiftDialogAdapter[pageCount];

        List<BeanWrapper<LiveGiftItemData>> beanWrappers = CommonBeanUtils.wrapBeanList(LiveGiftItemData.class, giftDatas);
        for (BeanWrapper<LiveGiftItemData> beanWrapper : beanWrappers) {
            // Every wrapper needs this tag before binding, because the adapter and
            // mOnHandleGiftItem unbox it as a boolean.
            beanWrapper.setTag("isSelect", false);
        }

        int size = beanWrappers.size();

        for (int i = 0; i < pageCount; i++) {

            ArrayList<BeanWrapper<LiveGiftItemData>> currentGiftDatas = new ArrayList<>();

            for (int j = 0; j < PAGE_COUNT; j++) {
                if (i * PAGE_COUNT + j < size) {
                    BeanWrapper<LiveGiftItemData> data = beanWrappers.get(i * PAGE_COUNT + j);
                    // Records the page so mOnHandleGiftItem can find the previous selection's list
                    // and adapter without scanning every page.
                    data.setTag("currentPage", i);
                    currentGiftDatas.add(data);
                }
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_gift_recyclerview, null);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            GiftDialogAdapter giftDialogAdapter = new GiftDialogAdapter(getActivity(), mOnHandleGiftItem);
            mViews[i] = view;
            mGiftAdapters[i] = giftDialogAdapter;
            mBeanWrapers[i] = currentGiftDatas;

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyclerView.setAdapter(giftDialogAdapter);

            giftDialogAdapter.addAll(currentGiftDatas);
        }

        // The dot bar gets one button per page and starts on the first dot, matching the pager's
        // first page.
        mPagerView.setPages(mViews);
        mButtonBar.setStatedButtonBarDelegate(new DotBarDelegate(getActivity(), pageCount));
        mButtonBar.setChecked(0);
    }


    @SuppressLint("SetTextI18n")
    public void setBalanceText(long leftGold) {
        mBalanceTv.setText(String.format("余额%s", leftGold));
    }


    /**
     * Finds the gift's position in mGiftItemDatas and maps it to a page by integer division:
     * position 11 with eight per page gives page 1. It then sets the new count on the matching
     * wrapper there and redraws that page. If no gift matches, index stays 0 and page 0 is
     * searched, which changes nothing unless the id is found there. This needs initGiftDatas to
     * have built mBeanWrapers.
     */
    public void refreshFreeGiftsCount(LiveGiftInfo giftInfo) {
        int index = 0;
        for (int i = 0; i < mGiftItemDatas.size(); i++) {
            if (mGiftItemDatas.get(i).getItem().getId() == giftInfo.getId()) {
                index = i;
                break;
            }
        }

        ArrayList<BeanWrapper<LiveGiftItemData>> beanWrapers = mBeanWrapers[index / PAGE_COUNT];
        for (BeanWrapper<LiveGiftItemData> beanWrapper : beanWrapers) {
            if (beanWrapper.getBean().getItem().getId() == giftInfo.getId()) {
                beanWrapper.getBean().setGiftCnt(giftInfo.getNum());
                mGiftAdapters[index / PAGE_COUNT].notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Runs after the adapter has already flipped the clicked wrapper's tag. A deselect just clears
     * mSelectGiftItem. A select first finds the old selection by id in its recorded page, untags
     * it and redraws only that row, then stores the new wrapper, so only one gift stays
     * highlighted, even across pages.
     */
    private GiftDialogAdapter.OnHandleGiftItem mOnHandleGiftItem = new GiftDialogAdapter.OnHandleGiftItem() {
        @Override
        public void onHanleGift(BeanWrapper<LiveGiftItemData> beanWrapper) {
            boolean isSlect = (boolean) beanWrapper.getTag("isSelect");
            if (!isSlect) {
                if (mSelectGiftItem != null) {
                    mSelectGiftItem = null;
                }
            } else {
                if (mSelectGiftItem != null) {
                    int beforeSelectPage = (int) mSelectGiftItem.getTag("currentPage");
                    ArrayList<BeanWrapper<LiveGiftItemData>> datas = mBeanWrapers[beforeSelectPage];
                    for (int i = 0; i < datas.size(); i++) {
                        BeanWrapper<LiveGiftItemData> data = datas.get(i);
                        if (data.getBean().getItem().getId() == mSelectGiftItem.getBean().getItem().getId()) {
                            data.setTag("isSelect", false);
                            mGiftAdapters[beforeSelectPage].notifyItemChanged(i);
                            break;
                        }
                    }
                }
                mSelectGiftItem = beanWrapper;
            }
        }
    };

    /**
     * Draws one page-indicator dot as a 12dp ImageView and swaps its drawable between the normal
     * and checked resource when the button's state changes.
     */
    private class DotButtonDelegate implements VLStatedButtonBar.VLStatedButton.VLStatedButtonDelegate {

        private int mResIdNormal;
        private int mResIdCheck;
        private ImageView mDotImageView;
        private Context mContext;

        DotButtonDelegate(Context context, int resIdNormal, int resIdCheck) {
            mResIdNormal = resIdNormal;
            mResIdCheck = resIdCheck;
            mContext = context;
        }

        @Override
        public void onStatedButtonCreated(VLStatedButtonBar.VLStatedButton button, LayoutInflater inflater) {
            mDotImageView = new ImageView(mContext);
            mDotImageView.setLayoutParams(new ViewGroup.LayoutParams(VLUtils.dip2px(12), VLUtils.dip2px(12)));
            mDotImageView.setPadding(7, 5, 7, 5);
            button.addView(mDotImageView);
        }

        @Override
        public void onStatedButtonChanged(VLStatedButtonBar.VLStatedButton button, VLStatedButtonBar.VLStatedButton.VLButtonState buttonState, int userState) {
            // Guards against a state change that arrives before onStatedButtonCreated has made the
            // image view.
            if (mDotImageView != null)
                mDotImageView.setImageResource(buttonState == VLStatedButtonBar.VLStatedButton.VLButtonState.StateNormal ? mResIdNormal : mResIdCheck);
        }
    }

    /**
     * Builds the indicator with mCount dot buttons, one per gift page, as passed from
     * initGiftDatas.
     */
    private class DotBarDelegate implements VLStatedButtonBar.VLStatedButtonBarDelegate {

        private Context mContext;
        private int mCount;

        DotBarDelegate(Context context, int count) {
            mContext = context;
            mCount = count;
        }

        @Override
        public void onStatedButtonBarCreated(VLStatedButtonBar buttonBar) {
            for (int i = 0; i < mCount; i++) {
                VLStatedButtonBar.VLStatedButton button = new VLStatedButtonBar.VLStatedButton(mContext);
                button.setStatedButtonDelegate(new DotButtonDelegate(mContext, R.drawable.ic_oval_uncheck, R.drawable.ic_oval_check));
                buttonBar.addStatedButton(button);
            }
        }

        @Override
        public void onStatedButtonBarChanged(VLStatedButtonBar buttonBar, int position) {

        }
    }

    /**
     * Charge opens ChargeActivity with mResultListener so the balance updates on return. Send
     * needs a selection; without one it shows a toast and returns without calling the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chargeTv:
                ChargeActivity.startSelf((VLActivity) getActivity(), mResultListener);
                break;
            case R.id.sendGiftTv:
                if (mSelectGiftItem == null) {
                    I90Dialog.showToast(getActivity(), "至少选择一项礼物");
                    return;
                }

                mSendGiftListener.onSendGift(mSelectGiftItem);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the selection reference when the fragment detaches from its activity.
        if (mSelectGiftItem != null)
            mSelectGiftItem = null;
    }

    /**
     * Only a result with request code 1004 and RESULT_OK updates the balance, reading LEFT_GOLD
     * and falling back to 0 when the extra is absent.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (requestCode == 1004) {
                if (resultCode == Activity.RESULT_OK) {
                    long gold = intent.getLongExtra("LEFT_GOLD", 0);
                    setBalanceText(gold);
                }
            }
        }
    };
}
