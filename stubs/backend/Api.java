/*
 * Stands in for the app's backend, which can't be had: its state, kept in memory, and one handler per
 * path of shared/api.md. Every answer is computed from the requests the server has had and from the
 * operators' data file (see BackendServer). Points (图贝): +10 for a topic, +2 for a comment, +1 for a
 * like; paying with points (pay_type "30") spends them, WeChat and Alipay never pay.
 */
package backend;

import backend.BackendServer.Part;
import backend.BackendServer.Req;

import java.io.ByteArrayInputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

class Api {
    interface Handler {
        Object on(Req r) throws Exception;
    }

    /** Thrown by a handler to answer {code, msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A row of the state or an answer object: JSON keys as written in api.md. */
    static class M extends LinkedHashMap<String, Object> {
        M() {
        }

        M(Map<String, ?> from) {
            super(from);
        }

        String s(String k) {
            return str(get(k));
        }

        int i(String k) {
            return (int) num(get(k));
        }

        long l(String k) {
            return (long) num(get(k));
        }

        M with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                put((String) kv[i], kv[i + 1]);
            }
            return this;
        }
    }

    static final String USER = "UCode,UTokenkey,Telephone,NickName,UserHead,Introduction,Cover,IsAdmin,IsVip,IsFamous,"
            + "certType,IDCardImg,IDCardVerify,BeGoodCount,AttenCount,FanCount,PhotoCount,CreateDate,ImgCode,"
            + "RongCloudToken,isNew:i,ROW_NUMBER";
    static final String TOPIC = "TCode,TId,UCode,NickName,UserHead,IsVip,VipType,isCele,Title,Mark,TType,PicAddress,"
            + "Coordinate,PicSort,CCode,CName,CICoin,CUcode,CampID,CampName,IsRuWei,isTop,IsTuDian,isOnlyMoney,price:i,"
            + "CreateFrom,CreateDate,CommentCount,GoodCount:i,RewardCount:i,IsRecommend,IsBest,IsGood,IsCollection,"
            + "IsAttention,showinfo,CreateUCode,IsDel,ImgWidth,ImgHeigth,Type,StartDate,EndDate,ROW_NUMBER,photolist:a";
    static final String PHOTO = "PCode,UCode,ImgName,PicWidth,PicHeight,IsSale:i,IsBuyed,CreateDate";
    static final String STORY = "SCode,Title,CType,CName,MCode,Content,CoverImg,CoverImgNew,Clicks,CreateUCode,NickName,"
            + "UserHead,IsFocus,IsRecommend,CreateDate,id,Total";
    static final String CIRCLE = "CCode,CName,ICoin,CoverImg,Introduction,CreateUCode,IsGroup,ISAllow,HotPoint,LimitUser,"
            + "MemberCount,Exists,IsRecommend";
    static final String BROADCAST = "BPId,Title,CoverImg,Describe,StartDate,EndDate,IsExamine,CreateDate,IsDel,"
            + "IsRecommend,CreateUCode,isOnlyMoney,ClickNum,Price,ROW_NUMBER";
    static final String FRIEND = "UCode,NickName,UserHead,Introduction,WLevel,GCode,PCode,FCode,ACode,ROW_NUMBER,"
            + "CreateDate,IsAttention:i";
    static final String BANK = "PCode,ImgName,ImgPrice,IsBuyed,IsOnlyMoney,IsSale,TType,UCode,NickName,UserHead";
    static final String MINE = "Contents,TCode,TUCode,commentType,NickName,UserHead,Title,Mark,ImgName,TType,ImgCode,"
            + "time,type,UCode,url,CreateDate:i";
    static final String CAMP = "ROW_NUMBER,CId,CampName,CPId,CampType,CampImg,TopCampImg,CampImg_PC,App_RuleUrl,"
            + "PC_LinkUrl,CampMark,IsDel,IsSelectOver,IsCharge,CampLevel,IsTop,CampPrizeMark,CampPrizeDesc,"
            + "CampChargeType,WorksCount,StartDate:i,EndDate:i,CreateDate:i,state:i";
    static final String TASK = "TsCode,Title,ICoin,CoverImg,RuleUrl,Integration,UCodes,NickNames,UserHeads,CreateUCode,"
            + "StartDate,ImgCount,state";
    static final String AD = "ACode,AName,AImage,AImage_iPhoneX,ALink,UrlType:i,ACountDown:i,AType:i,Describe,startTime,"
            + "EndTime,CreateDate,CreateUCode,isDel,isLogin,Code";
    static final String PHONE = "\\d{5,15}";

    final Map<String, Handler> routes = new HashMap<>();
    private final BackendServer srv;
    private final Map<String, Object> data;
    private final Map<String, List<M>> db = new LinkedHashMap<>();
    private final List<M> users = table("users");
    private final List<M> topics = table("topics");
    private final List<M> comments = table("comments");
    private final List<M> likes = table("likes");
    private final List<M> follows = table("follows");
    private final List<M> rewards = table("rewards");
    private final List<M> circles = table("circles");
    private final List<M> broadcasts = table("broadcasts");
    private final List<M> bmembers = table("broadcastMembers");
    private final List<M> bphotos = table("broadcastPhotos");
    private final List<M> stories = table("stories");
    private final List<M> records = table("records");
    private final List<M> orders = table("orders");
    private final List<M> bought = table("bought");
    private final List<M> campInfo = table("campUsersInfo");
    private final List<M> addresses = table("addresses");
    private final List<M> reports = table("reports");
    private final List<M> feedback = table("feedback");
    private final List<M> camps = table("camps");
    private final Map<String, String> sms = new HashMap<>();
    private final Random random = new Random();
    private final Map<String, Long> lastStamp = new HashMap<>();
    private int seq = 1000;

    Api(BackendServer srv, Map<String, Object> data) {
        this.srv = srv;
        this.data = data;
        camps.addAll(dl("camps"));
        for (M d : dl("users")) {
            M u = newUser(d.s("Telephone"));
            for (Map.Entry<String, Object> e : d.entrySet()) {
                if (!e.getKey().endsWith("Vip")) { // memberships are bought: no data file grants one
                    u.put(e.getKey(), e.getValue() instanceof Number ? str(e.getValue()) : e.getValue());
                }
            }
            u.with("Integration", u.i("Integration"), "AvailableCash", num(u.get("AvailableCash")));
        }
        account();
        topicsAndSocial();
        circlesAndBroadcasts();
        competitionsAndStories();
        moneyAndMisc();
    }

    private List<M> table(String name) {
        List<M> l = new ArrayList<>();
        db.put(name, l);
        return l;
    }

    List<Map<String, Object>> copy(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            for (M row : db.containsKey(table) ? db.get(table) : new ArrayList<M>()) {
                out.add(new M(row));
            }
        }
        return out;
    }

    synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    // ---- account ----

    private void account() {
        on("/api/sendMsgCode", r -> {
            String phone = or(r.p("telephone"), r.p("Telephone"));
            failIf(!phone.matches(PHONE), "请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return ok("验证码已发送", m());
        });
        on("/api/login", r -> {
            M u = find(users, "Telephone", r.p("LoginName"));
            failIf(u == null || u.s("Password").isEmpty() || !u.s("Password").equals(r.p("Passwords")),
                    "账号或密码错误");
            return ok("登录成功", userOut(u, 0));
        });
        on("/api/msgCodeLogin", r -> {
            String phone = r.p("Telephone");
            checkCode(phone, r.p("Code"));
            M u = find(users, "Telephone", phone);
            int isNew = u == null ? 1 : 0;
            if (u == null) {
                u = newUser(phone).with("RegFrom", r.p("RegFrom"));
            }
            return ok("登录成功", userOut(u, isNew));
        });
        on("/api/wxLogin", r -> {
            String openid = r.p("Openid");
            failIf(openid.isEmpty(), "微信授权失败");
            M u = find(users, "Openid", openid);
            int isNew = u == null ? 1 : 0;
            if (u == null) {
                u = newUser("");
                u.with("Openid", openid, "UnionId", r.p("UnionId"), "NickName", or(r.p("NickName"), u.s("NickName")),
                        "UserHead", r.p("UserHead"), "RegFrom", r.p("RegFrom"));
            }
            return ok("登录成功", userOut(u, isNew));
        });
        on("/index.php/api/regist", r -> {
            String phone = r.p("Telephone");
            failIf(!phone.matches(PHONE), "请输入正确的手机号");
            failIf(find(users, "Telephone", phone) != null, "该手机号已注册");
            failIf(r.p("Password").isEmpty(), "请输入密码");
            checkCode(phone, r.p("Code"));
            M u = newUser(phone).with("Password", r.p("Password"), "RegFrom", r.p("RegFrom"));
            return ok("注册成功", pick(userOut(u, 1),
                    "AttenCount,NickName,UserHead,BeGoodCount,FanCount,IsAdmin,IsVip,CreateDate,Telephone,UCode,UTokenkey"));
        });
        on("/api/forgetPwd", r -> {
            M u = find(users, "Telephone", r.p("Telephone"));
            failIf(u == null, "该手机号未注册");
            failIf(r.p("Password").isEmpty(), "请输入新密码");
            checkCode(u.s("Telephone"), r.p("Code"));
            u.put("Password", r.p("Password"));
            return ok("密码已重置", pick(userOut(u, 0),
                    "UCode,Telephone,NickName,IsAdmin,IsVip,UserHead,BeGoodCount,AttenCount,FanCount,UTokenkey,CreateDate"));
        });
        on("/api/bingTelephone", r -> {
            String phone = r.p("Telephone");
            M u = r.p("OpenId").isEmpty() ? user(r.p("UCode")) : find(users, "Openid", r.p("OpenId"));
            M other = find(users, "Telephone", phone);
            failIf(u == null, "用户不存在");
            failIf(other != null && other != u, "该手机号已绑定其他账号");
            checkCode(phone, r.p("Code"));
            u.put("Telephone", phone);
            return ok("绑定成功", m());
        });
        on("/api/updateUser", r -> {
            M u = userOf(r.p("UCode"));
            String field = r.p("updateField");
            if (field.equals("NickName") && !r.p("NickName").isEmpty()) {
                u.put("NickName", r.p("NickName"));
            } else if (field.equals("NewPassword") && !r.p("NewPassword").isEmpty()) {
                failIf(!u.s("Password").equals(r.p("OldPassword")), "原密码错误");
                u.put("Password", r.p("NewPassword"));
            } else {
                throw new Fail(-1, "修改内容不能为空");
            }
            return ok("修改成功", m());
        });
        on("/api/updateAvatar", r -> {
            userOf(r.p("UCode")).put("UserHead", storeOne(r, "Avatar"));
            return ok("头像修改成功", m());
        });
        on("/api/addRealIDImage", r -> {
            userOf(r.p("UCode")).with("IDCardImg", storeOne(r, "Avatar"), "IDCardVerify", "0");
            return ok("提交成功，等待审核", m());
        });
        on("/api/getUserInfoByUCode", r -> ok("获取成功", userOut(userOf(r.p("UCode")), 0)));
        on("/api/getAvatarByUCode", r -> ok("获取成功", pick(userOf(r.p("UCode")), "NickName,UserHead")));
        on("/api/getUserByUCode", r -> {
            M u = userOf(r.p("TUcode"));
            String uc = u.s("UCode");
            return ok("获取成功", pick(new M(u).with("FansCount", count(follows, "FCode", uc),
                    "AttenCount", count(follows, "PCode", uc), "BestCount", count(topicsOf(uc), "IsBest", "1"),
                    "PhotoCount", photoCount(uc), "IsAttention", flag(following(r.p("FUcode"), uc))),
                    "UCode,NickName,UserHead,FansCount,AttenCount,BestCount,PhotoCount,IsFamous,IsAttention,certType"));
        });
    }

    private M newUser(String phone) {
        String nick = "用户" + (phone.length() >= 4 ? phone.substring(phone.length() - 4) : String.valueOf(seq + 1));
        M u = m("UCode", id("U"), "UTokenkey", token(), "Telephone", phone, "NickName", nick, "UserHead", "",
                "Introduction", "", "Cover", "", "IsAdmin", "0", "IsVip", "0", "IsFamous", "0", "certType", "",
                "IDCardImg", "", "IDCardVerify", "0", "CreateDate", stamp("users"), "ImgCode", "", "RongCloudToken", token(),
                "Password", "", "Openid", "", "Integration", 0, "AvailableCash", 0.0, "CoverVip", "0",
                "IsRecommend", "0", "SetFamousTime", 0L, "tags", "");
        users.add(u);
        return u;
    }

    private M userOut(M u, int isNew) {
        String uc = u.s("UCode");
        return pick(new M(u).with("BeGoodCount", likesReceived(uc), "AttenCount", count(follows, "PCode", uc),
                "FanCount", count(follows, "FCode", uc), "PhotoCount", photoCount(uc), "isNew", isNew,
                "ROW_NUMBER", "1"), USER);
    }

    private void checkCode(String phone, String code) {
        failIf(phone.isEmpty() || code.isEmpty() || !code.equals(sms.get(phone)), "验证码错误");
        sms.remove(phone);
    }

    // ---- topics, comments, likes, follows ----

    private void topicsAndSocial() {
        on("/api/getAllTopicType", r -> ok("获取成功", outs(types(r.p("Type")), "TId,TCName,ICoin")));
        on("/api/getTopicList", r -> {
            String tid = r.p("TId");
            String cc = r.p("CCode");
            List<M> l = filter(newest(topics), t -> (cc.isEmpty() || cc.equals(t.s("CCode")))
                    && (!r.p("IsRecommend").equals("1") || t.s("IsRecommend").equals("1"))
                    && (!r.p("IsBest").equals("1") || t.s("IsBest").equals("1"))
                    && (!r.p("IsTutoutiao").equals("1") || headline(t))
                    && (!tid.equals("-3") || t.s("cover").equals("1"))
                    && (tid.isEmpty() || tid.equals("0") || tid.startsWith("-") || inCategory(t, tid)));
            return ok("获取成功", topicOuts(older(l, r, 10), r.p("CurrentUCode")));
        });
        on("/api/getSearchInfo", r -> {
            String key = r.p("Key");
            String type = r.p("Type");
            if (type.equals("2")) {
                return ok("获取成功", storyOuts(older(filter(newest(stories),
                        s -> has(s.s("Title"), key) || has(s.s("Content"), key)), r, 10)));
            } else if (type.equals("3")) {
                return ok("获取成功", friendOuts(older(filter(newest(users), u -> has(u.s("NickName"), key)
                        || u.s("Telephone").equals(key) || u.s("UCode").equals(key)), r, 10), r.p("UCode")));
            }
            List<M> l = filter(newest(topics), t -> (has(t.s("Title"), key) || has(t.s("Mark"), key)
                    || has(author(t).s("NickName"), key)) && (!type.equals("1") || headline(t)));
            return ok("获取成功", topicOuts(older(l, r, 10), r.p("UCode")));
        });
        on("/api/addTopic", r -> {
            M u = userOf(r.p("UCode"));
            List<Part> imgs = r.files("TopicImg");
            failIf(imgs.isEmpty(), "请选择图片");
            failIf(!r.p("CCode").isEmpty() && find(circles, "CCode", r.p("CCode")) == null, "圈子不存在");
            M t = newTopic(u, imgs, r.p("IsSale").equals("1") ? 1 : 0, r.p("Price"));
            t.with("Tids", or(r.p("Tid"), r.p("TId")), "Title", r.p("Title"), "Mark", r.p("Mark"),
                    "TType", or(r.p("TType"), "1"), "isOnlyMoney", or(r.p("isOnlyMoney"), "0"),
                    "CreateFrom", r.p("RegFrom"), "CampID", r.p("CampID"), "TsCode", r.p("TsCode"), "CCode", r.p("CCode"));
            int points = award(u.s("UCode"), 10, "发布作品", t.s("TCode"));
            List<M> list = new ArrayList<>();
            int sort = 0;
            for (M p : photos(t)) {
                list.add(m("ImgName", p.s("ImgName"), "IsSale", p.s("IsSale"), "Price", p.s("Price"),
                        "PCode", p.s("PCode"), "SortOrder", sort++));
            }
            return ok("发布成功", pick(new M(t).with("NickName", u.s("NickName"), "UserHead", u.s("UserHead"),
                    "AddIntegralCount", points, "PhotoList", list), "TCode,UCode,Title,TType,Mark,PicSort,CreateFrom,"
                    + "CreateDate,NickName,UserHead,AddIntegralCount:i,PhotoList:a"));
        });
        on("/api/UpdateTopic", r -> {
            M t = must(topics, "TCode", r.p("TCode"), "作品");
            String field = r.p("updateField");
            if (field.equals("CCode")) {
                must(circles, "CCode", r.p("CCode"), "圈子");
            } else if (!field.equals("Title") && !field.equals("Mark")) {
                throw new Fail(-1, "不支持修改该字段");
            }
            t.put(field, r.p(field));
            return ok("修改成功", m());
        });
        on("/api/delTopic", r -> {
            M t = must(topics, "TCode", r.p("TCode"), "作品");
            if (!t.s("UCode").equals(r.p("UCode"))) {
                admin(r.p("UCode"));
            }
            String tc = t.s("TCode");
            topics.remove(t);
            comments.removeAll(where(comments, "FCode", tc));
            likes.removeAll(where(likes, "FCode", tc));
            return ok("删除成功", m());
        });
        on("/api/setRecommend", r -> {
            admin(r.p("UCode"));
            M x = !r.p("TCode").isEmpty() ? must(topics, "TCode", r.p("TCode"), "作品")
                    : !r.p("SCode").isEmpty() ? must(stories, "SCode", r.p("SCode"), "摄影号")
                    : must(users, "UCode", r.p("BUCode"), "用户");
            return toggled(x, "IsRecommend", "推荐");
        });
        on("/api/setBest", r -> {
            admin(r.p("UCode"));
            return toggled(must(topics, "TCode", r.p("TCode"), "作品"), "IsBest", "优质");
        });
        on("/api/setFamous", r -> {
            admin(r.p("mUCode"));
            M u = userOf(r.p("UCode"));
            u.put("SetFamousTime", now());
            return toggled(u, "IsFamous", "名人");
        });
        on("/api/setTopicType", r -> {
            admin(r.p("UCode"));
            M t = must(topics, "TCode", r.p("TCode"), "作品");
            failIf(!r.p("TId").equals("4000") && !r.p("TId").equals("4001"), "类型错误");
            List<String> ids = tids(t);
            ids.remove("4000");
            ids.remove("4001");
            ids.add(r.p("TId"));
            t.put("Tids", String.join(",", ids));
            return ok("设置成功", m());
        });
        on("/api/getADs", r -> {
            Object ads = data.get("ads");
            String type = r.p("Type");
            return ok("获取成功", m(type + "1", outs(dl(ads instanceof Map ? ((Map<?, ?>) ads).get(type) : null), AD)));
        });
        on("/api/getTopicTagAll", r -> {
            Set<String> tags = new LinkedHashSet<>(strings("topicTags"));
            for (M t : topics) {
                tags.addAll(split(t.s("Mark")));
            }
            List<M> l = new ArrayList<>();
            for (String tag : tags) {
                l.add(m("name", tag));
            }
            return ok("获取成功", l);
        });
        on("/api/addTopicTag", r -> {
            userOf(r.p("UCode")).put("tags", r.p("TId"));
            return ok("保存成功", m());
        });
        on("/api/Comment/getComment", r -> {
            List<M> l = filter(newest(comments),
                c -> c.s("FCode").equals(r.p("FCode")) && c.s("CType").equals(or(r.p("CType"), "1")));
            return ok("获取成功", paged(map(l, c -> pick(named(c, c.s("UCode")),
                    "CCode,PCode,FCode,Contents,CreateDate,UCode,NickName,UserHead")), r, 10));
        });
        on("/api/Comment/addComment", r -> {
            M u = userOf(r.p("UCode"));
            M t = must(topics, "TCode", r.p("FCode"), "作品");
            failIf(r.p("Contents").isEmpty(), "评论内容不能为空");
            comments.add(m("CCode", id("C"), "PCode", "", "FCode", t.s("TCode"), "CType", or(r.p("CType"), "1"),
                    "Contents", r.p("Contents"), "UCode", u.s("UCode"), "CreateDate", now()));
            return ok("评论成功", m("count", award(u.s("UCode"), 2, "评论作品", t.s("TCode"))));
        });
        on("/api/zan", r -> {
            M u = userOf(r.p("UCode"));
            M t = must(topics, "TCode", r.p("FCode"), "作品");
            failIf(liked(u.s("UCode"), t.s("TCode")), "您已经点过赞了");
            likes.add(m("GCode", id("G"), "FCode", t.s("TCode"), "UCode", u.s("UCode"), "TUCode", r.p("TUCode"),
                    "CreateDate", now()));
            return ok("点赞成功", m("count", award(u.s("UCode"), 1, "点赞", t.s("TCode"))));
        });
        on("/api/getGoodUsers", r -> ok("获取成功", paged(map(newest(where(likes, "FCode", r.p("FCode"))),
            g -> pick(new M(userOrEmpty(g.s("UCode"))).with("GCode", g.s("GCode"), "CreateDate", g.s("CreateDate"),
                    "row", "", "PhotoCount", photoCount(g.s("UCode")),
                    "IsAttention", flag(following(r.p("UCode"), g.s("UCode")))),
                    "GCode,CreateDate,UCode,Introduction,NickName,UserHead,row,Cover,PhotoCount,IsAttention")), r, 10)));
        on("/api/attentionOption", r -> {
            M me = userOf(r.p("PCode"));
            M other = userOf(r.p("FCode"));
            failIf(me == other, "不能关注自己");
            M f = find(where(follows, "PCode", me.s("UCode")), "FCode", other.s("UCode"));
            if (f != null) {
                follows.remove(f);
                return ok("已取消关注", m("IsAttention", "0"));
            }
            follows.add(m("PCode", me.s("UCode"), "FCode", other.s("UCode"), "CreateDate", now()));
            return ok("关注成功", m("IsAttention", "1"));
        });
        on("/api/getTopicRewardList", r -> ok("获取成功", paged(map(newest(where(rewards, "TCode", r.p("TCode"))),
            w -> pick(named(w, w.s("UCode")), "PRCode,TCode,UCode,OrderId,Money:n,CreateDate,NickName,UserHead,ROW_NUMBER")),
                r, "pageIndex", "pageSize", 999)));
        on("/api/getFriendOrFansByUCode", r -> {
            String uc = r.p("UCode");
            boolean fans = r.p("Type").equals("2");
            String cc = r.p("CCode");
            List<M> l = filter(map(newest(where(follows, fans ? "FCode" : "PCode", uc)),
                f -> userOrEmpty(f.s(fans ? "PCode" : "FCode"))), u -> !u.isEmpty() && has(u.s("NickName"), r.p("Key"))
                    && (cc.isEmpty() || (r.p("tab").equals("1") ? memberOf(cc, u.s("UCode")) == null
                    : !circleMembers(cc).contains(u.s("UCode")))));
            return ok("获取成功", paged(friendOuts(l, uc), r, "PageIndex", "pageSize", 10));
        });
        on("/api/getBigShot", r -> {
            boolean masters = r.p("Type").equals("1");
            List<M> l = filter(newest(users), u -> masters ? u.s("IsFamous").equals("1")
                    : !u.s("IsFamous").equals("1") && !topicsOf(u.s("UCode")).isEmpty());
            if (masters) {
                Collections.sort(l, Comparator.comparingLong((M u) -> -u.l("SetFamousTime")));
            }
            List<M> out = new ArrayList<>();
            for (M u : l) {
                String uc = u.s("UCode");
                List<M> pics = new ArrayList<>();
                for (M t : newest(topicsOf(uc))) {
                    for (M p : photos(t)) {
                        if (pics.size() < 3) {
                            pics.add(pick(new M(p).with("ACode", p.s("PCode"), "ImgCode", p.s("PCode"),
                                    "ImgDes", t.s("Title"), "rownumber", pics.size() + 1, "TType", t.s("TType")),
                                    "ACode,CreateDate,ImgCode,ImgDes,UCode,ImgName,PicHeight,PicWidth,rownumber,TCode,"
                                            + "PCode,TType"));
                        }
                    }
                }
                if (pics.size() < 3) {
                    continue; // the list shows three pictures of each
                }
                out.add(pick(new M(u).with("Createdate", u.s("CreateDate"), "FansCount", count(follows, "FCode", uc),
                        "isFamous", u.s("IsFamous"), "UserName", u.s("NickName"), "PhotoCount", photoCount(uc),
                        "BestCount", count(topicsOf(uc), "IsBest", "1"), "Type", r.p("Type"), "TrueName", "",
                        "IsAttention", following(r.p("UCode"), uc) ? 1 : 0, "photoList", pics),
                        "Cover,Createdate,FansCount,ImgCode,isFamous,NickName,SetFamousTime,UCode,UserHead,UserName,"
                                + "PhotoCount,BestCount,Type,TrueName,ROW_NUMBER,IsAttention:i,photoList:a"));
            }
            return ok("获取成功", paged(out, r, 10));
        });
        on("/api/getPersonalData", r -> {
            String uc = r.p("UCode");
            String type = r.p("Type");
            if (type.equals("2")) {
                return ok("获取成功", storyOuts(older(newest(where(stories, "CreateUCode", uc)), r, 10)));
            } else if (type.equals("3")) {
                return ok("获取成功", paged(bank(topicsOf(uc), r.p("CurrentUCode")), r, 10));
            }
            List<M> l = filter(newest(topicsOf(uc)), t -> type.equals("0") || (type.equals("1") && headline(t))
                    || (type.equals("4") && t.s("IsRecommend").equals("1")) || (type.equals("5") && t.s("cover").equals("1"))
                    || (type.equals("6") && t.s("IsBest").equals("1")));
            return ok("获取成功", topicOuts(older(l, r, 10), r.p("CurrentUCode")));
        });
        on("/api/getMyCommentList", r -> {
            List<M> l = new ArrayList<>();
            for (M c : newest(comments)) {
                M t = find(topics, "TCode", c.s("FCode"));
                if (t != null && t.s("UCode").equals(r.p("UCode")) && !c.s("UCode").equals(r.p("UCode"))) {
                    l.add(mine(t, c, c.s("Contents"), "1"));
                }
            }
            return ok("获取成功", paged(l, r, "page", "", 10));
        });
        on("/api/getMyZanList", r -> {
            List<M> l = new ArrayList<>();
            for (M g : newest(likes)) {
                M t = find(topics, "TCode", g.s("FCode"));
                if (t != null && t.s("UCode").equals(r.p("UCode")) && !g.s("UCode").equals(r.p("UCode"))) {
                    l.add(mine(t, g, "赞了你的作品", "2"));
                }
            }
            return ok("获取成功", paged(l, r, "page", "", 10));
        });
        on("/api/getMyAttentionList", r -> ok("获取成功", paged(map(newest(where(follows, "FCode", r.p("UCode"))),
            f -> pick(named(f, f.s("PCode")).with("UCode", f.s("PCode"), "time", fmt(f.l("CreateDate"))),
                    "UCode,NickName,UserHead,time")), r, "page", "", 10)));
    }

    private M newTopic(M u, List<Part> imgs, int sale, String price) {
        long now = stamp("topics");
        String tc = id("T");
        List<M> photos = new ArrayList<>();
        for (Part part : imgs) {
            int[] wh = dims(part.bytes);
            photos.add(m("PCode", id("P"), "UCode", u.s("UCode"), "ImgName", srv.store(part), "PicWidth", wh[0],
                    "PicHeight", wh[1], "IsSale", sale, "Price", or(price, "0"), "CreateDate", now, "TCode", tc));
        }
        M t = m("TCode", tc, "Tids", "", "UCode", u.s("UCode"), "Title", "", "Mark", "", "TType", "1",
                "isOnlyMoney", "0", "price", (int) num(price), "CreateFrom", "", "CreateDate", now, "CampID", "",
                "TsCode", "", "CCode", "", "CPId", "", "IsRecommend", "0", "IsBest", "0", "IsRuWei", "0", "isTop", "0",
                "IsTuDian", "0", "IsCollection", "0", "IsDel", "0", "VipType", "", "Type", "0", "cover", "0",
                "photos", photos);
        topics.add(t);
        return t;
    }

    private List<M> topicOuts(List<M> l, String viewer) {
        return numbered(map(l, t -> topicOut(t, viewer)), 0);
    }

    private M topicOut(M t, String viewer) {
        M a = author(t);
        M c = find(circles, "CCode", t.s("CCode"));
        c = c == null ? new M() : c;
        M camp = find(camps, "CId", t.s("CampID"));
        List<M> ph = map(photos(t), p -> pick(new M(p).with("IsBuyed", bought(p, viewer)), PHOTO));
        M first = photos(t).isEmpty() ? new M() : photos(t).get(0);
        List<String> ids = tids(t);
        return pick(new M(t).with("TId", ids.isEmpty() ? "" : ids.get(0), "NickName", a.s("NickName"),
                "UserHead", a.s("UserHead"), "IsVip", a.s("IsVip"), "isCele", a.s("IsFamous"), "CName", c.s("CName"),
                "CICoin", c.s("ICoin"), "CUcode", c.s("CreateUCode"), "CampName", camp == null ? "" : camp.s("CampName"),
                "CommentCount", count(comments, "FCode", t.s("TCode")), "GoodCount", count(likes, "FCode", t.s("TCode")),
                "RewardCount", count(rewards, "TCode", t.s("TCode")), "IsGood", flag(liked(viewer, t.s("TCode"))),
                "IsAttention", flag(following(viewer, t.s("UCode"))), "showinfo", showinfo(t),
                "CreateUCode", t.s("UCode"), "ImgWidth", first.s("PicWidth"), "ImgHeigth", first.s("PicHeight"),
                "StartDate", t.s("CreateDate"), "EndDate", t.s("CreateDate"), "photolist", ph), TOPIC);
    }

    private List<M> friendOuts(List<M> l, String viewer) {
        return numbered(map(l, u -> pick(new M(u).with("WLevel", "0", "FCode", u.s("UCode"),
                "IsAttention", following(viewer, u.s("UCode")) ? 1 : 0), FRIEND)), 0);
    }

    private M mine(M t, M x, String contents, String type) {
        M u = userOrEmpty(x.s("UCode"));
        M first = photos(t).isEmpty() ? new M() : photos(t).get(0);
        return pick(m("Contents", contents, "TCode", t.s("TCode"), "TUCode", u.s("UCode"), "commentType", "1",
                "NickName", u.s("NickName"), "UserHead", u.s("UserHead"), "Title", t.s("Title"), "Mark", t.s("Mark"),
                "ImgName", first.s("ImgName"), "TType", t.s("TType"), "ImgCode", first.s("PCode"),
                "time", fmt(x.l("CreateDate")), "type", type, "UCode", t.s("UCode"), "url", first.s("ImgName"),
                "CreateDate", x.get("CreateDate")), MINE);
    }

    /** The on-sale photos of these topics as picture-bank rows, newest first. */
    private List<M> bank(List<M> of, String viewer) {
        List<M> out = new ArrayList<>();
        for (M t : newest(of)) {
            M a = author(t);
            for (M p : photos(t)) {
                if (p.i("IsSale") == 1) {
                    out.add(pick(new M(p).with("ImgPrice", p.s("Price"), "IsBuyed", bought(p, viewer),
                            "IsOnlyMoney", t.s("isOnlyMoney"), "TType", t.s("TType"), "NickName", a.s("NickName"),
                            "UserHead", a.s("UserHead")), BANK));
                }
            }
        }
        return out;
    }

    private String bought(M photo, String viewer) {
        return flag(photo.i("IsSale") == 0 || photo.s("UCode").equals(viewer));
    }

    @SuppressWarnings("unchecked")
    private static List<M> photos(M t) {
        return (List<M>) t.get("photos");
    }

    private List<String> tids(M t) {
        return split(t.s("Tids"));
    }

    /** A headline post (图头条): its category is one of list "2". */
    private boolean headline(M t) {
        return !filter(types("2"), c -> tids(t).contains(c.s("TId"))).isEmpty();
    }

    private String showinfo(M t) {
        List<String> ids = tids(t);
        return ids.contains("4000") ? "图笑话" : ids.contains("4001") ? "图爆料" : headline(t) ? "图头条" : "";
    }

    /** In the category: by its id, or by the category's name among the topic's tags. */
    private boolean inCategory(M t, String tid) {
        if (tids(t).contains(tid)) {
            return true;
        }
        Object all = data.get("topicTypes");
        if (all instanceof Map) {
            for (Object list : ((Map<?, ?>) all).values()) {
                M c = find(dl(list), "TId", tid);
                if (c != null && split(t.s("Mark")).contains(c.s("TCName"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<M> topicsOf(String uc) {
        return where(topics, "UCode", uc);
    }

    private M author(M t) {
        return userOrEmpty(t.s("UCode"));
    }

    private boolean liked(String uc, String tc) {
        return find(where(likes, "FCode", tc), "UCode", uc) != null;
    }

    private boolean following(String from, String to) {
        return find(where(follows, "PCode", from), "FCode", to) != null;
    }

    private int likesReceived(String uc) {
        int n = 0;
        for (M t : topicsOf(uc)) {
            n += count(likes, "FCode", t.s("TCode"));
        }
        return n;
    }

    private int photoCount(String uc) {
        int n = 0;
        for (M t : topicsOf(uc)) {
            n += photos(t).size();
        }
        return n;
    }

    // ---- circles and broadcasts ----

    private void circlesAndBroadcasts() {
        on("/api/getCircles", r -> {
            String uc = r.p("UCode");
            return ok("获取成功", m("recommend", circleOuts(page(notJoined(uc), 1, 10), uc),
                    "hot", circleOuts(page(hottest(), 1, 10), uc), "my", circleOuts(joined(uc), uc)));
        });
        on("/api/getCircleTypes", r -> ok("获取成功", outs(dl("circleTypes"), "CTCode,CName")));
        on("/api/getRecommendCircles", r -> ok("获取成功", paged(circleOuts(notJoined(r.p("UCode")), r.p("UCode")), r, 10)));
        on("/api/getHotPointCircles", r -> ok("获取成功", paged(circleOuts(hottest(), r.p("UCode")), r, 10)));
        on("/api/getCirclesByType", r -> ok("获取成功",
                paged(circleOuts(newest(where(circles, "CType", r.p("CType"))), r.p("UCode")), r, 10)));
        on("/api/getCirclesOnlyMy", r -> ok("获取成功", paged(circleOuts(joined(r.p("UCode")), r.p("UCode")), r, 10)));
        on("/api/searchCircles", r -> {
            List<M> l = paged(circleOuts(filter(newest(circles), c -> has(c.s("CName"), r.p("Key"))
                    || has(c.s("Introduction"), r.p("Key"))), r.p("UCode")), r, 20);
            return ok(l.isEmpty() ? "没有找到相关圈子" : "获取成功", l);
        });
        on("/api/getCircle", r -> {
            M c = must(circles, "CCode", r.p("CCode"), "圈子");
            int pics = 0;
            for (M t : where(topics, "CCode", c.s("CCode"))) {
                pics += photos(t).size();
            }
            return ok("获取成功", pick(new M(circleOut(c, r.p("UCode"))).with("IsPublic", "1",
                    "Ranking", hottest().indexOf(c) + 1, "AuditMemberCount", 0, "PicCount", pics, "ISAllow", 1),
                    "CCode,CName,ICoin,CoverImg,IsPublic,LimitUser,IsRecommend,HotPoint,Ranking,IsGroup,CreateUCode,"
                            + "Introduction,MemberCount,AuditMemberCount,PicCount,Exists,ISAllow:i"));
        });
        on("/api/joinCircle", r -> {
            M c = must(circles, "CCode", r.p("CCode"), "圈子");
            List<String> codes = split(r.p("UCodes"));
            failIf(codes.isEmpty(), "请选择成员");
            for (String uc : codes) {
                userOf(uc);
            }
            for (String uc : codes) {
                if (!circleMembers(c.s("CCode")).contains(uc)) {
                    circleMembers(c.s("CCode")).add(uc);
                }
            }
            return ok("加入成功", m());
        });
        on("/api/addCircle", r -> {
            M u = userOf(r.p("CreateUCode"));
            failIf(r.p("CName").isEmpty(), "请输入圈子名称");
            failIf(find(circles, "CName", r.p("CName")) != null, "圈子名称已存在");
            String icon = storeOne(r, "circleHead");
            List<String> members = new ArrayList<>();
            members.add(u.s("UCode"));
            for (String uc : split(r.p("UCodes"))) {
                if (user(uc) != null && !members.contains(uc)) {
                    members.add(uc);
                }
            }
            String cc = id("Q");
            circles.add(m("CCode", cc, "CName", r.p("CName"), "ICoin", icon, "CoverImg", icon,
                    "Introduction", r.p("Introduction"), "CreateUCode", u.s("UCode"), "CType", r.p("CType"),
                    "IsGroup", "1", "LimitUser", "0", "IsRecommend", "0", "CreateDate", now(), "members", members));
            return ok("创建成功", m("CCode", cc));
        });
        on("/api/updateCircleImg", r -> {
            M c = ownCircle(r);
            String icon = storeOne(r, "ICoin");
            c.with("ICoin", icon, "CoverImg", icon);
            return ok("修改成功", m());
        });
        on("/api/updateCircle", r -> {
            M c = must(circles, "CCode", r.p("CCode"), "圈子");
            String field = or(r.p("updateField"), "Introduction");
            failIf(!field.equals("Introduction") && !field.equals("CName"), "不支持修改该字段");
            c.put(field, r.p(field));
            return ok("修改成功", m());
        });
        on("/api/deleteCircle", r -> {
            M c = ownCircle(r);
            circles.remove(c);
            for (M t : where(topics, "CCode", c.s("CCode"))) {
                t.put("CCode", "");
            }
            return ok("圈子已解散", m());
        });
        on("/api/deleteCircleMember", r -> {
            M c = must(circles, "CCode", r.p("CCode"), "圈子");
            failIf(c.s("CreateUCode").equals(r.p("UCode")), "圈主不能退出圈子");
            failIf(!circleMembers(c.s("CCode")).remove(r.p("UCode")), "您不是该圈子成员");
            return ok("已退出圈子", m());
        });
        on("/api/getCircleMembers", r -> {
            must(circles, "CCode", r.p("CCode"), "圈子");
            List<M> l = new ArrayList<>();
            for (String uc : circleMembers(r.p("CCode"))) {
                l.add(pick(named(m("UCode", uc), uc), "UCode,NickName,UserHead"));
            }
            return ok("获取成功", paged(l, r, 20));
        });
        on("/api/circle/getCircleNameImg", r -> ok("获取成功",
                pick(must(circles, "CCode", r.p("CCode"), "圈子"), "CName,ICoin")));

        on("/api/getBroadcastList", r -> {
            String uc = r.p("UCode");
            String type = r.p("Type");
            List<M> l = filter(newest(broadcasts), b -> (!r.p("IsRecommend").equals("1") || b.s("IsRecommend").equals("1"))
                    && (!type.equals("1") || b.s("CreateUCode").equals(uc))
                    && (!type.equals("2") || (!b.s("CreateUCode").equals(uc) && passed(b.s("BPId"), uc)))
                    && (has(b.s("Title"), r.p("Key")) || has(b.s("Describe"), r.p("Key"))));
            return ok("获取成功", paged(map(l, b -> broadcastOut(b, BROADCAST + ",photos_count:i")), r, 10));
        });
        on("/api/getBroadcastDetail", r -> {
            M b = must(broadcasts, "BPId", r.p("BPId"), "图直播");
            b.put("ClickNum", b.i("ClickNum") + 1);
            M creator = userOrEmpty(b.s("CreateUCode"));
            List<M> pass = new ArrayList<>();
            List<M> unpass = new ArrayList<>();
            for (M x : where(bmembers, "BPId", b.s("BPId"))) {
                (x.s("IsPass").equals("1") ? pass : unpass).add(pick(x, "BPMId,BPId,UCode,IsPass,ROW_NUMBER"));
            }
            return ok("获取成功", pick(broadcastOut(b, BROADCAST + ",photos_count:i").with("UserHead", creator.s("UserHead"),
                    "NickName", creator.s("NickName"), "IsPass", passed(b.s("BPId"), r.p("UCode")) ? 1 : 0,
                    "IsApply", memberOf(b.s("BPId"), r.p("UCode")) != null ? 1 : 0,
                    "passmembers_count", pass.size(), "unpassmembers_count", unpass.size(),
                    "passmembers", numbered(pass, 0), "unpassmembers", numbered(unpass, 0)), "UserHead,NickName,"
                    + BROADCAST + ",photos_count:i,IsPass:i,IsApply:i,unpassmembers_count:i,passmembers_count:i,"
                    + "passmembers:a,unpassmembers:a"));
        });
        on("/api/getBroadcastPhotoList", r -> {
            M b = must(broadcasts, "BPId", r.p("BPId"), "图直播");
            boolean free = num(b.get("Price")) == 0 || b.s("CreateUCode").equals(r.p("UCode"));
            M price = m("Price", num(b.get("Price")), "CreateUCode", b.s("CreateUCode"));
            return ok("获取成功", paged(map(newest(where(bphotos, "BPId", b.s("BPId"))), p -> pick(new M(p).with(
                    "IsBuyed", free || p.s("OwnerUCode").equals(r.p("UCode")) ? 1 : 0, "broadcast", price),
                    "BPPId,ImgUrl,IsBuyed:i,OwnerUCode,broadcast:a")), r, 15));
        });
        on("/api/addBroadcast", r -> {
            M u = userOf(r.p("CreateUCode"));
            failIf(r.p("Title").isEmpty(), "请输入标题");
            String cover = storeOne(r, "CoverImg");
            String bp = id("B");
            M b = m("BPId", bp, "CreateUCode", u.s("UCode"), "CreateDate", now(), "IsDel", "0", "IsRecommend", "0",
                    "ClickNum", 0, "CoverImg", cover);
            broadcasts.add(editBroadcast(b, r));
            join(bp, u.s("UCode"), "1", u.s("UCode"));
            for (String uc : split(r.p("Members"))) {
                if (user(uc) != null && memberOf(bp, uc) == null) {
                    join(bp, uc, "1", u.s("UCode"));
                }
            }
            return ok("创建成功", m("BPId", bp));
        });
        on("/api/updateBroadcast", r -> {
            M b = ownBroadcast(r.p("BPId"), r.p("CreateUCode"));
            if (!r.files("CoverImg").isEmpty()) {
                b.put("CoverImg", storeOne(r, "CoverImg"));
            }
            editBroadcast(b, r);
            return ok("修改成功", m());
        });
        on("/api/delBroadcast", r -> {
            M b = must(broadcasts, "BPId", r.p("BPId"), "图直播");
            if (!b.s("CreateUCode").equals(r.p("UCode"))) {
                admin(r.p("UCode"));
            }
            broadcasts.remove(b);
            bmembers.removeAll(where(bmembers, "BPId", b.s("BPId")));
            bphotos.removeAll(where(bphotos, "BPId", b.s("BPId")));
            return ok("删除成功", m());
        });
        on("/api/setBroadcastRecommend", r -> {
            admin(r.p("UCode"));
            return toggled(must(broadcasts, "BPId", r.p("BPId"), "图直播"), "IsRecommend", "推荐");
        });
        on("/api/applyAddBroadcast", r -> {
            M b = must(broadcasts, "BPId", r.p("BPId"), "图直播");
            M u = userOf(r.p("UCode"));
            M me = memberOf(b.s("BPId"), u.s("UCode"));
            failIf(me != null && me.s("IsPass").equals("1"), "您已是该直播的拍客");
            failIf(me != null, "您已申请，请等待审核");
            boolean open = b.s("IsExamine").equals("0");
            join(b.s("BPId"), u.s("UCode"), open ? "1" : "0", open ? b.s("CreateUCode") : "");
            return ok(open ? "加入成功" : "申请已提交，等待审核", m());
        });
        on("/api/uploadPhotoToBroadcast", r -> {
            M b = must(broadcasts, "BPId", r.p("BPId"), "图直播");
            List<Part> imgs = r.files("Imgs");
            failIf(!passed(b.s("BPId"), r.p("UCode")), "您还不是该直播的拍客");
            failIf(imgs.isEmpty(), "请选择图片");
            for (Part part : imgs) {
                bphotos.add(m("BPPId", id("BP"), "BPId", b.s("BPId"), "ImgUrl", srv.store(part),
                        "OwnerUCode", r.p("UCode"), "CreateDate", now()));
            }
            return ok("上传成功", m());
        });
        on("/api/delBroadcastPhoto", r -> {
            M b = must(broadcasts, "BPId", r.p("BPId"), "图直播");
            if (!b.s("CreateUCode").equals(r.p("CreateUCode"))) {
                admin(r.p("CreateUCode"));
            }
            for (String id : split(r.p("BPPId"))) {
                M p = find(bphotos, "BPPId", id);
                if (p != null && p.s("BPId").equals(b.s("BPId"))) {
                    bphotos.remove(p);
                }
            }
            return ok("删除成功", m());
        });
        on("/api/getBroadcastUnpassMemberList", r -> {
            List<M> l = filter(newest(bmembers), x -> r.p("BPId").isEmpty()
                    ? x.s("IsPass").equals("0") && find(broadcasts, "BPId", x.s("BPId")).s("CreateUCode").equals(r.p("UCode"))
                    : x.s("BPId").equals(r.p("BPId")) && x.s("IsPass").equals(or(r.p("IsPass"), "1")));
            return ok("获取成功", paged(map(l, x -> pick(named(x, x.s("UCode")).with("IsDel", "0",
                    "broadcast", pick(find(broadcasts, "BPId", x.s("BPId")), BROADCAST)), "IsPass,IsDel,UCode,BPMId,BPId,"
                    + "NickName,ExamineUCode,ROW_NUMBER,UserHead,CreateDate:i,broadcast:a")), r, 10));
        });
        on("/api/getBroadcastApplyTotal", r -> {
            int n = 0;
            for (M b : where(broadcasts, "CreateUCode", r.p("UCode"))) {
                n += count(where(bmembers, "BPId", b.s("BPId")), "IsPass", "0");
            }
            return ok("获取成功", m("num", n));
        });
        on("/api/passBroadcastMember", r -> {
            M b = ownBroadcast(r.p("BPId"), r.p("CreateUCode"));
            M x = memberOf(b.s("BPId"), r.p("UCode"));
            failIf(x == null, "申请不存在");
            x.with("IsPass", "1", "ExamineUCode", b.s("CreateUCode"));
            return ok("审核通过", m());
        });
        on("/api/delBroadcastMember", r -> {
            M b = ownBroadcast(r.p("BPId"), r.p("CreateUCode"));
            M x = memberOf(b.s("BPId"), r.p("UCode"));
            failIf(x == null || r.p("UCode").equals(b.s("CreateUCode")), "不能删除该成员");
            bmembers.remove(x);
            return ok("删除成功", m());
        });
        on("/api/inviteBroadcastMember", r -> {
            M b = must(broadcasts, "BPId", r.p("BPId"), "图直播");
            failIf(!passed(b.s("BPId"), r.p("UCode")), "您还不是该直播的拍客");
            for (String uc : split(r.p("Members"))) {
                if (user(uc) != null && memberOf(b.s("BPId"), uc) == null) {
                    join(b.s("BPId"), uc, "1", r.p("UCode"));
                }
            }
            return ok("邀请成功", m());
        });
        // Broadcast photos are only sold through WeChat or Alipay, which never pay here: the income is zero.
        on("/api/getBroadcastProfit", r -> {
            userOf(r.p("UCode"));
            return ok("获取成功", m("total", "0.00", "detail", new ArrayList<M>()));
        });
    }

    @SuppressWarnings("unchecked")
    private List<String> circleMembers(String cc) {
        M c = find(circles, "CCode", cc);
        return c == null ? new ArrayList<String>() : (List<String>) c.get("members");
    }

    private List<M> circleOuts(List<M> l, String viewer) {
        return map(l, c -> circleOut(c, viewer));
    }

    private M circleOut(M c, String viewer) {
        return pick(new M(c).with("ISAllow", "1", "HotPoint", hot(c), "MemberCount", circleMembers(c.s("CCode")).size(),
                "Exists", flag(circleMembers(c.s("CCode")).contains(viewer))), CIRCLE);
    }

    private int hot(M c) {
        return circleMembers(c.s("CCode")).size() + count(topics, "CCode", c.s("CCode"));
    }

    private List<M> hottest() {
        List<M> l = newest(circles);
        Collections.sort(l, Comparator.comparingInt((M c) -> -hot(c)));
        return l;
    }

    private List<M> notJoined(String uc) {
        return filter(hottest(), c -> !circleMembers(c.s("CCode")).contains(uc));
    }

    private List<M> joined(String uc) {
        return filter(newest(circles), c -> circleMembers(c.s("CCode")).contains(uc));
    }

    private M ownCircle(Req r) {
        M c = must(circles, "CCode", r.p("CCode"), "圈子");
        if (!c.s("CreateUCode").equals(r.p("UCode"))) {
            admin(r.p("UCode"));
        }
        return c;
    }

    private M editBroadcast(M b, Req r) {
        return b.with("Title", r.p("Title"), "Describe", r.p("Describe"), "StartDate", day(r.p("StartDate"), 0),
                "EndDate", day(r.p("EndDate"), 86399), "IsExamine", or(r.p("IsExamine"), "1"),
                "Price", or(r.p("Price"), "0"), "isOnlyMoney", flag(num(r.p("Price")) > 0));
    }

    private M broadcastOut(M b, String spec) {
        return pick(new M(b).with("photos_count", count(bphotos, "BPId", b.s("BPId"))), spec);
    }

    private M ownBroadcast(String bp, String creator) {
        M b = must(broadcasts, "BPId", bp, "图直播");
        failIf(!b.s("CreateUCode").equals(creator), "只有创建者可以操作");
        return b;
    }

    private M memberOf(String bp, String uc) {
        return find(where(bmembers, "BPId", bp), "UCode", uc);
    }

    private boolean passed(String bp, String uc) {
        M x = memberOf(bp, uc);
        return x != null && x.s("IsPass").equals("1");
    }

    private void join(String bp, String uc, String pass, String examiner) {
        bmembers.add(m("BPMId", id("BM"), "BPId", bp, "UCode", uc, "IsPass", pass, "ExamineUCode", examiner,
                "CreateDate", now()));
    }

    // ---- competitions, pictorials, photo stories ----

    private void competitionsAndStories() {
        on("/api/getTask", r -> {
            List<M> l = map(filter(dl("tasks"), t -> t.l("StartDate") >= dayStart(now())), this::taskOut);
            Collections.sort(l, Comparator.comparingLong((M t) -> t.l("StartDate")));
            return ok("获取成功", l);
        });
        on("/api/getPastEvents", r -> {
            List<M> l = map(filter(dl("tasks"), t -> t.l("StartDate") < dayStart(now())), this::taskOut);
            Collections.sort(l, Comparator.comparingLong((M t) -> -t.l("StartDate")));
            return ok("获取成功", paged(l, r, 10));
        });
        on("/api/getUsersPhotos", r -> {
            List<M> l = new ArrayList<>();
            for (M t : newest(where(topics, "TsCode", r.p("TsCode")))) {
                M a = author(t);
                for (M p : photos(t)) {
                    l.add(pick(new M(p).with("ACode", p.s("PCode"), "ImgCode", p.s("PCode"), "ImgDes", t.s("Title"),
                            "TCode", t.s("TCode"), "GoodCount", count(likes, "FCode", t.s("TCode")),
                            "IsGood", flag(liked(r.p("UCode"), t.s("TCode"))), "UserHead", a.s("UserHead"),
                            "NickName", a.s("NickName"), "TType", t.s("TType")), "ACode,ImgName,ImgCode,ImgDes,TCode,"
                            + "PicWidth,PicHeight,UCode,CreateDate,GoodCount,IsGood,UserHead,NickName,PCode,TType"));
                }
            }
            return ok("获取成功", paged(l, r, 10));
        });
        on("/api/getListCamp", r -> {
            String type = r.p("Type");
            String over = r.p("IsOver");
            List<M> l = map(filter(camps, c -> (type.isEmpty() || type.equals("0") || type.equals(c.s("Type")))
                    && (!over.equals("1") || campState(c) != -1) && (!over.equals("2") || campState(c) == -1)
                    && (has(c.s("CampName"), r.p("Key")) || has(c.s("CampMark"), r.p("Key")))),
                c -> pick(campOut(c), CAMP));
            Collections.sort(l, Comparator.comparingInt((M c) -> -c.i("IsTop")).thenComparingLong(c -> -c.l("CreateDate")));
            return ok("获取成功", paged(l, r, 10));
        });
        on("/api/setCampIsTop", r -> {
            admin(r.p("UCode"));
            return toggled(must(camps, "CId", r.p("CampId"), "赛事"), "IsTop", "置顶");
        });
        on("/api/getCampTopicNew", r -> {
            List<M> entries = where(topics, "CampID", r.p("CampID"));
            List<M> ranked = new ArrayList<>(entries);
            Collections.sort(ranked, Comparator.comparingInt((M t) -> -count(likes, "FCode", t.s("TCode"))));
            List<M> l = map(filter(newest(entries), t -> !r.p("Type").equals("1") || t.s("IsRuWei").equals("1")),
                t -> pick(topicOut(t, r.p("UCode")).with("isBest", t.s("IsBest"), "PhotoNum", photos(t).size(),
                        "Ranking", ranked.indexOf(t) + 1), "TCode,UCode,NickName,UserHead,isCele,Mark,TType,CreateDate,"
                        + "IsRecommend,isBest,PhotoNum,CommentCount,IsVip,IsGood,IsAttention,CreateFrom,VipType,IsRuWei,"
                        + "Ranking,ROW_NUMBER,isOnlyMoney,GoodCount:i,price:i,photolist:a"));
            return ok("获取成功", paged(l, r, 20));
        });
        on("/api/setCampTopicRuWei", r -> {
            admin(r.p("UCode"));
            return toggled(must(topics, "TCode", r.p("TCode"), "作品"), "IsRuWei", "入围");
        });
        on("/api/detectUserEligibility", r -> {
            String uc = userOf(r.p("UCode")).s("UCode");
            M c = must(camps, "CId", r.p("CampId"), "赛事");
            int state = campState(c);
            if (state != 0) {
                throw new Fail(-1, state == 1 ? "赛事尚未开始" : "赛事已截止");
            } else if (c.s("NeedInfo").equals("1") && find(campInfo, "UCode", uc) == null) {
                throw new Fail(-5, "请先填写参赛信息");
            }
            int entries = count(topicsOf(uc), "CampID", c.s("CId"));
            int free = c.i("FreeCount");
            if (free > 0 && entries >= free + purchase(uc, "camp", c.s("CId")).i("left")) {
                return m("code", -2, "msg", "免费次数已用完", "data", m("prize", c.s("Prize")));
            }
            return ok("可以参赛", m());
        });
        on("/api/getCampUsersInfo", r -> {
            M info = find(campInfo, "UCode", userOf(r.p("UCode")).s("UCode"));
            failIf(info == null, "暂无参赛信息");
            return ok("获取成功", pick(info, "CUAId,Name,UserID,Mobile,Region,Address"));
        });
        on("/api/addCampUsersInfo", r -> {
            String uc = userOf(r.p("UCode")).s("UCode");
            failIf(r.p("Name").isEmpty() || r.p("Mobile").isEmpty(), "请填写姓名和手机号");
            M info = find(campInfo, "UCode", uc);
            if (info == null) {
                info = m("CUAId", id("CU"), "UCode", uc);
                campInfo.add(info);
            }
            info.with("Name", r.p("Name"), "UserID", r.p("UserID"), "Mobile", r.p("Mobile"), "Region", r.p("Region"),
                    "Address", r.p("Address"));
            return ok("保存成功", m("CUAId", info.s("CUAId")));
        });

        on("/api/getSomeTypeCoverTpl", r -> {
            String tid = r.p("TId");
            List<M> l = filter(dl("templates"), t -> tid.equals("-2") ? t.i("IsVip") == 0
                    : tid.equals("-1") ? t.i("IsVip") == 1 : tid.equals(t.s("TId")));
            return ok("获取成功", paged(map(l, t -> pick(t.with("MakeCount", count(topics, "CPId", t.s("CPId"))),
                    "CPId,PicName,PicUrl,PicUrlpng,MakeCount,MakeInfo,CreateDate,ROW_NUMBER,PicPrice,CoverName,IsVip:i")),
                    r, 9));
        });
        on("/api/getCoverVipInfo", r -> ok("获取成功",
                m("IsAvailable", userOf(r.p("UCode")).s("CoverVip").equals("1") ? 1 : 0)));
        on("/api/getChargeCoverTplInfo", r -> ok("获取成功",
                m("UseableNum", purchase(userOf(r.p("UCode")).s("UCode"), "cover", r.p("CPId")).i("left"))));
        on("/api/addCover", r -> {
            M u = userOf(r.p("UCode"));
            List<Part> files = r.files("Files");
            M tpl = find(dl("templates"), "CPId", r.p("CPId"));
            if (files.isEmpty()) {
                throw new Fail(-1, "请选择图片");
            } else if (tpl != null && tpl.i("IsVip") == 1 && !u.s("CoverVip").equals("1")) {
                M left = purchase(u.s("UCode"), "cover", tpl.s("CPId"));
                failIf(left.i("left") <= 0, "请先购买该模板的使用次数");
                left.put("left", left.i("left") - 1);
            }
            M t = newTopic(u, files.subList(0, 1), 0, "0");
            t.with("Mark", r.p("Mark"), "CPId", r.p("CPId"), "CampID", r.p("CampID"), "CreateFrom", r.p("RegFrom"),
                    "cover", "1", "Title", tpl == null ? "" : tpl.s("PicName"));
            if (num(r.p("PWidth")) > 0) {
                photos(t).get(0).with("PicWidth", r.p("PWidth"), "PicHeight", r.p("PHeight"));
            }
            return ok("发布成功", m("TCode", t.s("TCode")));
        });

        on("/api/getShootList", r -> {
            String tid = r.p("TId");
            List<M> l = filter(newest(stories), s -> (tid.isEmpty() || tid.equals("0") || tid.startsWith("-")
                    || tid.equals(s.s("CType"))) && (r.p("STId").isEmpty() || r.p("STId").equals(s.s("STId"))));
            return ok("获取成功", storyOuts(older(l, r, 10)));
        });
        on("/api/uploadStoryImg", r -> {
            userOf(r.p("UCode"));
            return ok("上传成功", m("url", storeOne(r, "Avatar")));
        });
        on("/api/addShoot", r -> {
            M u = userOf(r.p("CreateUCode"));
            String sc = id("S");
            stories.add(editStory(m("SCode", sc, "CreateUCode", u.s("UCode"), "MCode", "001.css", "Clicks", 0,
                    "IsFocus", "0", "IsRecommend", "0", "STId", r.p("STId"), "CreateDate", stamp("stories")), r));
            return ok("发布成功", m("SCode", sc));
        });
        on("/api/updateShoot", r -> {
            editStory(must(stories, "SCode", r.p("SCode"), "摄影号"), r).put("MCode", or(r.p("MCode"), "001.css"));
            return ok("修改成功", m());
        });
        on("/api/delShoot", r -> {
            M s = must(stories, "SCode", r.p("SCode"), "摄影号");
            if (!s.s("CreateUCode").equals(r.p("UCode"))) {
                admin(r.p("UCode"));
            }
            stories.remove(s);
            return ok("删除成功", m());
        });
        on("/api/setShootFocus", r -> {
            admin(r.p("UCode"));
            return toggled(must(stories, "SCode", r.p("SCode"), "摄影号"), "IsFocus", "焦点图");
        });
        on("/api/setShootClass", r -> {
            admin(r.p("UCode"));
            must(stories, "SCode", r.p("SCode"), "摄影号").put("STId", r.p("STId"));
            return ok("设置成功", m());
        });
    }

    private M taskOut(M t) {
        Set<String> codes = new LinkedHashSet<>();
        int imgs = 0;
        for (M e : where(topics, "TsCode", t.s("TsCode"))) {
            codes.add(e.s("UCode"));
            imgs += photos(e).size();
        }
        List<String> names = new ArrayList<>();
        List<String> heads = new ArrayList<>();
        for (String uc : codes) {
            names.add(userOrEmpty(uc).s("NickName"));
            heads.add(userOrEmpty(uc).s("UserHead"));
        }
        long day = dayStart(t.l("StartDate"));
        long today = dayStart(now());
        return pick(new M(t).with("UCodes", String.join(",", codes), "NickNames", String.join(",", names),
                "UserHeads", String.join(",", heads), "ImgCount", imgs,
                "state", day == today ? "0" : day > today ? "1" : "-1"), TASK);
    }

    private M campOut(M c) {
        return new M(c).with("IsDel", "0", "IsTop", or(c.s("IsTop"), "0"),
                "WorksCount", count(topics, "CampID", c.s("CId")), "state", campState(c));
    }

    /** 0 open, 1 not started yet, -1 closed. */
    private int campState(M c) {
        long now = now();
        return c.l("StartDate") > now ? 1 : c.l("EndDate") > 0 && c.l("EndDate") < now ? -1 : 0;
    }

    /** What a user bought with points: camp entries or uses of a pictorial template ("left"). */
    private M purchase(String uc, String kind, String id) {
        for (M b : where(bought, "UCode", uc)) {
            if (b.s("kind").equals(kind) && b.s("id").equals(id)) {
                return b;
            }
        }
        M b = m("UCode", uc, "kind", kind, "id", id, "left", 0);
        bought.add(b);
        return b;
    }

    private M editStory(M s, Req r) {
        failIf(r.p("Title").isEmpty(), "请输入标题");
        return s.with("Title", r.p("Title"), "CType", r.p("CType"), "Content", r.p("Content"), "CoverImg", r.p("CoverImg"));
    }

    private List<M> storyOuts(List<M> l) {
        return map(l, this::storyOut);
    }

    private M storyOut(M s) {
        M u = userOrEmpty(s.s("CreateUCode"));
        M type = find(types("3"), "TId", s.s("CType"));
        return pick(new M(s).with("CName", type == null ? "" : type.s("TCName"), "CoverImgNew", s.s("CoverImg"),
                "NickName", u.s("NickName"), "UserHead", u.s("UserHead"), "id", s.s("SCode"), "Total", s.s("Clicks")),
                STORY);
    }

    // ---- money, rankings, messages, misc ----

    private void moneyAndMisc() {
        on("/api/getIntegrationRecord", r -> ok("获取成功", balances(userOf(r.p("UCode")))));
        on("/api/getIntegrationRecordDetails", r -> {
            M u = userOf(r.p("UCode"));
            String cursor = r.p("CreateDate");
            List<M> mine = where(newest(where(records, "UCode", u.s("UCode"))), "Type", or(r.p("Type"), "0"));
            int from = 0;
            if (!cursor.isEmpty()) {
                from = mine.size();
                for (int i = 0; i < mine.size(); i++) {
                    if (mine.get(i).s("CreateDate").equals(cursor)) {
                        from = i + 1;
                    }
                }
            }
            List<M> detail = outs(mine.subList(from, Math.min(mine.size(), from + num(r, "PageSize", 10))),
                    "PayId,Type,RCode,UCode,TCode,IType,OptionType,Integration,Moneys,OwnerUCode,OptionDesc,CreateDate,"
                            + "PName:a");
            return ok("获取成功", balances(u).with("detail", detail));
        });
        on("/pay/index/index", this::pay);
        on("/api/getSelreVanList", r -> {
            String tid = r.p("PTId");
            List<M> of = filter(topics, t -> tid.isEmpty() || tid.equals("0") || inCategory(t, tid));
            return ok("获取成功", paged(bank(of, r.p("UCode")), r, "Page", "PageSize", 10));
        });
        on("/api/getRankingListType", r -> ok("获取成功", outs(dl("rankingTypes"), "name,icon,tid,type:i")));
        on("/api/getRankingListData", r -> {
            M rt = must(dl("rankingTypes"), "tid", r.p("Type"), "榜单");
            List<M> l = new ArrayList<>();
            if (rt.i("type") == 2) {
                List<M> all = newest(stories);
                Collections.sort(all, Comparator.comparingInt((M s) -> -s.i("Clicks")));
                l = storyOuts(all);
            } else if (rt.i("type") == 1) {
                l = map(hottest(), c -> pick(circleOut(c, r.p("UCode")).with("Total", hot(c)), "CCode,CName,ICoin,CoverImg,"
                        + "Introduction,CreateUCode,IsGroup,ISAllow,HotPoint,LimitUser,rownumber,Total,ROW_NUMBER"));
            } else {
                List<M> ranked = new ArrayList<>();
                for (M u : users) {
                    String uc = u.s("UCode");
                    String by = rt.s("by");
                    int total = by.equals("fans") ? count(follows, "FCode", uc)
                            : by.equals("topics") ? topicsOf(uc).size() : likesReceived(uc);
                    if (total > 0) {
                        l.add(pick(u, "UCode,NickName,UserHead,rownumber,ROW_NUMBER").with("Total", String.valueOf(total)));
                    }
                }
                Collections.sort(l, Comparator.comparingInt((M u) -> -u.i("Total")));
            }
            l = paged(l, r, 15);
            return ok(l.isEmpty() ? "没有更多数据" : "获取成功", l);
        });
        on("/api/getWeishootMessageList", r -> ok("获取成功",
                paged(outs(dl("messages"), "title,intro,photo,time,type,url"), r, "page", "pageSize", 5)));
        on("/api/version", r -> {
            Object v = data.get("version");
            failIf(!(v instanceof Map), "已是最新版本");
            return ok("获取成功", pick((Map<?, ?>) v, "version,content,url,force:b"));
        });
        on("/api/getNoticeList", r -> ok("获取成功", numbered(outs(dl("notices"), "Ncode,NImage,NLink,NTitle,NDetail,"
                + "isEject,ROW_NUMBER,StartTime:i,EndTime:i,CreateDate:i,ImgWidth:i,ImgHeigth:i"), 0)));
        on("/api/getUserGuideList", r -> {
            return ok("获取成功", paged(outs(dl("guides"), "ROW_NUMBER,Title,Ugcode"), r, 10));
        });
        on("/api/getComplaintType", r -> {
            List<M> l = new ArrayList<>();
            for (String name : strings("complaintTypes")) {
                l.add(m("name", name));
            }
            return ok("获取成功", l);
        });
        on("/api/saveComplaintInfo", r -> {
            userOf(r.p("UCode"));
            failIf(r.p("Code").isEmpty() || r.p("Type").isEmpty(), "请选择举报类型");
            List<String> imgs = new ArrayList<>();
            for (Part part : r.files("Image")) {
                imgs.add(srv.store(part));
            }
            reports.add(new M(r.fields).with("Images", imgs, "CreateDate", now()));
            return ok("举报成功", m());
        });
        on("/api/addErrorBack", r -> {
            failIf(r.p("errorContent").isEmpty(), "请输入反馈内容");
            feedback.add(m("contact", r.p("contact"), "errorContent", r.p("errorContent"), "CreateDate", now()));
            return ok("感谢您的反馈", m());
        });
        on("/api/getShipAddressList", r -> {
            List<M> l = new ArrayList<>();
            for (M a : where(addresses, "uid", r.p("UCode"))) {
                l.add(a.s("isdefault").equals("1") ? 0 : l.size(), pick(a, "said,consignee,mobile,address,isdefault"));
            }
            return ok("获取成功", page(l, 1, num(r, "size", 1000)));
        });
        on("/api/upShipAddresses", r -> {
            String uc = userOf(r.p("uid")).s("UCode");
            failIf(r.p("consignee").isEmpty() || r.p("mobile").isEmpty() || r.p("address").isEmpty(),
                    "请填写完整的收货信息");
            M a = r.p("said").isEmpty() ? null : find(where(addresses, "uid", uc), "said", r.p("said"));
            if (a == null && !r.p("said").isEmpty()) {
                throw new Fail(-1, "地址不存在");
            } else if (a == null) {
                a = m("said", id("A"), "uid", uc);
                addresses.add(a);
            }
            if (r.p("isdefault").equals("1")) {
                for (M x : where(addresses, "uid", uc)) {
                    x.put("isdefault", "0");
                }
            }
            a.with("consignee", r.p("consignee"), "mobile", r.p("mobile"), "address", r.p("address"),
                    "isdefault", or(r.p("isdefault"), "0"));
            return ok("保存成功", m("said", a.s("said")));
        });
    }

    private M balances(M u) {
        return m("Integration", u.s("Integration"), "AvailableCash", String.format("%.2f", num(u.get("AvailableCash"))));
    }

    /** Adds (or takes, when negative) points and writes the history row; returns the change. */
    private int award(String uc, int points, String desc, String tc) {
        M u = userOf(uc);
        u.put("Integration", u.i("Integration") + points);
        records.add(m("PayId", id("R"), "Type", "0", "RCode", "", "UCode", uc, "TCode", tc, "IType", points >= 0 ? "1" : "0",
                "OptionType", "", "Integration", u.s("Integration"), "Moneys", (points >= 0 ? "+" : "") + points,
                "OwnerUCode", uc, "OptionDesc", desc, "CreateDate", fmt(stamp("records")), "PName", null));
        return points;
    }

    /**
     * Orders: type "4" withdrawal (pay_type "13" Alipay, "23" WeChat, Code = account, num = yuan); type "10"
     * reward (Code = TCode), "8" competition entry (Code = CampID), "6" pictorial template use (Code = CPId), paid
     * with pay_type "30" (num = points) from the balance. WeChat and Alipay never pay or transfer here.
     */
    private Object pay(Req r) {
        M u = user(r.p("UCode"));
        String type = r.p("type");
        String id = r.p("Code");
        double amount = num(or(r.p("num"), or(r.p("price"), r.p("Price"))));
        M order = m("OrderId", id("O"), "UCode", r.p("UCode"), "type", type, "pay_type", r.p("pay_type"), "id", id,
                "Code", r.p("Code"), "num", amount, "CreateDate", now());
        orders.add(order);
        int status = 10002;
        String msg = "支付未完成";
        // a competition entry is priced in yuan, paid at 100 图贝 a yuan (api.md, detectUserEligibility -2)
        int points = (int) Math.round(type.equals("8") ? amount * 100 : amount);
        if (u == null) {
            status = 10004;
            msg = "用户不存在";
        } else if (type.equals("4")) {
            if (amount <= 0 || amount > num(u.get("AvailableCash"))) {
                status = 10001;
                msg = "可提现余额不足";
            } else if (r.p("Code").isEmpty()) {
                status = r.p("pay_type").equals("23") ? 10010 : 10001;
                msg = r.p("pay_type").equals("23") ? "请使用支付宝提现" : "请输入支付宝账号";
            } else {
                msg = "提现渠道暂不可用";
            }
        } else if (r.p("pay_type").equals("30")) {
            M topic = type.equals("10") ? find(topics, "TCode", id) : null;
            boolean known = topic != null || (type.equals("8") && find(camps, "CId", id) != null)
                    || (type.equals("6") && find(dl("templates"), "CPId", id) != null);
            if (!known || points <= 0) {
                status = 10001;
                msg = "订单信息错误";
            } else if (u.i("Integration") < points) {
                status = 10003;
                msg = "图贝不足";
            } else {
                award(u.s("UCode"), -points, type.equals("10") ? "打赏作品" : type.equals("8") ? "购买参赛次数" : "购买画报模板",
                        id);
                if (topic != null) {
                    rewards.add(m("PRCode", id("PR"), "TCode", id, "UCode", u.s("UCode"), "OrderId", order.s("OrderId"),
                            "Money", (double) points, "CreateDate", now()));
                    award(topic.s("UCode"), points, "作品获得打赏", id);
                } else {
                    M left = purchase(u.s("UCode"), type.equals("8") ? "camp" : "cover", id);
                    left.put("left", left.i("left") + 1);
                }
                status = 200;
                msg = "支付成功";
            }
        }
        order.put("status", status);
        return m("status", status, "msg", msg);
    }

    /** Plain pages that the app opens in its browser: a photo story, a guide, a competition with its 参赛 button, otherwise the page's name. */
    String page(String path, Req r) {
        String title = path;
        StringBuilder body = new StringBuilder();
        M s = path.endsWith("/story.html") ? find(stories, "SCode", r.p("SCode")) : null;
        M g = path.endsWith("userGuideDetail.html") ? find(dl("guides"), "Ugcode", r.p("Ugcode")) : null;
        M c = path.endsWith("shootMatchDetails_h5.html") ? must(camps, "CId", r.p("CampID"), "赛事") : null;
        if (s != null) {
            s.put("Clicks", s.i("Clicks") + 1);
            title = s.s("Title");
            try {
                String json = s.s("Content").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
                for (Object o : BackendServer.GSON.fromJson(json, List.class)) {
                    Map<?, ?> item = (Map<?, ?>) o;
                    body.append("<img src=\"").append(esc(str(item.get("picture")))).append("\"/><p>")
                            .append(esc(str(item.get("content")))).append("</p>");
                }
            } catch (RuntimeException e) {
                body.append("<p>").append(esc(s.s("Content"))).append("</p>");
            }
        } else if (g != null) {
            title = g.s("Title");
            body.append(g.s("Content"));
        } else if (c != null) {
            // the 参赛 button hands the competition's CampDetail to the app through alert()
            title = c.s("CampName");
            String json = BackendServer.GSON.toJson(m("type", "join", "data", campOut(c))).replace("</", "<\\/");
            body.append("<p><a href=\"").append(esc(c.s("App_RuleUrl"))).append("\">赛事规则</a></p><script>var camp = ")
                    .append(json).append(";</script><button onclick=\"alert(JSON.stringify(camp))\">参赛</button>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3>" + body + "</body></html>";
    }

    // ---- helpers ----

    static M m(Object... kv) {
        return new M().with(kv);
    }

    static M ok(String msg, Object data) {
        return m("code", 200, "msg", msg, "data", data, "time", fmt(now()));
    }

    static M fail(int code, String msg) {
        return m("code", code, "msg", msg);
    }

    private M toggled(M x, String key, String what) {
        boolean on = !x.s(key).equals("1");
        x.put(key, on ? "1" : "0");
        return ok(on ? "已设为" + what : "已取消" + what, m(key, x.s(key)));
    }

    private M user(String uc) {
        return find(users, "UCode", uc);
    }

    private M userOf(String uc) {
        M u = user(uc);
        failIf(u == null, "用户不存在，请先登录");
        return u;
    }

    private M userOrEmpty(String uc) {
        M u = user(uc);
        return u == null ? new M() : u;
    }

    /** A copy of x with the NickName and UserHead of user uc. */
    private M named(M x, String uc) {
        M u = userOrEmpty(uc);
        return new M(x).with("NickName", u.s("NickName"), "UserHead", u.s("UserHead"));
    }

    private static void failIf(boolean cond, String msg) {
        if (cond) {
            throw new Fail(-1, msg);
        }
    }

    private void admin(String uc) {
        M u = user(uc);
        failIf(u == null || !u.s("IsAdmin").equals("1"), "没有权限");
    }

    private String storeOne(Req r, String key) {
        List<Part> parts = r.files(key);
        failIf(parts.isEmpty(), "请选择图片");
        return srv.store(parts.get(0));
    }

    private static int[] dims(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> it = ImageIO.getImageReaders(in);
            if (it.hasNext()) {
                ImageReader reader = it.next();
                reader.setInput(in);
                return new int[] {reader.getWidth(0), reader.getHeight(0)};
            }
        } catch (Exception ignored) {
            // not an image the JDK reads: size unknown
        }
        return new int[] {0, 0};
    }

    /** Seconds since the epoch, strictly increasing within one time-cursor list, so that no cursor splits equal times. */
    private long stamp(String list) {
        long t = Math.max(now(), lastStamp.containsKey(list) ? lastStamp.get(list) + 1 : 0);
        lastStamp.put(list, t);
        return t;
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000));
    }

    private static long dayStart(long sec) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(sec * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** A yyyy-MM-dd date (or any cursor form) as epoch seconds, plus offset seconds. */
    private static long day(String s, int offset) {
        long t = cursor(s);
        return t == Long.MIN_VALUE ? 0 : dayStart(t) + offset;
    }

    private static final String[] CURSOR_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
        "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm",
        "yyyy.MM.dd", "yyyy年MM月dd日 HH:mm:ss", "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日"};

    /** A time cursor in epoch seconds; Long.MIN_VALUE when unreadable (nothing is older). */
    private static long cursor(String s) {
        s = s.trim().replaceAll("\\s+", " ");
        if (s.matches("\\d{9,}")) {
            long v = Long.parseLong(s);
            return v > 100000000000L ? v / 1000 : v;
        }
        for (String f : CURSOR_FORMATS) {
            SimpleDateFormat df = new SimpleDateFormat(f);
            df.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) {
                return d.getTime() / 1000;
            }
        }
        return Long.MIN_VALUE;
    }

    /** Time-cursor paging: items strictly older than CreateDate ("" = newest), PageSize of them. */
    private static List<M> older(List<M> newestFirst, Req r, int size) {
        long before = r.p("CreateDate").isEmpty() ? Long.MAX_VALUE : cursor(r.p("CreateDate"));
        List<M> out = new ArrayList<>();
        for (M x : newestFirst) {
            if (out.size() < num(r, "PageSize", size) && x.l("CreateDate") < before) {
                out.add(x);
            }
        }
        return out;
    }

    /** Page-number paging (PageIndex and PageSize unless named), ROW_NUMBER counted over the whole list. */
    private static List<M> paged(List<M> l, Req r, int size) {
        return paged(l, r, "PageIndex", "PageSize", size);
    }

    private static List<M> paged(List<M> l, Req r, String indexKey, String sizeKey, int size) {
        int index = Math.max(num(r, indexKey, 1), 1);
        size = Math.max(num(r, sizeKey, size), 1);
        return numbered(page(l, index, size), (index - 1) * size);
    }

    private static <T> List<T> page(List<T> l, int index, int size) {
        int from = (Math.max(index, 1) - 1) * Math.max(size, 1);
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<T>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static List<M> numbered(List<M> l, int offset) {
        for (int i = 0; i < l.size(); i++) {
            for (String key : new String[] {"ROW_NUMBER", "rownumber", "row"}) {
                if (l.get(i).containsKey(key)) {
                    l.get(i).put(key, String.valueOf(offset + i + 1));
                }
            }
        }
        return l;
    }

    private static List<M> newest(List<M> l) {
        List<M> out = new ArrayList<>(l);
        Collections.reverse(out);
        Collections.sort(out, Comparator.comparingLong((M x) -> -x.l("CreateDate")));
        return out;
    }

    private static int num(Req r, String key, int def) {
        try {
            return Integer.parseInt(r.p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static M find(List<M> l, String k, String v) {
        if (v == null || v.isEmpty()) {
            return null;
        }
        for (M x : l) {
            if (v.equals(x.s(k))) {
                return x;
            }
        }
        return null;
    }

    private static M must(List<M> l, String k, String v, String what) {
        M x = find(l, k, v);
        failIf(x == null, what + "不存在");
        return x;
    }

    private static List<M> where(List<M> l, String k, String v) {
        return filter(l, x -> x.s(k).equals(v));
    }

    private static List<M> filter(List<M> l, Predicate<M> keep) {
        List<M> out = new ArrayList<>();
        for (M x : l) {
            if (keep.test(x)) {
                out.add(x);
            }
        }
        return out;
    }

    private static List<M> map(List<M> l, Function<M, M> f) {
        List<M> out = new ArrayList<>();
        for (M x : l) {
            out.add(f.apply(x));
        }
        return out;
    }

    private static int count(List<M> l, String k, String v) {
        return where(l, k, v).size();
    }

    private static boolean has(String text, String key) {
        return key.isEmpty() || text.toLowerCase().contains(key.toLowerCase());
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String or(String s, String def) {
        return s.isEmpty() ? def : s;
    }

    private static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty()) {
                l.add(x.trim());
            }
        }
        return l;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The value as JSON text: whole numbers without ".0", objects and lists as JSON. */
    static String str(Object v) {
        if (v == null) {
            return "";
        } else if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        } else if (v instanceof String || v instanceof Number || v instanceof Boolean) {
            return String.valueOf(v);
        }
        return BackendServer.GSON.toJson(v);
    }

    static double num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(str(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The keys of spec ("A,B:i,C:n,D:b,E:a": str, int, num, bool, any) taken from src, "" or 0 when missing. */
    static M pick(Map<?, ?> src, String spec) {
        M o = new M();
        for (String k : spec.split(",")) {
            int c = k.indexOf(':');
            String name = c < 0 ? k : k.substring(0, c);
            char type = c < 0 ? 's' : k.charAt(c + 1);
            Object v = src.get(name);
            o.put(name, type == 'i' ? (Object) (int) num(v) : type == 'n' ? (Object) num(v)
                    : type == 'b' ? (Object) (Boolean.TRUE.equals(v) || str(v).equals("true") || str(v).equals("1"))
                    : type == 'a' ? v : str(v));
        }
        return o;
    }

    private static List<M> outs(List<M> l, String spec) {
        return map(l, x -> pick(x, spec));
    }

    /** Rows of the data file under key (or a list given directly), as copies. */
    @SuppressWarnings("unchecked")
    private List<M> dl(Object keyOrList) {
        Object o = keyOrList instanceof String ? data.get(keyOrList) : keyOrList;
        List<M> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object x : (List<Object>) o) {
                if (x instanceof Map) {
                    out.add(new M((Map<String, Object>) x));
                }
            }
        }
        return out;
    }

    private List<M> types(String type) {
        Object all = data.get("topicTypes");
        return dl(all instanceof Map ? ((Map<?, ?>) all).get(type) : null);
    }

    private List<String> strings(String key) {
        List<String> out = new ArrayList<>();
        if (data.get(key) instanceof List) {
            for (Object x : (List<?>) data.get(key)) {
                out.add(str(x));
            }
        }
        return out;
    }
}
