package com.i90s.stub.server;

import com.i90.app.model.WyhShareContentType;
import com.i90.app.model.oss.OSSBucket;
import com.i90.app.model.ShareContentInfo;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.OSSConfig;
import com.i90.wyh.web.dto.UserSubmitInfo;
import com.i90.wyh.web.handler.api.LoginHandler;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend: LoginHandler. The config points every address at this stand-in;
 * registration and password reset keep their state per client (CKEY); the SMS code is only logged.
 */
public class LoginService implements LoginHandler {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final long INVITE_REWARD_GOLD = 10;
    /** The config's exchange rates: energy per gold, and gold per unit of cash. */
    static final int GOLD_TO_ENERGY = 9;
    static final int CASH_TO_GOLD = 10;

    private final StubServer server;

    public LoginService(StubServer server) {
        this.server = server;
    }

    @Override
    public AppClientConfig getConfig(String clienttype) {
        String base = server.httpBase();
        AppClientConfig c = new AppClientConfig();
        c.setEtag("stub-1");
        c.setAppServUrl(base + "/i90wyh/rpc");
        c.setAgentHost(StubServer.HOST);
        c.setAgentPort(server.socketPort);
        c.setCk(Views.CK);
        c.setSk("stub-sk-93c1");
        c.setAppWebUrl(base + "/web");
        c.setGold2Energy(GOLD_TO_ENERGY);
        c.setCash2gold(CASH_TO_GOLD);
        c.setApplyCashDescr("Withdrawals are paid to the bound WeChat account within 3 days.");
        c.setCloseCash(false);
        OSSConfig oss = new OSSConfig();
        oss.setAccessKeyId("stub-key");
        oss.setAccessKeySecret("stub-secret");
        Map<Integer, String> ids = new HashMap<>();
        ids.put(1, Views.VIDEO_BUCKET);
        ids.put(3, Views.IMG_BUCKET);
        ids.put(4, "idcard");
        oss.setBucketIdNameMap(ids);
        Map<String, OSSBucket> buckets = new HashMap<>();
        int dot = StubServer.HOST.lastIndexOf('.');
        for (String name : ids.values()) {
            OSSBucket b = new OSSBucket();
            b.setBucket(name);
            // the app's endpoint is "http://" + location + "." + endpointSuffix
            b.setLocation(StubServer.HOST.substring(0, dot));
            b.setEndpointSuffix(StubServer.HOST.substring(dot + 1) + ":" + server.ossPort);
            b.setCdn(base + "/" + name);
            b.setImgCdn(base + "/" + name);
            buckets.put(name, b);
        }
        oss.setBucketMap(buckets);
        c.setOssConfig(oss);
        Map<String, String> web = new HashMap<>();
        web.put("user_protocol", base + "/web/userprotocol.html");
        web.put("live_protocol", base + "/web/liveprotocol.html");
        c.setWebUrls(web);
        Map<String, String> templates = new HashMap<>();
        templates.put("share_invite_code", "Join me, my invite code is %s");
        c.setMsgTemplates(templates);
        Map<String, String> fields = new HashMap<>();
        // applying for a job asks for a passed real-name check
        fields.put("job_req_realauth", "true");
        c.setGeneralFieldInfo(fields);
        Map<String, ShareContentInfo> share = new LinkedHashMap<>();
        share.put("video", share("%s", "A video worth watching", "video", WyhShareContentType.VIDEO));
        share.put("audiencelive", share("%s is live", "Come and watch", "live", WyhShareContentType.LIVE));
        share.put("hoststartlive", share("%s is live", "Come and watch", "live", WyhShareContentType.LIVE));
        share.put("jobdetail", share("%s", "A job for you", "job", WyhShareContentType.JOB));
        share.put("profile", share("%s", "See my profile", "profile", WyhShareContentType.USERPROFILE));
        share.put("workunion", share("%s", "Join our guild", "workunion", WyhShareContentType.WORKUNION));
        share.put("projectlist", share("Jobs", "Find work here", "projects", WyhShareContentType.JOB_PROJECT_LIST));
        share.put("activity", share("Vote for %s", "%s needs your vote", "activity", WyhShareContentType.RWD_ACTIVITY));
        c.setShareContentMap(share);
        c.setNaviIndex(0);
        return c;
    }

    private ShareContentInfo share(String title, String descr, String page, WyhShareContentType type) {
        ShareContentInfo s = new ShareContentInfo();
        s.setTitle(title);
        s.setDescr(descr);
        s.setUrl(page);
        s.setPicUrl("");
        s.setDefaultPicUrl(server.httpBase() + "/img/seed/logo.png");
        s.setContentType(type);
        s.setTtl(0);
        return s;
    }

    @Override
    public WyhUser login(UserSubmitInfo info) {
        Store.User u = Views.store().users.first(x -> x.tel != null && x.tel.equals(info.getTel()));
        RpcError.check(u != null && info.getPwd() != null && info.getPwd().equalsIgnoreCase(u.pwd), "Wrong phone number or password");
        if (u.forbidden) {
            throw new RpcError(RpcError.USER_FORBIDDEN, "This account is forbidden");
        }
        if (u.token == null) {
            u.token = newToken();
        }
        return Views.wyhUser(u);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String sendCode(String tel, String why) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Log.info("SMS to %s (%s): code %s", tel, why, code);
        return code;
    }

    static boolean validTel(String tel) {
        return tel != null && tel.matches("1\\d{10}");
    }

    @Override
    public String register1(UserSubmitInfo info) {
        String tel = info.getTel();
        RpcError.check(validTel(tel), "Please enter a valid phone number");
        RpcError.check(Views.store().users.first(x -> tel.equals(x.tel)) == null, "This phone number is already registered");
        Map<String, Object> flow = Call.flow();
        flow.clear();
        flow.put("flow", "register");
        flow.put("tel", tel);
        flow.put("code", sendCode(tel, "register"));
        return "register-" + Call.current().clientKey;
    }

    @Override
    public String register2(UserSubmitInfo submit) {
        Map<String, Object> flow = Call.flow();
        RpcError.check("register".equals(flow.get("flow")), "Please get a verification code first");
        RpcError.check(flow.get("code").equals(submit.getSmsCode()), "Wrong verification code");
        String invite = submit.getInviteCode();
        RpcError.check(invite == null || invite.isEmpty() || inviter(invite) != null, "Unknown invite code");
        flow.put("verified", Boolean.TRUE);
        return "verified";
    }

    private static Store.User inviter(String code) {
        return Views.store().users.first(x -> code.equalsIgnoreCase(x.inviteCode));
    }

    @Override
    public WyhUser register3(UserSubmitInfo info) {
        Map<String, Object> flow = Call.flow();
        RpcError.check("register".equals(flow.get("flow")) && Boolean.TRUE.equals(flow.get("verified")),
                "Please verify your phone number first");
        RpcError.check(info.getPwd() != null && !info.getPwd().isEmpty(), "Please enter a password");
        RpcError.check(info.getNickName() != null && !info.getNickName().trim().isEmpty(), "Please enter a nickname");
        Store store = Views.store();
        String tel = (String) flow.get("tel");
        RpcError.check(store.users.first(x -> tel.equals(x.tel)) == null, "This phone number is already registered");
        Store.User u = new Store.User();
        u.tel = tel;
        u.pwd = info.getPwd().toLowerCase();
        u.nickname = info.getNickName().trim();
        u.headIconUrl = info.getHeadIconUrl() == null ? "" : info.getHeadIconUrl();
        u.token = newToken();
        store.users.add(u);
        u.inviteCode = Long.toString(1000 + u.id * 7919, 36).toUpperCase();
        String invite = info.getInviteCode();
        Store.User by = invite == null || invite.isEmpty() ? null : inviter(invite);
        if (by != null) {
            u.inviteUid = by.id;
            by.gold += INVITE_REWARD_GOLD;
            Wallet.log(by.id, "REC", INVITE_REWARD_GOLD, "Invite reward: " + u.nickname);
        }
        flow.clear();
        Log.info("registered user %d %s (%s)", u.id, u.nickname, u.tel);
        return Views.wyhUser(u);
    }

    @Override
    public String resetPwd1(UserSubmitInfo info) {
        String tel = info.getTel();
        RpcError.check(Views.store().users.first(x -> tel != null && tel.equals(x.tel)) != null, "This phone number is not registered");
        Map<String, Object> flow = Call.flow();
        flow.clear();
        flow.put("flow", "reset");
        flow.put("tel", tel);
        flow.put("code", sendCode(tel, "reset password"));
        return "reset-" + Call.current().clientKey;
    }

    @Override
    public String resetPwd2(UserSubmitInfo info) {
        Map<String, Object> flow = Call.flow();
        RpcError.check("reset".equals(flow.get("flow")), "Please get a verification code first");
        RpcError.check(flow.get("code").equals(info.getSmsCode()), "Wrong verification code");
        RpcError.check(info.getPwd() != null && !info.getPwd().isEmpty(), "Please enter a password");
        String tel = (String) flow.get("tel");
        Store.User u = Views.store().users.first(x -> tel.equals(x.tel));
        u.pwd = info.getPwd().toLowerCase();
        u.token = null;
        flow.clear();
        return "ok";
    }

    @Override
    public String resendSMS() {
        Map<String, Object> flow = Call.flow();
        RpcError.check(flow.get("tel") != null, "Please enter your phone number first");
        flow.put("code", sendCode((String) flow.get("tel"), "resend"));
        return "ok";
    }
}
