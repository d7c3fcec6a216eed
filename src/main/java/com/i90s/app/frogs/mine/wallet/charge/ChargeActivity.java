/*
 * Buys C coins through WeChat Pay. On start it fetches the recharge items and the current gold,
 * wraps each item with an IS_SELECT tag, and shows them in a grid whose adapter shares the same
 * list. The selection callback keeps at most one item selected and stores it in mSelectShopItem.
 * The charge button places an order for that item and hands the signed result to the WeChat SDK.
 * The payment outcome arrives later as message 1013 or 1014 through onMessage, which re-enables
 * the button or updates the balance and the activity result.
 */
package com.i90s.app.frogs.mine.wallet.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.order.PayChannel;
import com.i90.app.model.wyh.item.ShopItem;
import com.i90.wyh.web.dto.GetRechargeResult;
import com.i90.wyh.web.dto.GoldOrderResult;
import com.i90.wyh.web.dto.PlaceOrderAndPayForm;
import com.i90.wyh.web.dto.PlaceOrderAndPayResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.OrderHandler;
import com.i90s.app.frogs.api.ShopHandler;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.common.CommonBeanUtils;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.mine.wallet.BusinessRecordActivity;
import com.i90s.app.frogs.view.I90GridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * C币充值
 */
public class ChargeActivity extends I90FrogsActivity implements View.OnClickListener {

    //views
    private TextView mCEnergyCountTv;
    private ImageView mWxPaySelIv;
    private ImageView mZfbPaySelIv;
    private TextView mChargeTv;
    private View mRightView;
    private ChargeAdapter mChargeAdapter;

    //datas
    private boolean isWxSel;
    /**
     * Same list instance the adapter reads, so filling it and calling notifyDataSetChanged updates
     * the grid.
     */
    private List<BeanWrapper<ShopItem>> mShopItems = new ArrayList<>();
    private IWXAPI mApi;
    private MineModel mMineModel;
    /**
     * The single chosen item, or null. It is kept in step with the IS_SELECT tags by the adapter
     * callback in onCreate.
     */
    private BeanWrapper<ShopItem> mSelectShopItem;

    public static final String LEFT_GOLD = "LEFT_GOLD";
    public static final int REQUESTCODE = 1004;

    public static void startSelf(Context context) {
        context.startActivity(getIntent(context));
    }

    /**
     * Result variant: the caller's listener is registered before starting with request code 1004.
     * On a successful payment, onMessage sets RESULT_OK with LEFT_GOLD.
     */
    public static void startSelf(VLActivity vlActivity, VLActivity.VLActivityResultListener vlActivityResultListener) {
        vlActivity.setActivityResultListener(vlActivityResultListener);
        vlActivity.startActivityForResult(getIntent(vlActivity), REQUESTCODE);
    }

    private static Intent getIntent(Context context) {
        return new Intent(context, ChargeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        mMineModel = getModel(MineModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "C币充值");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mRightView = I90FrogsTitleBar.setRightText(titleBar, "充值记录", this);

        mCEnergyCountTv = findViewById(R.id.cEnergyCountTv);
        I90GridView mGridView = findViewById(R.id.gridView);
        RelativeLayout wxPayRl = findViewById(R.id.wxPayRl);
        RelativeLayout zfbPayRl = findViewById(R.id.zfbPayRl);
        mChargeTv = findViewById(R.id.chargeTv);
        mWxPaySelIv = findViewById(R.id.wxPaySelIv);
        mZfbPaySelIv = findViewById(R.id.zfbPaySelIv);

        wxPayRl.setOnClickListener(this);
        zfbPayRl.setOnClickListener(this);
        mChargeTv.setOnClickListener(this);

        isWxSel = true;
        mChargeAdapter = new ChargeAdapter(ChargeActivity.this, mShopItems, new ChargeAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(BeanWrapper<ShopItem> shopItem) {
                // The adapter has already flipped the tag, so it holds the new state. Example: A
                // is selected and B is tapped. B is now true, the loop finds A by id and sets it
                // false, and mSelectShopItem becomes B. Tapping B again makes its tag false and
                // clears mSelectShopItem.
                boolean isSlect = (boolean) shopItem.getTag(ChargeAdapter.IS_SELECT);
                if (!isSlect) {
                    if (mSelectShopItem != null) {
                        mSelectShopItem = null;
                    }
                } else {
                    if (mSelectShopItem != null) {
                        //取消上次选择
                        for (BeanWrapper<ShopItem> shopItemBeanWrapper : mShopItems) {
                            // Items are matched by id against the stored wrapper.
                            // notifyDataSetChanged rebinds the cells so the old cell loses its
                            // highlight.
                            if (shopItemBeanWrapper.getBean().getId() == mSelectShopItem.getBean().getId()) {
                                shopItemBeanWrapper.setTag(ChargeAdapter.IS_SELECT, false);
                                mChargeAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    //设置本次选择
                    mSelectShopItem = shopItem;
                }

            }
        });
        mGridView.setAdapter(mChargeAdapter);
        getRechargeList();

        // The app id from resources is registered with the WeChat SDK before any pay request is
        // sent.
        String appID = getResources().getString(R.string.WX_APPID);
        mApi = WXAPIFactory.createWXAPI(this, appID);
        mApi.registerApp(appID);

        // 1013: 微信支付失败回调，1014: 微信支付成功回调
        registerMessageIds(1013, 1014);
    }

    /**
     * Shows the checkmark on exactly one of the two channel rows, chosen by isWxSel.
     */
    private void initSelUi() {
        mWxPaySelIv.setImageResource(isWxSel ? R.drawable.ic_option_sel : R.drawable.ic_option_unsel);
        mZfbPaySelIv.setImageResource(!isWxSel ? R.drawable.ic_option_sel : R.drawable.ic_option_unsel);
    }

    /**
     * 获取充值类目列表
     */
    private void getRechargeList() {
        // Wraps each returned item, appends it to the shared list and marks every wrapper
        // unselected before notifying. ChargeAdapter.getView casts the IS_SELECT tag to boolean,
        // so the tag must be set first.
        mMineModel.getAPIHandler(ShopHandler.class).getRechargeList(new I90RPCCallbackHandler<GetRechargeResult>(this) {
            @Override
            protected void handleResult(GetRechargeResult result) {
                if (result != null) {
                    setGold(result.getGold());
                    mShopItems.addAll(CommonBeanUtils.wrapBeanList(ShopItem.class, result.getItemList()));
                    for (BeanWrapper<ShopItem> shopItem : mShopItems) {
                        shopItem.setTag(ChargeAdapter.IS_SELECT, false);
                    }
                    mChargeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Updates both the label and the logged-in user's gold, skipping the user when nobody is
     * logged in.
     */
    private void setGold(long gold) {
        mCEnergyCountTv.setText(String.valueOf(gold));
        if (I90FrogsAppliaction.getInstance().getLoginUser() != null) {
            I90FrogsAppliaction.getInstance().getLoginUser().setGold(gold);
        }
    }

    /**
     * 点击处理：充值记录、选择支付方式、提交订单
     */
    @Override
    public void onClick(View v) {
        // The title bar's right text view is matched by reference before the id switch. It opens
        // the record screen with argument 2.
        if (mRightView == v) {
            //充值记录
            BusinessRecordActivity.startSelf(this, 2);
        } else {
            switch (v.getId()) {
                case R.id.wxPayRl:
                    // In the shown code, isWxSel drives only the two checkmark images.
                    isWxSel = true;
                    initSelUi();
                    break;
                case R.id.zfbPayRl:
                    isWxSel = false;
                    initSelUi();
                    break;
                case R.id.chargeTv:
                    // A selection and an installed WeChat client are both required before any
                    // request is sent.
                    if (mSelectShopItem == null) {
                        showToast("请至少选择一个充值");
                        return;
                    } else if (!mApi.isWXAppInstalled()) {
                        showToast("您尚未安装微信客户端");
                        return;
                    }
                    // Stays disabled until the RPC fails or WeChat reports failure through message
                    // 1013, so a second tap cannot place another order meanwhile.
                    mChargeTv.setEnabled(false);
                    PlaceOrderAndPayForm placeOrderAndPayForm = new PlaceOrderAndPayForm();
                    placeOrderAndPayForm.setPayChannel(PayChannel.WXPAY);
                    placeOrderAndPayForm.setNum(1);
                    placeOrderAndPayForm.setShopItemId(mSelectShopItem.getBean().getId());

                    mMineModel.getAPIHandler(OrderHandler.class).placeOrderAndPay(placeOrderAndPayForm, new I90RPCCallbackHandler<PlaceOrderAndPayResult>(this) {
                        @Override
                        protected void handleResult(PlaceOrderAndPayResult result) {
                            if (result != null) {
                                // The server-signed fields are copied into a PayReq. packageValue
                                // is the fixed value the WeChat SDK uses for app payments, and the
                                // trade number travels in extData.
                                PayReq payReq = new PayReq();
                                payReq.appId = result.getWxResult().getAppid();
                                payReq.partnerId = result.getWxResult().getPartnerid();//商户号
                                payReq.prepayId = result.getWxResult().getPrepayid();
                                payReq.packageValue = "Sign=WXPay";
                                payReq.nonceStr = result.getWxResult().getNoncestr();
                                payReq.timeStamp = result.getWxResult().getTimestamp();
                                payReq.sign = result.getWxResult().getSign();
                                payReq.extData = result.getTradeNo();
                                mApi.sendReq(payReq);
                            }
                        }

                        @Override
                        protected void handleError(RPCException error) {
                            super.handleError(error);
                            mChargeTv.setEnabled(true);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 充值信息回调
     */
    @Override
    public void onMessage(int msgId, Object msgParam) {
        // super runs first. Message 1014 carries a GoldOrderResult whose gold becomes both the
        // shown balance and the LEFT_GOLD extra. setResult does not finish the activity, so the
        // caller gets the result when the user leaves.
        super.onMessage(msgId, msgParam);
        if (msgId == 1013) {
            mChargeTv.setEnabled(true);
            return;
        }

        if(msgId == 1014){
            showToast("充值成功");
            GoldOrderResult chargeResult = (GoldOrderResult) msgParam;
            setGold(chargeResult.getGold());
            Intent intent = new Intent();
            intent.putExtra(LEFT_GOLD, chargeResult.getGold());
            setResult(RESULT_OK, intent);
        }
    }

}
