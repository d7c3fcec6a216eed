/*
 * Lists recharge items and records WeChat Pay orders in the in-memory store; nothing in this file
 * marks an order paid.
 */
package com.i90s.stub.server;

import com.i90.app.model.order.PayChannel;
import com.i90.app.model.wyh.item.ShopItem;
import com.i90.wyh.web.dto.GetRechargeResult;
import com.i90.wyh.web.dto.GoldOrderResult;
import com.i90.wyh.web.dto.PlaceOrderAndPayForm;
import com.i90.wyh.web.dto.PlaceOrderAndPayResult;
import com.i90.wyh.web.handler.api.OrderHandler;
import com.i90.wyh.web.handler.api.ShopHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Stand-in for the app's backend: ShopHandler (recharge items) and OrderHandler. An order is
 * placed with a WeChat prepay of its own making; the payment itself never arrives (the pay step is
 * outside), so executeGoldOrder answers that the order is unpaid and credits nothing.
 */
public class Shop implements ShopHandler, OrderHandler {

    static Store s() {
        return Views.store();
    }

    static ShopItem item(Store.Item i) {
        ShopItem x = new ShopItem();
        x.setId((int) i.id);
        x.setName(i.name);
        x.setPicPath(i.picPath);
        x.setNum(i.num);
        x.setPrice(i.price);
        return x;
    }

    @Override
    public GetRechargeResult getRechargeList() {
        List<ShopItem> list = new ArrayList<>();
        for (Store.Item i : s().items.where(i -> "RECHARGE".equals(i.kind))) {
            list.add(item(i));
        }
        GetRechargeResult r = new GetRechargeResult();
        r.setItemList(list);
        Store.User u = Call.user();
        r.setGold(u == null ? 0 : u.gold);
        return r;
    }

    @Override
    public PlaceOrderAndPayResult placeOrderAndPay(PlaceOrderAndPayForm form) {
        Store.User me = Call.me();
        Store.Item item = s().items.get(form.getShopItemId());
        RpcError.check(item != null && "RECHARGE".equals(item.kind), "Unknown recharge item");
        RpcError.check(form.getPayChannel() == PayChannel.WXPAY, "Only WeChat Pay is supported");
        Store.PayOrder o = new Store.PayOrder();
        o.uid = me.id;
        o.itemId = (int) item.id;
        o.tradeNo = "T" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 4);
        s().payOrders.add(o);
        PlaceOrderAndPayResult.WxPayResult wx = new PlaceOrderAndPayResult.WxPayResult();
        // Fixed ids and a sign over only the prepay id, nonce and timestamp, where WeChat Pay
        // signs all its sorted fields together with a merchant key.
        wx.setAppid("stub-wx-app");
        wx.setPartnerid("stub-partner");
        wx.setPrepayid("prepay-" + o.tradeNo);
        wx.setNoncestr(UUID.randomUUID().toString().replace("-", ""));
        wx.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        wx.setSign(DigestUtils.md5Hex(wx.getPrepayid() + wx.getNoncestr() + wx.getTimestamp()).toUpperCase());
        PlaceOrderAndPayResult r = new PlaceOrderAndPayResult();
        r.setTradeNo(o.tradeNo);
        r.setWxResult(wx);
        Log.info("order %s placed by user %d for %s (%.2f), awaiting payment", o.tradeNo, me.id, item.name, item.price);
        return r;
    }

    /** The app sends the trade number first. */
    @Override
    public GoldOrderResult executeGoldOrder(String tradeNo, Map<String, String> notifyData) {
        // notifyData is ignored.
        Store.User me = Call.me();
        Store.PayOrder o = s().payOrders.first(x -> x.tradeNo.equals(tradeNo) && x.uid == me.id);
        RpcError.found(o, "Order");
        RpcError.check(o.paid, "The payment has not been received");
        GoldOrderResult r = new GoldOrderResult();
        r.setGold(me.gold);
        return r;
    }
}
