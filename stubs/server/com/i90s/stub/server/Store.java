/*
 * Keeps every table in memory only, so rows last as long as the process. Table hands out ids and
 * creation times. load() feeds the seed file's arrays through that same add(): for each key it
 * finds the public field of that name and reads the field's row class by reflection.
 */
package com.i90s.stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import com.i90.app.model.Gender;
import com.i90.app.model.WyhContentType;
import com.i90.app.model.job.Education;
import com.i90.app.model.wyh.LiveHostType;
import com.i90.app.model.wyh.news.HomePageRowType;
import com.i90.app.model.wyh.profile.UserPhotoType;
import com.i90.app.model.wyh.union.WorkUnionVisibility;
import com.i90.app.model.wyh.trade.WyhJobOrderStatus;
import com.i90.app.model.wyhmedia.ActivityRewardType;
import com.i90.app.model.wyhmedia.VideoProduceMode;

import org.codehaus.jackson.JsonNode;

/**
 * Stand-in for the app's backend: its in-memory store. Every table holds rows with a numeric id;
 * the seed data file (stubs/server/seed.json) is loaded through the same add() calls that the
 * RPC handlers use. All access runs under the store's lock (see Rpc and LiveSocket).
 */
public class Store {
    /** Base of every row. */
    public static class Row {
        public long id;
        public Date ctime;
    }

    /** One table: rows by id, in insertion order; ids count up from 1. */
    public static class Table<T extends Row> implements Iterable<T> {
        private final Map<Long, T> rows = new LinkedHashMap<>();
        private long nextId = 1;

        /**
         * A row that brings its own id keeps it and moves nextId past it, so seed rows with ids 5
         * and 2 leave the next new row at 6. A repeated id replaces the old row but keeps that
         * row's place in the insertion order.
         */
        public T add(T row) {
            if (row.id == 0) {
                row.id = nextId;
            }
            nextId = Math.max(nextId, row.id + 1);
            if (row.ctime == null) {
                row.ctime = new Date();
            }
            rows.put(row.id, row);
            return row;
        }

        public T get(long id) {
            return rows.get(id);
        }

        public T remove(long id) {
            return rows.remove(id);
        }

        public List<T> where(Predicate<T> p) {
            List<T> list = new ArrayList<>();
            for (T t : rows.values()) {
                if (p.test(t)) {
                    list.add(t);
                }
            }
            return list;
        }

        public T first(Predicate<T> p) {
            for (T t : rows.values()) {
                if (p.test(t)) {
                    return t;
                }
            }
            return null;
        }

        public int count(Predicate<T> p) {
            return where(p).size();
        }

        public void removeIf(Predicate<T> p) {
            rows.values().removeIf(p);
        }

        /** Rows newest first. */
        public List<T> newest(Predicate<T> p) {
            List<T> list = where(p);
            java.util.Collections.reverse(list);
            return list;
        }

        @Override
        public Iterator<T> iterator() {
            return rows.values().iterator();
        }
    }

    /** One page of a list: rows [offset, offset + size). */
    public static <T> List<T> page(List<T> list, int offset, int size) {
        // An offset past the end gives an empty page, and a size of 0 or less returns everything
        // from the offset. With 5 rows, offset 3 and size 10 give from 3 and to min(5, 13) = 5, so
        // rows 3 and 4.
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = size <= 0 ? list.size() : Math.min(list.size(), from + size);
        return new ArrayList<>(list.subList(from, to));
    }

    /** A placeholder image of the seed data: one solid colour, shown at its key in the object store. */
    public static class SeedImage {
        public String bucket;
        public String key;
        public String color;
    }


    // ---- rows ----

    public static class User extends Row {
        public String tel;
        public String pwd;
        public String nickname = "";
        public String headIconUrl = "";
        public Gender gender = Gender.unknow;
        public String token;
        public long gold;
        public long energy;
        public long totalEnergy;
        public float cash;
        public String inviteCode = "";
        public long inviteUid;
        public boolean forbidden;
        public LiveHostType liveType = LiveHostType.COMMON;
        public boolean forbidLive;
        /** May forbid a live host (FORBID_LIVE in live rooms). */
        public boolean admin;
        /** top-level job category (the app's 行业), its child is jobCatId */
        public int industryId;
        public int jobCatId;
        public List<Integer> skillTagIds = new ArrayList<>();
        public String wxNickname;
        public String wxOpenid;
        public boolean wxAuthorized;
        /** "lat,lng" and city of the user's last call that sent them (headers ULOC, CITY). */
        public String location;
        public String city;
    }

    public static class Follow extends Row {
        public long uid;
        public long targetUid;
    }

    public static class Tag extends Row {
        public String name = "";
        /** VIDEO, SKILL or SERVICE */
        public String kind = "VIDEO";
        public boolean hot;
        public int activityId;
    }

    public static class Video extends Row {
        public long uid;
        public String title = "";
        public String descr = "";
        public String coverPath = "";
        public String videoPath = "";
        public VideoProduceMode vpMode = VideoProduceMode.RECORD;
        public int activityId;
        public int collectionId;
        public List<Integer> tagIds = new ArrayList<>();
        public int playCount;
        public int shareCnt;
        public boolean profileVideo;
        public String cmdKey;
    }

    public static class Reply extends Row {
        public long videoId;
        public long uid;
        /** a ForumReplyType name: LIKE or a reply */
        public String type;
        public String msg = "";
        public long rid;
        public long ruid;
    }

    public static class Bookmark extends Row {
        public long uid;
        public long videoId;
    }

    public static class Complaint extends Row {
        public long uid;
        public long videoId;
    }

    public static class Collection extends Row {
        public String title = "";
    }

    public static class Activity extends Row {
        public long uid;
        public String title = "";
        public String coverPath = "";
        public String descr = "";
        public String rule = "";
        public long videoId;
        public float rewardNum;
        public ActivityRewardType rewardType = ActivityRewardType.cash;
        public int days = 30;
        public int votesPerDay = 10;
        public List<Integer> tagIds = new ArrayList<>();
    }

    public static class Vote extends Row {
        public int activityId;
        public long videoId;
        public long uid;
    }

    public static class Dict extends Row {
        public int parentId;
        public String name = "";
    }

    public static class Project extends Row {
        public long uid;
        public String name = "";
        public String descr = "";
    }

    public static class Job extends Row {
        public long projectId;
        public long uid;
        public String name = "";
        public String requirement = "";
        public int reqNum = 1;
        public int price;
        public int cityId;
        public int districtId;
        public String address = "";
        public String linkman = "";
        public String contactTel = "";
        public Date startTm;
        public Date endTm;
        public boolean closed;
        public String showPicPath = "";
    }

    public static class Order extends Row {
        public long jobId;
        public long pubUid;
        public long jobberUid;
        public WyhJobOrderStatus status = WyhJobOrderStatus.APPLY;
        public List<String> logs = new ArrayList<>();
        public List<Date> logTimes = new ArrayList<>();
    }

    public static class CashLog extends Row {
        public long uid;
        /** CHARGE, PAY, REC or APPLY */
        public String kind;
        public float cash;
        public String message = "";
    }

    public static class Msg extends Row {
        /** 0: to everyone */
        public long uid;
        /** SYS, ACTIVITY or WORKUNION */
        public String kind = "SYS";
        public long sendUid;
        public String msg = "";
        public WyhContentType contentType = WyhContentType.text;
        public Map<String, String> params;
    }

    public static class HomeRow extends Row {
        public String title = "";
        public HomePageRowType type;
        public String descr = "";
    }

    public static class HomeCell extends Row {
        public int rowId;
        public String title = "";
        public String picPath = "";
        public WyhContentType contentType = WyhContentType.unknow;
        public long contentId;
        public String link;
        public long clicks;
    }

    public static class Guild extends Row {
        public long chairmanUid;
        public String name = "";
        public String logoPath = "";
        public String descr = "";
        public int industryId;
        public List<Integer> tagIds = new ArrayList<>();
    }

    public static class Member extends Row {
        public int guildId;
        public long uid;
        public int roleId;
    }

    public static class GuildApply extends Row {
        public int guildId;
        public long uid;
    }

    public static class Album extends Row {
        public int guildId;
        public String title = "";
        public String descr = "";
        public String picPath = "";
        public WorkUnionVisibility visibility = WorkUnionVisibility.ALL;
    }

    public static class Photo extends Row {
        public int guildId;
        public long albumId;
        public long uid;
        public String picPath = "";
        public boolean main;
    }

    public static class Notice extends Row {
        public int guildId;
        public long uid;
        public String title = "";
        public String content = "";
    }

    public static class GuildLog extends Row {
        public int guildId;
        public long uid;
        public String msg = "";
    }

    public static class Herald extends Row {
        public long uid;
        public String title = "";
        public String coverPath = "";
        public String descr = "";
        public Date liveTime;
        public long roomId;
        public List<Integer> tagIds = new ArrayList<>();
        public List<Long> fans = new ArrayList<>();
    }

    public static class Room extends Row {
        public long uid;
        public String title = "";
        public String logo = "";
        public int heraldId;
        public boolean live;
        public boolean closed;
        public Date startTm;
        public int energy;
        public int userCnt;
        public int shareCnt;
        public List<Long> muted = new ArrayList<>();
    }

    public static class Item extends Row {
        /** GIFT or RECHARGE */
        public String kind;
        public String name = "";
        public String picPath = "";
        public float price;
        public int num;
    }

    public static class GiftStock extends Row {
        public long uid;
        public int itemId;
        public int count;
    }

    public static class PayOrder extends Row {
        public long uid;
        public int itemId;
        public String tradeNo;
        public boolean paid;
    }

    public static class Profile extends Row {
        public long uid;
        public String realname = "";
        public Gender gender = Gender.unknow;
        public Date birthday;
        public int nativeCityId;
        public String nation = "";
        public String tel = "";
        public String descr = "";
        public int liveCityId;
        public int districtId;
        public String idCardName;
        public String idCardNum;
        public String idCardPath;
        public String holdIdCardPath;
    }

    public static class Experience extends Row {
        public long uid;
        public String comName = "";
        public int comIndustryId;
        public String jobGrade = "";
        public String descr = "";
        public Date startDate;
        public Date endDate;
    }

    public static class School extends Row {
        public long uid;
        public String schoolName = "";
        public String specialty = "";
        public Education education;
        public Date startTm;
        public Date endTm;
        public String otherReward = "";
    }

    public static class ProjectExp extends Row {
        public long uid;
        public String name = "";
        public String duty = "";
        public String descr = "";
        public Date startTm;
        public Date endTm;
    }

    public static class ProfilePhoto extends Row {
        public long uid;
        public UserPhotoType type;
        public String picPath = "";
    }

    public static class Impeach extends Row {
        public long uid;
        public long targetUid;
        public String reason;
    }

    // ---- tables (their names are the seed file's keys) ----

    public final Table<User> users = new Table<>();
    public final Table<Follow> follows = new Table<>();
    public final Table<Tag> tags = new Table<>();
    public final Table<Video> videos = new Table<>();
    public final Table<Reply> replies = new Table<>();
    public final Table<Bookmark> bookmarks = new Table<>();
    public final Table<Complaint> complaints = new Table<>();
    public final Table<Collection> collections = new Table<>();
    public final Table<Activity> activities = new Table<>();
    public final Table<Vote> votes = new Table<>();
    public final Table<Dict> industries = new Table<>();
    public final Table<Dict> jobCats = new Table<>();
    public final Table<Dict> cities = new Table<>();
    public final Table<Project> projects = new Table<>();
    public final Table<Job> jobs = new Table<>();
    public final Table<Order> orders = new Table<>();
    public final Table<CashLog> cashLogs = new Table<>();
    public final Table<Msg> messages = new Table<>();
    public final Table<HomeRow> homeRows = new Table<>();
    public final Table<HomeCell> homeCells = new Table<>();
    public final Table<Guild> guilds = new Table<>();
    public final Table<Member> members = new Table<>();
    public final Table<GuildApply> guildApplies = new Table<>();
    public final Table<Album> albums = new Table<>();
    public final Table<Photo> photos = new Table<>();
    public final Table<Notice> notices = new Table<>();
    public final Table<GuildLog> guildLogs = new Table<>();
    public final Table<Herald> heralds = new Table<>();
    public final Table<Room> rooms = new Table<>();
    public final Table<Item> items = new Table<>();
    public final Table<GiftStock> giftStocks = new Table<>();
    public final Table<PayOrder> payOrders = new Table<>();
    public final Table<Profile> profiles = new Table<>();
    public final Table<Experience> experiences = new Table<>();
    public final Table<School> schools = new Table<>();
    public final Table<ProjectExp> projectExps = new Table<>();
    public final Table<ProfilePhoto> profilePhotos = new Table<>();
    public final Table<Impeach> impeachments = new Table<>();

    /** Per-client state of the multi-step flows (registration, password reset), by the CKEY header. */
    public final Map<String, Map<String, Object>> flows = new java.util.HashMap<>();

    public final Oss oss;

    public Store(Oss oss) {
        this.oss = oss;
    }

    /** Loads the seed data file: one JSON object whose arrays are named after the tables. */
    public void load(File file) throws IOException {
        JsonNode root = Rpc.MAPPER.readTree(file);
        for (Iterator<String> it = root.getFieldNames(); it.hasNext(); ) {
            String name = it.next();
            JsonNode rows = root.get(name);
            // Keys starting with an underscore are skipped. "images" is not a table: each entry
            // becomes a 320-pixel solid PNG put straight into the object store.
            if (name.startsWith("_")) {
                continue;
            }
            if ("images".equals(name)) {
                for (JsonNode n : rows) {
                    SeedImage img = Rpc.MAPPER.readValue(n, SeedImage.class);
                    oss.put(img.bucket, img.key, solidPng(Color.decode(img.color)));
                }
                continue;
            }
            // Any other key must name a public field, or load stops with IllegalArgumentException;
            // rows already added stay in place.
            Table<Row> table = table(name);
            Class<? extends Row> type = rowType(name);
            for (JsonNode n : rows) {
                table.add(Rpc.MAPPER.readValue(n, type));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Table<Row> table(String name) {
        try {
            return (Table<Row>) getClass().getField(name).get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no table " + name, e);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Row> rowType(String name) {
        try {
            // The row class comes from the field's declared generic type, so industries, jobCats
            // and cities all read as Dict; erasure leaves no other place to find it.
            java.lang.reflect.ParameterizedType t = (java.lang.reflect.ParameterizedType) getClass().getField(name).getGenericType();
            return (Class<? extends Row>) t.getActualTypeArguments()[0];
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no table " + name, e);
        }
    }

    static byte[] solidPng(Color color) throws IOException {
        BufferedImage img = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
