// Stand-in for the app maker's server: everything it knows, kept in memory. The fields are public so
// that test code can look at them; the seed data (system classifications, icons, VIP prices, push
// types, video tasks, the app version) is written once at start.
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    public static final String GOLD = "GOLD_MEMBER", SILVER = "SILVER_MEMBER";

    public static class User {
        public String id, phone, nickname, avatar;
        public String loginType;                                     // PHONE, WECHAT, WECHAT_2 or ALIPAY
        public final Map<String, String> bindings = new HashMap<>();  // platform -> outside account id
        public long createTime;
        public boolean cancelled;
    }

    /** A paid membership. Only test code adds one: the server itself never makes anyone paid. */
    public static class Membership {
        public final String id, userId, type;  // type GOLD_MEMBER or SILVER_MEMBER
        public final long validityTime, createTime = System.currentTimeMillis();

        public Membership(String userId, String type, long validityTime) {
            this.id = type + "-" + userId + "-" + validityTime;
            this.userId = userId;
            this.type = type;
            this.validityTime = validityTime;
        }
    }

    public static class Book {
        public String id, ownerId, name, cover;  // cover: six hex digits, no '#'
        public boolean share, memberOperation, archived, deleted;
        public long createTime;
        public final Set<String> hiddenTypes = new HashSet<>();  // system classifications hidden in this book
    }

    /** A user's place in a book (the owner has one too) with the rights and the user's own pin time. */
    public static class Member {
        public String id, bookId, userId;
        public boolean add = true, edit = true, delete = true;
        public long addTime, updateTime, topTime;
    }

    public static class JoinApply {
        public String id, bookId, userId;
        public long createTime;
        public boolean handled;
    }

    public static class Classification {
        public String id, bookId, name, imageUrl, type;  // bookId null = system; type EXPEND or INCOME
        public int no;
        public boolean deleted;
    }

    public static class Icon {
        public String id, url;
    }

    public static class Entry {
        public String id, userId, bookId, typeId, amount, note, images;  // amount: decimal text; images: JSON text
        public long recordTime, createTime, updateTime, deleteTime;
        public boolean deleted;
    }

    public static class ActionLog {
        public String id, entryId, entryUserId, bookId, bookName, action, operatorId, operatorName;
        public String originalAmount, newAmount, extendJson;
        public long createTime;
    }

    public static class Mail {
        public String userId, kind, to, subject, body;
        public long time;
    }

    public static class Feedback {
        public String userId, opinions, version, contact;
        public long time;
    }

    public static class Price {
        public String id, tag, name, subject, price, originalPrice, discountDesc;
        public int days;
        public boolean special;
    }

    public static class Order {
        public String id, userId, priceId, payType, deviceId, amount, status;
        public long createTime;
    }

    public static class Agreement {
        public String id, userId, priceId, payType, price;
        public long signTime;
        public boolean active;
    }

    public static class TaskDone {
        public String userId;
        public long taskDate, createTime;
        public int taskLevel, rewardCount;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();    // appToken -> user id
    public final Map<String, String> captchas = new HashMap<>();  // phone -> code sent
    public final Map<String, String> tickets = new HashMap<>();   // one-time sign-in ticket -> user id
    public final List<Membership> memberships = new ArrayList<>();
    public final Map<String, Book> books = new LinkedHashMap<>();
    public final Map<String, Member> members = new LinkedHashMap<>();
    public final Map<String, JoinApply> applies = new LinkedHashMap<>();
    public final Map<String, Classification> classifications = new LinkedHashMap<>();
    public final List<Icon> icons = new ArrayList<>();
    public final Map<String, Entry> entries = new LinkedHashMap<>();
    public final Map<String, ActionLog> logs = new LinkedHashMap<>();
    public final List<Mail> mails = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Price> prices = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Agreement> agreements = new ArrayList<>();
    public final Map<String, String> pushTypes = new LinkedHashMap<>();  // type -> name
    public final Set<String> pushClosed = new HashSet<>();                // userId + "/" + type
    public final Map<Integer, Integer> videoTasks = new LinkedHashMap<>(); // task level -> free records it gives
    public final List<TaskDone> taskFlows = new ArrayList<>();
    public final Set<String> signIns = new HashSet<>();                   // userId + "/" + day
    public final Map<String, byte[]> objects = new HashMap<>();           // "bucket/name" -> uploaded bytes
    final Map<String, String[]> stsKeys = new HashMap<>();                // accessKeyId -> {accessKeySecret, securityToken}

    public int freeRecordsPerDay = 100, freeBookLimit = 1, silverBookLimit = 2, exportsPerMonth = 5;
    public int versionCode = 1;
    public String versionName = "1.0.0", versionUrl = "", versionNotes = "";
    public ZoneId zone = ZoneId.systemDefault();

    final SecureRandom random = new SecureRandom();
    private long seq, lastTime;

    Store(String baseUrl) {
        String[] expend = {"餐饮", "购物", "日用", "交通", "住房", "娱乐", "医疗", "教育", "通讯", "服饰", "美容", "运动",
                "旅行", "人情", "宠物", "其他"};
        String[] income = {"工资", "奖金", "理财", "兼职", "红包", "报销", "其他"};
        int n = expend.length + income.length + 8;
        for (int i = 0; i < n; i++) {
            Icon icon = new Icon();
            icon.id = "i" + (i + 1);
            icon.url = baseUrl + "oss/icons/" + icon.id + ".png";
            objects.put("icons/" + icon.id + ".png", png(Color.getHSBColor(i / (float) n, 0.55f, 0.95f)));
            icons.add(icon);
        }
        for (int i = 0; i < expend.length + income.length; i++) {
            Classification c = new Classification();
            c.id = newId("t");
            c.name = i < expend.length ? expend[i] : income[i - expend.length];
            c.type = i < expend.length ? "EXPEND" : "INCOME";
            c.imageUrl = icons.get(i).url;
            c.no = i + 1;
            classifications.put(c.id, c);
        }
        price(GOLD, "黄金会员月卡", "30天全部会员功能", "12.00", "18.00", 30, "", false);
        price(GOLD, "黄金会员年卡", "365天全部会员功能", "68.00", "216.00", 365, "限时优惠", true);
        price(SILVER, "白银会员月卡", "30天无限记账", "6.00", "8.00", 30, "", false);
        price(SILVER, "白银会员年卡", "365天无限记账", "30.00", "96.00", 365, "超值", false);
        pushTypes.put("SYSTEM", "系统通知");
        pushTypes.put("ACTIVITY", "活动通知");
        for (int level = 1; level <= 3; level++) videoTasks.put(level, 10);
    }

    private void price(String tag, String name, String subject, String price, String original, int days,
                       String discount, boolean special) {
        Price p = new Price();
        p.id = newId("p");
        p.tag = tag;
        p.name = name;
        p.subject = subject;
        p.price = price;
        p.originalPrice = original;
        p.days = days;
        p.discountDesc = discount;
        p.special = special;
        prices.add(p);
    }

    private static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Epoch ms, never the same twice, so that "newest first" is always well defined. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    long todayStart() {
        return LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    List<Membership> activeMemberships(String userId) {
        long now = System.currentTimeMillis();
        return memberships.stream().filter(m -> m.userId.equals(userId) && m.validityTime > now).toList();
    }

    boolean isGold(String userId) {
        return activeMemberships(userId).stream().anyMatch(m -> GOLD.equals(m.type));
    }

    boolean isVip(String userId) {
        return !activeMemberships(userId).isEmpty();
    }

    int bookLimit(String userId) {
        return isGold(userId) ? Integer.MAX_VALUE : isVip(userId) ? silverBookLimit : freeBookLimit;
    }

    /** Free records a non-member may add today: the daily allowance plus today's video rewards. */
    int recordLimit(String userId) {
        long today = todayStart();
        return freeRecordsPerDay + taskFlows.stream()
                .filter(t -> t.userId.equals(userId) && t.taskDate == today).mapToInt(t -> t.rewardCount).sum();
    }

    long recordsToday(String userId) {
        long today = todayStart();
        return logs.values().stream()
                .filter(l -> "ADDED".equals(l.action) && l.operatorId.equals(userId) && l.createTime >= today).count();
    }

    Member link(String bookId, String userId) {
        return members.values().stream()
                .filter(m -> m.bookId.equals(bookId) && m.userId.equals(userId)).findFirst().orElse(null);
    }

    Member addMember(String bookId, String userId) {
        Member m = new Member();
        m.id = newId("m");
        m.bookId = bookId;
        m.userId = userId;
        m.addTime = m.updateTime = now();
        members.put(m.id, m);
        return m;
    }

    User userByPhone(String phone) {
        return users.values().stream().filter(u -> !u.cancelled && phone.equals(u.phone)).findFirst().orElse(null);
    }

    User newUser(String loginType) {
        User u = new User();
        u.id = newId("u");
        u.loginType = loginType;
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }
}
