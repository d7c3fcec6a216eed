/*
 * Lets the user convert part of their energy balance into cash and previews the resulting amount
 * as they type. On creation, loadEnergyExchangeInfo fetches the balance, rate, description and
 * whether exchange is allowed; the text watcher then recomputes the preview from those stored
 * values. A button tap runs isCheck and then exchangeEnergy. That call writes the new cash and
 * energy onto the login user and returns RESULT_OK, so the caller can reread them.
 */
package com.i90s.app.frogs.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.ExchangeEnergyResult;
import com.i90.wyh.web.dto.LoadEnergyExchangeInfoResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserWalletHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ExchangeActivity extends I90FrogsActivity implements View.OnClickListener{
    private TextView mCEnergyCountTv;
    private TextView mExchangeTv;
    private TextView mDescr;
    private TextView mCashTv;
    /**
     * Both fields stay 0 until the exchange info arrives. Until then, previews compute to 0 and
     * isCheck rejects every tap as having no energy.
     */
    private float mExchangeRate;
    private long mEnergy;
    private EditText mCEnergyCountEt;
    private TextView mErrorTv;
    public static final int REQUSETCODE=1003;

    /**
     * Registers the caller's listener before starting the activity for result with REQUSETCODE.
     * The caller tells this result apart from others by that code.
     */
    public static void startSelf(VLActivity context, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        context.setActivityResultListener(resultListener);
        context.startActivityForResult(intent,REQUSETCODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "能量兑换");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mCEnergyCountTv = findViewById(R.id.cEnergyCountTv);
        mExchangeTv = findViewById(R.id.exchangeTv);
        mDescr = findViewById(R.id.descrTv);
        mCashTv = findViewById(R.id.cashTv);
        // Kept disabled until the loaded info says exchange is allowed.
        mExchangeTv.setEnabled(false);
        mExchangeTv.setOnClickListener(this);
        mCEnergyCountEt = findViewById(R.id.cEnergyCountEt);
        mErrorTv = findViewById(R.id.errorTv);

        loadEnergyExchangeInfo();
        addTextChangeListener();


    }

    private void addTextChangeListener() {
        mCEnergyCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int color = 0;
                // Empty input colours the preview one way and any input another. The preview falls
                // back to 0 energy when the field is empty.
                if (s.length() > 0) {
                    color = 0xFF52CCC0;
                } else {
                    color = 0xFFB9BBBD;
                }
                mCashTv.setTextColor(color);
                setCEnergyCount(s.length() > 0 ? Long.valueOf(s.toString().trim()) : 0, mExchangeRate);
                // Input above the loaded balance shows the error text and returns early. Any other
                // change hides it again, so the error tracks the current input.
                if (s.length()>0&&Long.valueOf(s.toString()) > mEnergy) {
                    if (mErrorTv.getVisibility() == View.GONE) {
                        mErrorTv.setVisibility(View.VISIBLE);
                    }


                    return;
                }

                mErrorTv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadEnergyExchangeInfo() {
        getModel(MineModel.class).getAPIHandler(WyhUserWalletHandler.class).loadEnergyExchangeInfo(new I90RPCCallbackHandler<LoadEnergyExchangeInfoResult>(this) {
            @Override
            protected void handleResult(LoadEnergyExchangeInfoResult result) {
                if (result != null) {
                    mCEnergyCountTv.setText(String.valueOf(result.getEnergy()));
                    mExchangeTv.setEnabled(result.isExchangeable());
                    mExchangeTv.setBackgroundResource(result.isExchangeable() ? R.drawable.bg_yellow_corners22 : R.drawable.bg_graysolid_corners22);
                    mExchangeTv.setTextColor(result.isExchangeable() ? getResources().getColor(R.color.text_black_color) : getResources().getColor(R.color.white));
                    mDescr.setText(result.getDescr());
                    mExchangeRate = result.getExchangeRate();
                    mEnergy = result.getEnergy();
                    // Before the user types anything, the preview shows the cash value of the
                    // whole balance.
                    setCEnergyCount(mEnergy, mExchangeRate);
                }
            }
        });
    }

    private void setCEnergyCount(long applyEnergy, float exchangeRate) {
         mCashTv.setText(String.valueOf(getExchangeEnergy(applyEnergy, exchangeRate)));
    }

    /**
     * Turns energy into cash in two steps. First it divides by energy-per-cash (gold2Energy times
     * cash2gold), rounding up to 2 places. Then it multiplies by the rate and floors to 2 places.
     * Example: 10 times 10 gives 100, so 333 energy gives 3.33, and a rate of 0.5 gives 1.665,
     * floored to 1.66. A zero product would make divide throw.
     */
    private float getExchangeEnergy(float applyEnergy, float exchangeRate) {
        AppClientConfig appConfig = I90FrogsAppliaction.getInstance().getAppConfig();
        int gold2Energy = appConfig.getGold2Energy();
        int cash2gold = appConfig.getCash2gold();
        int cash2energy = gold2Energy * cash2gold;
        BigDecimal applyCashValue = new BigDecimal(applyEnergy);
        applyCashValue = applyCashValue.divide(new BigDecimal(cash2energy), 2, RoundingMode.CEILING);
        // Building the BigDecimal from String.valueOf keeps the float's short decimal form, such
        // as 0.5, rather than its exact binary expansion.
        return applyCashValue.multiply(new BigDecimal(String.valueOf(exchangeRate))).setScale(2, BigDecimal.ROUND_FLOOR).floatValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchangeTv:
                if (isCheck()) {
                    exchangeEnergy();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: there must be a nonzero balance, a non-empty entry, and an entry no
     * greater than the balance. Only the first failing check shows its toast.
     */
    private boolean isCheck() {
        if (mEnergy == 0) {
            showToast("当前没有可兑现的C能量");
            return false;
        }
        if (VLUtils.stringIsEmpty(mCEnergyCountEt.getText().toString().trim())) {
            showToast("请输入兑换金额");
            return false;
        }
        if (Long.valueOf(mCEnergyCountEt.getText().toString().trim()) > mEnergy) {
            showToast("兑换能量不能超出总额！！");
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Acts only on ACTION_DOWN and always passes the event on to super, so the touch is
            // still delivered after the keyboard is hidden.
            if (VLUtils.isShouldHideInput(getCurrentFocus(), ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void exchangeEnergy() {
        getModel(MineModel.class).getAPIHandler(WyhUserWalletHandler.class).exchangeEnergy(Integer.valueOf(mCEnergyCountEt.getText().toString().trim()), new I90RPCCallbackHandler<ExchangeEnergyResult>(this) {
            @Override
            protected void handleResult(ExchangeEnergyResult result) {
                if (result != null) {
                    showToast("兑换成功");
                    // The new cash and remaining energy are stored on the login user before
                    // finishing, because MineWalletActivity reads them from there when it handles
                    // RESULT_OK.
                    I90FrogsAppliaction.getInstance().getLoginUser().setCash(result.getCash());
                    I90FrogsAppliaction.getInstance().getLoginUser().setEnergy(result.getLeftEnergy());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
