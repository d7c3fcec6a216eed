/*
 * Exercises the wallet and its sub-screens against a shared StubServer: the overview values, the
 * transaction-record tabs, recharge, exchanging energy for cash, binding WeChat and withdrawing.
 * openWallet opens the wallet from the me tab and waits for the withdraw button to turn on before
 * any values are read. log adds cash-log rows to the store. Tests change users in server.store
 * directly, such as cash, energy and WeChat binding, and then compare the same user objects with
 * what the screens show.
 */
package com.i90s.app.frogs.mine.wallet;

import static com.i90s.app.frogs.AppRun.clickToast;
import static com.i90s.app.frogs.AppRun.returnResult;
import static com.i90s.app.frogs.AppRun.tap;
import static com.i90s.app.frogs.AppRun.text;
import static com.i90s.app.frogs.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.mine.MeRun;
import com.i90s.app.frogs.mine.wallet.charge.ChargeActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The wallet: overview, transaction records, recharge, exchanging energy, binding WeChat, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletActivityTest {

    /**
     * Shared by every test, so users' cash and energy changed by one test persist for later ones
     * in the same class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static MineWalletActivity openWallet(String tel) {
        MeRun.meTab(tel).findViewById(R.id.extraLl).performClick();
        MineWalletActivity wallet = AppRun.next(MineWalletActivity.class);
        // The enabled withdraw button is the readiness signal here. Overview values are asserted
        // only after it turns on, and the loop gives up with the "the wallet" label if it never
        // does.
        AppRun.waitUntil("the wallet", () -> wallet.findViewById(R.id.withDrawCashTv).isEnabled());
        return wallet;
    }

    /**
     * Appends a cash record for a user. As the record test shows, "REC" rows land on the first
     * record tab and "PAY" rows on the second.
     */
    private static void log(long uid, String kind, float cash, String message) {
        Store.CashLog log = new Store.CashLog();
        log.uid = uid;
        log.kind = kind;
        log.cash = cash;
        log.message = message;
        server.store.cashLogs.add(log);
    }

    @Test
    public void walletOverviewThenRecordsWithTheirTotals() {
        // Adds twelve incomes of 1 to 12 for uid 3. The first tab then counts 12 entries and lists
        // the last-added "Income 12" but not "Income 2", so its first screen holds only part of
        // the twelve, starting from the latest.
        for (int i = 1; i <= 12; i++) {
            log(3, "REC", i, "Income " + i);
        }
        log(3, "PAY", 3, "Paid for Tiler");
        MineWalletActivity wallet = openWallet("13800000003");
        assertEquals("300.00", text(wallet, R.id.extraTv));
        assertEquals("C币：1000", text(wallet, R.id.cashTv));
        assertEquals("能量: 0", text(wallet, R.id.cEnergyCountTv));
        assertTrue(text(wallet, R.id.descrTv).startsWith("Withdraw between"));

        tap(wallet.findViewById(R.id.titleBar), "交易记录");
        Intent intent = AppRun.started(BusinessRecordActivity.class);
        // The wallet's record link opens tab 0, while the recharge screen's link opens tab 2.
        assertEquals(0, intent.getIntExtra(BusinessRecordActivity.TAB, -1));
        // The activity is built from the captured intent so that its three tab fragments can be
        // read directly. Fragment index 0 holds the twelve REC rows, index 1 the one PAY row, and
        // index 2 has none, so it counts 0.
        List<Fragment> tabs = Robolectric.buildActivity(BusinessRecordActivity.class, intent).setup().get().getSupportFragmentManager().getFragments();
        View income = tabs.get(0).getView();
        AppRun.waitText(income, "累计支出12次");
        assertTrue(AppRun.texts(income).contains("Income 12"));
        assertFalse(AppRun.texts(income).contains("Income 2"));
        AppRun.waitText(tabs.get(1).getView(), "Paid for Tiler");
        assertTrue(AppRun.texts(tabs.get(1).getView()).contains("累计支出1次"));
        AppRun.waitText(tabs.get(2).getView(), "累计支出0次");
    }

    @Test
    public void rechargeGoesUpToWeChatPay() {
        MeRun.meTab("13800000002").findViewById(R.id.cMoneyLl).performClick();
        ChargeActivity charge = AppRun.next(ChargeActivity.class);
        View grid = charge.findViewById(R.id.gridView);
        AppRun.waitText(grid, "300C币");
        assertEquals("100", text(charge, R.id.cEnergyCountTv));
        View chargeTv = charge.findViewById(R.id.chargeTv);

        // With nothing selected the charge button only toasts. Once 300C币 is picked it goes on to
        // WeChat Pay, which fails with a toast when no WeChat client is installed.
        clickToast(chargeTv, "请至少选择一个充值");
        tap(grid, "300C币");
        clickToast(chargeTv, "您尚未安装微信客户端");
        // After that failure the button is enabled again, so the user can retry.
        assertTrue(chargeTv.isEnabled());

        tap(charge.findViewById(R.id.titleBar), "充值记录");
        AppRun.started(BusinessRecordActivity.class, BusinessRecordActivity.TAB, 2);
    }

    @Test
    public void exchangeEnergyPreviewsChecksAndPaysOut() {
        MineWalletActivity wallet = openWallet("13800000001");
        // The cash is captured before the exchange so that the new balance can be checked as cash
        // + 2.
        float cash = server.store.users.get(1).cash;
        wallet.findViewById(R.id.exChangeRl).performClick();
        ExchangeActivity exchange = AppRun.next(ExchangeActivity.class);
        View exchangeTv = exchange.findViewById(R.id.exchangeTv);
        AppRun.waitUntil("the exchange info", exchangeTv::isEnabled);
        // User 1 has 300 energy. 180 energy previews as 2.0, which is 90 energy per unit, so 300
        // would be 3.333…, and it is shown as "3.34".
        assertEquals("300", text(exchange, R.id.cEnergyCountTv));
        assertEquals("3.34", text(exchange, R.id.cashTv));

        clickToast(exchangeTv, "请输入兑换金额");
        type(exchange, R.id.cEnergyCountEt, "400");
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.errorTv).getVisibility());
        // 400 is more than the 300 available, so the error line shows and the submit gives the
        // over-total toast.
        clickToast(exchangeTv, "兑换能量不能超出总额！！");
        // eleven digits, beyond an int, are still just over the balance
        type(exchange, R.id.cEnergyCountEt, "99999999999");
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.errorTv).getVisibility());
        clickToast(exchangeTv, "兑换能量不能超出总额！！");
        // 180 fits, so the error line becomes GONE and the preview becomes 2.0.
        type(exchange, R.id.cEnergyCountEt, "180");
        assertEquals(View.GONE, exchange.findViewById(R.id.errorTv).getVisibility());
        assertEquals("2.0", text(exchange, R.id.cashTv));
        clickToast(exchangeTv, "兑换成功");
        // returnResult yields the exchange's result code. The wallet then shows the remaining
        // energy 300 − 180 = 120 and the cash raised by 2, formatted with two decimals.
        assertEquals(Activity.RESULT_OK, returnResult(exchange, wallet));
        assertEquals("能量: 120", text(wallet, R.id.cEnergyCountTv));
        assertEquals(String.format("%.2f", cash + 2), text(wallet, R.id.extraTv));
        assertEquals(120, server.store.users.get(1).energy);

        // with no energy to exchange the button stays off
        MeRun.meTab("13800000003").findViewById(R.id.cEnergyCountLl).performClick();
        // User 3 has no energy. The test waits for the count to read "0" so it does not check the
        // button before the data arrives.
        ExchangeActivity none = AppRun.next(ExchangeActivity.class);
        AppRun.waitUntil("the exchange info", () -> text(none, R.id.cEnergyCountTv).equals("0"));
        assertFalse(none.findViewById(R.id.exchangeTv).isEnabled());
    }

    @Test
    public void bindWeChatConfirmsThePasswordThenNeedsTheWeChatApp() {
        MineWalletActivity wallet = openWallet("13800000002");
        wallet.findViewById(R.id.withDrawCashTv).performClick();
        // User 2 has no WeChat binding, so the withdraw button leads to the bind screen instead of
        // the withdraw form.
        BindWXAcivity bind = AppRun.next(BindWXAcivity.class);
        View bindWXTv = bind.findViewById(R.id.bindWXTv);

        clickToast(bindWXTv, "请输入密码");
        type(bind, R.id.passwordEt, "654321");
        // The password is checked by the server, whose message is shown as the toast.
        clickToast(bindWXTv, "Wrong password");
        type(bind, R.id.passwordEt, "123456");
        clickToast(bindWXTv, "您尚未安装微信");
        // The correct password marks the user as WeChat-authorized in the store before the app
        // stops because WeChat is not installed.
        assertTrue(server.store.users.get(2).wxAuthorized);
    }

    @Test
    public void withdrawToTheBoundWeChatAccount() {
        Store.User alice = server.store.users.get(1);
        // The binding is written to the store before the wallet opens, so the withdraw button goes
        // to the withdraw form and shows this nickname.
        alice.wxOpenid = "wx-alice";
        alice.wxNickname = "Alice on WeChat";
        MineWalletActivity wallet = openWallet("13800000001");
        float cash = alice.cash;
        wallet.findViewById(R.id.withDrawCashTv).performClick();
        WithdrawCashActivity withdraw = AppRun.next(WithdrawCashActivity.class);
        assertEquals("Alice on WeChat", text(withdraw, R.id.nickTv));
        assertEquals(AppRun.app().getAppConfig().getApplyCashDescr(), text(withdraw, R.id.descrTv));
        View withDrawTv = withdraw.findViewById(R.id.withDrawTv);

        clickToast(withDrawTv, "请输入提现金额");
        EditText cashEt = withdraw.findViewById(R.id.cashEt);
        // A lone "." is handled like an empty amount.
        cashEt.setText(".");
        clickToast(withDrawTv, "请输入提现金额");
        // One more than the available cash is rejected before any request is sent.
        cashEt.setText(String.valueOf(cash + 1));
        clickToast(withDrawTv, "输入的提现金额不能大于可提现金额");
        cashEt.setText("");
        // Typing one character at a time runs the input limit on each keystroke. The third decimal
        // "5" of "10.255" is dropped, leaving "10.25".
        for (char c : "10.255".toCharArray()) {
            cashEt.append(String.valueOf(c));
        }
        assertEquals("10.25", cashEt.getText().toString());
        // the whole part stays editable once two decimals are in
        cashEt.getText().insert(0, "2");
        assertEquals("210.25", cashEt.getText().toString());
        // Removes the inserted "2" so that 10.25 is submitted, an amount within the balance.
        cashEt.getText().delete(0, 1);
        clickToast(withDrawTv, "提现成功");
        assertEquals(Activity.RESULT_OK, returnResult(withdraw, wallet));
        // The store's cash drops by exactly 10.25, compared with a 0.001 tolerance because it is a
        // float. The wallet then shows the new balance with two decimals.
        assertEquals(cash - 10.25f, alice.cash, 0.001f);
        assertEquals(String.format("%.2f", alice.cash), text(wallet, R.id.extraTv));
    }
}
