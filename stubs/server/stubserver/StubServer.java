// The stand-in for the app's API server, for tests and the start command: state in memory (users, tokens,
// SMS codes, likes/passes and matches, invite chances, groups and deposits, images, push tokens, reports) and
// short catalogues; every answer is computed from the requests and that state (see shared/notes/api.md).
// Success = 200 + JSON, errors = 4xx + {"error","errorType","details"}; any path takes GET or POST, params
// come from the query, a JSON body, a form or multipart. Socket.IO events go out via SocketHub.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import static java.nio.charset.StandardCharsets.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class StubServer {
  /** Header names of the tokens (the app's IfToken.accessKey / refreshKey) and the refresh path (IfToken.refreshApi). */
  public static final String ACCESS_HEADER = "x-jike-access-token";
  public static final String REFRESH_HEADER = "x-jike-refresh-token";
  public static final String REFRESH_PATH = "/app_auth_tokens.refresh";
  /** Socket.IO: namespaces served ("" = default) and event names. */
  public static final String[] SOCKET_NAMESPACES = {"", "/realtime"};
  public static final String EVENT_MUTUAL_MATCH = "mutual_match";
  public static final String EVENT_GROUP_STATE_CHANGE = "group_state_change";
  public static final String EVENT_GROUP_DATA_CHANGE = "group_data_change";
  public static final int DAILY_INVITE_CHANCES = 3;
  static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
  static final long DAY = 86_400_000L;

  private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private static final SecureRandom RND = new SecureRandom();

  // ---- state ----
  static final class U {
    String id, area = "+86", phone, username = "", gender = "MALE", bio = "", school = "", hometown = "", job = "",
        industry = "", address = "", city = "", nimToken, avatar, review = "PASS", chanceDay = "";
    long birthday = -1;
    int height, hometownId = -1, industryId = -1, cityId = -1, chancesUsed, chanceBonus;
    double lat = 39.90, lon = 116.40;
    List<String> pictures = new ArrayList<>(), acts = new ArrayList<>(), cards = new ArrayList<>();
    String certKey;
  }
  static final class Rel { String type; long ts, version; boolean match; }
  static final class G {
    String id, chatId, name, act, status = "PENDING", type, creator;
    long created, expireAt, version;
    List<String[]> pairs = new ArrayList<>();
    Map<String, Boolean> paid = new LinkedHashMap<>();
    Map<String, Object> latest;
    List<String> members() { List<String> l = new ArrayList<>(); for (String[] p : pairs) { l.add(p[0]); l.add(p[1]); } return l; }
    String partner(String u) { for (String[] p : pairs) { if (p[0].equals(u)) return p[1]; if (p[1].equals(u)) return p[0]; } return null; }
    boolean active() { return !type.equals("DISMISSED"); }
  }
  static final class Img { byte[] bytes; int w, h; }

  final Map<String, U> users = new LinkedHashMap<>();
  final Map<String, String> phoneToUser = new HashMap<>();
  final Map<String, Object[]> smsCodes = new HashMap<>(); // phone -> {code, issuedAt}
  final Map<String, Object[]> accessTokens = new HashMap<>(); // token -> {userId, expiresAt}
  final Map<String, String> refreshTokens = new HashMap<>();
  final Map<String, Map<String, Rel>> rels = new HashMap<>(); // source -> target -> relation
  final Map<String, G> groups = new LinkedHashMap<>();
  final Map<String, String[]> orders = new HashMap<>(); // tradeNo -> {groupId, userId}
  final Map<String, Img> images = new HashMap<>();
  final Set<String> uploadTokens = new HashSet<>();
  final Map<String, Map<String, String>> pushTokens = new LinkedHashMap<>();
  final List<Map<String, Object>> reports = new ArrayList<>();
  final List<Map<String, Object>> socketLog = new ArrayList<>();
  final Map<String, Map<String, Object>> cards = new HashMap<>();
  private long seq = 1, version = 1;
  private int analyticsHits;
  final List<Map<String, Object>> analyticsEvents = new ArrayList<>();
  private String deviceProperties;
  private Map<String, Object> update;
  boolean verbose;

  private HttpServer http;
  private SocketHub socket;
  private volatile String holdPath;
  private volatile CountDownLatch hold;
  private volatile boolean holding;

  // ---- catalogues ----
  // activity: name, capacity, deposit, description, maskColor, weekday, hour, hours, cover colour
  static final String[][] ACTS = {
      {"看电影", "2", "20", "周末一起看一场新上映的电影", "#993A5BFF", "6", "19", "3", "3A5BFF"},
      {"吃火锅", "4", "30", "两对人一起吃一顿热辣火锅", "#99FF5A3C", "6", "18", "2", "FF5A3C"},
      {"桌游", "4", "30", "狼人杀、阿瓦隆、卡坦岛，边玩边聊", "#9927B36B", "7", "14", "4", "27B36B"},
      {"剧本杀", "6", "50", "六人一本，沉浸推理一个下午", "#99805AD5", "7", "13", "5", "805AD5"},
      {"城市徒步", "4", "20", "沿着老街走一走，拍拍照喝杯咖啡", "#99F2A93B", "6", "9", "4", "F2A93B"}};
  // province id, name, pinyin
  static final String[][] PROVINCES = {{"110000", "北京市", "beijing"}, {"310000", "上海市", "shanghai"},
      {"440000", "广东省", "guangdong"}, {"330000", "浙江省", "zhejiang"}};
  // city id, name, province id, pinyin, lat, lon, residence supported, districts
  static final String[][] CITIES = {
      {"110100", "北京市", "110000", "beijing", "39.90", "116.40", "1", "东城区,西城区,朝阳区,海淀区"},
      {"310100", "上海市", "310000", "shanghai", "31.23", "121.47", "1", "黄浦区,徐汇区,静安区,浦东新区"},
      {"440100", "广州市", "440000", "guangzhou", "23.13", "113.26", "1", "天河区,越秀区,海珠区"},
      {"440300", "深圳市", "440000", "shenzhen", "22.54", "114.06", "1", "南山区,福田区,罗湖区"},
      {"330100", "杭州市", "330000", "hangzhou", "30.27", "120.15", "1", "西湖区,上城区,滨江区"},
      {"330200", "宁波市", "330000", "ningbo", "29.87", "121.54", "0", "海曙区,江北区"}};
  // id, name, parent id (0 = top)
  static final String[][] INDUSTRIES = {{"1", "互联网", "0"}, {"101", "产品", "1"}, {"102", "研发", "1"}, {"103", "设计", "1"},
      {"104", "其他", "1"}, {"2", "金融", "0"}, {"201", "银行", "2"}, {"202", "证券", "2"}, {"203", "其他", "2"}, {"3", "教育", "0"},
      {"301", "教师", "3"}, {"302", "培训", "3"}, {"4", "医疗", "0"}, {"401", "医生", "4"}, {"402", "护士", "4"}, {"5", "自由职业", "0"}};
  static final String[][] SCHOOLS = {{"1", "北京大学", "北京"}, {"2", "清华大学", "北京"}, {"3", "北京师范大学", "北京"},
      {"4", "复旦大学", "上海"}, {"5", "上海交通大学", "上海"}, {"6", "浙江大学", "杭州"}, {"7", "中山大学", "广州"},
      {"8", "深圳大学", "深圳"}};
  // web pages the app opens: path -> title
  static final String[] PAGES = {"/user-agreement", "/app/user-agreement", "/legal/user-agreement", "用户协议", "/privacy-policy",
      "/app/privacy-policy", "/legal/privacy-policy", "隐私政策", "/app", "帮助中心", "/contact", "联系我们", "/page", "活动",
      "/help/match", "匹配帮助", "/feedback", "意见反馈", "/support/", "在线客服"};

  // ---- lifecycle ----
  public static StubServer start(int port) throws IOException {
    StubServer s = new StubServer();
    s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    s.seed();
    s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; }));
    s.http.createContext("/", s::handle);
    s.http.start();
    try {
      s.socket = new SocketHub(s::userOfToken);
    } catch (Exception e) {
      s.http.stop(0);
      throw new IOException("socket.io server did not start", e);
    }
    return s;
  }

  public int port() { return http.getAddress().getPort(); }
  public String url() { return "http://127.0.0.1:" + port(); }
  public String socketUrl() { return "http://127.0.0.1:" + socket.port; }
  /** Stops both servers; the HTTP port is closed on return, the socket.io server finishes closing in the background. */
  public void stop() {
    http.stop(0);
    ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    Thread t = new Thread(socket::stop, "stub-socket-stop");
    t.setDaemon(true);
    t.start();
  }

  public static void main(String[] args) throws Exception {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    s.verbose = true;
    System.out.println(s.url());
    System.out.println("socket.io " + s.socketUrl());
    Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
  }

  // ---- test hooks ----
  /** The next request to path waits (10 s at most) until release(); holding() tells that it waits. */
  public void holdNext(String path) { hold = new CountDownLatch(1); holdPath = path; }
  public boolean holding() { return holding; }
  public void release() { hold.countDown(); }
  /** The last SMS code sent to this phone number (null if none), as the user reads it on the phone. */
  public synchronized String lastSmsCode(String phone) { Object[] c = smsCodes.get(phone); return c == null ? null : (String) c[0]; }
  public synchronized String userIdByPhone(String phone) { return phoneToUser.get(phone); }
  /** The user as the server would send it to that user. */
  public synchronized String userJson(String userId) { return GSON.toJson(uj(user(userId), true)); }
  /** Issues a fresh {access, refresh} token pair for a user, as a login would. */
  public synchronized String[] tokensFor(String userId) { user(userId); return issue(userId); }
  /** Makes every access token expired, so the next call answers 401 and the app must refresh. */
  public synchronized void expireAccessTokens() { for (Object[] t : accessTokens.values()) t[1] = 0L; }
  /** Acts as user `from` liking (PICK) or passing `to`; returns whether it made a mutual match. */
  public synchronized boolean like(String from, String to, boolean pick) { return relate(user(from), to, pick ? "PICK" : "PASS").match; }
  public synchronized void setRemainingChances(String userId, int n) { U u = user(userId); chances(u); u.chanceBonus = n - (DAILY_INVITE_CHANCES - u.chancesUsed); }
  public synchronized List<String> groupIdsOf(String userId) {
    return groups.values().stream().filter(g -> g.members().contains(userId)).map(g -> g.id).collect(Collectors.toList());
  }
  /** The payment provider's confirmation for an order string from /payment/deposit/request_parameters. */
  public synchronized void payOrder(String orderInfo) {
    Matcher m = Pattern.compile("out_trade_no\"?[:=]\"?(\\w+)").matcher(dec(orderInfo));
    String[] o = m.find() ? orders.get(m.group(1)) : orders.get(orderInfo);
    if (o == null) throw new IllegalArgumentException("no such order");
    markDepositPaid(o[0], o[1]);
  }
  public synchronized void markDepositPaid(String groupId, String userId) {
    G g = group(groupId);
    if (!g.paid.containsKey(userId)) throw new IllegalArgumentException(userId + " is not in " + groupId);
    g.paid.put(userId, true);
    if (g.type.equals("TO_DISCUSS") && !g.paid.containsValue(false)) change(g, "FINALIZED", "TO_PARTICIPATE", "ALL_PAID");
  }
  /** A member's message in a group's chat, as the IM service tells this server: the lists answer it as the latest. */
  public synchronized long chatMessage(String groupChatId, String userId, String text) {
    G g = group(groupChatId);
    long ts = System.currentTimeMillis();
    g.latest = m("groupChatId", g.chatId, "message", text, "senderName", shown(user(userId)), "timestampMs", ts);
    return ts;
  }
  /** Moves a group's deadline into the past; the next request sees it expired. */
  public synchronized void expireGroup(String groupId) { group(groupId).expireAt = System.currentTimeMillis() - 1; sweep(); }
  /** Review result of a user's avatar: "PASS" (what a new avatar gets), "PENDING" or "REJECTED". */
  public synchronized void setAvatarReview(String userId, String status) { user(userId).review = status; }
  /** Publishes an app update (the APK is served from /img/); /update/check offers it to a lower versionCode. */
  public synchronized void publishUpdate(int versionCode, String versionName, String notes, byte[] apk, boolean force) {
    putImage("app-" + versionCode + ".apk", apk);
    update = m("availableVersion", versionName, "versionCode", versionCode, "hasUpdate", true, "forceUpdate", force,
        "downloadUrl", url() + "/img/app-" + versionCode + ".apk", "md5", md5(apk), "releaseNotes", notes);
  }
  /** Takes the published update back: no newer build is offered. */
  public synchronized void withdrawUpdate() { update = null; }
  /** Pushes any socket event to a user (and to clients that showed no token). */
  public synchronized void pushEvent(String userId, String event, String json) {
    emit(userId, event, GSON.<Map<String, Object>>fromJson(json, new com.google.gson.reflect.TypeToken<LinkedHashMap<String, Object>>() { }.getType()));
  }
  /** Socket events emitted so far: {userId, event, data}. */
  public synchronized List<Map<String, Object>> socketEvents() { return new ArrayList<>(socketLog); }
  public synchronized List<Map<String, Object>> reports() { return new ArrayList<>(reports); }
  public synchronized Map<String, Map<String, String>> pushTokens() { return new LinkedHashMap<>(pushTokens); }
  public synchronized int analyticsHits() { return analyticsHits; }
  /** Analytics events received at /sa: {event, properties}, oldest first. */
  public synchronized List<Map<String, Object>> analyticsEvents() { return new ArrayList<>(analyticsEvents); }
  /** The x-jike-device-properties header of the latest request that carried one. */
  public synchronized String deviceProperties() { return deviceProperties; }

  // ---- HTTP plumbing ----
  static final class Fail extends RuntimeException {
    final int code; final String type; final Object details;
    Fail(int code, String msg) { this(code, msg, "", null); }
    Fail(int code, String msg, String type, Object details) { super(msg); this.code = code; this.type = type; this.details = details; }
  }
  static final class Req {
    String method, path; com.sun.net.httpserver.Headers headers;
    JsonObject p = new JsonObject(); Map<String, byte[]> files = new HashMap<>(); byte[] body;
    Map<String, String> outHeaders = new LinkedHashMap<>();
  }
  static final class Raw { final byte[] bytes; final String type; Raw(byte[] b, String t) { bytes = b; type = t; } }

  private void handle(HttpExchange ex) throws IOException {
    int code = 200;
    Object out;
    Req r = new Req();
    try {
      r.method = ex.getRequestMethod();
      r.path = ex.getRequestURI().getPath();
      r.headers = ex.getRequestHeaders();
      r.body = readAll(ex.getRequestBody());
      parseParams(r, ex.getRequestURI().getRawQuery());
      if (r.path.equals(holdPath)) {
        holdPath = null;
        holding = true;
        try { hold.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
        holding = false;
      }
      synchronized (this) {
        if (r.headers.containsKey("x-jike-device-properties")) deviceProperties = r.headers.getFirst("x-jike-device-properties");
        sweep();
        out = route(r);
        if (!(out instanceof Raw)) out = GSON.toJson(out);
      }
    } catch (Fail f) {
      code = f.code;
      out = GSON.toJson(m("error", f.getMessage(), "errorType", f.type, "details", f.details));
    } catch (RuntimeException | Error e) {
      e.printStackTrace();
      code = 500;
      out = GSON.toJson(m("error", "服务器开小差了: " + e, "errorType", "INTERNAL", "details", null));
    }
    byte[] bytes = out instanceof Raw ? ((Raw) out).bytes : ((String) out).getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", out instanceof Raw ? ((Raw) out).type : "application/json; charset=utf-8");
    r.outHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
    ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
  }

  private static void parseParams(Req r, String rawQuery) {
    if (rawQuery != null) parseForm(r.p, rawQuery);
    String ct = Optional.ofNullable(r.headers.getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
    if (r.body.length == 0) return;
    if (ct.startsWith("multipart/")) {
      Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.headers.getFirst("Content-Type"));
      if (m.find()) parseMultipart(r, m.group(1));
    } else if (ct.startsWith("application/x-www-form-urlencoded")) {
      parseForm(r.p, new String(r.body, UTF_8));
    } else {
      String s = new String(r.body, UTF_8).trim();
      if (s.startsWith("{")) {
        try {
          for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) r.p.add(e.getKey(), e.getValue());
        } catch (RuntimeException e) { throw new Fail(400, "请求体不是合法的 JSON"); }
      } else if (!ct.startsWith("application/json") && !ct.startsWith("text/")) {
        r.files.put("file", r.body); // a raw upload
      }
    }
  }

  private static void parseForm(JsonObject p, String s) {
    for (String kv : s.split("&")) {
      if (kv.isEmpty()) continue;
      int i = kv.indexOf('=');
      String k = dec(i < 0 ? kv : kv.substring(0, i));
      String v = i < 0 ? "" : dec(kv.substring(i + 1));
      JsonElement old = p.get(k);
      if (old == null) p.addProperty(k, v);
      else { JsonArray a = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray(); if (!old.isJsonArray()) a.add(old); a.add(v); p.add(k, a); }
    }
  }

  private static void parseMultipart(Req r, String boundary) {
    for (String part : new String(r.body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
      int he = part.indexOf("\r\n\r\n");
      Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
      if (he < 0 || !m.find() || m.start() > he) continue;
      byte[] body = part.substring(he + 4, Math.max(he + 4, part.length() - 2)).getBytes(ISO_8859_1);
      if (part.substring(0, he).contains("filename=")) r.files.put(m.group(1), body);
      else r.p.addProperty(m.group(1), new String(body, UTF_8));
    }
  }

  // ---- param helpers ----
  static String s(Req r, String k) {
    JsonElement e = r.p.get(k);
    if (e == null || e.isJsonNull()) return null;
    if (e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonPrimitive()) return e.getAsJsonArray().get(0).getAsString();
    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }
  static String need(Req r, String k) {
    String v = s(r, k);
    if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数 " + k);
    return v;
  }
  static int i(Req r, String k, int def) {
    String v = s(r, k);
    if (v == null || v.isEmpty()) return def;
    try { return (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw new Fail(400, "参数错误 " + k); }
  }
  static Double d(Req r, String k) {
    String v = s(r, k);
    try { return v == null || v.isEmpty() ? null : Double.parseDouble(v); } catch (NumberFormatException e) { throw new Fail(400, "参数错误 " + k); }
  }
  static Boolean b(Req r, String k) { String v = s(r, k); return v == null ? null : v.equals("true") || v.equals("1"); }
  static List<String> list(Req r, String k) {
    JsonElement e = r.p.get(k);
    List<String> l = new ArrayList<>();
    if (e == null || e.isJsonNull()) return l;
    if (e.isJsonPrimitive()) {
      String v = e.getAsString().trim();
      if (v.startsWith("[")) { try { e = JsonParser.parseString(v); } catch (RuntimeException x) { v = v.substring(1, v.length() - 1); } }
      if (e.isJsonPrimitive()) { for (String x : v.split(",")) if (!x.trim().isEmpty()) l.add(x.trim().replace("\"", "")); return l; }
    }
    for (JsonElement x : e.getAsJsonArray()) l.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
    return l;
  }
  @SuppressWarnings("unchecked")
  static <K, V> Map<K, V> m(Object... kv) {
    Map<Object, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
    return (Map<K, V>) m;
  }
  static final Map<String, Object> OK = new LinkedHashMap<>(); // never changed
  static Map<String, Object> items(Object l) { return m("loadMoreKey", null, "items", l); }
  static int n(String v) { return Integer.parseInt(v); }

  // ---- routing ----
  private Object route(Req r) {
    String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
    switch (path) {
      case "/requestVerificationCode": return requestCode(r);
      case "/loginOrSignUp": return login(r);
      case REFRESH_PATH: return refresh(r);
      case "/logout": return logout(r);
      case "/users": {
        U me = me(r);
        if (s(r, "netease_id") != null) return uj(byNim(s(r, "netease_id")), false);
        if (r.method.equals("POST") && r.p.size() > 0) updateProfile(me, r);
        return uj(me, true);
      }
      case "/users/me": return uj(me(r), true);
      case "/users/avatarStatus": return avatarStatus(me(r));
      case "/users/recommend": return recommend(me(r), r);
      case "/users/relations/add": return addRelations(me(r), r);
      case "/users/residence": return residence(me(r), r);
      case "/users/updateResidence": return updateResidence(me(r), r);
      case "/users/cards": return cardList(r.p.has("userId") ? user(need(r, "userId")) : me(r));
      case "/users/cards/reorder": return reorderCards(me(r), r);
      case "/info/industries": return industries();
      case "/info/location/provinces": return provinces(r);
      case "/info/location/cities": return cities(r);
      case "/info/location/actual/addresses": return items(Arrays.asList(cityRow(need(r, "city"))[7].split(",")));
      case "/info/schools": return schools(r);
      case "/activities/available": return items(Arrays.stream(ACTS).map(a -> movement(a[0])).collect(Collectors.toList()));
      case "/activities/prefer": return prefer(me(r), r);
      case "/match/count": return matchCount(me(r), r);
      case "/match/users/mutual_match": return mutualMatches(me(r), r);
      case "/match/users/matchable": return matchable(me(r));
      case "/match/groups/start": return startGroup(me(r), r);
      case "/match/groups/to_discuss": return groupList(me(r), r, "TO_DISCUSS");
      case "/match/groups/to_participate": return groupList(me(r), r, "TO_PARTICIPATE");
      case "/match/groups/dismissed": return groupList(me(r), r, "DISMISSED");
      case "/match/groups/details": return groupDetail(me(r), r);
      case "/match/groups/reject": return rejectGroup(me(r), r);
      case "/match/groups/update": return renameGroup(me(r), r);
      case "/payment/deposit/request_parameters": return depositOrder(me(r), r);
      case "/report/profile": return report(me(r), r);
      case "/push/vendor": return new Raw(vendor(s(r, "rom")).getBytes(UTF_8), "text/plain; charset=utf-8");
      case "/push/tokens/save": return savePushToken(r);
      case "/upload/token": { me(r); String t = "up_" + hex(12); uploadTokens.add(t); return m("token", t); }
      case "/upload": return upload(r);
      case "/update/check": return updateCheck(r);
      case "/sa": analyticsHits++; storeAnalytics(r); return OK;
      default:
    }
    if (path.startsWith("/img/")) {
      Img im = images.get(path.substring(5));
      if (im == null) throw new Fail(404, "图片不存在");
      return new Raw(im.bytes, imageType(im.bytes));
    }
    if (path.startsWith("/users/")) return uj(user(path.substring(7)), false);
    // Answers with a random id and keeps nothing of the payload, whereas Sentry's ingest answers
    // with the id of the event it received.
    if (path.matches("/api/\\d+/(store|envelope)")) { analyticsHits++; return m("id", hex(16)); }
    for (int k = 0, hit = 0; k < PAGES.length; k++) {
      if (PAGES[k].startsWith("/")) { hit |= path.equals(PAGES[k]) || PAGES[k].endsWith("/") && path.startsWith(PAGES[k]) ? 1 : 0; continue; }
      if (hit == 0) continue;
      // Each page is a title-only placeholder, without the text that a real user agreement or
      // privacy policy carries.
      String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + PAGES[k] + "</title></head><body><h1>" + PAGES[k] + "</h1></body></html>";
      return new Raw(html.getBytes(UTF_8), "text/html; charset=utf-8");
    }
    throw new Fail(404, "接口不存在: " + path);
  }

  /** The analytics SDK's batch: data_list is Base64 of the JSON event list, gzipped when gzip=1. */
  private void storeAnalytics(Req r) {
    byte[] data = Base64.getDecoder().decode(need(r, "data_list"));
    try {
      if ("1".equals(s(r, "gzip"))) data = readAll(new java.util.zip.GZIPInputStream(new ByteArrayInputStream(data)));
    } catch (IOException e) { throw new Fail(400, "data_list 无法解压"); }
    JsonElement list = JsonParser.parseString(new String(data, UTF_8));
    for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : Collections.singletonList(list)) {
      JsonObject o = e.getAsJsonObject();
      if (o.has("event")) analyticsEvents.add(m("event", o.get("event").getAsString(), "properties", GSON.fromJson(o.get("properties"), Map.class)));
    }
  }

  // ---- auth ----
  synchronized String userOfToken(String t) {
    Object[] a = accessTokens.get(t);
    return a != null && (long) a[1] > System.currentTimeMillis() ? (String) a[0] : null;
  }
  private U me(Req r) {
    String t = r.headers.getFirst(ACCESS_HEADER);
    if (t == null || t.isEmpty()) throw new Fail(401, "请先登录", "UNAUTHORIZED", null);
    String id = userOfToken(t);
    if (id == null) throw new Fail(401, "登录已过期", "UNAUTHORIZED", null);
    return users.get(id);
  }
  private String[] issue(String userId) {
    String a = "at_" + hex(16), rf = "rt_" + hex(16);
    accessTokens.put(a, new Object[] {userId, System.currentTimeMillis() + 2 * 3600_000L});
    refreshTokens.put(rf, userId);
    return new String[] {a, rf};
  }
  private void sendTokens(Req r, String userId) {
    String[] t = issue(userId);
    r.outHeaders.put(ACCESS_HEADER, t[0]);
    r.outHeaders.put(REFRESH_HEADER, t[1]);
  }

  private Object requestCode(Req r) {
    String area = Optional.ofNullable(s(r, "areaCode")).orElse("+86").trim(), phone = need(r, "phoneNumber").trim();
    if (!area.matches("\\+\\d{1,4}")) throw new Fail(400, "区号不正确");
    if (area.equals("+86") ? !phone.matches("1\\d{10}") : !phone.matches("\\d{5,15}")) throw new Fail(400, "手机号格式不正确");
    String code = String.format("%04d", RND.nextInt(10000));
    smsCodes.put(phone, new Object[] {code, System.currentTimeMillis()});
    if (verbose) System.out.println("SMS to " + area + " " + phone + ": " + code);
    return OK;
  }

  private Object login(Req r) {
    String area = Optional.ofNullable(s(r, "areaCode")).orElse("+86").trim(), phone = need(r, "phoneNumber").trim(), code = need(r, "verificationCode").trim();
    Object[] sent = smsCodes.get(phone);
    if (sent == null) throw new Fail(400, "请先获取验证码");
    if (System.currentTimeMillis() - (long) sent[1] > 10 * 60_000L) { smsCodes.remove(phone); throw new Fail(400, "验证码已过期，请重新获取"); }
    if (!sent[0].equals(code)) throw new Fail(400, "验证码错误");
    smsCodes.remove(phone);
    String id = phoneToUser.get(phone);
    U u = id == null ? newUser(area, phone) : users.get(id);
    sendTokens(r, u.id);
    return uj(u, true);
  }

  private Object refresh(Req r) {
    String rt = Optional.ofNullable(r.headers.getFirst(REFRESH_HEADER)).orElse(s(r, "refreshToken"));
    String id = rt == null ? null : refreshTokens.remove(rt);
    if (id == null) throw new Fail(401, "登录已过期，请重新登录", "UNAUTHORIZED", null);
    String old = r.headers.getFirst(ACCESS_HEADER);
    if (old != null) accessTokens.remove(old);
    sendTokens(r, id);
    return m("success", true);
  }

  private Object logout(Req r) {
    String a = r.headers.getFirst(ACCESS_HEADER), rt = r.headers.getFirst(REFRESH_HEADER), t = s(r, "token");
    if (a != null) accessTokens.remove(a);
    if (rt != null) refreshTokens.remove(rt);
    if (t != null) pushTokens.remove(t);
    return OK;
  }

  // ---- users ----
  private U user(String id) {
    U u = users.get(id);
    if (u == null) throw new Fail(404, "用户不存在");
    return u;
  }
  private U byNim(String accid) {
    for (U u : users.values()) if (("nim_" + u.id).equals(accid)) return u;
    throw new Fail(404, "用户不存在");
  }
  private U newUser(String area, String phone) {
    U u = new U();
    u.id = "u" + (users.size() + 1);
    u.area = area;
    u.phone = phone;
    u.nimToken = hex(16);
    users.put(u.id, u);
    phoneToUser.put(phone, u.id);
    addCard(u, "QUESTION_ANSWER", "关于我", m("items", Arrays.asList(m("question", "周末最想做的事", "answer", "出门走走"))), "#FFF3E0");
    addCard(u, "RADIO_CHOICE", "我的性格", m("items", Arrays.asList(Arrays.asList(option("外向", true), option("内向", false)))), "#E3F2FD");
    return u;
  }
  static String shown(U u) { return u.username.isEmpty() ? "新用户" : u.username; }
  static boolean complete(U u) { return !u.username.isEmpty() && u.avatar != null && u.birthday > 0; }

  Map<String, Object> pic(String key) {
    Img im = images.get(key);
    return m("key", key, "url", url() + "/img/" + key, "width", im == null ? 0 : im.w, "height", im == null ? 0 : im.h);
  }

  Map<String, Object> uj(U u, boolean self) {
    return m("id", u.id, "username", u.username, "gender", u.gender, "birthdayTimestampMs", u.birthday, "height", u.height, "bio", u.bio,
        "school", u.school, "hometown", u.hometown, "hometownId", u.hometownId, "industry", u.industry, "industryId", u.industryId, "job", u.job,
        "address", u.address, "city", u.city, "cityId", u.cityId, "constellationName", zodiac(u.birthday), "matchStatus", "",
        "newUser", !complete(u), "hasPreferredActivities", !u.acts.isEmpty(), "avatar", u.avatar == null ? null : pic(u.avatar),
        "pictures", u.pictures.stream().map(this::pic).collect(Collectors.toList()),
        "activityTypes", u.acts.stream().map(this::movement).collect(Collectors.toList()),
        "cellPhoneInfo", m("areaCode", self ? u.area : "", "phoneNumber", self ? u.phone : ""),
        "neteaseIMInfo", m("accid", "nim_" + u.id, "token", self ? u.nimToken : ""),
        "certifications", u.certKey == null ? new ArrayList<>() : Arrays.asList(m("logo", pic(u.certKey), "description", "已通过实名认证")));
  }

  private void updateProfile(U u, Req r) {
    String name = s(r, "username"), gender = s(r, "gender"), bio = s(r, "bio"), job = s(r, "job"), school = s(r, "school");
    if (name != null && ((name = name.trim()).length() < 2 || name.length() > 24)) throw new Fail(400, "名字长度需在2～24个汉字或字母内");
    if (gender != null && !gender.matches("MALE|FEMALE")) throw new Fail(400, "性别不正确");
    Double bd = d(r, "birthdayTimestampMs");
    long birthday = bd == null ? u.birthday : bd.longValue();
    if (birthday > 0 && age(birthday) < 18) throw new Fail(400, "未满18岁不能使用");
    int height = Math.max(0, i(r, "height", u.height)), hometownId = i(r, "hometownId", u.hometownId), industryId = i(r, "industryId", u.industryId);
    if (height != 0 && (height < 100 || height > 250)) throw new Fail(400, "身高需在100～250cm之间");
    if (bio != null && bio.length() > 200 || job != null && job.length() > 30) throw new Fail(400, "简介最多200字，职业最多30字");
    String hometown = hometownId <= 0 ? "" : hometownName(hometownId), industry = industryId <= 0 ? "" : industryName(industryId);
    String avatar = u.avatar, k;
    JsonElement av = r.p.get("avatar");
    if (av != null && av.isJsonObject() && !(k = key(av)).isEmpty()) avatar = knownImage(k);
    List<String> pics = u.pictures;
    if (r.p.has("pictures") && r.p.get("pictures").isJsonArray()) {
      pics = new ArrayList<>();
      for (JsonElement e : r.p.getAsJsonArray("pictures")) if (!(k = key(e)).isEmpty() && !k.equals(avatar)) pics.add(knownImage(k));
      if (pics.size() > 8) throw new Fail(400, "最多上传9张照片");
    }
    // all checks passed: apply
    if (name != null) u.username = name;
    if (gender != null) u.gender = gender;
    if (bio != null) u.bio = bio;
    if (job != null) u.job = job;
    if (school != null) u.school = school;
    u.birthday = birthday; u.height = height; u.hometownId = hometownId; u.hometown = hometown; u.industryId = industryId; u.industry = industry;
    if (avatar != null && !avatar.equals(u.avatar)) { u.avatar = avatar; u.review = "PASS"; }
    u.pictures = pics;
  }
  static String key(JsonElement e) {
    JsonElement k = e.isJsonObject() ? e.getAsJsonObject().get("key") : e;
    return k != null && k.isJsonPrimitive() ? k.getAsString() : "";
  }
  private String knownImage(String k) {
    if (!images.containsKey(k)) throw new Fail(400, "图片不存在: " + k);
    return k;
  }

  private Object avatarStatus(U u) {
    String st = u.avatar == null ? "NONE" : u.review;
    String str = st.equals("PASS") ? "头像审核通过" : st.equals("PENDING") ? "头像审核中，通过后才会推荐给别人" : st.equals("NONE") ? "请上传头像" : "头像未通过审核，请重新上传";
    return m("avatarReviewStatus", st, "avatarReviewStatusStr", str);
  }
  private void avatarGate(U u) {
    if ("REJECTED".equals(u.review) && u.avatar != null)
      throw new Fail(403, "头像未通过审核", "AVATAR_REJECTED", m("title", "你的头像未通过审核，请重新上传一张本人清晰照片", "avatarUrl", pic(u.avatar).get("url")));
  }

  private Object recommend(U me, Req r) {
    avatarGate(me);
    Double lat = d(r, "latitude"), lon = d(r, "longitude");
    if (lat != null && lon != null) { me.lat = lat; me.lon = lon; }
    List<U> order = users.values().stream().filter(u -> !u.id.equals(me.id) && u.avatar != null && !u.username.isEmpty() && !"REJECTED".equals(u.review))
        .sorted(Comparator.<U>comparingInt(u -> u.gender.equals(me.gender) ? 1 : 0).thenComparingDouble(u -> dist(me, u)).thenComparing(u -> u.id))
        .collect(Collectors.toList());
    String key = Integer.valueOf(1).equals(i(r, "refresh", 0)) ? null : s(r, "loadMoreKey");
    int from = 0;
    if (key != null && !key.isEmpty()) {
      if (!key.startsWith("after_")) throw new Fail(400, "loadMoreKey 无效");
      String last = key.substring(6);
      for (int k = 0; k < order.size(); k++) if (order.get(k).id.equals(last)) from = k + 1;
    }
    Map<String, Rel> mine = rels.getOrDefault(me.id, Collections.emptyMap());
    List<U> left = order.subList(from, order.size()).stream().filter(u -> !mine.containsKey(u.id)).collect(Collectors.toList());
    int n = Math.max(1, Math.min(50, i(r, "count", 10)));
    List<U> page = left.subList(0, Math.min(n, left.size()));
    return m("loadMoreKey", left.size() > n ? "after_" + page.get(page.size() - 1).id : null,
        "items", page.stream().map(u -> uj(u, false)).collect(Collectors.toList()));
  }

  private Object addRelations(U me, Req r) {
    avatarGate(me);
    JsonArray items = new JsonArray();
    if (r.p.has("items") && r.p.get("items").isJsonArray()) items = r.p.getAsJsonArray("items");
    else { JsonObject o = new JsonObject(); o.addProperty("targetId", need(r, "targetId")); o.addProperty("type", need(r, "type")); items.add(o); }
    if (items.size() == 0) throw new Fail(400, "缺少参数 items");
    List<Map<String, Object>> out = new ArrayList<>();
    for (JsonElement e : items) {
      JsonObject o = e.getAsJsonObject();
      String target = o.has("targetId") ? o.get("targetId").getAsString() : "", type = o.has("type") ? o.get("type").getAsString() : "";
      if (!type.matches("PICK|PASS")) throw new Fail(400, "关系类型不正确");
      Rel x = relate(me, target, type);
      out.add(m("type", type, "sourceUserId", me.id, "targetUserId", target, "timestampMs", x.ts, "version", x.version, "match", x.match));
    }
    return items(out);
  }
  private Rel relate(U me, String target, String type) {
    if (target.equals(me.id)) throw new Fail(400, "不能对自己操作");
    user(target);
    boolean was = mutual(me.id, target);
    Rel x = new Rel();
    x.type = type; x.ts = System.currentTimeMillis(); x.version = version++;
    rels.computeIfAbsent(me.id, k -> new HashMap<>()).put(target, x);
    if ((x.match = mutual(me.id, target)) && !was) {
      emit(me.id, EVENT_MUTUAL_MATCH, m("matchUserId", target, "version", x.version));
      emit(target, EVENT_MUTUAL_MATCH, m("matchUserId", me.id, "version", x.version));
    }
    return x;
  }
  private boolean mutual(String a, String b) {
    Rel x = rels.getOrDefault(a, Collections.emptyMap()).get(b), y = rels.getOrDefault(b, Collections.emptyMap()).get(a);
    return x != null && y != null && x.type.equals("PICK") && y.type.equals("PICK");
  }
  private long matchVersion(String a, String b) { return Math.max(rels.get(a).get(b).version, rels.get(b).get(a).version); }
  private List<U> matchesOf(U me) {
    return rels.getOrDefault(me.id, Collections.emptyMap()).keySet().stream().filter(t -> mutual(me.id, t)).map(users::get)
        .sorted(Comparator.comparingLong((U u) -> matchVersion(me.id, u.id)).reversed()).collect(Collectors.toList());
  }
  private G activeGroupWith(String a, String b) {
    for (G g : groups.values()) if (g.active() && b.equals(g.partner(a))) return g;
    return null;
  }

  private Object residence(U me, Req r) {
    Double lat = d(r, "latitude"), lon = d(r, "longitude");
    if (lat == null || lon == null) throw new Fail(400, "无法获取你的位置");
    me.lat = lat; me.lon = lon;
    String[] best = null;
    for (String[] c : CITIES) if (c[6].equals("1") && (best == null || geo(lat, lon, c) < geo(lat, lon, best))) best = c;
    return m("address", "", "city", best[1], "cityId", n(best[0]));
  }
  private Object updateResidence(U me, Req r) {
    String[] c = r.p.has("cityId") && i(r, "cityId", -1) > 0 ? cityRow(String.valueOf(i(r, "cityId", -1))) : cityRow(need(r, "city"));
    if (c[6].equals("0")) throw new Fail(400, c[1] + "暂未开通");
    String addr = need(r, "address");
    if (!Arrays.asList(c[7].split(",")).contains(addr)) throw new Fail(400, "请选择" + c[1] + "的区县");
    me.city = c[1]; me.cityId = n(c[0]); me.address = addr;
    return uj(me, true);
  }

  // ---- cards ----
  private void addCard(U u, String type, String title, Map<String, Object> custom, String bg) {
    String id = "c" + (seq++);
    cards.put(id, m("id", id, "type", type, "url", "", "title", title, "description", "", "backgroundColor", bg, "backgroundPic", null,
        "preview", null, "webData", null, "custom", custom, "sharedInformation", m("sharedBackgroundPic", pic(""),
            "sharedBackgroundColor", bg, "sharedCopywriting", title, "sharedSubtitle", "", "sharedAppSlogan", "一起组局，遇见新朋友")));
    u.cards.add(id);
  }
  static Map<String, Object> option(String text, boolean sel) {
    return m("text", text, "icon", null, "selectedBackgroundColor", "#7B61FF", "unselectedBackgroundColor", "#F1F1F1",
        "selectedTextColor", "#FFFFFF", "unselectedTextColor", "#333333", "isSelected", sel);
  }
  private Object cardList(U u) { return items(u.cards.stream().map(cards::get).collect(Collectors.toList())); }
  private Object reorderCards(U me, Req r) {
    List<String> ids = list(r, "ids");
    if (ids.size() != me.cards.size() || !new HashSet<>(ids).equals(new HashSet<>(me.cards))) throw new Fail(400, "卡片列表不匹配");
    me.cards = new ArrayList<>(ids);
    return uj(me, true);
  }

  // ---- catalogues ----
  Map<String, Object> movement(String name) {
    String[] a = Arrays.stream(ACTS).filter(x -> x[0].equals(name)).findFirst().orElseThrow(() -> new Fail(400, "活动不存在: " + name));
    LocalDateTime start = LocalDate.now(ZONE).with(TemporalAdjusters.next(DayOfWeek.of(n(a[5])))).atTime(n(a[6]), 0);
    long s = start.atZone(ZONE).toInstant().toEpochMilli();
    return m("capacity", n(a[1]), "capacityStr", a[1] + "人局", "deposit", n(a[2]), "description", a[3],
        "startTimestampMs", s, "endTimestampMs", s + n(a[7]) * 3600_000L, "name", a[0], "cover", pic("act_" + a[8]), "maskColor", a[4]);
  }
  private Object industries() {
    List<Map<String, Object>> top = new ArrayList<>();
    for (String[] t : INDUSTRIES) if (t[2].equals("0")) {
      List<Map<String, Object>> kids = new ArrayList<>();
      for (String[] c : INDUSTRIES) if (c[2].equals(t[0])) kids.add(m("children", new ArrayList<>(), "id", n(c[0]), "name", c[1], "parentId", n(t[0])));
      top.add(m("children", kids, "id", n(t[0]), "name", t[1], "parentId", 0));
    }
    return items(top);
  }
  private String industryName(int id) {
    for (String[] t : INDUSTRIES) if (n(t[0]) == id) return t[1];
    throw new Fail(400, "行业不存在");
  }
  private Object provinces(Req r) {
    boolean onlySupported = Boolean.TRUE.equals(b(r, "hasSupportedCities"));
    List<Map<String, Object>> l = new ArrayList<>();
    for (String[] p : PROVINCES)
      if (!onlySupported || Arrays.stream(CITIES).anyMatch(c -> c[2].equals(p[0]) && c[6].equals("1")))
        l.add(m("id", n(p[0]), "name", p[1], "province", p[1], "pinyin", p[2]));
    return items(l);
  }
  private Object cities(Req r) {
    String q = need(r, "province");
    String[] p = Arrays.stream(PROVINCES).filter(x -> x[0].equals(q) || x[1].equals(q)).findFirst().orElseThrow(() -> new Fail(400, "省份不存在"));
    List<Map<String, Object>> l = new ArrayList<>();
    for (String[] c : CITIES) if (c[2].equals(p[0])) l.add(m("id", n(c[0]), "name", c[1], "province", p[1], "pinyin", c[3]));
    return items(l);
  }
  private String[] cityRow(String q) {
    for (String[] c : CITIES) if (c[0].equals(q) || c[1].equals(q) || c[1].equals(q + "市")) return c;
    throw new Fail(400, "城市不存在: " + q);
  }
  private String hometownName(int id) {
    for (String[] p : PROVINCES) if (n(p[0]) == id) return p[1];
    for (String[] c : CITIES) if (n(c[0]) == id) {
      String prov = Arrays.stream(PROVINCES).filter(p -> p[0].equals(c[2])).findFirst().get()[1];
      return prov.equals(c[1]) ? c[1] : prov + " " + c[1];
    }
    throw new Fail(400, "地区不存在");
  }
  private Object schools(Req r) {
    String q = Optional.ofNullable(s(r, "query")).orElse("").trim();
    List<Map<String, Object>> l = new ArrayList<>();
    for (String[] s : SCHOOLS) if (!q.isEmpty() && (s[1].contains(q) || s[2].contains(q))) l.add(m("areaName", s[2], "id", n(s[0]), "name", s[1]));
    return items(l);
  }
  private Object prefer(U me, Req r) {
    List<String> names = list(r, "activityTypeNames");
    if (names.isEmpty()) throw new Fail(400, "请至少选择一个活动");
    for (String n : names) movement(n);
    me.acts = new ArrayList<>(new LinkedHashSet<>(names));
    return OK;
  }

  // ---- matches ----
  private Object matchCount(U me, Req r) {
    Map<String, Object> c = m("dismissed", 0, "mutualMatch", matchesOf(me).size(), "toDiscuss", 0, "toParticipate", 0);
    for (G g : groups.values()) if (g.paid.containsKey(me.id)) c.computeIfPresent(g.type.equals("DISMISSED") ? "dismissed"
        : g.type.equals("TO_DISCUSS") ? "toDiscuss" : g.type.equals("TO_PARTICIPATE") ? "toParticipate" : "-", (k, v) -> (Integer) v + 1);
    for (String k : new ArrayList<>(c.keySet())) if (Boolean.FALSE.equals(b(r, k))) c.put(k, 0); // counts the caller asked not to compute
    c.put("totalCount", c.values().stream().mapToInt(x -> (Integer) x).sum());
    return c;
  }
  private Object mutualMatches(U me, Req r) {
    List<U> all = matchesOf(me);
    List<Map<String, Object>> items = new ArrayList<>();
    for (U u : all) {
      G g = activeGroupWith(me.id, u.id);
      items.add(m("user", uj(u, false), "matchable", g == null, "reason", g == null ? "" : "你们已在「" + g.name + "」中", "groupId", g == null ? null : g.chatId));
    }
    Map<String, Object> page = page(items, r);
    page.put("total", all.size());
    page.put("version", all.isEmpty() ? 0L : matchVersion(me.id, all.get(0).id));
    return page;
  }
  private int chances(U u) {
    String today = LocalDate.now(ZONE).toString();
    if (!today.equals(u.chanceDay)) { u.chanceDay = today; u.chancesUsed = 0; u.chanceBonus = 0; }
    return Math.max(0, DAILY_INVITE_CHANCES - u.chancesUsed + u.chanceBonus);
  }
  private Object matchable(U me) {
    Map<String, Object> res = m("loadMoreKey", null, "items",
        matchesOf(me).stream().filter(u -> activeGroupWith(me.id, u.id) == null).map(u -> uj(u, false)).collect(Collectors.toList()));
    int n = chances(me);
    res.put("remainingMatchChance", n);
    res.put("remainingMatchChanceStr", n > 0 ? "今日还可发起 " + n + " 次组局邀请" : "今日邀请机会已用完，明天再来吧");
    return res;
  }
  private Map<String, Object> page(List<?> all, Req r) {
    String key = s(r, "loadMoreKey");
    int from = 0;
    if (key != null && !key.isEmpty()) {
      if (!key.matches("p\\d+")) throw new Fail(400, "loadMoreKey 无效");
      from = Math.min(all.size(), n(key.substring(1)));
    }
    int n = Math.max(1, Math.min(50, i(r, "count", 10))), to = Math.min(all.size(), from + n);
    return m("loadMoreKey", to < all.size() ? "p" + to : null, "items", new ArrayList<>(all.subList(from, to)));
  }

  // ---- groups ----
  private G group(String id) {
    for (G g : groups.values()) if (g.id.equals(id) || g.chatId.equals(id)) return g;
    throw new Fail(404, "小组不存在");
  }
  private G myGroup(U me, Req r, String key) {
    G g = group(need(r, key));
    if (!g.paid.containsKey(me.id)) throw new Fail(403, "你不在这个小组中");
    return g;
  }
  private Object startGroup(U me, Req r) {
    String actName = need(r, "activityTypeName"), partnerId = need(r, "partnerId");
    Map<String, Object> act = movement(actName);
    U partner = user(partnerId);
    if (!mutual(me.id, partner.id)) throw new Fail(400, "你们还没有互相匹配");
    if (activeGroupWith(me.id, partner.id) != null) throw new Fail(400, "你们已经在一个小组中了");
    if (chances(me) <= 0) throw new Fail(400, "邀请机会已用完");
    me.chancesUsed++;
    int capacity = (Integer) act.get("capacity");
    long now = System.currentTimeMillis();
    G g = null;
    for (G x : groups.values())
      if (x.type.equals("MATCHING") && x.act.equals(actName) && x.pairs.size() * 2 + 2 <= capacity && !x.paid.containsKey(me.id) && !x.paid.containsKey(partner.id)) { g = x; break; }
    if (g == null) {
      g = new G();
      long n = seq++;
      g.id = "g" + n; g.chatId = String.valueOf(3_000_000 + n); g.act = actName; g.name = actName + "·" + shown(me) + "的局";
      g.creator = me.id; g.created = now; g.type = "MATCHING"; g.expireAt = now + 3 * DAY; g.version = version++;
      groups.put(g.id, g);
    }
    g.pairs.add(new String[] {me.id, partner.id});
    g.paid.put(me.id, false);
    g.paid.put(partner.id, false);
    if (g.pairs.size() * 2 >= capacity) { g.expireAt = now + DAY; change(g, "PENDING", "TO_DISCUSS", "GROUP_FORMED"); }
    else change(g, "PENDING", "MATCHING", "PAIR_JOINED");
    return OK;
  }
  private void change(G g, String status, String type, String event) {
    String prev = g.type;
    g.status = status; g.type = type; g.version = version++;
    for (String u : g.members()) emit(u, EVENT_GROUP_STATE_CHANGE, m("groupId", g.id, "groupEvent", event, "prevState", prev, "newState", type, "version", g.version));
  }
  private void sweep() {
    long now = System.currentTimeMillis();
    for (G g : groups.values()) if ((g.type.equals("MATCHING") || g.type.equals("TO_DISCUSS")) && g.expireAt < now) change(g, "EXPIRED", "DISMISSED", "EXPIRED");
  }
  private String stateStr(G g, String me) {
    String st = g.status;
    return st.equals("PENDING") ? (g.type.equals("MATCHING") ? "匹配中" : g.paid.get(me) ? "等待其他人支付押金" : "待支付押金")
        : st.equals("FINALIZED") ? "已成局" : st.equals("REJECTED") ? "已解散" : st.equals("EXPIRED") ? "已过期" : "已完成";
  }
  private Object groupList(U me, Req r, String type) {
    // A group still waiting for another pair (匹配中) is under discussion too.
    List<G> mine = groups.values().stream().filter(g -> (g.type.equals(type) || type.equals("TO_DISCUSS") && g.type.equals("MATCHING")) && g.paid.containsKey(me.id))
        .sorted(Comparator.comparingLong((G g) -> g.version).reversed()).collect(Collectors.toList());
    List<Map<String, Object>> items = new ArrayList<>();
    for (G g : mine) {
      Map<String, Object> act = movement(g.act);
      String partner = g.partner(me.id);
      boolean pending = g.status.equals("PENDING") && g.type.equals("TO_DISCUSS");
      items.add(m("groupChat", m("createdAtMs", g.created, "expiredAtMs", g.expireAt, "id", g.chatId, "name", g.name, "source", "由" + shown(users.get(g.creator)) + "发起"),
          "id", g.chatId, "others", others(g, me.id), "partner", uj(users.get(partner), false), "stateStr", stateStr(g, me.id),
          "stateStrColor", pending ? "#FF5A3C" : g.type.equals("DISMISSED") ? "#ABABAB" : "#27B36B", "groupType", g.type,
          "showDot", pending && !g.paid.get(me.id), "groupChatDeleted", g.status.equals("EXPIRED"), "activityCover", act.get("cover"),
          "hasSelfPaidDeposit", g.paid.get(me.id), "activityCapacity", act.get("capacity"), "latestMessage", g.latest));
    }
    Map<String, Object> res = page(items, r);
    res.put("total", mine.size());
    res.put("version", mine.stream().mapToLong(g -> g.version).max().orElse(0));
    String[] tb = type.equals("TO_DISCUSS") ? new String[] {"待讨论", "24小时内所有人支付押金即可成局"}
        : type.equals("TO_PARTICIPATE") ? new String[] {"待参加", "记得按时到场，活动结束后押金原路退回"} : new String[] {"已解散", "已支付的押金会原路退回"};
    res.put("title", tb[0]);
    res.put("body", mine.isEmpty() ? "暂时没有" + tb[0] + "的小组" : tb[1]);
    return res;
  }
  private List<Map<String, Object>> others(G g, String me) {
    String partner = g.partner(me);
    return g.members().stream().filter(u -> !u.equals(me) && !u.equals(partner)).map(u -> uj(users.get(u), false)).collect(Collectors.toList());
  }
  private Object groupDetail(U me, Req r) {
    G g = myGroup(me, r, r.p.has("groupId") ? "groupId" : "groupChatId");
    Map<String, Object> stats = new LinkedHashMap<>();
    g.paid.forEach((u, p) -> stats.put(u, m("paidDeposit", p)));
    boolean paid = g.paid.get(me.id);
    return m("activityType", movement(g.act), "depositRefundStatus", !paid ? "NONE" : g.type.equals("DISMISSED") ? "REFUNDED" : "PAID",
        "expireAtMs", g.expireAt, "groupChatId", g.chatId, "groupId", g.id, "groupStatus", g.status, "groupStatusStr", stateStr(g, me.id),
        "groupType", g.type, "hasSelfPaidDeposit", paid, "others", others(g, me.id), "partner", uj(users.get(g.partner(me.id)), false),
        "userId", me.id, "memberStats", stats);
  }
  private Object rejectGroup(U me, Req r) {
    G g = myGroup(me, r, "groupId");
    if (!g.status.equals("PENDING") || g.type.equals("DISMISSED")) throw new Fail(400, g.type.equals("TO_PARTICIPATE") ? "已成局，不能退出" : "小组已解散");
    change(g, "REJECTED", "DISMISSED", "REJECTED");
    return OK;
  }
  private Object renameGroup(U me, Req r) {
    G g = myGroup(me, r, "groupChatId");
    String name = need(r, "name").trim();
    if (name.isEmpty() || name.length() > 20) throw new Fail(400, "群名称需在1～20字之间");
    g.name = name;
    for (String u : g.members()) emit(u, EVENT_GROUP_DATA_CHANGE, m("groupChatId", g.chatId, "name", name));
    return OK;
  }
  private Object depositOrder(U me, Req r) {
    G g = myGroup(me, r, "groupId");
    if (!"ALIPAY_APP".equals(Optional.ofNullable(s(r, "paymentMethod")).orElse("ALIPAY_APP"))) throw new Fail(400, "不支持的支付方式");
    if (!g.type.equals("TO_DISCUSS") || !g.status.equals("PENDING")) throw new Fail(400, "当前小组无需支付押金");
    if (g.paid.get(me.id)) throw new Fail(400, "你已支付过押金");
    String trade = "o" + (seq++);
    orders.put(trade, new String[] {g.id, me.id});
    String biz = "{\"out_trade_no\":\"" + trade + "\",\"total_amount\":\"" + movement(g.act).get("deposit") + ".00\",\"subject\":\"" + g.act + "押金\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
    // Unlike an Alipay order string, this one lacks sign_type, timestamp and version, and its sign
    // is random hex rather than an RSA signature.
    String info = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + enc(biz) + "&sign=" + hex(16);
    return m("aliPaymentParameters", m("orderInfo", info));
  }

  // ---- misc ----
  private Object report(U me, Req r) {
    String reason = need(r, "reportReason"), target = need(r, "targetUserId");
    user(target);
    if (target.equals(me.id)) throw new Fail(400, "不能举报自己");
    reports.add(m("reporterId", me.id, "targetUserId", target, "reportReason", reason, "timestampMs", System.currentTimeMillis()));
    return OK;
  }
  static String vendor(String rom) {
    String b = rom == null ? "" : rom.toLowerCase(Locale.ROOT);
    if (b.contains("huawei") || b.contains("honor")) return "HMS";
    if (b.contains("oppo") || b.contains("realme") || b.contains("oneplus")) return "OPPO";
    if (b.contains("xiaomi") || b.contains("redmi")) return "XIAOMI";
    return "JIGUANG";
  }
  private Object savePushToken(Req r) {
    String t = need(r, "deviceToken"), a = r.headers.getFirst(ACCESS_HEADER);
    String uid = a == null ? null : userOfToken(a);
    pushTokens.put(t, m("userId", uid == null ? "" : uid, "deviceType", Optional.ofNullable(s(r, "deviceType")).orElse("android"), "vendor", Optional.ofNullable(s(r, "vendor")).orElse("")));
    return OK;
  }
  private Object upload(Req r) {
    String t = s(r, "token");
    if (t == null || !uploadTokens.contains(t)) throw new Fail(401, "上传凭证无效", "UNAUTHORIZED", null);
    byte[] f = r.files.getOrDefault("file", r.files.values().stream().findFirst().orElse(null));
    if (f == null || f.length == 0) throw new Fail(400, "没有收到文件");
    if (f.length > 10 << 20) throw new Fail(413, "图片不能超过10MB");
    String key = Optional.ofNullable(s(r, "key")).filter(k -> k.matches("[\\w.\\-]+")).orElse("img_" + hex(10));
    putImage(key, f);
    return m("key", key, "hash", md5(f));
  }
  private Object updateCheck(Req r) {
    int current = i(r, "versionCode", 0);
    if (update == null || (current > 0 && current >= (Integer) update.get("versionCode")))
      return m("availableVersion", "", "hasUpdate", false, "forceUpdate", false, "downloadUrl", "", "md5", "", "releaseNotes", "");
    return update;
  }
  private void emit(String userId, String event, Map<String, Object> data) {
    socketLog.add(m("userId", userId, "event", event, "data", data));
    if (socket != null) socket.emit(userId, event, data);
  }

  private void putImage(String key, byte[] bytes) {
    Img im = new Img();
    im.bytes = bytes;
    try {
      BufferedImage b = ImageIO.read(new ByteArrayInputStream(bytes));
      if (b != null) { im.w = b.getWidth(); im.h = b.getHeight(); }
    } catch (IOException | RuntimeException ignored) { }
    images.put(key, im);
  }
  static String imageType(byte[] b) {
    if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
    if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
    if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
    if (b.length > 2 && b[0] == 'G' && b[1] == 'I') return "image/gif";
    return "application/octet-stream";
  }
  static byte[] png(String rgb, int w, int h) {
    BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = im.createGraphics();
    g.setColor(new Color(Integer.parseInt(rgb, 16)));
    g.fillRect(0, 0, w, h);
    g.setColor(Color.WHITE);
    g.fillOval(w / 4, h / 4, w / 2, h / 2);
    g.dispose();
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    try { ImageIO.write(im, "png", o); } catch (IOException e) { throw new UncheckedIOException(e); }
    return o.toByteArray();
  }
  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
    return o.toByteArray();
  }
  static String dec(String s) { try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new UncheckedIOException(e); } }
  static String enc(String s) { try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new UncheckedIOException(e); } }
  static String hex(int n) { byte[] b = new byte[n]; RND.nextBytes(b); return hex(b); }
  static String hex(byte[] b) { StringBuilder s = new StringBuilder(); for (byte x : b) s.append(String.format("%02x", x)); return s.toString(); }
  static String md5(byte[] b) {
    try { return hex(java.security.MessageDigest.getInstance("MD5").digest(b)); } catch (Exception e) { throw new IllegalStateException(e); }
  }
  static int age(long birthday) {
    return Period.between(Instant.ofEpochMilli(birthday).atZone(ZONE).toLocalDate(), LocalDate.now(ZONE)).getYears();
  }
  static String zodiac(long birthday) {
    if (birthday <= 0) return "";
    LocalDate d = Instant.ofEpochMilli(birthday).atZone(ZONE).toLocalDate();
    int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    int mo = d.getMonthValue();
    return d.getDayOfMonth() < starts[mo - 1] ? names[mo - 1] : names[mo];
  }
  static double geo(double lat, double lon, String[] c) { return Math.hypot(lat - Double.parseDouble(c[4]), lon - Double.parseDouble(c[5])); }
  static double dist(U a, U b) { return Math.hypot(a.lat - b.lat, a.lon - b.lon); }

  // ---- seed data: a few people to meet (phones 13800000001..6 can log in with an SMS code) ----
  private void seed() {
    for (String[] a : ACTS) putImage("act_" + a[8], png(a[8], 240, 160));
    putImage("cert_id", png("2F80ED", 32, 32));
    String[][] people = {
        {"林夏", "FEMALE", "1996-05-12", "165", "喜欢看电影和逛展", "设计师", "103", "110100", "5", "FF8FA3"},
        {"周舟", "MALE", "1994-09-03", "178", "周末徒步爱好者", "工程师", "102", "330100", "6", "4A90E2"},
        {"晓彤", "FEMALE", "1998-02-20", "162", "火锅重度爱好者", "老师", "301", "440100", "7", "F5A623"},
        {"阿杰", "MALE", "1995-12-01", "181", "桌游局常客", "分析师", "202", "310100", "4", "7ED321"},
        {"小雨", "FEMALE", "1997-07-08", "168", "剧本杀推理担当", "产品经理", "101", "110100", "1", "BD10E0"},
        {"子墨", "MALE", "1993-03-15", "175", "喜欢做饭也喜欢吃", "医生", "401", "440300", "8", "50E3C2"}};
    int n = 1;
    for (String[] p : people) {
      U u = newUser("+86", "1380000000" + n++);
      u.username = p[0]; u.gender = p[1]; u.height = n(p[3]); u.bio = p[4]; u.job = p[5];
      u.birthday = LocalDate.parse(p[2]).atStartOfDay(ZONE).toInstant().toEpochMilli();
      u.industryId = n(p[6]); u.industry = industryName(u.industryId);
      String[] c = cityRow(p[7]);
      u.city = c[1]; u.cityId = n(c[0]); u.address = c[7].split(",")[0];
      u.lat = Double.parseDouble(c[4]) + n * 0.01; u.lon = Double.parseDouble(c[5]);
      u.school = SCHOOLS[n(p[8]) - 1][1];
      u.avatar = "avatar_" + u.id; putImage(u.avatar, png(p[9], 300, 300));
      u.pictures.add("photo_" + u.id); putImage("photo_" + u.id, png(p[9], 300, 400));
      u.acts.addAll(Arrays.asList(ACTS[n % ACTS.length][0], ACTS[(n + 1) % ACTS.length][0], "吃火锅"));
      if (n % 2 == 0) u.certKey = "cert_id";
    }
    // 晓彤 (u3) and 阿杰 (u4) matched each other and wait in a hotpot group for one more pair
    relate(users.get("u3"), "u4", "PICK");
    relate(users.get("u4"), "u3", "PICK");
    Req r = new Req();
    r.p.addProperty("activityTypeName", "吃火锅");
    r.p.addProperty("partnerId", "u4");
    startGroup(users.get("u3"), r);
    socketLog.clear();
  }
}
