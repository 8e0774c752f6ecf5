/*
 * Stands in for the app's backend: the API behind com.wf.dance.network.ApiService, in memory.
 * Every reply is the envelope {"code","message","data"} (code 0 = success) and goes out with HTTP 200.
 * The caller is the user whose X-User-ID and X-Token headers match a login. State starts from seed.json.
 */
package standin;

import com.elbebex.auth.server.WkServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Backend {
    static final String MEDIA = "http://media.example/";
    private static final int PAGE = 20;
    private static final int NOT_LOGGED_IN = 1100;

    static class User {
        long userId;
        String account, nickname, headImg, signature, gender, birthday, city, locationProvinceId, locationProvinceName, mobile;
        transient String token = "";
        transient boolean banned;
        Set<Long> following = new LinkedHashSet<>();
        Set<Long> favourites = new LinkedHashSet<>();
    }

    static class Video {
        long videoId, userId, musicId, duration, viewCnt, likeCnt, time;
        String videoTitle, kind, fileUrl, thumbnailUrl, date;
        int style, level;
        transient Set<Long> likers = new LinkedHashSet<>();
        transient String secretId;
    }

    static class Comment {
        long cmtId, videoId, userId, quoteCmtId, quoteUserId, time;
        String content, quoteContent, quoteNickname;
    }

    static class Music {
        long musicId, tagCode;
        String name;
    }

    static class Tag {
        long code;
        int type;
        String name;
    }

    /** A message to toUser; kind is comment, videoLike, commentLike or fans. */
    static class Message {
        long toUser, fromUser, videoId, time;
        String kind, content, quoteContent;
        boolean read;
    }

    /** A seed action, replayed through the same code as the API: follow, like, favourite, comment, commentLike. */
    static class Event {
        String type, content, time;
        long userId, toId, videoId, cmtId, quoteCmtId;
    }

    static class Seed {
        List<User> users;
        List<Video> videos;
        List<Music> music;
        List<Tag> styles, levels, sorts, musicTags;
        Map<String, Integer> hotKeys;
        List<Event> events;
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Video> videos = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Integer> hotKeys = new HashMap<>();
    private final Map<String, Long> upTokens = new HashMap<>();
    private Seed seed;
    private long nextId;
    private String defaultAvatar;

    synchronized void load(String json, Media media) {
        users.clear();
        videos.clear();
        comments.clear();
        messages.clear();
        hotKeys.clear();
        upTokens.clear();
        seed = new Gson().fromJson(json, Seed.class);
        nextId = 100000;
        defaultAvatar = MEDIA + media.image("avatar/default.png", 0, 64, 64);
        for (User u : seed.users) {
            u.headImg = MEDIA + media.image("avatar/" + u.userId + ".png", u.userId, 64, 64);
            users.put(u.userId, u);
        }
        for (Video v : seed.videos) {
            v.fileUrl = MEDIA + media.video("video/" + v.videoId + ".mp4", v.videoId);
            v.thumbnailUrl = MEDIA + media.image("cover/" + v.videoId + ".jpg", v.videoId, 160, 90);
            v.time = parseTime(v.date);
            videos.put(v.videoId, v);
        }
        for (Music m : seed.music) {
            media.audio("music/" + m.musicId + ".mp3", m.musicId);
        }
        for (Tag t : seed.styles) {
            media.image("tag/" + t.code + ".png", t.code, 80, 80);
        }
        hotKeys.putAll(seed.hotKeys);
        for (Event e : seed.events) {
            User u = users.get(e.userId);
            long time = e.time == null ? System.currentTimeMillis() : parseTime(e.time);
            switch (e.type) {
                case "follow": follow(u, e.toId, time); break;
                case "like": like(u, videos.get(e.videoId), time); break;
                case "favourite": u.favourites.add(e.videoId); break;
                case "comment": comment(u, e.cmtId, e.videoId, e.content, comments.get(e.quoteCmtId), time); break;
                case "commentLike": commentLike(u, comments.get(e.cmtId), time); break;
            }
        }
    }

    synchronized void ban(String account) {
        account(account, null, null).banned = true;
    }

    /** The user an upload token was given to, or null for an unknown token. */
    synchronized User uploader(String token) {
        Long id = token == null ? null : upTokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized void setAvatar(User u, String name) {
        u.headImg = MEDIA + name;
    }

    /** The video half of a publish: the video waits for its cover under the token's dynamicSecretId. */
    synchronized void addVideo(User u, String secretId, String name, String title, long musicId) {
        Video v = new Video();
        v.videoId = ++nextId;
        v.userId = u.userId;
        v.kind = "short";
        v.videoTitle = title == null ? "" : title;
        v.musicId = musicId;
        v.fileUrl = MEDIA + name;
        v.secretId = secretId;
        videos.put(v.videoId, v);
    }

    /** The cover half of a publish: the video with this dynamicSecretId gets its cover and shows in the lists. */
    synchronized boolean setCover(User u, String secretId, String name) {
        for (Video v : videos.values()) {
            if (v.userId == u.userId && secretId != null && secretId.equals(v.secretId) && v.thumbnailUrl == null) {
                v.thumbnailUrl = MEDIA + name;
                v.time = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    /** Answers one API call; path is what follows "/api/". */
    synchronized Map<String, Object> handle(String path, String userId, String token, JsonObject body) {
        User me = caller(userId, token);
        String[] p = path.split("/");
        long id = parseLong(p[p.length - 1]);
        int pageNo = (int) Math.max(1, num(body, "pageNo"));
        switch (p[0] + (p.length > 1 ? "/" + p[1] : "")) {
            case "user/login": {
                WkServer.Account wk = WkServer.getAccount(str(body, "code"));
                return login(str(body, "code"), wk == null ? null : wk.nickname, wk == null ? null : wk.gender);
            }
            case "user/thirdLogin":
                return login("third" + num(body, "regChannelId") + ":" + str(body, "thirdId"), str(body, "nickName"), str(body, "gender"));
            case "video/list":
                if (num(body, "type") == 1) {
                    return videoPage(v -> "dance".equals(v.kind), hottest(), pageNo);
                }
                return videoPage(v -> "dance".equals(v.kind), newest(), pageNo);
            case "video/short": return videoPage(v -> "short".equals(v.kind), newest(), pageNo);
            case "video/tag": {
                long code = num(body, "tagCode");
                return videoPage(v -> "dance".equals(v.kind) && (code % 10 == 0 || v.style == code % 10)
                        && (code / 10 % 10 == 0 || v.level == code / 10 % 10 * 10), sort(body), pageNo);
            }
            case "video/music": {
                long musicId = num(body, "musicId");
                return videoPage(v -> v.musicId == musicId, sort(body), pageNo);
            }
            case "video/detail": {
                Video v = videos.get(id);
                if (v == null) return fail(1, "视频不存在");
                User owner = users.get(v.userId);
                Music music = seed.music.stream().filter(m -> m.musicId == v.musicId).findFirst().orElse(null);
                return ok(map("videoInfo", map("userId", owner.userId, "nickname", owner.nickname, "headImg", owner.headImg,
                        "signature", owner.signature, "videoTitle", v.videoTitle, "thumbnailUrl", v.thumbnailUrl,
                        "musicName", music == null ? null : music.name,
                        "musicUrl", music == null ? null : MEDIA + "music/" + music.musicId + ".mp3",
                        "isCollect", me != null && me.favourites.contains(v.videoId) ? 1 : 0, "likeCnt", v.likeCnt,
                        "cmtCnt", String.valueOf(comments.values().stream().filter(c -> c.videoId == v.videoId).count()),
                        "isFollow", me != null && me.following.contains(owner.userId) ? 1 : 0,
                        "islike", me != null && v.likers.contains(me.userId) ? 1 : 0)));
            }
            case "video/view": {
                Video v = videos.get(id);
                if (v == null) return fail(1, "视频不存在");
                v.viewCnt++;
                return ok(null);
            }
            case "comment/list": {
                long videoId = num(body, "videoId");
                List<Comment> list = comments.values().stream().filter(c -> c.videoId == videoId)
                        .sorted(Comparator.comparingLong((Comment c) -> c.time).reversed()).collect(Collectors.toList());
                List<Object> items = new ArrayList<>();
                for (Comment c : page(list, pageNo)) {
                    User u = users.get(c.userId);
                    items.add(map("cmtId", c.cmtId, "videoId", c.videoId, "userId", c.userId, "headImg", u.headImg,
                            "nickname", u.nickname, "cmtTime", formatTime(c.time), "content", c.content,
                            "quoteCmtId", c.quoteCmtId, "quoteUserId", c.quoteUserId,
                            "quoteNickname", s(c.quoteNickname), "quoteContent", s(c.quoteContent)));
                }
                return ok(map("commentList", items, "total", list.size()));
            }
            case "tag/classify": {
                List<Object> items = new ArrayList<>();
                for (Tag t : seed.styles) {
                    items.add(map("tagName", t.name, "tagCode", t.code, "tagImg", MEDIA + "tag/" + t.code + ".png",
                            "videoCnt", videos.values().stream().filter(v -> "dance".equals(v.kind) && v.style == t.code).count()));
                }
                return ok(map("typeList", items));
            }
            case "course/tags": {
                List<Object> search = new ArrayList<>();
                search.add(map("tagType", 1, "tagName", "全部", "tagCode", 0));
                for (Tag t : seed.styles) search.add(map("tagType", 1, "tagName", t.name, "tagCode", t.code));
                search.add(map("tagType", 2, "tagName", "全部", "tagCode", 0));
                for (Tag t : seed.levels) search.add(map("tagType", 2, "tagName", t.name, "tagCode", t.code));
                List<Object> sort = new ArrayList<>();
                for (Tag t : seed.sorts) sort.add(map("tagType", 3, "tagName", t.name, "tagCode", t.code));
                return ok(map("searchTagList", search, "sortTagList", sort));
            }
            case "music/tags": {
                List<Object> items = new ArrayList<>();
                for (Tag t : seed.musicTags) items.add(map("tagName", t.name, "tagCode", t.code, "tagType", t.type));
                return ok(map("searchTagList", items));
            }
            case "music/rank": return musicPage(m -> true, num(body, "type") == 1, pageNo);
            case "music/list": {
                long tagCode = num(body, "tagCode");
                long tagType = num(body, "tagType");
                return musicPage(m -> tagType != 3 || m.tagCode == tagCode, tagType == 1, pageNo);
            }
            case "search/hot": {
                List<String> keys = hotKeys.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .limit(10).map(Map.Entry::getKey).collect(Collectors.toList());
                return ok(map("hotKeyList", keys));
            }
            case "search": {
                String key = str(body, "keyword").trim();
                if (key.isEmpty()) return fail(1, "请输入搜索内容");
                hotKeys.merge(key, 1, Integer::sum);
                List<Object> userList = new ArrayList<>();
                for (User u : users.values()) {
                    if (u.nickname.contains(key)) {
                        userList.add(map("userId", u.userId, "headImg", u.headImg, "nickname", u.nickname.replace(key, "<em>" + key + "</em>")));
                    }
                }
                List<Map<String, Object>> videoList = videoItems(list(v -> v.videoTitle.contains(key), newest()));
                for (Map<String, Object> v : videoList) {
                    v.put("videoTitle", ((String) v.get("videoTitle")).replace(key, "<em>" + key + "</em>"));
                }
                return ok(map("userList", userList, "videoList", videoList));
            }
            case "user/info": {
                String toId = str(body, "toId");
                User u = toId.isEmpty() || "null".equals(toId) ? me : users.get(parseLong(toId));
                if (u == null) return me == null ? notLoggedIn() : fail(1, "用户不存在");
                return ok(userInfo(u, me));
            }
            case "video/published":
            case "video/liked": {
                String from = str(body, "fromUserId");
                User u = from.isEmpty() || "null".equals(from) ? me : users.get(parseLong(from));
                if (u == null) return me == null ? notLoggedIn() : fail(1, "用户不存在");
                long uid = u.userId;
                if (p[1].equals("liked")) {
                    return videoPage(v -> v.likers.contains(uid), newest(), pageNo);
                }
                return videoPage(v -> v.userId == uid, newest(), pageNo);
            }
        }
        if (me == null) {
            return notLoggedIn();
        }
        switch (p[0] + (p.length > 1 ? "/" + p[1] : "")) {
            case "user/logout":
                me.token = "";
                return ok(null);
            case "user/update":
                if (body.has("nickname")) {
                    if (str(body, "nickname").trim().isEmpty()) return fail(1, "昵称不能为空");
                    me.nickname = str(body, "nickname");
                }
                if (body.has("signature")) me.signature = str(body, "signature");
                if (body.has("birthday")) me.birthday = str(body, "birthday");
                if (body.has("gender")) me.gender = str(body, "gender");
                if (body.has("locationProvinceId")) {
                    me.locationProvinceId = str(body, "locationProvinceId");
                    name(me);
                }
                return ok(userInfo(me, me));
            case "user/follow":
                if (!users.containsKey(id)) return fail(1, "用户不存在");
                if (id == me.userId) return fail(1, "不能关注自己");
                if (!follow(me, id, System.currentTimeMillis())) return fail(1, "已经关注过了");
                return ok(null);
            case "user/unfollow":
                if (!me.following.remove(id)) return fail(1, "还没有关注");
                return ok(null);
            case "user/fans":
            case "user/following": {
                User whose = users.get(num(body, "etmId"));
                if (whose == null) return fail(1, "用户不存在");
                if (num(body, "pageNo") < 1) return fail(1, "页码错误");
                List<User> list = users.values().stream().filter(p[1].equals("fans") ? x -> x.following.contains(whose.userId)
                        : x -> whose.following.contains(x.userId)).collect(Collectors.toList());
                if (whose == me && p[1].equals("fans")) markRead(me, "fans");
                List<Object> items = new ArrayList<>();
                for (User x : page(list, pageNo)) {
                    items.add(map("userId", x.userId, "nickname", x.nickname, "headerImg", x.headImg,
                            "isFollow", me.following.contains(x.userId) ? 1 : 0));
                }
                return ok(map(p[1].equals("fans") ? "fansList" : "followingList", items));
            }
            case "video/like": {
                Video v = videos.get(id);
                if (v == null) return fail(1, "视频不存在");
                if (!like(me, v, System.currentTimeMillis())) return fail(1, "已经点过赞了");
                return ok(null);
            }
            case "video/unlike": {
                Video v = videos.get(id);
                if (v == null) return fail(1, "视频不存在");
                if (!v.likers.remove(me.userId)) return fail(1, "还没有点赞");
                v.likeCnt--;
                return ok(null);
            }
            case "video/collected":
                return videoPage(v -> me.favourites.contains(v.videoId), newest(), pageNo);
            case "video/collect":
                if (!videos.containsKey(id)) return fail(1, "视频不存在");
                me.favourites.add(id);
                return fail(0, "收藏成功");
            case "video/uncollect":
                if (!me.favourites.remove(id)) return fail(1, "没有收藏这个视频");
                return fail(0, "已取消收藏");
            case "video/delete": {
                Video v = videos.get(id);
                if (v == null) return fail(1, "视频不存在");
                if (v.userId != me.userId) return fail(1, "只能删除自己的视频");
                videos.remove(id);
                comments.values().removeIf(c -> c.videoId == id);
                messages.removeIf(m -> m.videoId == id);
                for (User u : users.values()) u.favourites.remove(id);
                return ok(null);
            }
            case "comment/send": {
                Video v = videos.get(num(body, "videoId"));
                if (v == null) return fail(1, "视频不存在");
                if (str(body, "content").trim().isEmpty()) return fail(1, "评论内容不能为空");
                comment(me, ++nextId, v.videoId, str(body, "content"), comments.get(num(body, "quoteCmtId")), System.currentTimeMillis());
                return ok(null);
            }
            case "message/count": {
                int comment = unread(me, "comment"), commentLike = unread(me, "commentLike"), fans = unread(me, "fans"), videoLike = unread(me, "videoLike");
                return ok(map("comment", comment, "commentLike", commentLike, "fans", fans, "videoLike", videoLike,
                        "total", comment + commentLike + fans + videoLike));
            }
            case "message/comment":
            case "message/videoLike":
            case "message/commentLike": {
                List<Message> list = messages.stream().filter(m -> m.toUser == me.userId && m.kind.equals(p[1]))
                        .sorted(Comparator.comparingLong((Message m) -> m.time).reversed()).collect(Collectors.toList());
                markRead(me, p[1]);
                List<Object> items = new ArrayList<>();
                for (Message m : page(list, pageNo)) {
                    User from = users.get(m.fromUser);
                    Video v = videos.get(m.videoId);
                    items.add(map("headImg", from.headImg, "nickname", from.nickname, "content", m.content,
                            "quoteContent", m.quoteContent, "time", formatTime(m.time), "thumbnailUrl", v == null ? "" : s(v.thumbnailUrl)));
                }
                return ok(map("messageList", items));
            }
            case "upload/token": {
                String upToken = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                        + java.util.Base64.getUrlEncoder().encodeToString(("{\"scope\":\"wfdance\",\"deadline\":"
                        + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes());
                upTokens.put(upToken, me.userId);
                return ok(map("uploadToken", upToken, "uploadUrl", StandInServer.uploadHost(),
                        "dynamicSecretId", UUID.randomUUID().toString().replace("-", "")));
            }
        }
        return fail(404, "接口不存在: " + path);
    }

    /** The user whose login these X-User-ID/X-Token headers carry, or null. */
    private User caller(String userId, String token) {
        User u = userId == null ? null : users.get(parseLong(userId));
        return u != null && !u.token.isEmpty() && u.token.equals(token) ? u : null;
    }

    /** The app's own version check against the version name the app sends as versionCode; code 1000 = already the newest version. */
    synchronized Map<String, Object> versionCheck(StandInServer.Upgrade upgrade, JsonObject body) {
        if (upgrade == null || !newer(upgrade.versionName, str(body, "versionCode"))) {
            return fail(1000, "已是最新版本");
        }
        return ok(map("versionCode", upgrade.versionName, "versionNum", upgrade.versionCode, "notice", upgrade.notice,
                "downloadUrl", upgrade.url, "qrCodeUrl", "", "publishTime", formatTime(System.currentTimeMillis()), "isForce", 0));
    }

    private Map<String, Object> login(String account, String nickname, String gender) {
        if (account.isEmpty() || account.endsWith(":")) {
            return fail(1, "登录失败");
        }
        User u = account(account, nickname, gender);
        if (u.banned) {
            return fail(1001, "账号已被封禁");
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> info = userInfo(u, u);
        info.put("accessToken", u.token);
        return ok(info);
    }

    /** The user with this account; a new one takes the given name and gender (or default ones) and the default avatar. */
    private User account(String account, String nickname, String gender) {
        for (User u : users.values()) {
            if (account.equals(u.account)) {
                return u;
            }
        }
        User u = new User();
        u.userId = ++nextId;
        u.account = account;
        u.nickname = nickname == null || nickname.isEmpty() ? "舞友" + u.userId : nickname;
        u.headImg = defaultAvatar;
        u.signature = "";
        u.gender = gender == null || gender.isEmpty() ? "1" : gender;
        users.put(u.userId, u);
        return u;
    }

    private Map<String, Object> userInfo(User u, User me) {
        return map("userId", String.valueOf(u.userId), "nickname", u.nickname, "headImg", u.headImg,
                "signature", s(u.signature), "gender", s(u.gender), "birthday", s(u.birthday), "city", s(u.city),
                "locationProvinceId", s(u.locationProvinceId), "locationProvinceName", s(u.locationProvinceName),
                "mobile", s(u.mobile), "fansCount", users.values().stream().filter(x -> x.following.contains(u.userId)).count(),
                "followerCount", u.following.size(), "isFollow", me != null && me.following.contains(u.userId) ? 1 : 0);
    }

    /** Names the user's place from its city code as the app's city list (assets/city.txt) does: the city, and "province.city". */
    private static void name(User u) {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(System.getProperty("basedir", "."),
                "src/main/assets/city.txt")), StandardCharsets.UTF_8)) {
            for (JsonElement province : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("cityList")) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("citySecond")) {
                    if (u.locationProvinceId.equals(str(city.getAsJsonObject(), "cityCode"))) {
                        u.city = str(city.getAsJsonObject(), "cityName");
                        u.locationProvinceName = str(province.getAsJsonObject(), "cityName") + "." + u.city;
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private boolean follow(User u, long toId, long time) {
        if (!u.following.add(toId)) {
            return false;
        }
        message(toId, u.userId, "fans", "关注了你", "", 0, time);
        return true;
    }

    private boolean like(User u, Video v, long time) {
        if (!v.likers.add(u.userId)) {
            return false;
        }
        v.likeCnt++;
        message(v.userId, u.userId, "videoLike", "喜欢了你的视频", v.videoTitle, v.videoId, time);
        return true;
    }

    private void comment(User u, long cmtId, long videoId, String content, Comment quote, long time) {
        Comment c = new Comment();
        c.cmtId = cmtId;
        c.videoId = videoId;
        c.userId = u.userId;
        c.content = content;
        c.time = time;
        if (quote != null) {
            c.quoteCmtId = quote.cmtId;
            c.quoteUserId = quote.userId;
            c.quoteContent = quote.content;
            c.quoteNickname = users.get(quote.userId).nickname;
        }
        comments.put(cmtId, c);
        Video v = videos.get(videoId);
        message(quote == null ? v.userId : quote.userId, u.userId, "comment", content, quote == null ? v.videoTitle : quote.content, videoId, time);
    }

    private void commentLike(User u, Comment c, long time) {
        message(c.userId, u.userId, "commentLike", "赞了你的评论", c.content, c.videoId, time);
    }

    private void message(long toUser, long fromUser, String kind, String content, String quoteContent, long videoId, long time) {
        if (toUser == fromUser) {
            return;
        }
        Message m = new Message();
        m.toUser = toUser;
        m.fromUser = fromUser;
        m.kind = kind;
        m.content = content;
        m.quoteContent = quoteContent;
        m.videoId = videoId;
        m.time = time;
        messages.add(m);
    }

    private int unread(User me, String kind) {
        return (int) messages.stream().filter(m -> m.toUser == me.userId && m.kind.equals(kind) && !m.read).count();
    }

    private void markRead(User me, String kind) {
        messages.stream().filter(m -> m.toUser == me.userId && m.kind.equals(kind)).forEach(m -> m.read = true);
    }

    private List<Video> list(Predicate<Video> filter, Comparator<Video> order) {
        return videos.values().stream().filter(v -> v.thumbnailUrl != null).filter(filter).sorted(order).collect(Collectors.toList());
    }

    private Map<String, Object> videoPage(Predicate<Video> filter, Comparator<Video> order, int pageNo) {
        List<Video> list = list(filter, order);
        return ok(map("videoList", videoItems(page(list, pageNo)), "lastPage", pageNo * PAGE >= list.size()));
    }

    private List<Map<String, Object>> videoItems(Collection<Video> list) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Video v : list) {
            User u = users.get(v.userId);
            items.add(map("videoId", v.videoId, "userId", v.userId, "videoTitle", v.videoTitle, "thumbnailUrl", v.thumbnailUrl,
                    "fileUrl", v.fileUrl, "headImg", u.headImg, "nickName", u.nickname, "viewCnt", v.viewCnt,
                    "likeCnt", v.likeCnt, "duration", v.duration, "time", v.time));
        }
        return items;
    }

    private Map<String, Object> musicPage(Predicate<Music> filter, boolean hottest, int pageNo) {
        Comparator<Music> order = hottest
                ? Comparator.comparingLong((Music m) -> videos.values().stream().filter(v -> v.musicId == m.musicId).count()).reversed()
                : Comparator.comparingLong((Music m) -> m.musicId).reversed();
        List<Object> items = new ArrayList<>();
        for (Music m : page(seed.music.stream().filter(filter).sorted(order).collect(Collectors.toList()), pageNo)) {
            items.add(map("musicId", m.musicId, "name", m.name, "file", MEDIA + "music/" + m.musicId + ".mp3"));
        }
        return ok(map("musicList", items));
    }

    /** Whether version name a is above b, compared number by number ("1.10" > "1.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < x.length; i++) {
            long d = parseLong(x[i]) - (i < y.length ? parseLong(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static Comparator<Video> newest() {
        return Comparator.comparingLong((Video v) -> v.time).reversed();
    }

    private static Comparator<Video> hottest() {
        return Comparator.comparingLong((Video v) -> v.viewCnt).reversed();
    }

    // 4002 最热，其他最新
    private static Comparator<Video> sort(JsonObject body) {
        return num(body, "sort") == 4002 ? hottest() : newest();
    }

    private static <T> List<T> page(List<T> list, int pageNo) {
        int from = Math.min(list.size(), (pageNo - 1) * PAGE);
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = fail(0, "成功");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> notLoggedIn() {
        return fail(NOT_LOGGED_IN, "请先登录");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String s(String value) {
        return value == null ? "" : value;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject body, String key) {
        return parseLong(str(body, key));
    }

    private static long parseLong(String text) {
        try {
            return (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
