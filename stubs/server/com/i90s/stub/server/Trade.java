/*
 * Keeps the job market in memory on the Store reached through Views.store(); no real backend
 * behaviour is shown here to compare against. The OPS table drives both the buttons offered and
 * operateOrder, which accepts an operation only when its ordinal, the order's current status and
 * the caller's role all match. hired counts orders past APPLY and not CLOSED, and applying and
 * hiring are refused once that count reaches reqNum. operateOrder and applyJob append a timed log
 * line and message the other side. PUB_PAY also moves the price between the two users' cash and
 * writes a wallet entry for each.
 */
package com.i90s.stub.server;

import com.i90.app.model.view.ViewText;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.trade.BusinessProject;
import com.i90.app.model.wyh.trade.JobShowType;
import com.i90.app.model.wyh.trade.TradeUserRole;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.app.model.wyh.trade.WyhJobOrder;
import com.i90.app.model.wyh.trade.WyhJobOrderStatus;
import com.i90.app.model.wyh.trade.WyhJobStatus;
import com.i90.app.model.wyh.trade.WyhOrderOperType;
import com.i90.app.model.wyh.trade.WyhOrderOperation;
import com.i90.wyh.web.dto.AddOrEditJobResult;
import com.i90.wyh.web.dto.trade.BusinessProjectData;
import com.i90.wyh.web.dto.trade.BusinessProjectSimpleInfo;
import com.i90.wyh.web.dto.trade.CommonOrderData;
import com.i90.wyh.web.dto.trade.CommonTradeOperResult;
import com.i90.wyh.web.dto.trade.DelJobResult;
import com.i90.wyh.web.dto.trade.GetJobDetailResult;
import com.i90.wyh.web.dto.trade.GetJobListResult;
import com.i90.wyh.web.dto.trade.GetJobberOrderDetailResult;
import com.i90.wyh.web.dto.trade.GetJobberOrdersResult;
import com.i90.wyh.web.dto.trade.GetPublisherJobDetailResult;
import com.i90.wyh.web.dto.trade.GetPublisherJobsResult;
import com.i90.wyh.web.dto.trade.GetPublisherOrdersResult;
import com.i90.wyh.web.dto.trade.GetWyhProjectResult;
import com.i90.wyh.web.dto.trade.JobOrderLogData;
import com.i90.wyh.web.dto.trade.JobberOrderData;
import com.i90.wyh.web.dto.trade.JobberOrderViewOption;
import com.i90.wyh.web.dto.trade.PublisherJobData;
import com.i90.wyh.web.dto.trade.PublisherJobViewOption;
import com.i90.wyh.web.dto.trade.PublisherOrderData;
import com.i90.wyh.web.dto.trade.PublisherOrderViewOption;
import com.i90.wyh.web.dto.trade.UserJobUIState;
import com.i90.wyh.web.dto.trade.WyhJobInfoData;
import com.i90.wyh.web.dto.trade.WyhJobInfoData2;
import com.i90.wyh.web.handler.api.TradeHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: TradeHandler, the job market. A jobber applies (APPLY), the
 * publisher agrees (APPLY_AGREE), the jobber confirms (CONFIRMED), the publisher confirms the work
 * done (COMPLETED) and pays the price from its cash to the jobber's (PAID); cancels and rejects
 * close the order. Operation ids are WyhOrderOperType ordinals.
 */
public class Trade implements TradeHandler {

    /** One operation: who may do it in which status, and where it leads. */
    static final class Op {
        final WyhOrderOperType type;
        final WyhJobOrderStatus from;
        final TradeUserRole role;
        final String name;
        final String color;
        final WyhJobOrderStatus to;

        Op(WyhOrderOperType type, WyhJobOrderStatus from, TradeUserRole role, String name, String color, WyhJobOrderStatus to) {
            this.type = type;
            this.from = from;
            this.role = role;
            this.name = name;
            this.color = color;
            this.to = to;
        }
    }

    static final List<Op> OPS = new ArrayList<>();

    static {
        OPS.add(new Op(WyhOrderOperType.JOBBER_APPLY_CANCEL, WyhJobOrderStatus.APPLY, TradeUserRole.JOBBER, "Cancel", "999999", WyhJobOrderStatus.CLOSED));
        OPS.add(new Op(WyhOrderOperType.PUB_AGREE_APPLY, WyhJobOrderStatus.APPLY, TradeUserRole.PUBLISHER, "Hire", "F8CB50", WyhJobOrderStatus.APPLY_AGREE));
        OPS.add(new Op(WyhOrderOperType.PUB_REJECT_APPLY, WyhJobOrderStatus.APPLY, TradeUserRole.PUBLISHER, "Reject", "999999", WyhJobOrderStatus.CLOSED));
        OPS.add(new Op(WyhOrderOperType.JOBBER_CONFIRM, WyhJobOrderStatus.APPLY_AGREE, TradeUserRole.JOBBER, "Confirm", "F8CB50", WyhJobOrderStatus.CONFIRMED));
        OPS.add(new Op(WyhOrderOperType.JOBBER_AGREE_CANCEL, WyhJobOrderStatus.APPLY_AGREE, TradeUserRole.JOBBER, "Decline", "999999", WyhJobOrderStatus.CLOSED));
        OPS.add(new Op(WyhOrderOperType.PUB_AGREE_CANCEL, WyhJobOrderStatus.APPLY_AGREE, TradeUserRole.PUBLISHER, "Cancel", "999999", WyhJobOrderStatus.CLOSED));
        OPS.add(new Op(WyhOrderOperType.PUB_CONFIRM_FIN, WyhJobOrderStatus.CONFIRMED, TradeUserRole.PUBLISHER, "Work done", "F8CB50", WyhJobOrderStatus.COMPLETED));
        OPS.add(new Op(WyhOrderOperType.PUB_CONFIRM_UNFIN, WyhJobOrderStatus.CONFIRMED, TradeUserRole.PUBLISHER, "Not done", "999999", WyhJobOrderStatus.CLOSED));
        OPS.add(new Op(WyhOrderOperType.PUB_PAY, WyhJobOrderStatus.COMPLETED, TradeUserRole.PUBLISHER, "Pay", "F8CB50", WyhJobOrderStatus.PAID));
    }

    static final Map<WyhJobOrderStatus, ViewText> STATUS_TEXT = new LinkedHashMap<>();

    static {
        STATUS_TEXT.put(WyhJobOrderStatus.APPLY, new ViewText("F8CB50", "Applied"));
        STATUS_TEXT.put(WyhJobOrderStatus.APPLY_AGREE, new ViewText("F8CB50", "Hired, waiting for confirmation"));
        STATUS_TEXT.put(WyhJobOrderStatus.CONFIRMED, new ViewText("52CCC0", "Working"));
        STATUS_TEXT.put(WyhJobOrderStatus.COMPLETED, new ViewText("52CCC0", "Done, waiting for payment"));
        STATUS_TEXT.put(WyhJobOrderStatus.PAID, new ViewText("999999", "Paid"));
        STATUS_TEXT.put(WyhJobOrderStatus.CLOSED, new ViewText("999999", "Closed"));
    }

    static Store s() {
        return Views.store();
    }

    static Store.Job job(long id) {
        return RpcError.found(s().jobs.get(id), "Job");
    }

    static Store.Order order(long id) {
        return RpcError.found(s().orders.get(id), "Order");
    }

    static int hired(long jobId) {
        return s().orders.count(o -> o.jobId == jobId && o.status != WyhJobOrderStatus.APPLY && o.status != WyhJobOrderStatus.CLOSED);
    }

    /** The key behind which a job's phone number hides. */
    static String telKey(Store.Job j) {
        return "J" + j.id;
    }

    /**
     * The phone number behind a key: "J<job id>" for a job (its publisher and the jobbers it
     * hired), "U<user id>" for a résumé (the user, publishers the user applied to, managers of a
     * guild the user applied to or belongs to).
     */
    static String telOf(String key) {
        long me = Call.me().id;
        RpcError.check(key != null && key.matches("[JU]\\d+"), "Unknown key");
        long id = Long.parseLong(key.substring(1));
        if (key.startsWith("U")) {
            RpcError.found(s().users.get(id), "User");
            boolean allowed = id == me
                    || s().orders.first(o -> o.jobberUid == id && o.pubUid == me) != null
                    || s().members.first(m -> m.uid == me && m.roleId != Guilds.MEMBER
                    && (s().guildApplies.first(a -> a.uid == id && a.guildId == m.guildId) != null
                    || Guilds.member(m.guildId, id) != null)) != null;
            RpcError.check(allowed, "The phone number is not shown to you");
            return Profiles.profile(id).tel;
        }
        Store.Job j = job(id);
        boolean allowed = j.uid == me || s().orders.first(o -> o.jobId == j.id && o.jobberUid == me
                && o.status != WyhJobOrderStatus.APPLY && o.status != WyhJobOrderStatus.CLOSED) != null;
        RpcError.check(allowed, "The phone number shows once you are hired");
        return j.contactTel;
    }

    static WyhJobInfo jobInfo(Store.Job j) {
        WyhJobInfo w = new WyhJobInfo();
        w.setId(j.id);
        w.setName(j.name);
        w.setRequirement(j.requirement);
        w.setReqNum(j.reqNum);
        w.setPrice(j.price);
        w.setCityId(j.cityId);
        w.setDistrictId(j.districtId);
        w.setAddress(j.address);
        w.setLinkman(j.linkman);
        w.setContactTelKey(telKey(j));
        long me = Call.uid();
        if (me == j.uid) {
            w.setContactTel(j.contactTel);
        }
        w.setStartTm(j.startTm);
        w.setEndTm(j.endTm);
        w.setStatus(j.closed ? WyhJobStatus.CLOSED : WyhJobStatus.CREATE);
        w.setShowType(JobShowType.COMMON);
        w.setShowPicPath(j.showPicPath);
        w.setUserViewInfo(Views.viewInfo(j.uid));
        w.setCtime(j.ctime);
        return w;
    }

    static WyhJobInfoData jobData(Store.Job j) {
        WyhJobInfoData d = new WyhJobInfoData();
        d.setJobInfo(jobInfo(j));
        Store.Project p = s().projects.get(j.projectId);
        if (p != null) {
            BusinessProjectSimpleInfo ps = new BusinessProjectSimpleInfo();
            ps.setId(p.id);
            ps.setName(p.name);
            d.setProject(ps);
        }
        return d;
    }

    static UserJobUIState buttonState(Store.Job j) {
        UserJobUIState st = new UserJobUIState();
        long me = Call.uid();
        Store.Order mine = me == 0 ? null : s().orders.first(o -> o.jobId == j.id && o.jobberUid == me && o.status != WyhJobOrderStatus.CLOSED);
        if (j.closed) {
            st.setStateText("Closed");
        } else if (me != 0 && me == j.uid) {
            st.setStateText("Your job");
        } else if (mine != null) {
            st.setStateText(STATUS_TEXT.get(mine.status).getText());
        } else if (hired(j.id) >= j.reqNum) {
            st.setStateText("Full");
        } else {
            st.setCanApply(true);
            st.setStateText("Apply");
        }
        return st;
    }

    @Override
    public AddOrEditJobResult addOrEditJob(WyhJobInfo info) {
        Store.User me = Call.me();
        RpcError.check(info.getName() != null && !info.getName().trim().isEmpty(), "Please enter the job");
        RpcError.check(info.getReqNum() > 0, "Please enter how many people you need");
        RpcError.check(info.getPrice() > 0, "Please enter the pay");
        boolean add = info.getId() == 0;
        Store.Job j;
        if (add) {
            j = new Store.Job();
            j.uid = me.id;
            Store.Project p = s().projects.newest(x -> x.uid == me.id).stream().findFirst().orElse(null);
            if (p == null) {
                p = new Store.Project();
                p.uid = me.id;
                p.name = me.nickname + "'s jobs";
                s().projects.add(p);
            }
            j.projectId = p.id;
        } else {
            j = job(info.getId());
            RpcError.check(j.uid == me.id, "Not your job");
        }
        j.name = info.getName().trim();
        j.requirement = info.getRequirement() == null ? "" : info.getRequirement();
        j.reqNum = info.getReqNum();
        j.price = info.getPrice();
        j.cityId = info.getCityId();
        j.districtId = info.getDistrictId();
        j.address = info.getAddress() == null ? "" : info.getAddress();
        j.linkman = info.getLinkman() == null ? "" : info.getLinkman();
        j.contactTel = info.getContactTel() == null ? "" : info.getContactTel();
        j.startTm = info.getStartTm();
        j.endTm = info.getEndTm();
        if (add) {
            s().jobs.add(j);
        }
        AddOrEditJobResult r = new AddOrEditJobResult();
        r.setJobInfo(jobInfo(j));
        r.setAdd(add);
        return r;
    }

    @Override
    public DelJobResult delJob(long jobId) {
        Store.Job j = job(jobId);
        RpcError.check(j.uid == Call.me().id, "Not your job");
        RpcError.check(s().orders.first(o -> o.jobId == jobId && o.status.isReached()) == null, "Someone is working on this job");
        for (Store.Order o : s().orders.where(o -> o.jobId == jobId && o.status != WyhJobOrderStatus.CLOSED)) {
            close(o, "The job was deleted");
        }
        s().jobs.remove(jobId);
        DelJobResult r = new DelJobResult();
        r.setJobId(jobId);
        return r;
    }

    @Override
    public GetJobListResult getJobList(int pageId, int pageSize) {
        List<WyhJobInfoData> list = new ArrayList<>();
        for (Store.Job j : Store.page(s().jobs.newest(j -> !j.closed), pageId, pageSize)) {
            list.add(jobData(j));
        }
        GetJobListResult r = new GetJobListResult();
        r.setJobInfoDataList(list);
        r.setCanShare(true);
        return r;
    }

    @Override
    public GetJobDetailResult getJobDetail(long jobId) {
        Store.Job j = job(jobId);
        List<Store.Order> applies = s().orders.where(o -> o.jobId == jobId && o.status != WyhJobOrderStatus.CLOSED);
        List<WyhUserBaseViewInfo> users = new ArrayList<>();
        for (Store.Order o : applies) {
            users.add(Views.viewInfo(o.jobberUid));
        }
        GetJobDetailResult r = new GetJobDetailResult();
        r.setJobData(jobData(j));
        r.setApplyCnt(applies.size());
        r.setApplyUsers(users);
        r.setButtonState(buttonState(j));
        r.setUserLeftCnt(Math.max(0, j.reqNum - hired(jobId)));
        return r;
    }

    @Override
    public GetPublisherJobsResult getPublisherJobs(PublisherJobViewOption viewOption, int pageId, int pageSize) {
        long me = Call.me().id;
        List<PublisherJobData> list = new ArrayList<>();
        // 待处理: jobs with an order that waits for the publisher
        for (Store.Job j : Store.page(s().jobs.newest(j -> j.uid == me && (viewOption != PublisherJobViewOption.WAIT_HANDLE
                || s().orders.first(o -> o.jobId == j.id && !operations(o, TradeUserRole.PUBLISHER).isEmpty()) != null)), pageId, pageSize)) {
            PublisherJobData d = new PublisherJobData();
            d.setJobInfo(jobInfo(j));
            d.setTaskCnt(s().orders.count(o -> o.jobId == j.id && o.status != WyhJobOrderStatus.CLOSED));
            list.add(d);
        }
        GetPublisherJobsResult r = new GetPublisherJobsResult();
        r.setJobInfos(list);
        r.setOption(viewOption);
        return r;
    }

    static List<WyhOrderOperation> operations(Store.Order o, TradeUserRole role) {
        List<WyhOrderOperation> list = new ArrayList<>();
        for (Op op : OPS) {
            if (op.from == o.status && op.role == role) {
                WyhOrderOperation w = new WyhOrderOperation();
                w.setId(op.type.ordinal());
                w.setName(op.name);
                w.setColor(op.color);
                w.setOrderStatus(op.from);
                w.setRole(op.role);
                list.add(w);
            }
        }
        return list;
    }

    static WyhJobOrder orderInfo(Store.Order o) {
        WyhJobOrder w = new WyhJobOrder();
        w.setId(o.id);
        w.setOrderNo(String.format("O%08d", o.id));
        w.setJobId(o.jobId);
        w.setCreateTm(o.ctime);
        w.setPubUid(o.pubUid);
        w.setJobberUid(o.jobberUid);
        w.setStatus(o.status);
        w.setStatusText(STATUS_TEXT.get(o.status));
        w.setJobberUserViewInfo(Views.viewInfo(o.jobberUid));
        if (o.status == WyhJobOrderStatus.CLOSED && !o.logTimes.isEmpty()) {
            w.setCloseTime(o.logTimes.get(o.logTimes.size() - 1));
        }
        return w;
    }

    static void fill(CommonOrderData d, Store.Order o, TradeUserRole role) {
        d.setOrder(orderInfo(o));
        Store.Job j = s().jobs.get(o.jobId);
        if (j != null) {
            d.setJobData(jobData(j));
        }
        d.setOperations(operations(o, role));
    }

    static List<JobOrderLogData> logs(Store.Order o) {
        List<JobOrderLogData> list = new ArrayList<>();
        for (int i = 0; i < o.logs.size(); i++) {
            JobOrderLogData l = new JobOrderLogData();
            l.setOrderLogTxt(o.logs.get(i));
            l.setOrderLogTm(i < o.logTimes.size() ? o.logTimes.get(i) : o.ctime);
            list.add(l);
        }
        return list;
    }

    static JobberOrderData jobberData(Store.Order o) {
        JobberOrderData d = new JobberOrderData();
        fill(d, o, TradeUserRole.JOBBER);
        d.setOperTxt(STATUS_TEXT.get(o.status));
        d.setOrderLogDatas(logs(o));
        return d;
    }

    static PublisherOrderData publisherData(Store.Order o) {
        PublisherOrderData d = new PublisherOrderData();
        fill(d, o, TradeUserRole.PUBLISHER);
        d.setOperTxt(STATUS_TEXT.get(o.status));
        List<JobOrderLogData> logs = logs(o);
        d.setLogData(logs.isEmpty() ? null : logs.get(logs.size() - 1));
        d.setProfileVisible(true);
        return d;
    }

    @Override
    public GetJobberOrdersResult getJobberOrders(JobberOrderViewOption viewOption, int pageId, int pageSize) {
        long me = Call.me().id;
        List<JobberOrderData> list = new ArrayList<>();
        for (Store.Order o : Store.page(s().orders.newest(o -> o.jobberUid == me && matches(o, viewOption)), pageId, pageSize)) {
            list.add(jobberData(o));
        }
        GetJobberOrdersResult r = new GetJobberOrdersResult();
        r.setOrders(list);
        r.setOption(viewOption);
        return r;
    }

    private static void log(Store.Order o, String text) {
        o.logs.add(text);
        o.logTimes.add(new Date());
    }

    private static void close(Store.Order o, String why) {
        o.status = WyhJobOrderStatus.CLOSED;
        log(o, why);
    }

    @Override
    public CommonTradeOperResult operateOrder(long orderId, int operation) {
        Store.User me = Call.me();
        Store.Order o = order(orderId);
        TradeUserRole role = o.jobberUid == me.id ? TradeUserRole.JOBBER : o.pubUid == me.id ? TradeUserRole.PUBLISHER : TradeUserRole.UNKNOW;
        Op op = OPS.stream().filter(x -> x.type.ordinal() == operation && x.from == o.status && x.role == role).findFirst().orElse(null);
        RpcError.check(op != null, "This can't be done now");
        Store.Job j = job(o.jobId);
        if (op.type == WyhOrderOperType.PUB_AGREE_APPLY) {
            RpcError.check(hired(j.id) < j.reqNum, "All places of this job are taken");
        }
        if (op.type == WyhOrderOperType.PUB_PAY) {
            RpcError.check(me.cash >= j.price, "Not enough cash to pay");
            Store.User jobber = s().users.get(o.jobberUid);
            me.cash -= j.price;
            jobber.cash += j.price;
            Wallet.log(me.id, "PAY", j.price, "Paid for " + j.name + " to " + jobber.nickname);
            Wallet.log(jobber.id, "REC", j.price, "Pay for " + j.name + " from " + me.nickname);
        }
        o.status = op.to;
        log(o, me.nickname + ": " + op.name);
        long other = role == TradeUserRole.JOBBER ? o.pubUid : o.jobberUid;
        Messages.send(other, "SYS", me.id, "Order for " + j.name + ": " + STATUS_TEXT.get(o.status).getText(),
                com.i90.app.model.WyhContentType.wyhJob, "id", String.valueOf(j.id));
        CommonTradeOperResult r = new CommonTradeOperResult();
        r.setButtonState(buttonState(j));
        return r;
    }

    @Override
    public CommonTradeOperResult applyJob(long jobId) {
        Store.User me = Call.me();
        Store.Job j = job(jobId);
        UserJobUIState st = buttonState(j);
        RpcError.check(st.isCanApply(), st.getStateText());
        Store.Order o = new Store.Order();
        o.jobId = jobId;
        o.pubUid = j.uid;
        o.jobberUid = me.id;
        o.status = WyhJobOrderStatus.APPLY;
        log(o, me.nickname + " applied");
        s().orders.add(o);
        Messages.send(j.uid, "SYS", me.id, me.nickname + " applied for " + j.name, com.i90.app.model.WyhContentType.wyhJob, "id", String.valueOf(j.id));
        CommonTradeOperResult r = new CommonTradeOperResult();
        r.setButtonState(buttonState(j));
        return r;
    }

    @Override
    public PublisherOrderData getPublisherOrderData(long orderId) {
        Store.Order o = order(orderId);
        RpcError.check(o.pubUid == Call.me().id, "Not your order");
        return publisherData(o);
    }

    @Override
    public JobberOrderData getJobberOrderData(long orderId) {
        Store.Order o = order(orderId);
        RpcError.check(o.jobberUid == Call.me().id, "Not your order");
        return jobberData(o);
    }

    @Override
    public GetWyhProjectResult getWyhProject(long projectId) {
        Store.Project p = RpcError.found(s().projects.get(projectId), "Project");
        List<Store.Job> jobs = s().jobs.where(j -> j.projectId == projectId && !j.closed);
        BusinessProject bp = new BusinessProject();
        bp.setName(p.name);
        bp.setDescr(p.descr);
        bp.setSumReqNum(jobs.stream().mapToInt(j -> j.reqNum).sum());
        bp.setPubUinfo(Views.viewInfo(p.uid));
        bp.setCtime(p.ctime);
        BusinessProjectData d = new BusinessProjectData();
        d.setProject(bp);
        List<WyhJobInfoData2> jobInfos = new ArrayList<>();
        int left = 0;
        for (Store.Job j : jobs) {
            WyhJobInfoData2 x = new WyhJobInfoData2();
            x.setJobInfo(jobInfo(j));
            x.setButtonState(buttonState(j));
            jobInfos.add(x);
            left += Math.max(0, j.reqNum - hired(j.id));
        }
        d.setJobInfos(jobInfos);
        GetWyhProjectResult r = new GetWyhProjectResult();
        r.setProjectData(d);
        r.setUserLeftCnt(left);
        return r;
    }

    @Override
    public GetJobberOrderDetailResult getJobberOrderDetail(long orderId) {
        GetJobberOrderDetailResult r = new GetJobberOrderDetailResult();
        r.setOrderData(getJobberOrderData(orderId));
        return r;
    }

    @Override
    public GetPublisherJobDetailResult getPublisherJobDetail(long jobId) {
        Store.Job j = job(jobId);
        RpcError.check(j.uid == Call.me().id, "Not your job");
        GetPublisherJobDetailResult r = new GetPublisherJobDetailResult();
        r.setJobData(jobData(j));
        return r;
    }

    @Override
    public GetPublisherOrdersResult getPublisherJobOrders(long jobId, PublisherOrderViewOption viewOption, int pageId, int pageSize) {
        Store.Job j = job(jobId);
        RpcError.check(j.uid == Call.me().id, "Not your job");
        Map<PublisherOrderViewOption, Integer> counts = new LinkedHashMap<>();
        for (PublisherOrderViewOption v : PublisherOrderViewOption.values()) {
            counts.put(v, s().orders.count(o -> o.jobId == jobId && matches(o, v)));
        }
        List<PublisherOrderData> list = new ArrayList<>();
        for (Store.Order o : Store.page(s().orders.newest(o -> o.jobId == jobId && matches(o, viewOption)), pageId, pageSize)) {
            list.add(publisherData(o));
        }
        GetPublisherOrdersResult r = new GetPublisherOrdersResult();
        r.setJobId(jobId);
        r.setOrders(list);
        r.setOptionCount(counts);
        return r;
    }

    /** 待确认: hired, waiting for the jobber; 已确认: confirmed and later. */
    private static boolean matches(Store.Order o, JobberOrderViewOption v) {
        if (v == JobberOrderViewOption.WAIT_CONFIRMED) {
            return o.status == WyhJobOrderStatus.APPLY_AGREE;
        }
        return v != JobberOrderViewOption.CONFIRMED || o.status.isReached();
    }

    private static boolean matches(Store.Order o, PublisherOrderViewOption v) {
        if (v == PublisherOrderViewOption.WAIT_CHOOSE) {
            return o.status == WyhJobOrderStatus.APPLY;
        } else if (v == PublisherOrderViewOption.WAIT_CONFIRMED) {
            return o.status == WyhJobOrderStatus.APPLY_AGREE;
        }
        return true;
    }
}
