package com.i90s.stub.server;

import com.i90.app.model.wyh.WyhUserApplyCashStatus;
import com.i90.app.model.wyh.WyhUserCashLog;
import com.i90.wyh.web.dto.ApplyCashForm;
import com.i90.wyh.web.dto.ApplyCashForm2;
import com.i90.wyh.web.dto.ApplyCashResult;
import com.i90.wyh.web.dto.ApplyCashResult2;
import com.i90.wyh.web.dto.BindWxForm;
import com.i90.wyh.web.dto.BindWxResult;
import com.i90.wyh.web.dto.ExchangeEnergyResult;
import com.i90.wyh.web.dto.GetApplyCashLogsResult;
import com.i90.wyh.web.dto.GetChargeLogsResult;
import com.i90.wyh.web.dto.GetPayCashLogsResult;
import com.i90.wyh.web.dto.GetRecCashLogsResult;
import com.i90.wyh.web.dto.GetWyhUserWalletResult;
import com.i90.wyh.web.dto.GetWyhUserWalletResult2;
import com.i90.wyh.web.dto.LoadEnergyExchangeInfoResult;
import com.i90.wyh.web.dto.UserWXBindData;
import com.i90.wyh.web.handler.api.WyhUserWalletHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the app's backend: WyhUserWalletHandler. Energy turns into cash at
 * gold2Energy * cash2gold energy per unit; a withdrawal needs a bound WeChat account and is
 * logged as applied (no money moves).
 */
public class Wallet implements WyhUserWalletHandler {
    static final int ENERGY_PER_CASH = LoginService.GOLD_TO_ENERGY * LoginService.CASH_TO_GOLD;
    static final int MIN_EXCHANGE_ENERGY = 90;
    static final float MIN_CASH = 1;
    static final float MAX_CASH = 2000;

    static Store s() {
        return Views.store();
    }

    /** Adds a wallet log line: kind CHARGE, PAY, REC or APPLY. */
    static Store.CashLog log(long uid, String kind, float cash, String message) {
        Store.CashLog l = new Store.CashLog();
        l.uid = uid;
        l.kind = kind;
        l.cash = cash;
        l.message = message;
        return s().cashLogs.add(l);
    }

    private static List<WyhUserCashLog> logs(String kind, int offset, int size) {
        long me = Call.me().id;
        List<WyhUserCashLog> list = new ArrayList<>();
        for (Store.CashLog l : Store.page(s().cashLogs.newest(x -> x.uid == me && kind.equals(x.kind)), offset, size)) {
            WyhUserCashLog w = new WyhUserCashLog();
            w.setSeqNum(String.format("%s%08d", kind.charAt(0), l.id));
            w.setCash(l.cash);
            w.setMessage(l.message);
            w.setApplyCashStatus("APPLY".equals(kind) ? WyhUserApplyCashStatus.APPLY : WyhUserApplyCashStatus.UNKNOW);
            w.setApplyCashDescr("APPLY".equals(kind) ? "Applied" : "");
            w.setCtime(l.ctime);
            list.add(w);
        }
        return list;
    }

    private static float total(String kind) {
        long me = Call.me().id;
        float sum = 0;
        for (Store.CashLog l : s().cashLogs.where(x -> x.uid == me && kind.equals(x.kind))) {
            sum += l.cash;
        }
        return sum;
    }

    /** All of the user's logs of this kind: the app shows it as the total above the pages. */
    private static int count(String kind) {
        long me = Call.me().id;
        return s().cashLogs.count(x -> x.uid == me && kind.equals(x.kind));
    }

    private static UserWXBindData bindData(Store.User u) {
        if (u.wxOpenid == null) {
            return null;
        }
        UserWXBindData d = new UserWXBindData();
        d.setNickname(u.wxNickname);
        return d;
    }

    @Override
    public GetWyhUserWalletResult getUserWallet() {
        Call.me();
        return new GetWyhUserWalletResult();
    }

    @Override
    public GetApplyCashLogsResult getApplyCashLogs(int pageIndex, int pageSize) {
        GetApplyCashLogsResult r = new GetApplyCashLogsResult();
        r.setLogs(logs("APPLY", pageIndex, pageSize));
        r.setCash(total("APPLY"));
        r.setCount(count("APPLY"));
        return r;
    }

    @Override
    public GetChargeLogsResult getChargeLogs(int pageIndex, int pageSize) {
        GetChargeLogsResult r = new GetChargeLogsResult();
        r.setLogs(logs("CHARGE", pageIndex, pageSize));
        r.setCash(total("CHARGE"));
        r.setCount(count("CHARGE"));
        return r;
    }

    @Override
    public ApplyCashResult applyCash(ApplyCashForm applyCashForm) {
        throw new RpcError(RpcError.REFUSED, "Please update the app to withdraw");
    }

    @Override
    public GetPayCashLogsResult getPayCashLogs(int pageIndex, int pageSize) {
        GetPayCashLogsResult r = new GetPayCashLogsResult();
        r.setLogs(logs("PAY", pageIndex, pageSize));
        r.setCash(total("PAY"));
        r.setCount(count("PAY"));
        return r;
    }

    @Override
    public String sendApplyCashSMS() {
        Store.User me = Call.me();
        LoginService.sendCode(me.tel, "withdrawal");
        return "ok";
    }

    @Override
    public GetWyhUserWalletResult2 getUserWallet2() {
        Store.User me = Call.me();
        GetWyhUserWalletResult2 r = new GetWyhUserWalletResult2();
        r.setUid(me.id);
        r.setCash(me.cash);
        r.setGold(me.gold);
        r.setEnergy(me.energy);
        r.setWxBindData(bindData(me));
        r.setApplyDescr("Withdraw between " + MIN_CASH + " and " + MAX_CASH + " to your bound WeChat account.");
        r.setWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        r.setMinCash(MIN_CASH);
        r.setMaxCash(MAX_CASH);
        return r;
    }

    @Override
    public GetRecCashLogsResult getRecCashLogs(int pageIndex, int pageSize) {
        GetRecCashLogsResult r = new GetRecCashLogsResult();
        r.setLogs(logs("REC", pageIndex, pageSize));
        r.setCash(total("REC"));
        r.setCount(count("REC"));
        return r;
    }

    @Override
    public ApplyCashResult2 applyCash2(ApplyCashForm2 form) {
        Store.User me = Call.me();
        RpcError.check(me.wxOpenid != null, "Please bind a WeChat account first");
        float cash = form.getCash();
        RpcError.check(cash >= MIN_CASH && cash <= MAX_CASH, "Withdraw between " + MIN_CASH + " and " + MAX_CASH);
        RpcError.check(cash <= me.cash, "Not enough cash");
        me.cash -= cash;
        log(me.id, "APPLY", cash, "Withdrawal to WeChat " + me.wxNickname);
        ApplyCashResult2 r = new ApplyCashResult2();
        r.setUid(me.id);
        r.setApplyCash(cash);
        r.setLeftCash(me.cash);
        r.setWxBindData(bindData(me));
        return r;
    }

    @Override
    public String bindAuth(String authCode) {
        Store.User me = Call.me();
        RpcError.check(authCode != null && authCode.equalsIgnoreCase(me.pwd), "Wrong password");
        me.wxAuthorized = true;
        return "ok";
    }

    @Override
    public BindWxResult bindWx(BindWxForm form) {
        Store.User me = Call.me();
        RpcError.check(me.wxAuthorized, "Please confirm your password first");
        RpcError.check(form.getOpenid() != null && !form.getOpenid().isEmpty(), "No WeChat account");
        me.wxOpenid = form.getOpenid();
        me.wxNickname = form.getNickname();
        me.wxAuthorized = false;
        BindWxResult r = new BindWxResult();
        r.setWxBindData(bindData(me));
        return r;
    }

    @Override
    public LoadEnergyExchangeInfoResult loadEnergyExchangeInfo() {
        Store.User me = Call.me();
        LoadEnergyExchangeInfoResult r = new LoadEnergyExchangeInfoResult();
        r.setUid(me.id);
        r.setEnergy(me.energy);
        r.setExchangeRate(1f);
        r.setDescr(ENERGY_PER_CASH + " energy make 1 cash; at least " + MIN_EXCHANGE_ENERGY + " energy at a time.");
        r.setExchangeable(me.energy >= MIN_EXCHANGE_ENERGY);
        r.setMinExchangeEnergy(MIN_EXCHANGE_ENERGY);
        return r;
    }

    @Override
    public ExchangeEnergyResult exchangeEnergy(int energy) {
        Store.User me = Call.me();
        RpcError.check(energy >= MIN_EXCHANGE_ENERGY, "Exchange at least " + MIN_EXCHANGE_ENERGY + " energy");
        RpcError.check(energy <= me.energy, "Not enough energy");
        float got = (float) Math.floor(energy * 100.0 / ENERGY_PER_CASH) / 100f;
        me.energy -= energy;
        me.cash += got;
        log(me.id, "REC", got, "Exchanged " + energy + " energy");
        ExchangeEnergyResult r = new ExchangeEnergyResult();
        r.setUid(me.id);
        r.setEnergy(energy);
        r.setLeftEnergy(me.energy);
        r.setGotCash(got);
        r.setCash(me.cash);
        return r;
    }
}
