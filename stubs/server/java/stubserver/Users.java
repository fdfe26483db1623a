// Stand-in for the app maker's server: sign-in (phone captcha, outside platforms), the user's
// profile, bindings and cancellation, memberships, prices and orders (which stay unpaid), push
// settings, feedback, the app version, the video tasks that give extra free records, and the
// temporary upload credentials.
package stubserver;

import stubserver.StubServer.Req;
import stubserver.Store.User;

import java.time.Instant;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.BAD_PARAM;
import static stubserver.StubServer.NOT_FOUND;
import static stubserver.StubServer.NO_RIGHT;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;

/**
 * Registers request handlers on the given StubServer, and all of their state lives in its shared
 * Store, so the captcha, ticket, token, user, order and task maps are read and changed across
 * handlers. Sign-in takes two steps: a matching phone captcha or a platform auth code finds or
 * creates the user and returns a one-time ticket, then either GetTokenByCode route removes that
 * ticket and issues a session token, refusing cancelled users. Cancellation accepts the user's
 * pending captcha or a ticket, then drops their tokens and memberships and marks their books
 * deleted. Captchas and mails are printed to standard output as well as stored, and a video task
 * counts once per user, level and store day.
 */
final class Users {
    private static final Set<String> PLATFORMS = Set.of("WECHAT", "WECHAT_2", "ALIPAY");

    private Users() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.on("/UserService/SendCaptcha", r -> {
            String phone = r.str("phone");
            String code = String.format("%06d", st.random.nextInt(1_000_000));
            st.captchas.put(phone, code);
            System.out.println("captcha for " + phone + ": " + code);
            return true;
        });
        s.on("/UserService/ConsumeCaptcha", r -> {
            String phone = r.str("phone");
            takeCaptcha(st, phone, r.str("captcha"));
            User u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser("PHONE");
                u.phone = phone;
                u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            }
            return ticket(st, u);
        });
        s.on("/UserService/ConsumeCode", r -> {
            String platform = platform(r), code = r.str("authCode");
            User u = byBinding(st, platform, code);
            if (u == null) {
                u = st.newUser(platform);
                u.bindings.put(platform, code);
                u.nickname = "用户" + u.id;
            }
            return ticket(st, u);
        });
        s.on("/LoginService/GetTokenByCode", r -> signIn(st, r.str("authCode")));
        s.on("/SimpleMemberService/GetTokenByCode", r -> signIn(st, r.str("ticketId")));
        s.on("/UserService/SynchronizationUserInfo", r -> user(r.user(), r.token));

        s.on("/UserService/UpdateUserInfo", r -> profile(r.user(), r.opt("userName"), r.opt("avatar")));
        s.on("/UserService/UpdateConsumerInfo", r -> profile(me(r), r.opt("userName"), r.opt("avatarUrl")));
        s.on("/UserService/QueryConsumerTripartiteBinding", r -> {
            User u = me(r);
            return map("PHONE", bound("PHONE", u.phone), "WECHAT", bound("WECHAT", u.bindings.get("WECHAT")),
                    "WECHAT_2", bound("WECHAT_2", u.bindings.get("WECHAT_2")));
        });
        s.on("/UserService/BindingConsumerTripartite", r -> {
            User u = me(r);
            String platform = platform(r), code = r.str("authCode");
            User other = byBinding(st, platform, code);
            if (other != null && other != u) throw fail(BAD_PARAM, "该账号已绑定其他用户");
            u.bindings.put(platform, code);
            return true;
        });
        s.on("/UserService/UnBindingConsumerTripartite", r -> {
            me(r).bindings.remove(platform(r));
            return true;
        });
        s.on("/UserService/QueryBindingConsumerPhoneAvailable", r -> phoneFree(st, r.str("phone"), r.userOrNull()));
        s.on("/UserService/UpdateBindingConsumerPhone", r -> {
            User u = me(r);
            String phone = r.str("newPhone");
            takeCaptcha(st, phone, r.str("captcha"));
            phoneFree(st, phone, u);
            u.phone = phone;
            return true;
        });
        s.on("/UserService/CancellationAccount", r -> {
            User u = r.user();
            String ticket = r.str("ticketId");
            boolean byCaptcha = u.phone != null && ticket.equals(st.captchas.get(u.phone));
            if (!byCaptcha && !u.id.equals(st.tickets.get(ticket))) throw fail(BAD_PARAM, "验证失败，请重新验证");
            st.tickets.remove(ticket);
            if (byCaptcha) st.captchas.remove(u.phone);
            u.cancelled = true;
            st.tokens.values().removeIf(u.id::equals);
            st.members.values().removeIf(m -> m.userId.equals(u.id));
            st.books.values().forEach(b -> b.deleted |= b.ownerId.equals(u.id));
            return true;
        });
        StubServer.Handler cancellationInfo = r -> map("logicConsumerTripartite", r.user().loginType,
                "logicMemberList", vipList(st, r.user()));
        s.on("/UserService/QueryCancellationAccountInfo/v2", cancellationInfo);
        s.on("/SimpleMemberService/QueryCancellationAccountInfo", cancellationInfo);
        s.on("/UserService/getAlipayAuthInfo", r -> "apiname=com.alipay.account.auth&app_id=" + StubServer.APP_ID
                + "&auth_type=AUTHACCOUNT&target_id=" + st.randomHex(8));
        StubServer.Handler sts = r -> {
            String id = "STS." + st.randomHex(8), secret = st.randomHex(16), token = st.randomHex(24);
            st.stsKeys.put(id, new String[]{secret, token});
            return map("baseURL", s.baseUrl() + "oss/", "bucket", "rz-cashbook",
                    "filePath", r.user().id + "/", "requestId", st.randomHex(8),
                    "credentials", map("accessKeyId", id, "accessKeySecret", secret,
                            "securityToken", token, "expiration", Instant.now().plusSeconds(3600).toString()));
        };
        s.on("/UserService/GetSTSSign", sts);
        s.on("/UserService/FindPassword", r -> {
            mail(st, r.user(), "password", r.str("mailAddress"), "解锁密码找回", "您的解锁密码是：" + r.str("password"));
            return true;
        });

        s.on("/MemberService/QueryMemberList", r -> vipList(st, r.user()));
        StubServer.Handler prices = r -> st.prices.stream().map(p -> map("fpId", p.id, "fpName", p.name,
                "fpSubject", p.subject, "fpPrice", p.price, "fpOriginalPrice", p.originalPrice, "fpTag", p.tag,
                "discountDesc", p.discountDesc, "specialPrice", p.special)).toList();
        s.on("/PayService/QueryFixedPrice", prices);
        s.on("/PayService/QueryFixedPrice/V2", prices);
        s.on("/PayService/SubmitOrder", r -> {
            User u = me(r);
            String priceId = r.str("fixedPriceId"), payType = r.str("payType");
            Store.Price price = st.prices.stream().filter(p -> p.id.equals(priceId)).findFirst()
                    .orElseThrow(() -> fail(NOT_FOUND, "价格不存在"));
            if (!payType.equals("WECHAT") && !payType.equals("ALIPAY")) throw fail(BAD_PARAM, "不支持的支付方式");
            Store.Order o = new Store.Order();
            o.id = st.newId("o");
            o.userId = u.id;
            o.priceId = price.id;
            o.payType = payType;
            o.deviceId = r.opt("deviceId");
            o.amount = price.price;
            o.status = "UNPAID";
            o.createTime = st.now();
            st.orders.put(o.id, o);
            return map("orderId", o.id, "status", o.status, "orderInfo", "out_trade_no=" + o.id + "&total_amount="
                    + o.amount + "&subject=" + price.name);
        });
        s.on("/SimpleMemberService/GetLastPayOrder", r -> {
            User u = r.user();
            return st.orders.values().stream().filter(o -> o.userId.equals(u.id)).reduce((a, b) -> b)
                    .<Object>map(o -> map("orderId", o.id, "fixedPriceId", o.priceId, "payType", o.payType,
                            "status", o.status, "amount", o.amount, "createTime", o.createTime))
                    .orElse(map());
        });
        s.on("/PayService/QueryProactivelyPaymentAgreement", r -> {
            User u = me(r);
            return st.agreements.stream().filter(a -> a.active && a.userId.equals(u.id)).map(a -> map("appaId", a.id,
                    "fpName", st.prices.stream().filter(p -> p.id.equals(a.priceId)).map(p -> p.name).findFirst().orElse(""),
                    "appaType", a.payType, "appaPaymentPrice", a.price, "appaSignTime", a.signTime)).toList();
        });
        s.on("/PayService/AgreementUnSign", r -> {
            User u = r.user();
            String id = r.str("appaId");
            Store.Agreement a = st.agreements.stream().filter(x -> x.active && x.id.equals(id) && x.userId.equals(u.id))
                    .findFirst().orElseThrow(() -> fail(NOT_FOUND, "没有这个自动续费协议"));
            a.active = false;
            return true;
        });

        s.on("/PushService/GetConfigPushList", r -> {
            User u = r.user();
            return st.pushTypes.entrySet().stream().map(e -> map("type", e.getKey(), "name", e.getValue(),
                    "isClose", st.pushClosed.contains(u.id + "/" + e.getKey()))).toList();
        });
        s.on("/PushService/UpdateConfigPush", r -> {
            User u = r.user();
            String type = r.str("type");
            if (!st.pushTypes.containsKey(type)) throw fail(BAD_PARAM, "没有这种推送");
            if (r.bool("isClose")) st.pushClosed.add(u.id + "/" + type);
            else st.pushClosed.remove(u.id + "/" + type);
            return true;
        });
        s.on("/ApplicationService/InspectApplicationVersion", r -> map("hasNew", st.versionCode > r.num("version", 0),
                "versionCode", st.versionCode, "versionName", st.versionName, "url", st.versionUrl,
                "content", st.versionNotes));
        s.on("/OpinionsService/GiveOpinions", r -> {
            Store.Feedback f = new Store.Feedback();
            f.userId = r.userOrNull() != null ? r.userOrNull().id : r.opt("consumerId");
            f.opinions = r.str("opinions");
            f.version = r.opt("version");
            f.contact = r.opt("contact");
            f.time = st.now();
            st.feedback.add(f);
            return true;
        });

        s.on("/ApplicationIncentiveTaskRuleService/QueryApplicationIncentiveTaskRule", r -> tasks(st, r.user()));
        s.on("/ApplicationIncentiveTaskRuleService/CompleteApplicationIncentiveTask", r -> {
            User u = r.user();
            int level = (int) r.num("taskLevel", 0);
            Integer reward = st.videoTasks.get(level);
            if (reward == null) throw fail(BAD_PARAM, "没有这个任务");
            if (r.num("taskDate", 0) != st.todayStart()) throw fail(BAD_PARAM, "任务已过期");
            if (done(st, u, level)) throw fail(BAD_PARAM, "今天已经完成这个任务了");
            Store.TaskDone t = new Store.TaskDone();
            t.userId = u.id;
            t.taskDate = st.todayStart();
            t.taskLevel = level;
            t.rewardCount = reward;
            t.createTime = st.now();
            st.taskFlows.add(t);
            return tasks(st, u);
        });
        s.on("/ApplicationIncentiveTaskRuleService/QueryApplicationIncentiveTaskFlowList", r -> {
            User u = r.user();
            return st.taskFlows.stream().filter(t -> t.userId.equals(u.id)).map(t -> map("taskDate", t.taskDate,
                    "taskLevel", t.taskLevel, "rewardCount", t.rewardCount, "createTime", t.createTime)).toList();
        });
        s.on("/LogicApplicationRewardPointsSign/QueryTodaySignStatus",
                r -> map("signed", st.signIns.contains(r.user().id + "/" + LocalDate.now(st.zone))));
        s.on("/LogicApplicationRewardPointsSign/CompleteRewardVideoApplicationIncentiveTask", r -> {
            r.str("taskId");
            st.signIns.add(r.user().id + "/" + LocalDate.now(st.zone));
            return true;
        });
    }

    /** The signed-in user, who must be the consumerId the request names. */
    private static User me(Req r) {
        User u = r.user();
        String id = r.opt("consumerId");
        if (id != null && !id.equals(u.id)) throw fail(NO_RIGHT, "不能操作其他用户");
        return u;
    }

    private static String platform(Req r) {
        String platform = r.str("platformType");
        if (!PLATFORMS.contains(platform)) throw fail(BAD_PARAM, "不支持的平台 " + platform);
        return platform;
    }

    private static void takeCaptcha(Store st, String phone, String code) {
        if (!code.equals(st.captchas.get(phone))) throw fail(BAD_PARAM, "验证码错误");
        st.captchas.remove(phone);
    }

    private static User byBinding(Store st, String platform, String code) {
        return st.users.values().stream().filter(u -> !u.cancelled && code.equals(u.bindings.get(platform)))
                .findFirst().orElse(null);
    }

    private static boolean phoneFree(Store st, String phone, User self) {
        User other = st.userByPhone(phone);
        if (other != null && other != self) throw fail(BAD_PARAM, "该手机号已绑定其他账号");
        return true;
    }

    private static String ticket(Store st, User u) {
        String ticket = st.randomHex(16);
        st.tickets.put(ticket, u.id);
        return ticket;
    }

    private static Map<String, Object> signIn(Store st, String ticket) {
        String id = st.tickets.remove(ticket);
        User u = id == null ? null : st.users.get(id);
        if (u == null || u.cancelled) throw fail(BAD_PARAM, "登录凭证无效，请重新登录");
        String token = st.randomHex(16);
        st.tokens.put(token, u.id);
        return user(u, token);
    }

    private static Map<String, Object> user(User u, String token) {
        return map("id", u.id, "token", token, "nickname", u.nickname, "avatar", u.avatar, "phone", u.phone);
    }

    private static boolean profile(User u, String nickname, String avatar) {
        if (nickname != null) u.nickname = nickname;
        if (avatar != null) u.avatar = avatar;
        return true;
    }

    private static Map<String, Object> bound(String platform, String name) {
        return map("platformTypeName", platform, "boundName", name, "isBound", name != null);
    }

    static List<Map<String, Object>> vipList(Store st, User u) {
        return st.activeMemberships(u.id).stream().map(m -> map("memberId", m.id, "memberType", m.type,
                "memberValidityTime", m.validityTime, "memberCreateTime", m.createTime)).toList();
    }

    static void mail(Store st, User u, String kind, String to, String subject, String body) {
        Store.Mail m = new Store.Mail();
        m.userId = u.id;
        m.kind = kind;
        m.to = to;
        m.subject = subject;
        m.body = body;
        m.time = st.now();
        st.mails.add(m);
        System.out.println("mail to " + to + ": " + subject + "\n" + body);
    }

    private static boolean done(Store st, User u, int level) {
        long today = st.todayStart();
        return st.taskFlows.stream().anyMatch(t -> t.userId.equals(u.id) && t.taskDate == today && t.taskLevel == level);
    }

    /** Today's video tasks and the free records they leave. */
    private static Map<String, Object> tasks(Store st, User u) {
        return map("taskDate", st.todayStart(), "tasks", st.videoTasks.entrySet().stream().map(e -> map("taskLevel",
                        e.getKey(), "rewardCount", e.getValue(), "done", done(st, u, e.getKey()))).toList(),
                "remainCount", Math.max(0, st.recordLimit(u.id) - st.recordsToday(u.id)), "limitCount", st.recordLimit(u.id));
    }
}
