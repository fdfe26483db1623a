// Stand-in for the app maker's server: entries (add, edit, delete to the recycle bin, restore,
// delete for good, the free-record quota), operation records with before and after values,
// statistics computed from the stored entries, and the monthly bill export by mail.
package stubserver;

import stubserver.StubServer.Req;
import stubserver.Store.ActionLog;
import stubserver.Store.Book;
import stubserver.Store.Classification;
import stubserver.Store.Entry;
import stubserver.Store.Member;
import stubserver.Store.User;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.StubServer.BAD_PARAM;
import static stubserver.StubServer.BOOK_UNUSABLE;
import static stubserver.StubServer.EXPORT_LIMIT;
import static stubserver.StubServer.GSON;
import static stubserver.StubServer.NOT_FOUND;
import static stubserver.StubServer.NO_RIGHT;
import static stubserver.StubServer.RECORD_LIMIT;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;

final class Entries {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final Comparator<Entry> NEWEST = Comparator.comparingLong((Entry e) -> e.recordTime)
            .thenComparingLong(e -> e.createTime).reversed();

    private Entries() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.on("/EntryService/FreeQueryEntry/v2", r -> {
            List<Entry> all = find(st, r);
            List<Entry> page = r.slice(all);
            Map<String, List<Entry>> byDay = group(st, all, DAY);
            List<Map<String, Object>> days = group(st, page, DAY).keySet().stream().map(d -> sums(st, d, byDay.get(d))).toList();
            return map("data", map("dayIAE", days, "entryList", page.stream().map(e -> entry(st, e, false)).toList()),
                    "recordsTotalPage", r.pages(all.size()));
        });
        s.on("/EntryService/GetEntryInfo/v2", r -> entry(st, visible(st, r.user(), r.str("entryId")), true));
        s.on("/EntryService/AddMaintainEntryRecord/V3", r -> save(st, r));
        s.on("/EntryService/DeleteEntryRecord", r -> {
            User u = r.user();
            Entry e = visible(st, u, r.str("entryId"));
            if (e.deleted) throw fail(BAD_PARAM, "账单已在回收站");
            mayChange(st, u, e, true);
            e.deleted = true;
            e.deleteTime = st.now();
            log(st, u, e, "DELETED", null);
            return true;
        });
        s.on("/EntryService/QueryEntryRecycleBin", r -> {
            User u = r.user();
            String bookId = r.opt("bookId");
            List<Entry> all = st.entries.values().stream().filter(e -> e.deleted
                    && (bookId == null || bookId.equals(e.bookId)) && mayRestore(st, u, e))
                    .sorted(Comparator.comparingLong((Entry e) -> e.deleteTime).reversed()).toList();
            return r.page(all, e -> entry(st, e, true));
        });
        s.on("/EntryService/RevertEntryData", r -> {
            Entry e = binned(st, r);
            e.deleted = false;
            log(st, r.user(), e, "RECOVERED", null);
            return true;
        });
        s.on("/EntryService/ThoroughDeleteEntryData", r -> {
            Entry e = binned(st, r);
            log(st, r.user(), e, "REAL_DELETED", null);
            st.entries.remove(e.id);
            return true;
        });
        s.on("/EntryService/UnFriendBook", r -> {
            User u = r.user();
            Entry e = visible(st, u, r.str("entryId"));
            if (e.bookId == null || !e.userId.equals(u.id)) throw fail(NO_RIGHT, "只能移出自己记的账单");
            e.bookId = null;
            e.updateTime = st.now();
            return true;
        });

        s.on("/LogicBookActionLogsService/List", r -> {
            User u = r.user();
            String bookId = r.opt("balBookId"), entryId = r.opt("balEntryId");
            if (bookId != null) Books.member(st, u, Books.find(st, bookId));
            Set<String> actions = r.list("balActions"), operators = r.list("recordMemberIds");
            Long start = time(st, r.opt("startDate")), stop = time(st, r.opt("stopDate"));
            List<ActionLog> all = st.logs.values().stream().filter(l -> canSee(st, u, l)
                    && (bookId == null || bookId.equals(l.bookId)) && (entryId == null || entryId.equals(l.entryId))
                    && (actions.isEmpty() || actions.contains(l.action)) && (operators.isEmpty() || operators.contains(l.operatorId))
                    && (start == null || l.createTime >= start) && (stop == null || l.createTime <= stop))
                    .sorted(Comparator.comparingLong((ActionLog l) -> l.createTime).reversed()).toList();
            return r.page(all, l -> log(st, l));
        });
        s.on("/LogicBookActionLogsService/Details", r -> {
            ActionLog l = st.logs.get(r.str("balId"));
            if (l == null || !canSee(st, r.user(), l)) throw fail(NOT_FOUND, "操作记录不存在");
            return map("baldBalId", l.id, "balEntryId", l.entryId, "baldExtendJson", l.extendJson);
        });

        s.on("/StatisticsV2Service/GetIAE", r -> {
            List<Entry> all = find(st, r);
            String by = r.p.getOrDefault("statisticsDateEnum", "ALL");
            if (by.equals("ALL")) return sums(st, null, all);
            List<Object> out = new ArrayList<>();
            group(st, all, by.equals("DAY") ? DAY : MONTH).forEach((date, es) -> out.add(sums(st, date, es)));
            return out;
        });
        s.on("/StatisticsV2Service/GetModeStatistics", r -> {
            Map<String, List<Entry>> byType = new LinkedHashMap<>();
            find(st, r).forEach(e -> byType.computeIfAbsent(e.typeId, k -> new ArrayList<>()).add(e));
            List<Map<String, Object>> out = new ArrayList<>();
            byType.forEach((typeId, es) -> {
                Classification c = st.classifications.get(typeId);
                out.add(map("entryTypeId", c.id, "entryModeName", c.name, "entryTypeMode", c.type,
                        "entryTypeImageUrl", c.imageUrl, "entrySum", sum(es).doubleValue(), "entryCount", es.size()));
            });
            out.sort(Comparator.comparingDouble((Map<String, Object> m) -> (double) m.get("entrySum")).reversed());
            return out;
        });
        s.on("/StatisticsV2Service/GetRecordLimit", r -> limit(st, r.user()));

        s.on("/ExportService/ExportEntryList", r -> {
            User u = r.user();
            String to = r.str("mailAddress");
            Books.gold(st, u);
            String month = LocalDate.now(st.zone).format(MONTH);
            long used = st.mails.stream().filter(m -> m.userId.equals(u.id) && m.kind.equals("export")
                    && format(st, m.time, MONTH).equals(month)).count();
            if (used >= st.exportsPerMonth) throw fail(EXPORT_LIMIT, "本月导出次数已用完");
            StringBuilder csv = new StringBuilder("时间,类型,分类,金额,备注,账本,记录人\n");
            for (Entry e : find(st, r)) {
                Classification c = st.classifications.get(e.typeId);
                csv.append(format(st, e.recordTime, TIME)).append(',').append(c.type.equals("EXPEND") ? "支出" : "收入")
                        .append(',').append(c.name).append(',').append(e.amount).append(',').append(e.note.replace(',', '，'))
                        .append(',').append(e.bookId == null ? "" : st.books.get(e.bookId).name)
                        .append(',').append(st.users.get(e.userId).nickname).append('\n');
            }
            Users.mail(st, u, "export", to, "账单导出", csv.toString());
            return map("quota", used + 1);
        });
    }

    /** Adds an entry (no entryId) or edits one; answers the entry and the free records left before the save. */
    private static Map<String, Object> save(Store st, Req r) {
        User u = r.user();
        String id = r.opt("entryId");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("entryAmount"));
        } catch (NumberFormatException ex) {
            throw fail(BAD_PARAM, "金额不正确");
        }
        if (amount.signum() <= 0) throw fail(BAD_PARAM, "金额不正确");
        long recordTime = time(st, r.str("entryRecordTime"));
        Map<String, Object> quota = limit(st, u);
        Entry e;
        Map<String, String> before = null;
        if (id == null) {
            String bookId = r.opt("entryBookId");
            if (bookId != null) {
                Book b = st.books.get(bookId);
                Member m = st.link(bookId, u.id);
                if (b == null || b.deleted || b.archived || m == null || !m.add) throw fail(BOOK_UNUSABLE, "该账本不可记账");
            }
            if ((long) quota.get("remainCount") == 0) throw fail(RECORD_LIMIT, "您的免费记账次数已用完");
            e = new Entry();
            e.id = st.newId("e");
            e.userId = u.id;
            e.bookId = bookId;
            e.createTime = st.now();
        } else {
            e = visible(st, u, id);
            if (e.deleted) throw fail(BAD_PARAM, "账单已在回收站");
            mayChange(st, u, e, false);
            before = state(st, e);
        }
        Classification c = st.classifications.get(r.str("entryTypeId"));
        if (c == null || c.deleted && !c.id.equals(e.typeId) || c.bookId != null && !c.bookId.equals(e.bookId)) {
            throw fail(BAD_PARAM, "分类不存在");
        }
        st.entries.put(e.id, e);
        e.amount = amount.toPlainString();
        e.typeId = c.id;
        e.recordTime = recordTime;
        e.note = r.text("entryNote");
        e.images = r.text("entryImageList");
        e.updateTime = st.now();
        log(st, u, e, id == null ? "ADDED" : "EDITED", before);
        Map<String, Object> out = map("fresh", entry(st, e, true));
        out.putAll(quota);
        return out;
    }

    /** remainCount and limitCount of free records; -1 for both means members record without limit. */
    private static Map<String, Object> limit(Store st, User u) {
        if (st.isVip(u.id)) return map("remainCount", -1L, "limitCount", -1L);
        long limit = st.recordLimit(u.id);
        return map("remainCount", Math.max(0, limit - st.recordsToday(u.id)), "limitCount", limit);
    }

    /** Entries the user may see under the request's filter, newest first, never those in the recycle bin. */
    private static List<Entry> find(Store st, Req r) {
        User u = r.user();
        String bookId = r.opt("bookId"), type = r.opt("entryTypeEnum"), keyword = r.opt("keyword"), amount = r.opt("amount");
        if (bookId != null) Books.member(st, u, Books.find(st, bookId));
        Set<String> types = r.list("entryTypeIds"), recorders = r.list("recordMemberIds");
        Long start = time(st, r.opt("startTime")), stop = time(st, r.opt("stopTime"));
        Predicate<Entry> scope = bookId != null ? e -> bookId.equals(e.bookId) : e -> {
            if (e.bookId == null) return e.userId.equals(u.id);
            Book b = st.books.get(e.bookId);
            return !b.deleted && !b.archived && st.link(b.id, u.id) != null;
        };
        return st.entries.values().stream().filter(e -> !e.deleted && scope.test(e)).filter(e -> {
            Classification c = st.classifications.get(e.typeId);
            return (type == null || type.equals("WHOLE") || type.equals(c.type))
                    && (types.isEmpty() || types.contains(e.typeId)) && (recorders.isEmpty() || recorders.contains(e.userId))
                    && (keyword == null || e.note.contains(keyword) || c.name.contains(keyword))
                    && (amount == null || sameAmount(amount, e.amount))
                    && (start == null || e.recordTime >= start) && (stop == null || e.recordTime <= stop);
        }).sorted(NEWEST).toList();
    }

    private static boolean sameAmount(String asked, String amount) {
        try {
            return new BigDecimal(asked).compareTo(new BigDecimal(amount)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** An entry (also in the recycle bin) of the user or of one of the user's books. */
    private static Entry visible(Store st, User u, String id) {
        Entry e = st.entries.get(id);
        if (e == null) throw fail(NOT_FOUND, "账单不存在");
        if (!e.userId.equals(u.id) && (e.bookId == null || st.link(e.bookId, u.id) == null)) throw fail(NO_RIGHT, "没有查看权限");
        return e;
    }

    /** Book entries: the owner, or a member with the right while members may operate. Own entries: the recorder. */
    private static void mayChange(Store st, User u, Entry e, boolean delete) {
        if (e.bookId == null) {
            if (!e.userId.equals(u.id)) throw fail(NO_RIGHT, "没有操作权限");
            return;
        }
        Book b = st.books.get(e.bookId);
        if (b.deleted || b.archived) throw fail(BOOK_UNUSABLE, "账本已删除或已归档");
        Member m = st.link(b.id, u.id);
        if (m == null || !b.ownerId.equals(u.id) && !(b.memberOperation && (delete ? m.delete : m.edit))) {
            throw fail(NO_RIGHT, "没有操作权限");
        }
    }

    /** The recycle bin of a book belongs to its owner; that of entries without a book to their recorder. */
    private static boolean mayRestore(Store st, User u, Entry e) {
        if (e.bookId == null) return e.userId.equals(u.id);
        Book b = st.books.get(e.bookId);
        return !b.deleted && b.ownerId.equals(u.id);
    }

    private static Entry binned(Store st, Req r) {
        User u = r.user();
        Entry e = visible(st, u, r.str("entryId"));
        if (!e.deleted) throw fail(BAD_PARAM, "账单不在回收站");
        if (!mayRestore(st, u, e)) throw fail(NO_RIGHT, "没有操作权限");
        return e;
    }

    private static boolean canSee(Store st, User u, ActionLog l) {
        return l.bookId == null ? l.entryUserId.equals(u.id) : st.link(l.bookId, u.id) != null;
    }

    /** The five values an operation record keeps, as the app's change-info strings. */
    private static Map<String, String> state(Store st, Entry e) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("AMOUNT_CHANGE", e.amount);
        m.put("TIME_CHANGE", String.valueOf(e.recordTime));
        m.put("TYPE_CHANGE", GSON.toJson(Books.type(st.classifications.get(e.typeId))));
        m.put("NOTE_CHANGE", e.note);
        m.put("IMAGE_CHANGE", e.images);
        m.put("typeId", e.typeId);
        return m;
    }

    /** An EDITED record keeps the changed values only; every other action keeps the whole entry. */
    private static void log(Store st, User u, Entry e, String action, Map<String, String> before) {
        Map<String, String> after = state(st, e);
        Map<String, Object> changes = new LinkedHashMap<>();
        after.forEach((k, fresh) -> {
            if (k.equals("typeId")) return;
            String original = before == null ? fresh : before.get(k);
            boolean changed = k.equals("TYPE_CHANGE") ? !after.get("typeId").equals(before == null ? null : before.get("typeId"))
                    : !fresh.equals(original);
            if (before == null || changed) changes.put(k, map("original", original, "fresh", fresh));
        });
        ActionLog l = new ActionLog();
        l.id = st.newId("l");
        l.entryId = e.id;
        l.entryUserId = e.userId;
        l.bookId = e.bookId;
        l.bookName = e.bookId == null ? null : st.books.get(e.bookId).name;
        l.action = action;
        l.operatorId = u.id;
        l.operatorName = u.nickname;
        l.originalAmount = before == null ? e.amount : before.get("AMOUNT_CHANGE");
        l.newAmount = e.amount;
        l.extendJson = GSON.toJson(changes);
        l.createTime = st.now();
        st.logs.put(l.id, l);
    }

    private static Map<String, Object> log(Store st, ActionLog l) {
        return map("balId", l.id, "balAction", l.action, "balCreateTime", l.createTime, "balConsumerId", l.operatorId,
                "balConsumerName", l.operatorName, "balEntryId", l.entryId, "balBookName", l.bookName,
                "balOriginalAmount", Double.parseDouble(l.originalAmount), "balNewAmount", Double.parseDouble(l.newAmount),
                "balExtendJson", l.extendJson, "balEntryRawIsDestroy", !st.entries.containsKey(l.entryId));
    }

    static Map<String, Object> entry(Store st, Entry e, boolean withLogs) {
        Classification c = st.classifications.get(e.typeId);
        Map<String, Object> m = map("entryId", e.id, "entryAmount", e.amount, "entryNote", e.note,
                "entryRecordTime", e.recordTime, "entryUserId", e.userId, "entryIsDeleted", e.deleted,
                "entryImageList", e.images, "entryTypeData", Books.type(c), "ownerData", Books.owner(st.users.get(e.userId)),
                "bookData", e.bookId == null ? null : Books.book(st, st.books.get(e.bookId)));
        if (withLogs) {
            m.put("entryType", c.type);
            m.put("entryActionLogList", st.logs.values().stream().filter(l -> l.entryId.equals(e.id))
                    .sorted(Comparator.comparingLong((ActionLog l) -> l.createTime).reversed()).map(l -> log(st, l)).toList());
        }
        return m;
    }

    private static BigDecimal sum(List<Entry> es) {
        return es.stream().map(e -> new BigDecimal(e.amount)).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static Map<String, Object> sums(Store st, String date, List<Entry> es) {
        BigDecimal income = sum(es.stream().filter(e -> st.classifications.get(e.typeId).type.equals("INCOME")).toList());
        BigDecimal expend = sum(es.stream().filter(e -> st.classifications.get(e.typeId).type.equals("EXPEND")).toList());
        return map("date", date, "income", income.doubleValue(), "expend", expend.doubleValue(),
                "balance", income.subtract(expend).doubleValue());
    }

    /** Entries by local day or month, in the order given (newest first). */
    private static Map<String, List<Entry>> group(Store st, List<Entry> es, DateTimeFormatter f) {
        Map<String, List<Entry>> out = new LinkedHashMap<>();
        es.forEach(e -> out.computeIfAbsent(format(st, e.recordTime, f), k -> new ArrayList<>()).add(e));
        return out;
    }

    private static String format(Store st, long ms, DateTimeFormatter f) {
        return Instant.ofEpochMilli(ms).atZone(st.zone).format(f);
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (the day's start), local time, to epoch ms. */
    private static Long time(Store st, String text) {
        if (text == null) return null;
        try {
            LocalDateTime t = text.length() <= 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text, TIME);
            return t.atZone(st.zone).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw fail(BAD_PARAM, "时间格式不正确 " + text);
        }
    }
}
