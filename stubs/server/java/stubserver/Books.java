// Stand-in for the app maker's server: account books (cover, share and member-operation switches,
// archive, pin, delete, the book limit), members with their rights, joining by a shared link, and
// the classifications of each book with their icons.
package stubserver;

import stubserver.StubServer.Req;
import stubserver.Store.Book;
import stubserver.Store.Classification;
import stubserver.Store.Member;
import stubserver.Store.User;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.BAD_PARAM;
import static stubserver.StubServer.BOOK_LIMIT;
import static stubserver.StubServer.NOT_FOUND;
import static stubserver.StubServer.NO_RIGHT;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;

final class Books {
    private Books() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.on("/BookService/GetBookList", r -> bookList(st, r, false));
        s.on("/BookService/GetMyBookList", r -> bookList(st, r, true));
        s.on("/BookService/AddMaintainBookRecord", r -> {
            User u = r.user();
            String name = r.str("bookName"), cover = r.str("bookCoverImage"), id = r.opt("bookId");
            if (!cover.matches("[0-9A-Fa-f]{6}")) throw fail(BAD_PARAM, "封面颜色不正确");
            Book b;
            if (id == null) {
                int limit = st.bookLimit(u.id);
                if (st.books.values().stream().filter(x -> !x.deleted && x.ownerId.equals(u.id)).count() >= limit) {
                    throw fail(BOOK_LIMIT, "当前最多可创建" + limit + "个账本，开通会员可以创建更多账本");
                }
                b = new Book();
                b.id = st.newId("b");
                b.ownerId = u.id;
                b.createTime = st.now();
                st.books.put(b.id, b);
                st.addMember(b.id, u.id);
            } else {
                b = owned(st, u, id);
            }
            b.name = name;
            b.cover = cover.toUpperCase();
            b.share = r.bool("bookIsShare");
            b.memberOperation = r.bool("bookIsMemberOperation");
            return b.id;
        });
        s.on("/BookService/GetBookInfo", r -> {
            r.user();
            return book(st, find(st, r.str("bookId")));
        });
        s.on("/BookService/DeleteBook", r -> {
            owned(st, r.user(), r.str("bookId")).deleted = true;
            return true;
        });
        s.on("/BookService/ArchiveBook", r -> {
            owned(st, r.user(), r.str("bookId")).archived = true;
            return true;
        });
        s.on("/BookService/UnArchiveBook", r -> {
            owned(st, r.user(), r.str("bookId")).archived = false;
            return true;
        });
        s.on("/BookService/TopBook", r -> {
            Book b = find(st, r.str("bookId"));
            member(st, r.user(), b).topTime = st.now();
            return true;
        });

        s.on("/BookJoinService/GetBookMember", r -> {
            Book b = find(st, r.str("bookId"));
            member(st, r.user(), b);
            List<Member> all = st.members.values().stream().filter(m -> m.bookId.equals(b.id))
                    .sorted(Comparator.comparing((Member m) -> !m.userId.equals(b.ownerId)).thenComparingLong(m -> m.addTime))
                    .toList();
            return r.page(all, m -> {
                User u = st.users.get(m.userId);
                return map("linkId", m.id, "userId", u.id, "userNickName", u.nickname, "userAvatarUrl", u.avatar,
                        "buIsAddition", m.add, "buIsEditable", m.edit, "buIsDeletable", m.delete,
                        "addTime", m.addTime, "updateTime", m.updateTime);
            });
        });
        s.on("/BookJoinService/MaintainMemberData", r -> {
            Member m = otherMember(st, r, r.str("buId"));
            gold(st, r.user());
            m.add = r.bool("buIsAddition");
            m.edit = r.bool("buIsEditable");
            m.delete = r.bool("buIsDeletable");
            m.updateTime = st.now();
            return true;
        });
        s.on("/BookJoinService/DeleteBookMember", r -> {
            st.members.remove(otherMember(st, r, r.str("linkId")).id);
            return true;
        });
        s.on("/BookJoinService/AddNewJoinApply", r -> {
            // A shared book takes the user in at once; the owner finds the join among the applies and
            // may still refuse it, which takes the user out again.
            User u = r.user();
            Book b = find(st, r.str("bookId"));
            if (b.deleted) throw fail(NOT_FOUND, "账本已删除");
            if (!b.share) throw fail(BAD_PARAM, "该账本未开启共享");
            if (st.link(b.id, u.id) != null) throw fail(BAD_PARAM, "你已经是该账本的成员");
            st.addMember(b.id, u.id);
            Store.JoinApply a = new Store.JoinApply();
            a.id = st.newId("a");
            a.bookId = b.id;
            a.userId = u.id;
            a.createTime = st.now();
            st.applies.put(a.id, a);
            return true;
        });
        s.on("/BookJoinService/GetJoinApplyList", r -> {
            User u = r.user();
            List<Store.JoinApply> all = st.applies.values().stream().filter(a -> {
                Book b = st.books.get(a.bookId);
                return !a.handled && !b.deleted && b.ownerId.equals(u.id);
            }).sorted(Comparator.comparingLong((Store.JoinApply a) -> a.createTime).reversed()).toList();
            return r.page(all, a -> {
                Book b = st.books.get(a.bookId);
                User applicant = st.users.get(a.userId);
                return map("applyId", a.id, "applyCreateTime", a.createTime, "bookName", b.name,
                        "bookCoverImage", b.cover, "userNickName", applicant.nickname, "userAvatarUrl", applicant.avatar);
            });
        });
        s.on("/BookJoinService/HandleOneApply", r -> {
            User u = r.user();
            Store.JoinApply a = st.applies.get(r.str("applyId"));
            if (a == null || a.handled) throw fail(NOT_FOUND, "申请不存在或已处理");
            owned(st, u, a.bookId);
            a.handled = true;
            if (!r.bool("result")) st.members.values().removeIf(m -> m.bookId.equals(a.bookId) && m.userId.equals(a.userId));
            return true;
        });

        s.on("/LogicImageService/List", r -> {
            r.user();
            return st.icons.stream().map(i -> map("imageId", i.id, "imageUrl", i.url)).toList();
        });
        s.on("/LogicEntryTypeService/List", r -> {
            r.user();
            String bookId = r.opt("bookId"), type = r.opt("entryTypeEnum");
            Book b = bookId == null ? null : find(st, bookId);
            return st.classifications.values().stream()
                    .filter(c -> !c.deleted && (c.bookId == null ? b == null || !b.hiddenTypes.contains(c.id) : c.bookId.equals(bookId)))
                    .filter(c -> type == null || "WHOLE".equals(type) || type.equals(c.type))
                    .sorted(Comparator.comparingInt(c -> c.no)).map(Books::type).toList();
        });
        s.on("/LogicEntryTypeService/Maintain", r -> {
            User u = r.user();
            Book b = owned(st, u, r.str("etBookId"));
            gold(st, u);
            String id = r.opt("etId");
            Classification c;
            if (id == null) {
                String type = r.str("etType");
                if (!type.equals("EXPEND") && !type.equals("INCOME")) throw fail(BAD_PARAM, "分类类型不正确");
                c = new Classification();
                c.id = st.newId("t");
                c.bookId = b.id;
                c.type = type;
                c.no = st.classifications.values().stream().mapToInt(x -> x.no).max().orElse(0) + 1;
                st.classifications.put(c.id, c);
            } else {
                c = st.classifications.get(id);
                if (c == null || c.deleted || !b.id.equals(c.bookId)) throw fail(NOT_FOUND, "分类不存在或不可修改");
            }
            c.name = r.str("etName");
            c.imageUrl = r.str("etImageUrl");
            return type(c);
        });
        s.on("/LogicEntryTypeService/Delete", r -> {
            User u = r.user();
            Book b = owned(st, u, r.str("bookId"));
            gold(st, u);
            Classification c = st.classifications.get(r.str("etId"));
            if (c == null || c.deleted || c.bookId != null && !c.bookId.equals(b.id)) throw fail(NOT_FOUND, "分类不存在");
            if (c.bookId == null) b.hiddenTypes.add(c.id);
            else c.deleted = true;
            return true;
        });
    }

    private static Map<String, Object> bookList(Store st, Req r, boolean ownOnly) {
        User u = r.user();
        boolean archived = r.bool("bookIsArchive");
        List<Member> mine = st.members.values().stream().filter(m -> {
            Book b = st.books.get(m.bookId);
            return m.userId.equals(u.id) && !b.deleted && b.archived == archived && (!ownOnly || b.ownerId.equals(u.id));
        }).sorted(Comparator.comparingLong((Member m) -> Math.max(m.addTime, m.topTime)).reversed()).toList();
        return r.page(mine, m -> book(st, st.books.get(m.bookId)));
    }

    static Book find(Store st, String id) {
        Book b = st.books.get(id);
        if (b == null) throw fail(NOT_FOUND, "账本不存在");
        return b;
    }

    /** A book that is not deleted and that the user owns. */
    static Book owned(Store st, User u, String id) {
        Book b = find(st, id);
        if (b.deleted) throw fail(NOT_FOUND, "账本已删除");
        if (!b.ownerId.equals(u.id)) throw fail(NO_RIGHT, "只有账本主可以这样做");
        return b;
    }

    static Member member(Store st, User u, Book b) {
        Member m = st.link(b.id, u.id);
        if (m == null) throw fail(NO_RIGHT, "你不是该账本的成员");
        return m;
    }

    /** A member link of a book the user owns, other than the owner's own. */
    private static Member otherMember(Store st, Req r, String linkId) {
        Member m = st.members.get(linkId);
        if (m == null) throw fail(NOT_FOUND, "成员不存在");
        Book b = owned(st, r.user(), m.bookId);
        if (m.userId.equals(b.ownerId)) throw fail(BAD_PARAM, "不能操作账本主");
        return m;
    }

    static void gold(Store st, User u) {
        if (!st.isGold(u.id)) throw fail(NO_RIGHT, "该功能需要黄金会员");
    }

    static Map<String, Object> owner(User u) {
        return map("consumerId", u.id, "consumerNickName", u.nickname, "consumerAvatarUrl", u.avatar);
    }

    static Map<String, Object> book(Store st, Book b) {
        User o = st.users.get(b.ownerId);
        return map("bookId", b.id, "bookName", b.name, "bookCoverImage", b.cover, "bookOwnerId", o.id,
                "bookOwnerName", o.nickname, "bookUserAvatarUrl", o.avatar, "ownerData", owner(o),
                "bookIsArchive", b.archived, "bookIsDelete", b.deleted, "bookIsShare", b.share,
                "bookIsMemberOperation", b.memberOperation, "book_is_share", b.share);
    }

    static Map<String, Object> type(Classification c) {
        return map("etId", c.id, "etBookId", c.bookId, "etName", c.name, "etImageUrl", c.imageUrl,
                "etType", c.type, "etIsSystem", c.bookId == null, "etNo", c.no);
    }
}
