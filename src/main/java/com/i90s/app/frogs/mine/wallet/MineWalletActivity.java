/*
 * Shows the wallet's cash, gold and energy and opens the screens that change them: WeChat binding,
 * withdrawal, charge, exchange and the record list. getUserWallet2 fills the screen once at
 * creation. The activities started for a result share mResultListener, which on RESULT_OK updates
 * the shown values from the login user or the returned intent rather than fetching the wallet
 * again. The withdraw button stays disabled until the wallet has loaded, because the bind data
 * fetched with it decides between binding and withdrawing.
 */
package com.i90s.app.frogs.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.wyh.web.dto.GetWyhUserWalletResult2;
import com.i90.wyh.web.dto.UserWXBindData;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserWalletHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.mine.wallet.charge.ChargeActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

public class MineWalletActivity extends I90FrogsActivity implements View.OnClickListener {
    private TextView mExtraTv;
    private TextView mCEnergyCountTv;
    private TextView mCashTv;
    private TextView mDescrTv;
    private UserWXBindData mUserWXBindData;
    private float mMoney;
    private long mEnergy;
    private MineModel mMineModel;
    private View mRightView;
    private TextView mWithDrawCashTv;
    /**
     * One listener serves every activity started for a result and tells them apart by request
     * code. Results other than RESULT_OK leave the screen unchanged.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == BindWXAcivity.REQUSET_CODE && resultCode == RESULT_OK) {
                // Storing the returned bind data means the next tap on withdraw opens the
                // withdrawal screen instead of binding again.
                mUserWXBindData = (UserWXBindData) data.getSerializableExtra("USERWXBINDDATA");
            } else if (requestCode == WithdrawCashActivity.REQUESTCODE && resultCode == RESULT_OK) {
                mMoney = I90FrogsAppliaction.getInstance().getLoginUser().getCash();
                setCash(mMoney);
            } else if (requestCode == ExchangeActivity.REQUSETCODE && resultCode == RESULT_OK) {
                mEnergy = I90FrogsAppliaction.getInstance().getLoginUser().getEnergy();
                mMoney = I90FrogsAppliaction.getInstance().getLoginUser().getCash();
                setEnergy(mEnergy);
                setCash(mMoney);
            } else if (requestCode == 1004 && resultCode == RESULT_OK) {
                setCGold(I90FrogsAppliaction.getInstance().getLoginUser().getGold());
            }
        }
    };

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, MineWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
        mMineModel = getModel(MineModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "收益");
        mRightView = I90FrogsTitleBar.setRightText(titleBar, "交易记录", this);
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mWithDrawCashTv = findViewById(R.id.withDrawCashTv);
        RelativeLayout chargeRl = findViewById(R.id.chargeRl);
        RelativeLayout exChangeRl = findViewById(R.id.exChangeRl);
        mExtraTv = findViewById(R.id.extraTv);
        mCEnergyCountTv = findViewById(R.id.cEnergyCountTv);
        mCashTv = findViewById(R.id.cashTv);
        mDescrTv = findViewById(R.id.descrTv);
        mWithDrawCashTv.setEnabled(false);
        mWithDrawCashTv.setOnClickListener(this);
        chargeRl.setOnClickListener(this);
        exChangeRl.setOnClickListener(this);
        getUserWallet();
    }


    @Override
    public void onClick(View v) {
        // The title bar's right text view is matched by identity before the id switch, so a tap on
        // it opens the record list.
        if (v == mRightView) {
            BusinessRecordActivity.startSelf(this, 0);
        } else {
            switch (v.getId()) {
                case R.id.withDrawCashTv:
                    if (mUserWXBindData == null) {
                        BindWXAcivity.startSelf(this, mResultListener);
                    } else {
                        getModel(I90UmengModel.class).reportEvent(this, "mypage_extract");
                        // Passes the last known cash as the withdrawable amount. After a
                        // withdrawal or exchange, mMoney is refreshed from the login user.
                        WithdrawCashActivity.startSelf(this, mUserWXBindData, mMoney, mResultListener);
                    }
                    break;
                case R.id.chargeRl:
                    ChargeActivity.startSelf(this, mResultListener);
                    break;
                case R.id.exChangeRl:
                    ExchangeActivity.startSelf(this, mResultListener);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gold is written into mCashTv, while cash goes to mExtraTv through setCash.
     */
    private void setCGold(long gold) {
        mCashTv.setText(String.format("C币：%s", String.valueOf(gold)));
    }


    private void getUserWallet() {
        mMineModel.getAPIHandler(WyhUserWalletHandler.class).getUserWallet2(new I90RPCCallbackHandler<GetWyhUserWalletResult2>(this) {
            @Override
            protected void handleResult(GetWyhUserWalletResult2 result) {
                if (result != null) {
                    mMoney = result.getCash();
                    setCash(mMoney);
                    setCGold(result.getGold());
                    mEnergy = result.getEnergy();
                    setEnergy(mEnergy);
                    mUserWXBindData = result.getWxBindData();
                    // Enabled only after a successful load, so a tap on withdraw always sees the
                    // fetched bind data, even when that data is null.
                    mWithDrawCashTv.setEnabled(true);
                    mDescrTv.setText(result.getApplyDescr());
                }
            }
        });
    }


    private void setCash(float money) {
        // Shows the cash amount with two decimal places.
        mExtraTv.setText(VLUtils.floatToString(money, 2));
    }

    private void setEnergy(long energy) {
        mCEnergyCountTv.setText(String.format("能量: %s", energy));
    }
}
