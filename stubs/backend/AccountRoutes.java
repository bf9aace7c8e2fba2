/*
 * Stand-in for the app's HTTP backend (see BackendServer): members, captchas and logins, profile,
 * home and app configuration (menus, ads, news, notices, style, version), messages and feedback,
 * share and invites, lost-card reports.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer.Call;
import backend.BackendState.Card;
import backend.BackendState.LossRecord;
import backend.BackendState.Member;
import backend.BackendState.Message;

import static backend.BackendServer.ANON;
import static backend.BackendServer.MEMBER;
import static backend.BackendServer.OPT;
import static backend.BackendServer.map;
import static backend.BackendState.fail;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer r, BackendState s) {
        // ----- 会员 -----
        r.add("member/createCaptcha", ANON, false, c -> {
            s.sendCaptcha(c.mobile(), c.s("captchaType"));
            return "";
        });
        r.add("member/comfirmCatcha", ANON, false, c -> {
            s.useCaptcha(c.mobile(), c.s("captchaType"), c.s("captcha"));
            return "";
        });
        r.add("member/createMemeber", ANON, false, c -> {
            String mobile = c.mobile();
            if (c.s("loginPwd").isEmpty()) {
                throw fail("请输入密码");
            }
            if (s.member(mobile) != null) {
                throw fail("该手机号已注册");
            }
            s.useCaptcha(mobile, "0", c.s("captcha"));
            Member m = new Member();
            for (Member x : s.members) {
                m.memberId = Math.max(m.memberId, x.memberId + 1);
            }
            m.mobile = mobile;
            m.loginPwd = c.s("loginPwd");
            m.openId = "o" + s.hex(12);
            m.createDate = BackendState.now();
            s.members.add(m);
            return "";
        });
        r.add("member/login", ANON, true, c -> {
            Member m = s.member(c.mobile());
            if (m == null || !m.loginPwd.equals(c.s("loginPwd"))) {
                throw fail("手机号或密码错误");
            }
            return login(s, c, m);
        });
        r.add("ssl/member/fastlogin", ANON, true, c -> {
            Member m = s.member(c.mobile());
            if (m == null) {
                throw fail("该手机号未注册");
            }
            s.useCaptcha(m.mobile, "4", c.s("captcha"));
            return login(s, c, m);
        });
        // Two callers share this path: a password reset (captcha and new password) and Register's
        // coupon count (memberId only).
        r.add("member/updateMemberPwd", OPT, false, c -> {
            if (c.s("loginPwd").isEmpty() && c.s("captcha").isEmpty()) {
                return couponCount(s, need(c));
            }
            Member m = s.member(c.mobile());
            String type = c.s("captchaType");
            if (m == null) {
                throw fail("该手机号未注册");
            }
            if (!"1".equals(type) && !"5".equals(type)) {
                throw fail("验证码类型有误");
            }
            if (c.s("loginPwd").isEmpty()) {
                throw fail("请输入新密码");
            }
            s.useCaptcha(m.mobile, type, c.s("captcha"));
            m.loginPwd = c.s("loginPwd");
            s.endSessions(m);
            return "";
        });
        r.add("cardholder/queryMemberCouponsTypeNumber", MEMBER, false, c -> couponCount(s, c.member));
        r.add("member/logout", OPT, false, c -> {
            s.sessions.remove(c.s("token"));
            return "";
        });
        r.add("member/getMemberByMobileNo", MEMBER, false, c -> {
            Member m = c.member;
            return map("nickname", m.nickname, "age", m.age, "gender", m.gender, "vocation", m.vocation,
                    "maId", "MA" + m.memberId, "photoInfo", m.photoInfo);
        });
        r.add("member/updateMemberById", MEMBER, false, c -> {
            Member m = c.member;
            if (c.p.has("age")) {
                int age = c.i("age");
                if (age < 10 || age > 100) {
                    throw fail("年龄输入有误");
                }
                m.age = String.valueOf(age);
            }
            if (c.p.has("gender")) {
                if (!c.s("gender").matches("[12]")) {
                    throw fail("性别有误");
                }
                m.gender = c.s("gender");
            }
            if (c.p.has("nickname")) {
                if (c.s("nickname").isEmpty()) {
                    throw fail("请输入昵称");
                }
                m.nickname = c.s("nickname");
            }
            m.vocation = c.p.has("vocation") ? c.s("vocation") : m.vocation;
            m.photoInfo = c.p.has("photoInfo") ? c.s("photoInfo") : m.photoInfo;
            return "";
        });
        r.add("member/checkQrcodeStatus", MEMBER, false, c -> {
            if (!BackendState.QR_NONE.equals(c.member.qrCode)) {
                throw fail("请先注销乘车码后再修改手机号");
            }
            return "";
        });
        r.add("member/updateMemberMobileNo", MEMBER, false, c -> {
            String mobile = c.s("newMobileNo");
            if (s.member(mobile) != null) {
                throw fail("该手机号已注册");
            }
            s.useCaptcha(mobile, "6", c.s("captcha"));
            c.member.mobile = mobile;
            s.endSessions(c.member);
            return "";
        });
        r.add("activity/shareLinkPageUrl", MEMBER, false, c -> {
            JsonObject o = s.data.getAsJsonObject("share").deepCopy();
            List<Member> invited = invited(s, c.member);
            o.addProperty("share_url", o.get("share_url").getAsString().replace("@openId@", c.member.openId));
            o.addProperty("total_num", invited.size());
            o.addProperty("total_money", invited.size() * s.cfgLong("inviteReward"));
            return o;
        });
        r.add("activity/inviteRecord", MEMBER, false, c -> {
            List<Object> rows = new ArrayList<>();
            for (Member m : invited(s, c.member)) {
                rows.add(map("nickName", m.nickname, "headImgUrl", m.headImgUrl, "createDate", m.createDate));
            }
            return c.page(rows);
        });

        // ----- 应用配置、首页 -----
        r.add("advert/list", ANON, true, c -> s.array("ads"));
        r.add("ssl/ui/init", ANON, false, c -> {
            JsonObject style = s.data.getAsJsonObject("style");
            return style.get("version").getAsString().equals(c.s("uiversion")) ? "" : style;
        });
        r.add("version/isUpdate", ANON, false, c -> {
            JsonObject v = s.data.getAsJsonObject("version");
            return c.l("version") < v.get("newVersion").getAsLong() ? v : "";
        });
        r.add("splash/getUrl", ANON, false, c -> s.cfg("splashUrl"));
        r.add("ssl/phone/init", ANON, false, c -> s.cfg("servicePhone"));
        r.add("phone/getNFCUrl", ANON, false, c -> map("pic", map("phoneUrl", s.cfg("nfcImageUrl"),
                "phoneBrand", c.s("phoneBrand"), "phoneType", c.s("phoneType"))));
        r.add("channel/findChannel", OPT, false, c -> {
            int type = c.member == null ? 1 : c.member.channelType;
            return map("channelType", type, "channelName", type == 2 ? "蓝牙读卡器" : "NFC");
        });
        r.add("channel/saveChannelInfo", MEMBER, false, c -> {
            if (!c.s("channelType").matches("[12]")) {
                throw fail("充值渠道有误");
            }
            c.member.channelType = c.i("channelType");
            return "";
        });
        r.add("channel/bluetoothWhiteList", ANON, false, c -> map("bluetoothList", s.array("bluetoothList")));
        r.add("ssl/menu/allMenu", ANON, false, c -> s.array("menus"));
        r.add("ssl/menu/init", OPT, false, c -> {
            List<Integer> ids = c.member != null && c.member.homeMenu != null ? c.member.homeMenu
                    : ints(s.array("homeMenu"));
            JsonArray out = new JsonArray();
            for (int id : ids) {
                out.add(menu(s, id));
            }
            for (JsonElement e : s.array("menus")) {
                if (more(e)) {
                    out.add(e);
                }
            }
            return out;
        });
        r.add("ssl/menu/saveAppMenu", MEMBER, false, c -> {
            List<Integer> ids = new ArrayList<>();
            for (String id : c.list("userMenuStr")) {
                JsonObject m = menu(s, parse(id));
                if (more(m) || ids.contains(m.get("menuId").getAsInt())) {
                    throw fail("菜单有误");
                }
                ids.add(m.get("menuId").getAsInt());
            }
            c.member.homeMenu = ids;
            return "";
        });
        r.add("app/queryRedirectURL", OPT, true, c -> {
            JsonObject ads = s.data.getAsJsonObject("activityAds");
            return ads.has(c.s("type")) ? ads.get(c.s("type")) : null;
        });
        r.add("ssl/home/newsTitleNew", ANON, false, c -> s.array("newsTabs"));
        r.add("ssl/home/getNewsList", ANON, true, c -> {
            JsonObject news = s.data.getAsJsonObject("news");
            JsonArray all = news.has(c.s("channelId")) ? news.getAsJsonArray(c.s("channelId")) : new JsonArray();
            int size = (int) s.cfgLong("newsPageSize");
            int page = Math.max(1, c.i("page"));
            JsonArray out = new JsonArray();
            for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
                JsonObject n = all.get(k).getAsJsonObject().deepCopy();
                n.addProperty("currentPage", page);
                n.addProperty("isLast", page * size >= all.size());
                out.add(n);
            }
            return out;
        });
        r.add("ssl/home/locationNearestBus", OPT, false, c -> {
            double lat = Double.parseDouble(c.s("cur_lat").isEmpty() ? "0" : c.s("cur_lat"));
            double lng = Double.parseDouble(c.s("cur_lng").isEmpty() ? "0" : c.s("cur_lng"));
            JsonObject best = null;
            for (JsonElement e : s.array("stations")) {
                JsonObject st = e.getAsJsonObject();
                if (best == null || dist(st, lat, lng) < dist(best, lat, lng)) {
                    best = st;
                }
            }
            if (best == null) {
                throw fail("附近没有公交站");
            }
            List<Object> lines = new ArrayList<>();
            for (JsonElement l : best.getAsJsonArray("lines")) {
                lines.add(map("timeBusLine", l, "timeBusStatus", new JsonObject()));
            }
            return map("timeBusStation", map("staId", best.get("staId").getAsString(),
                    "staName", best.get("staName").getAsString()), "busInfosList", lines);
        });

        // ----- 消息、公告、意见反馈 -----
        r.add("notice/list", ANON, false, c -> c.page(newest(s.notices)));
        r.add("systemmssage/list", OPT, false, c -> c.page(visible(c, s.systemMessages)));
        // 意见反馈列表与公告页共用此路径：会员可见的公告在前，其后是本人的反馈及回复
        r.add("usermssage/list", MEMBER, false, c -> {
            List<Message> l = visible(c, s.notices);
            for (Message m : newest(s.feedback)) {
                if (m.memberId == c.member.memberId) {
                    l.add(m);
                }
            }
            return c.page(l);
        });
        r.add("mssage/problem", MEMBER, false, c -> {
            if (c.s("content").isEmpty()) {
                throw fail("请输入反馈内容");
            }
            Message m = new Message();
            m.id = s.newId("F");
            m.memberId = c.member.memberId;
            m.title = "意见反馈";
            m.topicType = c.s("topicType");
            m.content = c.s("content");
            // 上传所得的文件名，列表中给出其地址
            m.img = c.s("img").isEmpty() ? "" : s.root + "/files/" + c.s("img");
            m.createDate = BackendState.now();
            s.feedback.add(m);
            return "";
        });
        r.add("mssage/delete", MEMBER, false, c -> {
            String id = c.s("id");
            if (s.feedback.removeIf(m -> m.id.equals(id) && m.memberId == c.member.memberId)) {
                return "";
            }
            for (Message m : visible(c, s.notices, s.systemMessages)) {
                if (m.id.equals(id)) {
                    c.member.hiddenMessages.add(id);
                    return "";
                }
            }
            throw fail("消息不存在");
        });

        // ----- 挂失 -----
        r.add("cardLossRecord/query", MEMBER, false, c -> {
            List<String> nos = new ArrayList<>();
            for (Card card : s.cards) {
                if (card.identityNo.equalsIgnoreCase(c.s("identityNo")) && !card.lost) {
                    nos.add(card.cardNo);
                }
            }
            if (c.s("identityNo").isEmpty() || nos.isEmpty()) {
                throw fail("该身份证号下没有可挂失的记名卡");
            }
            return map("cardCount", nos.size(), "cardNo", String.join(",", nos), "recordId", "");
        });
        r.add("cardLossRecord/loss", MEMBER, false, c -> {
            LossRecord rec = new LossRecord();
            rec.recordId = s.newId("L");
            rec.memberId = c.member.memberId;
            rec.identityNo = c.s("identityNo");
            rec.createDate = BackendState.now();
            for (String no : c.list("cardNo")) {
                rec.cardNos.add(no);
                Card card = s.card(no);
                if (card != null && !card.lost && card.identityNo.equalsIgnoreCase(rec.identityNo)) {
                    card.lost = true;
                    rec.lostCardNos.add(no);
                }
            }
            if (rec.cardNos.isEmpty()) {
                throw fail("请选择挂失的卡");
            }
            rec.status = rec.lostCardNos.isEmpty() ? "4" : "2";
            rec.remark = rec.lostCardNos.isEmpty() ? "卡号与身份证号不符" : "挂失成功，卡内余额已冻结";
            s.lossRecords.add(rec);
            return map("recordId", rec.recordId);
        });
        r.add("cardLossRecord/list", MEMBER, false, c -> {
            List<Object> l = new ArrayList<>();
            for (LossRecord rec : s.lossRecords) {
                if (rec.memberId == c.member.memberId) {
                    l.add(0, map("recordId", rec.recordId, "cardNo", String.join(",", rec.cardNos),
                            "createDate", rec.createDate, "status", rec.status, "remark", rec.remark));
                }
            }
            return l;
        });
        r.add("cardLossRecord/detail", MEMBER, false, c -> {
            for (LossRecord rec : s.lossRecords) {
                if (rec.recordId.equals(c.s("recordId")) && rec.memberId == c.member.memberId) {
                    List<Object> detail = new ArrayList<>();
                    for (String no : rec.cardNos) {
                        detail.add(map("recordId", rec.recordId, "cardNo", no,
                                "isSucc", rec.lostCardNos.contains(no) ? "1" : "0", "createDate", rec.createDate));
                    }
                    return map("status", rec.status, "remark", rec.remark, "detail", detail);
                }
            }
            throw fail("挂失记录不存在");
        });
        r.add("posInf/getPosEntNameByEntId", ANON, false, c -> {
            JsonObject names = s.data.getAsJsonObject("merchants");
            if (!names.has(c.s("entid"))) {
                throw fail("未知商户");
            }
            return names.get(c.s("entid")).getAsString();
        });

        // 没有页面调用的接口（签到、手环）：此服务不提供
        r.add("erun/signIn bracelet/addPerson bracelet/MemberSettingSave bracelet/sport/avg sleep/sycn sport/sycn",
                ANON, false, c -> {
                    throw fail("暂未开放");
                });
        r.add("erun/initSignIn bracelet/sleep/report bracelet/sport/report", ANON, true, c -> {
            throw fail("暂未开放");
        });
    }

    private static Object login(BackendState s, Call c, Member m) {
        c.replyToken = s.login(m);
        return map("memberId", m.memberId, "openId", m.openId);
    }

    static Member need(Call c) {
        if (c.member == null) {
            throw fail("请先登录");
        }
        return c.member;
    }

    private static Object couponCount(BackendState s, Member m) {
        return map("cashCouponNum", String.valueOf(s.usableCoupons(m).size()), "lotteryCount", "0");
    }

    private static List<Member> invited(BackendState s, Member m) {
        return BackendState.where(s.members, x -> x.invitedBy == m.memberId);
    }

    private static List<Message> newest(List<Message> l) {
        List<Message> out = new ArrayList<>(l);
        Collections.reverse(out);
        return out;
    }

    @SafeVarargs
    private static List<Message> visible(Call c, List<Message>... lists) {
        List<Message> out = new ArrayList<>();
        for (List<Message> l : lists) {
            for (Message m : newest(l)) {
                if (c.member == null || !c.member.hiddenMessages.contains(m.id)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private static boolean more(JsonElement menu) {
        return "android.intent.action.more".equals(menu.getAsJsonObject().get("typeCode").getAsString());
    }

    private static JsonObject menu(BackendState s, int id) {
        return s.item("menus", "menuId", id, "菜单有误");
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw fail("菜单有误");
        }
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsInt());
        }
        return l;
    }

    private static double dist(JsonObject st, double lat, double lng) {
        return Math.hypot(st.get("lat").getAsDouble() - lat, st.get("lng").getAsDouble() - lng);
    }
}
