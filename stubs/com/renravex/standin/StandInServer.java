/*
 * A stand-in for the app's game server (the REST API that volleyHelper/SNConnectionOperation reaches
 * through serverURL()). It is not that server: a small in-memory server on 127.0.0.1 and a free port,
 * for runs and tests under Robolectric, written from the contract the app's own code reads: the
 * paths its operations classes ask for and the keys its modals and API responses parse. It keeps
 * no scoring engine; lists answer from what is stored.
 *
 * Start:    StandInServer server = StandInServer.start();        // 127.0.0.1, free port
 *           System.setProperty("renravex.server", server.baseUrl()); // "http://127.0.0.1:<port>/1/"
 *           The server runs until the JVM ends.
 * Seed:     one data file, stubs/com/renravex/standin/seed.json, read by file path relative to the
 *           working directory (the project base dir under Maven and surefire). stubs/ is a Java source
 *           root, so Maven does not copy the file into target/classes: it is not read from the class
 *           path. start(File) takes another path.
 * Replies:  every /1/ reply is a JSON object in the envelope SNAPIResponse reads: {"status":"ok","data":...}
 *           or HTTP 200 {"status":"error","errorCode":...,"errorDescription":...}. A wrong Basic credential
 *           (Authorization: Basic base64(userId:accessToken)) answers HTTP 401; a call that needs a user
 *           and has no credential answers errorCode authRequired. Unknown paths answer HTTP 404 with the
 *           error envelope; the degenerate URLs /1/ and /1/null answer HTTP 200 with it.
 * Twitter:  twitter4j can be pointed at the same server, prefix "http://127.0.0.1:<port>/twitter/":
 *             setOAuthRequestTokenURL(prefix + "oauth/request_token")  -> oauth_token=..&oauth_token_secret=..&oauth_callback_confirmed=true
 *             setOAuthAuthenticationURL(prefix + "oauth/authenticate")  -> 302 to the request's oauth_callback with oauth_token and oauth_verifier
 *             setOAuthAccessTokenURL(prefix + "oauth/access_token")     -> oauth_token, oauth_token_secret, user_id, screen_name (a new identity each time)
 *             setRestBaseURL(prefix + "1.1/")  serving followers/list.json and users/show.json
 * Images:   every image URL in a reply points at <root>img/<name>, which answers a 1x1 PNG.
 */
package com.renravex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** The seed file, relative to the working directory (the project base dir). */
    public static final String DEFAULT_SEED = "stubs/com/renravex/standin/seed.json";

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGP4DwABAQEAsTj2FAAAAABJRU5ErkJggg==");

    // ---------------------------------------------------------------- stored state

    static class User {
        String id, email, password, token, first, last, facebookId, twitterName, twitterToken, twitterSecret;
        long twitterId, since;
        int balls;
        boolean celebrity, publicAccount = true, notifyWon = true, notifyLost = true, notifyAdded = true, tempPassword;
        Set<String> following = new LinkedHashSet<>(), favLeagues = new LinkedHashSet<>(), celebLeagues = new LinkedHashSet<>();
        Set<String> devices = new LinkedHashSet<>(), dismissed = new LinkedHashSet<>();
        String avatar; // the image name of an avatar the user uploaded (users/update), null for the default

        String fullName() {
            return (first + " " + last).trim();
        }
    }

    static class Match {
        String id, league, teamA, teamB, result, wonTeamId, teamALatest, teamBLatest;
        long start, end;
    }

    /** A pick (type TIP) or a challenge (type BET). amount is the unmatched stake, matched the matched one. */
    static class Bet {
        String id, type, scope, match, initiator, team, accepted, status = "OPEN", raiser, raiseTeam, waiting, waitingTeam;
        int amount, matched;
        long time, acceptTime, modified;
        boolean cancelled;
        Set<String> invitees = new LinkedHashSet<>();
        Msg comment;
    }

    static class Msg {
        String id, type, user, to, match, comment;
        long time;
        boolean read;
    }

    /** to == null marks a public activity (shown to the actor's followers). */
    static class Event {
        String id, type, to, actor, description, match;
        long time;
    }

    static class Comp {
        String id, type, name, desc, prizeDesc, password, periodicity, league, owner, followUser, twitterUrl;
        long start, end;
        int minNuts;
        boolean publicOnly, avatar;
        List<String> matches = new ArrayList<>(), members = new ArrayList<>();
        Map<String, Integer> points = new HashMap<>();
    }

    /** A whole reply (status and data), as opposed to the data a handler returns for ok(). */
    static class Envelope extends JSONObject {
    }

    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String description) {
            super(description);
            this.code = code;
        }
    }

    /** One request: its path groups, form-decoded query, JSON body and the user of its credential. */
    static class Req {
        String method;
        String[] g;
        Map<String, String> q = new HashMap<>();
        JSONObject body = new JSONObject();
        User user;

        String q(String k) {
            return q.get(k);
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q.get(k));
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** A body value as text, numbers included ("" when missing). */
        String b(String k) {
            Object v = body.opt(k);
            return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
        }

        int bi(String k) {
            try {
                return Integer.parseInt(b(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    interface Handler {
        Object handle(Req r) throws JSONException;
    }

    static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private final String root;
    private int nextId = 90000;
    private final Map<String, JSONObject> sports = new LinkedHashMap<>(), leagues = new LinkedHashMap<>(), teams = new LinkedHashMap<>();
    private final Map<String, Match> matches = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Bet> bets = new LinkedHashMap<>();
    private final Map<String, Comp> comps = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final Set<String> purchases = new HashSet<>(), anonymousDevices = new LinkedHashSet<>();
    private final Map<String, String> twitterCallbacks = new HashMap<>();
    private final Map<String, User> twitterIdentities = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private JSONObject seed;
    private String twitterUserId;

    // ---------------------------------------------------------------- start, stop, addresses

    public static StandInServer start() throws IOException {
        return start(new File(DEFAULT_SEED));
    }

    public static StandInServer start(File seedFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StandInServer server = new StandInServer(http, seedFile);
        http.start();
        return server;
    }

    private StandInServer(HttpServer http, File seedFile) throws IOException {
        this.root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            load(new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seedFile.getAbsolutePath(), e);
        }
        routes();
        http.createContext("/", this::exchange);
    }

    /** The base URL for the system property renravex.server: http://127.0.0.1:<port>/1/ */
    public String baseUrl() {
        return root + "1/";
    }

    /**
     * Ends the user's session as a login on another device does: the user gets a new access token,
     * and requests with the old one are answered HTTP 401. Returns the new token.
     */
    public String renewToken(String userId) {
        User u = users.get(userId);
        u.token = "tok-" + u.id + "-" + Long.toHexString(System.nanoTime());
        return u.token;
    }

    /** The push device tokens the user has registered (notifications/register.json) and not unregistered. */
    public Set<String> devices(String userId) {
        User u = users.get(userId);
        return u == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(u.devices);
    }

    // ---------------------------------------------------------------- seed

    private void load(JSONObject s) throws JSONException {
        seed = s;
        long now = now();
        for (JSONObject o : objects(s.getJSONArray("sports"))) sports.put(o.getString("id"), o);
        for (JSONObject o : objects(s.getJSONArray("leagues"))) leagues.put(o.getString("id"), o);
        for (JSONObject o : objects(s.getJSONArray("teams"))) teams.put(o.getString("id"), o);
        for (JSONObject o : objects(s.getJSONArray("matches"))) {
            Match m = new Match();
            m.id = o.getString("id");
            m.league = o.getString("league");
            m.teamA = o.getString("teamA");
            m.teamB = o.getString("teamB");
            m.start = now + 60L * o.getInt("startInMinutes");
            m.teamALatest = o.optString("teamALatest", null);
            m.teamBLatest = o.optString("teamBLatest", null);
            if (o.has("result")) {
                m.result = o.getString("result");
                m.wonTeamId = o.getString("wonTeamId");
                m.end = m.start + 2 * 3600;
            }
            matches.put(m.id, m);
        }
        for (JSONObject o : objects(s.getJSONArray("users"))) {
            User u = new User();
            u.id = o.getString("id");
            u.email = o.getString("email");
            u.password = o.getString("password");
            u.token = o.getString("token");
            u.first = o.getString("firstName");
            u.last = o.getString("lastName");
            u.balls = o.getInt("balls");
            u.celebrity = o.optBoolean("celebrity");
            u.twitterId = o.optLong("twitterId");
            u.twitterName = o.optString("twitterName", null);
            u.facebookId = o.optString("facebookId", null);
            u.since = now - 86400L * 30;
            u.following.addAll(strings(o.optJSONArray("following")));
            u.favLeagues.addAll(strings(o.optJSONArray("favLeagues")));
            u.celebLeagues.addAll(strings(o.optJSONArray("celebrityLeagues")));
            users.put(u.id, u);
        }
        twitterUserId = s.optString("twitterUser", null);
        for (JSONObject o : objects(s.getJSONArray("bets"))) {
            Bet b = new Bet();
            b.id = o.getString("id");
            b.type = o.getString("type");
            b.scope = o.getString("scope");
            b.match = o.getString("match");
            b.initiator = o.getString("initiator");
            b.team = o.getString("team");
            b.amount = o.getInt("amount");
            b.time = b.modified = now - 3600;
            if (o.has("accepted")) {
                b.accepted = o.getString("accepted");
                b.matched = b.amount;
                b.amount = 0;
                b.acceptTime = now - 1800;
                b.status = "ACCEPTED";
            }
            if (o.has("comment")) b.comment = message("MATCH", b.initiator, null, b.match, o.getString("comment"));
            bets.put(b.id, b);
        }
        for (JSONObject o : objects(s.getJSONArray("messages"))) {
            Msg m = message(o.getString("type"), o.getString("user"), o.optString("to", null), o.optString("match", null), o.getString("comment"));
            m.id = o.getString("id");
            m.time = now - 60L * o.getInt("minutesAgo");
        }
        for (JSONObject o : objects(s.optJSONArray("events"))) {
            event(o.getString("type"), o.optString("to", null), users.get(o.getString("actor")), o.getString("description"), o.optString("match", null));
            events.get(events.size() - 1).time = now - 60L * o.getInt("minutesAgo");
        }
        for (JSONObject o : objects(s.getJSONArray("comps"))) {
            Comp c = new Comp();
            c.id = o.getString("id");
            c.type = o.getString("type");
            c.name = o.getString("name");
            c.desc = o.getString("desc");
            c.prizeDesc = o.getString("prizeDesc");
            c.start = now + 60L * o.getInt("startInMinutes");
            c.end = now + 60L * o.getInt("endInMinutes");
            c.minNuts = o.optInt("minNuts");
            c.followUser = o.optString("followUser", null);
            c.twitterUrl = o.optString("twitterFollow", null);
            c.publicOnly = o.optBoolean("publicOnly");
            c.matches.addAll(strings(o.getJSONArray("matches")));
            c.members.addAll(strings(o.getJSONArray("members")));
            JSONObject points = o.getJSONObject("points");
            for (Iterator<String> it = points.keys(); it.hasNext(); ) {
                String k = it.next();
                c.points.put(k, points.getInt(k));
            }
            comps.put(c.id, c);
        }
    }

    // ---------------------------------------------------------------- routes (literal segments before {id})

    private void routes() {
        String id = "([^/]+)";
        r("POST", "login\\.json", this::login);
        r("POST", "users\\.json", this::register);
        r("GET", "ping\\.json", r -> ok(userJson(me(r), r.user)));
        r("POST", "resetpass\\.json", this::resetPassword);
        r("POST", "changepass", this::changePassword);
        r("POST", "users/update/" + id + "\\.json", this::updateUser);
        r("GET", "users/friends/" + id + "\\.json", r -> ok(users(r, u -> follows(u, r.g[0]) && follows(r.g[0], u.id))));
        r("GET", "users/" + id + "/events", r -> ok(eventList(r, e -> r.g[0].equals(e.to) || r.g[0].equals(e.actor))));
        r("GET", "users/" + id + "\\.json", r -> userReply(userOr(r.g[0]), r.user, null));
        r("GET", "(?:sports|leagues_and_matches)\\.json", this::sportList);
        r("POST", "favourite/leagues/(add|remove)\\.json", this::favouriteLeagues);
        r("GET", "matches\\.json", this::leagueMatches);
        r("GET", "matches/(?:upcoming|featured\\.json)", r -> ok(matchList(r, m -> m.start > now()
                && (!"followleagues".equals(r.q("filter")) || me(r).favLeagues.contains(m.league)), false)));
        r("GET", "matches/live\\.json", r -> ok(matchList(r, m -> m.start <= now() && m.end == 0, false)));
        r("GET", "matches/results/completed\\.json", r -> ok(matchList(r, m -> m.end > 0, true)));
        r("(POST|GET)", "matches/" + id + "/share\\.json", r -> share("the match " + matchName(matchOr(r.g[0]))));
        r("GET", "matches/" + id + "\\.json", r -> ok(new JSONObject().put("match",
                matchJson(matchOr(r.g[0]), r.user, r.q("type"), r))));
        r("POST", "tips\\.json", this::addTip);
        r("DELETE", "tips/" + id + "\\.json", this::deleteTip);
        r("POST", "tips/update/" + id + "\\.json", this::updatePick);
        r("POST", "bets\\.json", this::addOrAcceptBet);
        r("DELETE", "bets/dismiss", this::dismiss);
        r("GET", "bets/(open|closed)\\.json", this::myBets);
        r("(POST|GET)", "bets/share/" + id + "\\.json", r -> share("a challenge on " + matchName(matchOr(betOr(r.g[0], "BET").match))));
        r("POST", "bets/update/" + id + "\\.json", this::updateBet);
        r("DELETE", "bets/" + id + "\\.json", this::deleteBet);
        r("POST", "challenge\\.json", this::raise);
        r("POST", "challenge/users", this::privateChallenge);
        r("DELETE", "challenge/cancel/" + id, this::cancelChallenge);
        r("GET", "challenge/list\\.json", this::challengeList);
        r("GET", "challenge/private/" + id + "/users", r -> ok(users(r, u -> !u.id.equals(me(r).id)
                && (follows(me(r), u.id) || follows(u, me(r).id)))));
        r("POST", "comp/create\\.json", this::createComp);
        r("POST", "comp/join\\.json", this::joinPrivateComp);
        r("POST", "comp/update", this::updateComp);
        r("GET", "comp/" + id + "/invite/messages\\.json", r -> share("the comp " + compOr(r.g[0]).name));
        r("GET", "comp/" + id + "/member/" + id, this::removeMember);
        r("GET", "comp/" + id + "\\.json", r -> ok(compJson(compOr(r.g[0]), r.user, true)));
        r("GET", "comp/" + id, this::deleteComp);
        r("GET", "comps", this::compList);
        r("GET", "comps/match/" + id, r -> ok(array(visibleComps(r.user, c -> c.matches.contains(r.g[0])), c -> compJson(c, r.user, false))));
        r("POST", "comps/" + id + "/join", this::joinComp);
        r("GET", "comps/" + id + "/matches", r -> ok(array(compOr(r.g[0]).matches, mid -> matchJson(matches.get(mid), r.user, null, r))));
        r("(POST|GET)", "comps/" + id + "/leaderboard/share", r -> share("the leaderboard of " + compOr(r.g[0]).name));
        r("GET", "comps/" + id + "/leaderboard", this::compLeaderboard);
        r("GET", "comps/" + id + "/share\\.json", r -> share("the comp " + compOr(r.g[0]).name));
        r("GET", "comps/" + id, r -> ok(compJson(compOr(r.g[0]), r.user, false)));
        r("GET", "leaderboard\\.json", this::leaderboard);
        r("POST", "leaderboard/share\\.json", r -> share("the " + r.q("scope") + " " + r.q("type") + " leaderboard (" + r.q("periodicity") + ")"));
        r("POST", "friends\\.json", this::follow);
        r("GET", "friends/search\\.json", this::searchUsers);
        r("POST", "friends/users\\.json", this::usersByIds);
        r("GET", "friends/incommon\\.json", this::friendsOfFriends);
        r("GET", "following/" + id + "\\.json", r -> ok(users(r, u -> follows(r.g[0], u.id))));
        r("GET", "followers/" + id + "\\.json", r -> ok(users(r, u -> follows(u, r.g[0]))));
        r("GET", "celebrities/search\\.json", r -> ok(users(r, u -> u.celebrity && ("name".equals(r.q("filterby"))
                ? u.fullName().toLowerCase(Locale.ROOT).contains(String.valueOf(r.q("filtervalue")).toLowerCase(Locale.ROOT)) : true))));
        r("POST", "messages/friend-invite\\.json", this::inviteMessage);
        r("(POST|GET)", "redeem/socialshare\\.json", r -> share("my nuts on " + (r.b("platform").isEmpty() ? "social media" : r.b("platform"))));
        r("GET", "comments/(match|private|friends)", this::chatList);
        r("POST", "comments/(match|private)", this::sendChat);
        r("GET", "comments/" + id, this::lastPrivateMessage);
        r("GET", "events\\.json", r -> ok(eventList(r, e -> me(r).id.equals(e.to) || (e.to == null && follows(me(r), e.actor)))));
        r("GET", "events/celebrity\\.json", r -> ok(eventList(r, e -> e.to == null && users.get(e.actor).celebrity)));
        r("GET", "badges\\.json", this::badges);
        r("GET", "video/howto", this::videos);
        r("GET", "dashboard", this::dashboard);
        r("GET", "image/fbmessenger", r -> ok(new JSONObject().put("url", img("fbmessenger.png"))));
        r("POST", "notifications/(register|unregister)\\.json", this::device);
        r("POST", "purchase/success\\.json", this::purchase);
    }

    private void r(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    // ---------------------------------------------------------------- transport

    private void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/twitter/")) {
                twitter(ex, path.substring("/twitter/".length()));
            } else if (path.startsWith("/1/")) {
                api(ex, path.substring(3));
            } else {
                sendJson(ex, 404, error("notFound", "Unknown path " + path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendJson(ex, 500, error("serverError", String.valueOf(e)));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private void api(HttpExchange ex, String rel) throws IOException, JSONException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.q = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) r.body = new JSONObject(body);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && !rel.equals("login.json") && !rel.equals("users.json")) {
            r.user = userForCredential(auth);
            if (r.user == null) {
                sendJson(ex, 401, error("invalid-credentials", "The session is no longer valid"));
                return;
            }
        }
        for (Route route : routes) {
            Matcher m = route.path.matcher(rel);
            if (!r.method.matches(route.method) || !m.matches()) continue;
            r.g = new String[m.groupCount()];
            for (int i = 0; i < r.g.length; i++) r.g[i] = m.group(i + 1);
            JSONObject reply;
            try {
                Object data = route.handler.handle(r);
                reply = data instanceof Envelope ? (JSONObject) data : ok(data);
            } catch (ApiError e) {
                reply = error(e.code, e.getMessage());
            }
            sendJson(ex, 200, reply);
            return;
        }
        if (rel.isEmpty() || rel.equals("null")) sendJson(ex, 200, error("invalidRequest", "No resource at /1/" + rel));
        else sendJson(ex, 404, error("notFound", "Unknown path /1/" + rel));
    }

    private User userForCredential(String header) {
        try {
            String[] pair = new String(Base64.getDecoder().decode(header.replaceFirst("(?i)^Basic\\s+", "").trim()),
                    StandardCharsets.UTF_8).split(":", 2);
            User u = users.get(pair[0]);
            return u != null && pair.length == 2 && u.token.equals(pair[1]) ? u : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                map.put(k, v);
            }
        }
        return map;
    }

    private static void sendJson(HttpExchange ex, int code, JSONObject reply) throws IOException {
        send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- envelope and small helpers

    private static JSONObject ok(Object data) throws JSONException {
        return new Envelope().put("status", "ok").put("data", data == null ? new JSONObject() : data);
    }

    private static JSONObject error(String code, String description) {
        try {
            return new JSONObject().put("status", "error").put("errorCode", code).put("errorDescription", description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Challenges close when the match starts, its closeTippingTime. */
    private static void betsOpen(Match m) {
        if (m.start <= now()) throw fail("matchStarted", "Challenges on this match are closed");
    }

    private static ApiError fail(String code, String description) {
        return new ApiError(code, description);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private String img(String name) {
        return root + "img/" + name;
    }

    private static List<JSONObject> objects(JSONArray a) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private static List<String> strings(JSONArray a) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(String.valueOf(a.get(i)));
        return list;
    }

    interface Json<T> {
        Object of(T t) throws JSONException;
    }

    private static <T> JSONArray array(Iterable<T> items, Json<T> f) throws JSONException {
        JSONArray a = new JSONArray();
        for (T t : items) a.put(f.of(t));
        return a;
    }

    /** The page given by skip (or Skip) and count; both are optional (0 and 40). */
    private static <T> List<T> page(List<T> items, Req r) {
        int skip = Math.max(0, r.qi("skip", r.qi("Skip", r.body.optInt("skip", 0))));
        int count = r.qi("count", r.body.optInt("count", 40));
        if (count <= 0) count = 40;
        return skip >= items.size() ? new ArrayList<T>() : items.subList(skip, Math.min(items.size(), skip + count));
    }

    private static <T> List<T> filter(Iterable<T> items, Predicate<T> p) {
        List<T> list = new ArrayList<>();
        for (T t : items) if (p.test(t)) list.add(t);
        return list;
    }

    private User me(Req r) {
        if (r.user == null) throw fail("authRequired", "Please log in first");
        return r.user;
    }

    private User userOr(String id) {
        User u = users.get(id);
        if (u == null) throw fail("userNotFound", "No user " + id);
        return u;
    }

    private Match matchOr(String id) {
        Match m = matches.get(id);
        if (m == null) throw fail("matchNotFound", "No match " + id);
        return m;
    }

    private Comp compOr(String id) {
        Comp c = comps.get(id);
        if (c == null) throw fail("compNotFound", "No comp " + id);
        return c;
    }

    private Bet betOr(String id, String type) {
        Bet b = bets.get(id);
        if (b == null || b.cancelled || !b.type.equals(type)) throw fail("betNotFound", "No such " + ("TIP".equals(type) ? "pick" : "challenge"));
        return b;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private boolean follows(User u, String otherId) {
        return u != null && u.following.contains(otherId);
    }

    private boolean follows(String userId, String otherId) {
        return follows(users.get(userId), otherId);
    }

    private Msg message(String type, String user, String to, String match, String comment) {
        Msg m = new Msg();
        m.id = newId();
        m.type = type;
        m.user = user;
        m.to = to;
        m.match = match;
        m.comment = comment;
        m.time = now();
        messages.add(m);
        return m;
    }

    private void event(String type, String to, User actor, String description, String match) {
        Event e = new Event();
        e.id = newId();
        e.type = type;
        e.to = to;
        e.actor = actor.id;
        e.description = actor.fullName() + " " + description;
        e.match = match;
        e.time = now();
        events.add(e);
    }

    private void pay(User u, int amount) {
        if (amount <= 0) throw fail("invalidAmount", "The amount must be above 0");
        if (u.balls < amount) throw fail("invalidFunds", "Not enough nuts");
        u.balls -= amount;
    }

    // ---------------------------------------------------------------- JSON of the models (the keys the app's modals read)

    private int place(User u) {
        int place = 1;
        for (User o : users.values()) if (o.balls > u.balls) place++;
        return place;
    }

    private JSONObject userJson(User u, User viewer) throws JSONException {
        JSONObject o = new JSONObject()
                .put("id", u.id).put("fullName", u.fullName()).put("firstName", u.first).put("lastName", u.last)
                .put("thumbnailAvatarURL", img((u.avatar == null ? "user-" + u.id : u.avatar) + ".png"))
                .put("fullAvatarURL", img((u.avatar == null ? "user-" + u.id : u.avatar) + "-full.png"))
                .put("celebrity", u.celebrity).put("verified", u.celebrity).put("publicAccount", u.publicAccount)
                .put("notifyWhenWonABet", u.notifyWon).put("notifyWhenLostABet", u.notifyLost).put("notifyWhenAdded", u.notifyAdded)
                .put("devicePlatform", "android").put("appId", "INTER_ANDROID").put("location", "")
                .put("insertTime", (int) u.since).put("lastSeen", (int) now())
                .put("followers", filter(users.values(), f -> follows(f, u.id)).size()).put("following", u.following.size())
                .put("friendCount", filter(users.values(), f -> follows(f, u.id) && follows(u, f.id)).size())
                .put("statistics", new JSONObject().put("ballsAvailable", u.balls))
                .put("favLeagues", array(u.favLeagues, l -> anyLeagueJson(l, viewer)));
        if (u.celebrity) o.put("celebrityLeagues", array(u.celebLeagues, l -> anyLeagueJson(l, viewer)));
        if (!u.favLeagues.isEmpty()) {
            String fav = u.favLeagues.iterator().next();
            o.put("favLeagueId", fav).put("favLeagueName", (leagues.containsKey(fav) ? leagues : sports).get(fav).getString("name"));
        }
        if (viewer == u) o.put("email", u.email == null ? "" : u.email);
        if (u.facebookId != null) o.put("facebookId", u.facebookId);
        if (u.twitterId != 0) o.put("twitterId", u.twitterId).put("twitterUsername", u.twitterName == null ? "" : u.twitterName);
        else o.put("twitterId", 0); // none attached: the app's merge into its shared user then clears an earlier one
        if (u.twitterToken != null) o.put("twitterAccessToken", u.twitterToken).put("twitterSecretToken", u.twitterSecret);
        int common = viewer == null ? 0 : filter(viewer.following, f -> follows(f, u.id)).size();
        o.put("meta", new JSONObject().put("place", place(u)).put("balls", u.balls)
                .put("friend", follows(viewer, u.id) && follows(u, viewer == null ? "" : viewer.id))
                .put("following", follows(viewer, u.id)).put("compMember", false).put("compInvitePending", false)
                .put("invitationPending", false).put("inCommonFollowers", String.valueOf(common)));
        return o;
    }

    private JSONObject userReply(User u, User viewer, String token) throws JSONException {
        JSONObject data = new JSONObject().put("user", userJson(u, viewer));
        if (token != null) data.put("access_token", token).put("has_temp_password", String.valueOf(u.tempPassword));
        return ok(data);
    }

    private JSONObject sportJson(String sportId) throws JSONException {
        JSONObject s = sports.get(sportId);
        return new JSONObject().put("id", sportId).put("scoreType", s.getString("scoreType"))
                .put("abbreviation", s.getString("abbreviation")).put("logoImageUrl", img("sport-" + sportId + ".png"));
    }

    private JSONObject teamJson(String teamId) throws JSONException {
        JSONObject t = teams.get(teamId);
        return new JSONObject().put("id", teamId).put("name", t.getString("name")).put("shortName", t.getString("shortName"))
                .put("logoImageURL", img("team-" + teamId + ".png")).put("sport", sportJson(t.getString("sport")));
    }

    private JSONObject leagueJson(String leagueId, User viewer) throws JSONException {
        JSONObject l = leagues.get(leagueId);
        List<Match> all = filter(matches.values(), m -> m.league.equals(leagueId));
        int celebs = filter(users.values(), u -> u.celebrity && u.celebLeagues.contains(leagueId)).size();
        return new JSONObject().put("id", leagueId).put("name", l.getString("name"))
                .put("sport", sports.get(l.getString("sport")).getString("name")).put("abbreviation", l.getString("abbreviation"))
                .put("hashtag", l.getString("hashtag")).put("logoImageUrl", img("league-" + leagueId + ".png")).put("feed", "")
                .put("live", !filter(all, m -> m.start <= now() && m.end == 0).isEmpty())
                .put("number_of_matches", String.valueOf(all.size()))
                .put("matchesRemaining", String.valueOf(filter(all, m -> m.end == 0).size()))
                .put("meta", new JSONObject().put("favourite", viewer != null && viewer.favLeagues.contains(leagueId))
                        .put("celebrityCount", celebs).put("leagueCount", 0).put("leagues", new JSONArray()));
    }

    /** A favourite may be a league or (from the sports list) a sport. */
    private JSONObject anyLeagueJson(String id, User viewer) throws JSONException {
        return leagues.containsKey(id) ? leagueJson(id, viewer) : sportAsLeague(id, viewer);
    }

    /** A sport as the league-list item of sports.json: its leagues go in meta.leagues. */
    private JSONObject sportAsLeague(String sportId, User viewer) throws JSONException {
        JSONObject s = sports.get(sportId);
        List<String> own = filter(leagues.keySet(), l -> leagues.get(l).optString("sport").equals(sportId));
        JSONArray children = array(own, l -> leagueJson(l, viewer));
        int live = 0, matchCount = 0, remaining = 0, celebs = 0;
        for (int i = 0; i < children.length(); i++) {
            JSONObject c = children.getJSONObject(i);
            live += c.getBoolean("live") ? 1 : 0;
            matchCount += Integer.parseInt(c.getString("number_of_matches"));
            remaining += Integer.parseInt(c.getString("matchesRemaining"));
            celebs += c.getJSONObject("meta").getInt("celebrityCount");
        }
        return new JSONObject().put("id", sportId).put("name", s.getString("name")).put("sport", s.getString("name"))
                .put("abbreviation", s.getString("abbreviation")).put("logoImageUrl", img("sport-" + sportId + ".png"))
                .put("hashtag", "").put("feed", "").put("live", live > 0)
                .put("number_of_matches", String.valueOf(matchCount)).put("matchesRemaining", String.valueOf(remaining))
                .put("meta", new JSONObject().put("favourite", viewer != null && viewer.favLeagues.contains(sportId))
                        .put("celebrityCount", celebs).put("leagueCount", own.size()).put("leagues", children));
    }

    private JSONObject standing(Match of, String teamId) throws JSONException {
        Map<String, int[]> table = new HashMap<>(); // played, wins, losses, draws, points, for, against
        for (Match m : matches.values()) {
            if (m.end == 0 || !m.league.equals(of.league)) continue;
            String[] score = (m.result + "-").split("-", -1);
            int a = leadingInt(score[0]), b = leadingInt(score[1]);
            for (int side = 0; side < 2; side++) {
                int[] row = table.computeIfAbsent(side == 0 ? m.teamA : m.teamB, k -> new int[7]);
                int mine = side == 0 ? a : b, theirs = side == 0 ? b : a;
                row[0]++;
                row[mine > theirs ? 1 : mine < theirs ? 2 : 3]++;
                row[4] += mine > theirs ? 3 : mine == theirs ? 1 : 0;
                row[5] += mine;
                row[6] += theirs;
            }
        }
        int[] row = table.getOrDefault(teamId, new int[7]);
        int rank = 1;
        for (int[] other : table.values()) if (other[4] > row[4]) rank++;
        return new JSONObject().put("rank", rank).put("played", row[0]).put("wins", row[1]).put("losses", row[2])
                .put("draws", row[3]).put("points", row[4]).put("pointsFor", row[5]).put("pointsAgainst", row[6])
                .put("winloss", row[1] + "-" + row[2]).put("summary", row[0] + " played, " + row[4] + " points");
    }

    private static int leadingInt(String s) {
        Matcher d = Pattern.compile("\\d+").matcher(s);
        return d.find() ? Integer.parseInt(d.group()) : 0;
    }

    private String matchName(Match m) throws JSONException {
        return teams.get(m.teamA).getString("name") + " v " + teams.get(m.teamB).getString("name");
    }

    private String otherTeam(Match m, String team) {
        return m.teamA.equals(team) ? m.teamB : m.teamA;
    }

    /** The team a party of a bet stands on. */
    private String sideOf(Bet b, String userId) {
        return userId.equals(b.initiator) ? b.team : otherTeam(matches.get(b.match), b.team);
    }

    private boolean party(Bet b, String userId) {
        return userId.equals(b.initiator) || userId.equals(b.accepted);
    }

    private boolean isOpen(Bet b) {
        return !b.cancelled && b.accepted == null;
    }

    private boolean dismissed(Bet b, User viewer) {
        if (viewer == null) return false;
        Match m = matches.get(b.match);
        for (String d : new String[]{"bet_id=" + b.id, "match_id=" + b.match, "league_id=" + m.league,
                "team_id=" + b.team, "user_id=" + b.initiator}) {
            if (viewer.dismissed.contains(d)) return true;
        }
        return false;
    }

    private boolean visible(Bet b, User viewer) {
        if (b.cancelled) return false;
        if (viewer != null && party(b, viewer.id)) return true;
        if ("PRIVATE".equals(b.scope) && (viewer == null || !b.invitees.contains(viewer.id))) return false;
        return !dismissed(b, viewer);
    }

    /** challengeType: "challenge" or "pick" adds that list to matchMetaData.challenges (paged by r); null adds none. */
    private JSONObject matchJson(Match m, User v, String challengeType, Req r) throws JSONException {
        boolean finished = m.end > 0, started = m.start <= now();
        List<Bet> onMatch = filter(bets.values(), b -> b.match.equals(m.id) && !b.cancelled);
        List<Bet> tips = filter(onMatch, b -> b.type.equals("TIP"));
        int tipsA = filter(tips, b -> b.team.equals(m.teamA)).size(), tipsB = tips.size() - tipsA;
        int pctA = tips.isEmpty() ? 50 : Math.round(100f * tipsA / tips.size());
        List<Comp> withMatch = filter(comps.values(), c -> c.matches.contains(m.id));
        JSONObject o = new JSONObject().put("id", m.id).put("league", leagueJson(m.league, v))
                .put("teamA", teamJson(m.teamA)).put("teamB", teamJson(m.teamB))
                .put("teamAStanding", standing(m, m.teamA)).put("teamBStanding", standing(m, m.teamB))
                .put("startTime", m.start).put("endTime", m.end).put("closeTippingTime", m.start)
                .put("teamAPercentage", String.valueOf(pctA)).put("teamBPercentage", String.valueOf(100 - pctA))
                .put("betRestrict", started).put("betTeamARestrict", started).put("betTeamBRestrict", started)
                .put("tipTeamARestrict", false).put("tipTeamBRestrict", false).put("restrictionAmount", 300)
                .put("hasComps", !withMatch.isEmpty()).put("compIconUrl", img("comp.png"))
                .put("joined", v != null && !filter(withMatch, c -> c.members.contains(v.id)).isEmpty());
        if (m.teamALatest != null) o.put("teamALatest", m.teamALatest).put("teamBLatest", m.teamBLatest);
        if (!finished && m.teamALatest != null && started) {
            o.put("result", leadingInt(m.teamALatest) + ":" + leadingInt(m.teamBLatest)); // the live score, "A:B" as the app splits it
        }
        if (finished) {
            String[] score = (m.result + "-").split("-", -1);
            o.put("result", leadingInt(score[0]) + ":" + leadingInt(score[1])).put("wonTeamId", m.wonTeamId).put("pointsWon", 0)
                    .put("whoWon", m.wonTeamId.isEmpty() ? "DRAW" : m.wonTeamId.equals(m.teamA) ? "TEAMA_WIN" : "TEAMB_WIN");
        }
        JSONObject meta = new JSONObject();
        int matchedA = 0, matchedB = 0, unmatched = 0;
        Bet myBet = null, myOpen = null;
        if (v != null) {
            for (Bet b : onMatch) {
                if (b.type.equals("TIP")) {
                    if (b.initiator.equals(v.id)) meta.put("tippedTeamId", b.team).put("tippedBetId", b.id);
                    continue;
                }
                if (!party(b, v.id)) continue;
                myBet = b;
                if (b.initiator.equals(v.id) && isOpen(b)) myOpen = b;
                if (sideOf(b, v.id).equals(m.teamA)) matchedA += b.matched;
                else matchedB += b.matched;
                if (isOpen(b) || v.id.equals(b.raiser)) unmatched += b.amount;
            }
        }
        if (myBet != null) meta.put("bet", betJson(myBet, v, false));
        if (myOpen != null) meta.put("openChallengeBetId", myOpen.id).put("challengedTeamId", myOpen.team);
        meta.put("openChallengeAmount", myOpen == null ? 0 : myOpen.amount)
                .put("myBallsMatched", String.valueOf(matchedA + matchedB)).put("myBallsUnmatched", String.valueOf(unmatched))
                .put("myTeamAMatchedPoints", String.valueOf(matchedA)).put("myTeamBMatchedPoints", String.valueOf(matchedB))
                .put("friendTipsCount", String.valueOf(filter(tips, b -> follows(v, b.initiator)).size()))
                .put("friendBetsCount", String.valueOf(filter(onMatch, b -> b.type.equals("BET") && follows(v, b.initiator)).size()))
                .put("friendMsgsCount", String.valueOf(filter(messages, x -> m.id.equals(x.match) && follows(v, x.user)).size()));
        if (challengeType != null) {
            String type = "pick".equals(challengeType) ? "TIP" : "BET";
            List<Bet> list = filter(onMatch, b -> b.type.equals(type) && visible(b, v));
            meta.put("challenges", array(page(list, r), b -> betJson(b, v, false)));
        }
        return o.put("matchMetaData", meta);
    }

    private JSONObject betJson(Bet b, User v, boolean withMatch) throws JSONException {
        Match m = matches.get(b.match);
        User initiator = users.get(b.initiator);
        JSONObject o = new JSONObject().put("id", b.id).put("type", b.type).put("scope", b.scope).put("status", b.status)
                .put("matchId", b.match).put("betTeamId", b.team).put("initiatorUserId", b.initiator)
                .put("initiatorUser", userJson(initiator, v)).put("amount", b.amount).put("matchedAmount", b.matched)
                .put("betTime", (int) b.time).put("lastModifiedTime", (int) b.modified)
                .put("celebrityBet", initiator.celebrity).put("challengeBet", "PRIVATE".equals(b.scope)).put("ignoreBet", false)
                .put("privateChallengeAllowed", 1).put("privateChallengeTeamANotAllowed", 0).put("privateChallengeTeamBNotAllowed", 0)
                .put("teamAUserId", "").put("teamBUserId", "").put(b.team.equals(m.teamA) ? "teamAUserId" : "teamBUserId", b.initiator);
        if (b.accepted != null) {
            o.put("acceptedUserId", b.accepted).put("acceptedUser", userJson(users.get(b.accepted), v))
                    .put("acceptTime", (int) b.acceptTime).put(b.team.equals(m.teamA) ? "teamBUserId" : "teamAUserId", b.accepted);
        }
        if (b.raiser != null) {
            o.put("challengeUserId", b.raiser).put("challengeUser", userJson(users.get(b.raiser), v))
                    .put("challengeTeamId", b.raiseTeam).put("challengeWaitingUserId", b.waiting)
                    .put("challengeWaitingTeamId", b.waitingTeam).put("challengeStatus", "WAITING").put("challengeFrom", b.raiser);
        }
        if (b.comment != null) o.put("comment", msgJson(b.comment, v, false));
        if (withMatch) o.put("match", matchJson(m, v, null, null));
        return o;
    }

    private JSONObject betReply(Bet b, User v, Bet from) throws JSONException {
        JSONObject data = new JSONObject().put("bet", betJson(b, v, true)).put("match", matchJson(matches.get(b.match), v, "challenge", new Req()));
        if (from != null) data.put("frombet", betJson(from, v, true));
        return ok(data);
    }

    private JSONObject msgJson(Msg x, User v, boolean withMatch) throws JSONException {
        JSONObject o = new JSONObject().put("id", x.id).put("type", x.type).put("scope", x.to == null ? "PUBLIC" : "PRIVATE")
                .put("description", "").put("comment", x.comment).put("commentTime", x.time).put("user", userJson(users.get(x.user), v));
        if (x.to != null) o.put("replyToUser", userJson(users.get(x.to), v));
        if (withMatch && x.match != null) o.put("match", matchJson(matches.get(x.match), v, null, null));
        return o;
    }

    private JSONObject eventJson(Event e, User v) throws JSONException {
        JSONObject o = new JSONObject().put("id", e.id).put("type", e.type).put("scope", e.to == null ? "PUBLIC" : "USER")
                .put("description", e.description).put("action", "").put("timestamp", (int) e.time)
                .put("iconURL", img("user-" + e.actor + ".png")).put("user", userJson(users.get(e.actor), v));
        if (e.match != null) o.put("matchId", e.match);
        if ("USER_FOLLOW".equals(e.type)) o.put("requestUser", userJson(users.get(e.actor), v));
        return o;
    }

    private String compStatus(Comp c) {
        return now() < c.start ? "UPCOMING" : now() > c.end ? "COMPLETED" : "CURRENT";
    }

    private List<String> ranking(Comp c) {
        List<String> list = new ArrayList<>(c.members);
        list.sort(Comparator.comparing((String u) -> -c.points.getOrDefault(u, 0)));
        return list;
    }

    private JSONObject entrantJson(Comp c, String userId, User v) throws JSONException {
        int points = c.points.getOrDefault(userId, 0), rank = ranking(c).indexOf(userId) + 1;
        return new JSONObject().put("rank", rank).put("points", points).put("previousRank", rank)
                .put("previousPoints", points).put("user", userJson(users.get(userId), v));
    }

    /** The comp's entry rules, each with the screen where the viewer can meet it and whether the viewer does. */
    private JSONArray restrictions(Comp c, User v) throws JSONException {
        JSONArray a = new JSONArray();
        if (c.minNuts > 0) a.put(new JSONObject().put("desc", "Hold at least " + c.minNuts + " nuts").put("passed", v != null && v.balls >= c.minNuts).put("screen", "buy"));
        if (c.followUser != null) a.put(new JSONObject().put("desc", "Follow " + users.get(c.followUser).fullName())
                .put("passed", follows(v, c.followUser)).put("screen", "f:p:" + c.followUser));
        if (c.twitterUrl != null) a.put(new JSONObject().put("desc", "Follow the sponsor on Twitter")
                .put("passed", v != null && v.twitterId != 0 && follows(v, c.followUser)).put("screen", "web:" + c.twitterUrl));
        if (c.publicOnly) a.put(new JSONObject().put("desc", "Make your profile public in Settings").put("passed", v != null && v.publicAccount).put("screen", "settings"));
        return a;
    }

    private JSONObject compJson(Comp c, User v, boolean withMembers) throws JSONException {
        String status = compStatus(c);
        JSONArray restrictions = restrictions(c, v);
        boolean passed = v != null;
        for (int i = 0; i < restrictions.length(); i++) passed &= restrictions.getJSONObject(i).getBoolean("passed");
        JSONObject o = new JSONObject().put("id", c.id).put("status", status).put("type", c.type).put("name", c.name)
                .put("imageUrl", img("comp-" + c.id + (c.avatar ? "-avatar" : "") + ".png")).put("backgroundImageUrl", img("comp-" + c.id + "-bg.png"))
                .put("desc", c.desc).put("prizeDesc", c.prizeDesc).put("color", "#1E88E5")
                .put("startTime", (int) c.start).put("endTime", (int) c.end).put("compRestrictions", restrictions);
        if (v != null) {
            boolean member = c.members.contains(v.id);
            o.put("myEntrantStatus", member ? "JOINED" : passed ? "PASSED_RESTRICTIONS" : "FAILED_RESTRICTIONS");
            if (member) o.put("myEntrant", entrantJson(c, v.id, v).toString());
        }
        if (status.equals("COMPLETED") && !c.members.isEmpty()) o.put("winningEntrant", entrantJson(c, ranking(c).get(0), v).toString());
        if (c.owner != null) {
            o.put("periodicity", c.periodicity).put("ownerUser", userJson(users.get(c.owner), v)).put("league_id", c.league == null ? "" : c.league);
            if (v != null && v.id.equals(c.owner)) o.put("password", c.password);
        }
        if (withMembers) o.put("members", array(c.members, id -> userJson(users.get(id), v)));
        return o;
    }

    private JSONObject share(String subject) throws JSONException {
        String text = "$user_name shared " + subject + ".";
        return ok(new JSONObject().put("title", "Shared: " + subject).put("email", text).put("facebook", text)
                .put("twitter", text).put("imessage", text));
    }

    // ---------------------------------------------------------------- accounts

    private User newUser(String email, String password, String first, String last) {
        User u = new User();
        u.id = newId();
        u.email = email;
        u.password = password;
        u.first = first;
        u.last = last;
        u.token = "tok-" + u.id + "-" + Long.toHexString(System.nanoTime());
        u.balls = 100;
        u.since = now();
        users.put(u.id, u);
        return u;
    }

    private Object login(Req r) throws JSONException {
        JSONObject b = r.body;
        User u = null;
        if (b.has("twitter_id")) {
            long twitterId = b.optLong("twitter_id");
            for (User o : users.values()) if (o.twitterId != 0 && o.twitterId == twitterId) u = o;
            if (u == null) {
                String email = b.optString("email", "").trim();
                if (email.isEmpty()) throw fail("twitterSignupEmailMandatory", "An e-mail address is needed to sign up with Twitter");
                if (byEmail(email) != null) throw fail("twitterSignupEmailExisting", "This e-mail address is already registered");
                u = newUser(email, null, "Twitter", "user");
                u.twitterId = twitterId;
            }
            u.twitterToken = b.optString("twitter_oauth_token", "");
            u.twitterSecret = b.optString("twitter_secret_token", "");
        } else if (!b.optString("facebook_id", "").isEmpty()) {
            for (User o : users.values()) if (b.getString("facebook_id").equals(o.facebookId)) u = o;
            if (u == null) {
                u = newUser(null, null, "Facebook", "user");
                u.facebookId = b.getString("facebook_id");
            }
        } else {
            u = byEmail(b.optString("email", ""));
            if (u == null || u.password == null || !u.password.equals(b.optString("password", null))) {
                throw fail("invalid-credentials", "Invalid e-mail or password");
            }
        }
        return userReply(u, u, u.token);
    }

    private Object register(Req r) throws JSONException {
        JSONObject n = r.body.optJSONObject("user");
        if (n == null || !"create".equals(r.b("action"))) throw fail("invalidRequest", "Expected action create and a user");
        String email = n.optString("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("invalid-email", "Invalid e-mail address");
        if (byEmail(email) != null) throw fail("emailAlreadyRegistered", "This e-mail address is already registered");
        if (n.optString("password", "").isEmpty()) throw fail("invalidPassword", "A password is needed");
        User u = newUser(email, n.getString("password"), n.optString("firstName", ""), n.optString("lastName", ""));
        u.notifyAdded = n.optBoolean("notifyWhenAdded", true);
        u.notifyLost = n.optBoolean("notifyWhenLostABet", true);
        u.notifyWon = n.optBoolean("notifyWhenWonABet", true);
        u.publicAccount = n.optInt("publicAccount", 1) != 0;
        return userReply(u, u, u.token);
    }

    private Object resetPassword(Req r) {
        User u = byEmail(r.b("email"));
        if (u == null) throw fail("emailNotFound", "No account with this e-mail address");
        u.password = "temp-" + u.id;
        u.tempPassword = true;
        return null;
    }

    private Object changePassword(Req r) {
        User me = me(r);
        if (r.b("newpwd").isEmpty()) throw fail("invalidPassword", "A password is needed");
        me.password = r.b("newpwd");
        me.tempPassword = false;
        return null;
    }

    private Object updateUser(Req r) throws JSONException {
        User me = me(r);
        if (!me.id.equals(r.g[0])) throw fail("authRequired", "You can only change your own account");
        JSONObject n = r.body.optJSONObject("user");
        if (n != null) {
            String email = n.optString("email", me.email);
            User other = email == null ? null : byEmail(email);
            if (other != null && other != me) throw fail("emailAlreadyRegistered", "This e-mail address is already registered");
            me.email = email;
            me.first = n.optString("firstName", me.first);
            me.last = n.optString("lastName", me.last);
            if (n.has("publicAccount")) me.publicAccount = n.optBoolean("publicAccount", n.optInt("publicAccount", 1) != 0);
            me.notifyWon = n.optBoolean("notifyWhenWonABet", me.notifyWon);
            me.notifyLost = n.optBoolean("notifyWhenLostABet", me.notifyLost);
            me.notifyAdded = n.optBoolean("notifyWhenAdded", me.notifyAdded);
        }
        if (n != null && !n.optString("facebookId", "").isEmpty() && !n.getString("facebookId").equals(me.facebookId)) {
            for (User o : users.values()) {
                if (o != me && n.getString("facebookId").equals(o.facebookId)) throw fail("facebookIdAlreadyAttached", "This Facebook account belongs to another user");
            }
            me.facebookId = n.getString("facebookId");
        }
        if (n != null && n.optLong("twitterId") != 0 && n.optLong("twitterId") != me.twitterId) {
            for (User o : users.values()) {
                if (o != me && o.twitterId == n.optLong("twitterId")) throw fail("twitterIdAlreadyAttached", "This Twitter account belongs to another user");
            }
            me.twitterId = n.optLong("twitterId");
            me.twitterToken = n.optString("twitterAccessToken", "");
            me.twitterSecret = n.optString("twitterSecretToken", "");
        }
        if (!r.b("avatar").isEmpty()) me.avatar = "avatar-" + me.id + "-" + newId();
        if ("DF".equals(r.b("facebookAction"))) me.facebookId = null;
        if ("DT".equals(r.b("twitterAction"))) {
            me.twitterId = 0;
            me.twitterToken = me.twitterSecret = null;
        }
        return userReply(me, me, null);
    }

    private JSONArray users(Req r, Predicate<User> p) throws JSONException {
        return array(page(filter(users.values(), p), r), u -> userJson(u, r.user));
    }

    private Object follow(Req r) throws JSONException {
        User me = me(r);
        String action = r.b("action");
        List<String> ids = new ArrayList<>();
        for (JSONObject p : objects(r.body.optJSONArray("people"))) ids.add(p.optString("id"));
        if (!r.b("user_id").isEmpty()) ids.add(r.b("user_id"));
        boolean add = action.matches("follow|add|invite"), remove = action.matches("unfollow|remove");
        if (!add && !remove) throw fail("invalidAction", "Unknown action " + action);
        for (String id : ids) {
            userOr(id);
            if (id.equals(me.id)) continue;
            if (add && me.following.add(id)) event("USER_FOLLOW", id, me, "started following you", null);
            if (remove) me.following.remove(id);
        }
        return null;
    }

    private Object searchUsers(Req r) throws JSONException {
        String term = String.valueOf(r.q("term")).toLowerCase(Locale.ROOT).trim();
        Comp comp = r.q("comp_id") == null ? null : comps.get(r.q("comp_id"));
        JSONArray list = users(r, u -> r.user != u && (u.fullName().toLowerCase(Locale.ROOT).contains(term)
                || (u.email != null && u.email.toLowerCase(Locale.ROOT).contains(term))));
        for (int i = 0; comp != null && i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            u.getJSONObject("meta").put("compMember", comp.members.contains(u.getString("id")));
        }
        return list;
    }

    private Object usersByIds(Req r) throws JSONException {
        Set<String> emails = new HashSet<>(), twitter = new HashSet<>(), facebook = new HashSet<>();
        for (String s : strings(r.body.optJSONArray("emails"))) emails.add(s.toLowerCase(Locale.ROOT));
        twitter.addAll(strings(r.body.optJSONArray("twitter_ids")));
        facebook.addAll(strings(r.body.optJSONArray("facebook_ids")));
        // The caller's own account is among them when its address is sent: the app drops it itself.
        JSONArray list = users(r, u -> (u.email != null && emails.contains(u.email.toLowerCase(Locale.ROOT)))
                || (u.twitterId != 0 && twitter.contains(String.valueOf(u.twitterId))) || facebook.contains(u.facebookId));
        for (int i = 0; i < list.length(); i++) { // the e-mail the caller sent is known to it
            String email = users.get(list.getJSONObject(i).getString("id")).email;
            if (email != null && emails.contains(email.toLowerCase(Locale.ROOT))) list.getJSONObject(i).put("email", email);
        }
        return list;
    }

    private Object friendsOfFriends(Req r) throws JSONException {
        User me = me(r);
        return users(r, u -> u != me && !follows(me, u.id) && !filter(me.following, f -> follows(f, u.id)).isEmpty());
    }

    private Object inviteMessage(Req r) throws JSONException {
        JSONObject invite = seed.getJSONObject("invite");
        JSONObject model = r.body.optJSONObject("model");
        String extra = model == null ? "" : " " + model.optString("freetext", "");
        return new JSONObject().put("title", invite.getString("title")).put("email", invite.getString("email") + extra)
                .put("facebook", invite.getString("facebook")).put("twitter", invite.getString("twitter"))
                .put("imessage", invite.getString("imessage") + extra);
    }

    private Object device(Req r) {
        String token = r.b("device_token");
        if (token.isEmpty()) throw fail("invalidRequest", "device_token is missing");
        Set<String> set = r.user == null ? anonymousDevices : r.user.devices;
        if (r.g[0].equals("register")) set.add(token);
        else set.remove(token);
        return null;
    }

    private Object purchase(Req r) throws JSONException {
        User me = me(r);
        int amount = r.bi("amount");
        String transaction = r.b("apple_transaction_id");
        if (amount <= 0) throw fail("invalidAmount", "The amount must be above 0");
        if (!transaction.isEmpty() && !purchases.add(transaction)) throw fail("purchaseAlreadyCredited", "This purchase is already credited");
        me.balls += amount;
        return userReply(me, me, null);
    }

    // ---------------------------------------------------------------- sports, leagues, matches

    private Object sportList(Req r) throws JSONException {
        return array(page(new ArrayList<>(sports.keySet()), r), s -> sportAsLeague(s, r.user));
    }

    private Object favouriteLeagues(Req r) throws JSONException {
        User me = me(r);
        for (String id : strings(r.body.optJSONArray("league_ids"))) {
            if (!leagues.containsKey(id) && !sports.containsKey(id)) throw fail("leagueNotFound", "No league " + id);
            if (r.g[0].equals("add")) me.favLeagues.add(id);
            else me.favLeagues.remove(id);
        }
        return null;
    }

    private JSONArray matchList(Req r, Predicate<Match> p, boolean newestFirst) throws JSONException {
        List<Match> list = filter(matches.values(), p);
        list.sort(Comparator.comparingLong(m -> newestFirst ? -m.start : m.start));
        return array(page(list, r), m -> matchJson(m, r.user, "challenge", new Req()));
    }

    private Object leagueMatches(Req r) throws JSONException {
        String league = r.q("league_id");
        List<Match> list = filter(matches.values(), m -> m.end == 0 && (league == null || m.league.equals(league)));
        Comparator<Match> byTime = Comparator.comparingLong(m -> m.start);
        list.sort("league".equals(r.q("order")) ? Comparator.comparing((Match m) -> m.league).thenComparing(byTime) : byTime);
        return array(page(list, r), m -> matchJson(m, r.user, "challenge", new Req()));
    }

    // ---------------------------------------------------------------- picks and challenges

    private String teamOf(Match m, String team) {
        if (!team.equals(m.teamA) && !team.equals(m.teamB)) throw fail("invalidTeam", "Team " + team + " does not play in this match");
        return team;
    }

    private Bet newBet(String type, String scope, User initiator, Match m, String team, int amount) {
        Bet b = new Bet();
        b.id = newId();
        b.type = type;
        b.scope = scope;
        b.match = m.id;
        b.initiator = initiator.id;
        b.team = teamOf(m, team);
        b.amount = amount;
        b.time = b.modified = now();
        bets.put(b.id, b);
        return b;
    }

    private Object addTip(Req r) throws JSONException {
        User me = me(r);
        Match m = matchOr(r.b("matchId"));
        for (Bet b : bets.values()) {
            if (b.type.equals("TIP") && !b.cancelled && b.match.equals(m.id) && b.initiator.equals(me.id)) {
                b.team = teamOf(m, r.b("betTeamId"));
                b.amount = r.bi("amount");
                b.modified = now();
                return betReply(b, me, null);
            }
        }
        return betReply(newBet("TIP", "FOLLOWERS", me, m, r.b("betTeamId"), r.bi("amount")), me, null);
    }

    private Object deleteTip(Req r) {
        Bet b = betOr(r.g[0], "TIP");
        if (!b.initiator.equals(me(r).id)) throw fail("betNotFound", "Not your pick");
        bets.remove(b.id);
        return null;
    }

    private Object updatePick(Req r) throws JSONException {
        Bet b = betOr(r.g[0], "TIP");
        if (!b.initiator.equals(me(r).id)) throw fail("betNotFound", "Not your pick");
        b.team = teamOf(matches.get(b.match), r.b("tippedTeamId"));
        b.modified = now();
        return betReply(b, r.user, null);
    }

    private Object addOrAcceptBet(Req r) throws JSONException {
        User me = me(r);
        if (!r.b("id").isEmpty()) {
            Bet b = betOr(r.b("id"), "BET");
            betsOpen(matches.get(b.match));
            if (me.id.equals(b.waiting)) { // the Accept button of a raise waiting for me: accept it at the raised amount
                r.body.put("bet_id", b.id).put("amount", b.amount).put("comment", "");
                return raise(r);
            }
            if (!isOpen(b) || b.initiator.equals(me.id) || ("PRIVATE".equals(b.scope) && !b.invitees.contains(me.id))) {
                throw fail("betAcceptInvalid", "This challenge can no longer be accepted");
            }
            pay(me, b.amount);
            b.accepted = me.id;
            b.matched = b.amount;
            b.amount = 0;
            b.status = "ACCEPTED";
            b.acceptTime = b.modified = now();
            event("ACCEPTED_BET", b.initiator, me, "accepted your challenge", b.match);
            return betReply(b, me, null);
        }
        Match m = matchOr(r.b("matchId"));
        betsOpen(m);
        for (Bet b : bets.values()) {
            if (b.type.equals("BET") && isOpen(b) && b.match.equals(m.id) && b.initiator.equals(me.id) && "FOLLOWERS".equals(b.scope)) {
                throw fail("challengeAlreadyExists", "You already have an open challenge on this match");
            }
        }
        pay(me, r.bi("amount"));
        Bet b = newBet("BET", "FOLLOWERS", me, m, r.b("betTeamId"), r.bi("amount"));
        if (!r.b("comment").isEmpty()) b.comment = message("MATCH", me.id, null, m.id, r.b("comment"));
        event(me.celebrity ? "FAN_CELEBRITY_BET" : "OPEN_BET_PLACED", null, me, "placed a challenge of " + b.amount + " nuts", m.id);
        return betReply(b, me, null);
    }

    private Object updateBet(Req r) throws JSONException {
        User me = me(r);
        Bet b = betOr(r.g[0], "BET");
        int amount = r.bi("amount");
        boolean raise = me.id.equals(b.raiser);
        if (!raise && !(isOpen(b) && b.initiator.equals(me.id))) throw fail("betNotFound", "This challenge can't be changed");
        if (amount <= 0) throw fail("invalidAmount", "The amount must be above 0");
        if (amount > b.amount) pay(me, amount - b.amount);
        else me.balls += b.amount - amount;
        b.amount = amount;
        b.modified = now();
        return betReply(b, me, null);
    }

    /** Withdraws my pending raise, else deletes my open challenge; the unmatched nuts go back. */
    private Object deleteBet(Req r) throws JSONException {
        User me = me(r);
        Bet b = betOr(r.g[0], "BET");
        if (me.id.equals(b.raiser)) {
            clearRaise(b);
        } else if (isOpen(b) && b.initiator.equals(me.id)) {
            me.balls += b.amount;
            b.cancelled = true;
            b.status = "CANCELLED";
        } else {
            throw fail("unableToFindBet", "This challenge can't be deleted");
        }
        b.modified = now();
        return betReply(b, me, null);
    }

    private void clearRaise(Bet b) {
        users.get(b.raiser).balls += b.amount;
        b.amount = 0;
        b.raiser = b.raiseTeam = b.waiting = b.waitingTeam = null;
    }

    private Object dismiss(Req r) throws JSONException {
        User me = me(r);
        for (Map.Entry<String, String> e : r.q.entrySet()) {
            if (!e.getKey().matches("bet_id|league_id|match_id|team_id|user_id")) throw fail("invalidRequest", "Unknown key " + e.getKey());
            me.dismissed.add(e.getKey() + "=" + e.getValue());
        }
        if (r.q.isEmpty()) throw fail("invalidRequest", "Nothing to dismiss");
        Bet b = r.q("bet_id") == null ? null : bets.get(r.q("bet_id"));
        return b == null ? new JSONObject() : new JSONObject().put("bet", betJson(b, me, true));
    }

    private Object myBets(Req r) throws JSONException {
        User me = me(r);
        String league = r.q("league_id");
        boolean open = r.g[0].equals("open");
        List<Bet> list = filter(bets.values(), b -> !b.cancelled && (league == null || league.equals("null") || matches.get(b.match).league.equals(league))
                && (open ? b.type.equals("BET") && isOpen(b) && b.initiator.equals(me.id)
                : party(b, me.id) && (b.type.equals("TIP") || b.accepted != null)));
        list.sort(Comparator.comparingLong(b -> -b.modified));
        return array(page(list, r), b -> betJson(b, me, true));
    }

    /**
     * challenge.json: on a raise waiting for me it accepts the raise (an amount above the raise raises
     * back by the difference); on my accepted challenge it raises; on someone else's open challenge it
     * or pick it sends its initiator a new private challenge (data.bet) and returns the original as data.frombet.
     */
    private Object raise(Req r) throws JSONException {
        User me = me(r);
        Bet b = bets.get(r.b("bet_id"));
        if (b == null || b.cancelled) throw fail("invalidChallengeBetId", "Challenge not found");
        Match m = matches.get(b.match);
        betsOpen(m);
        int amount = r.bi("amount");
        String comment = r.b("comment");
        if (me.id.equals(b.waiting)) {
            int pending = b.amount, extra = amount - pending;
            pay(me, Math.max(amount, pending));
            String raiser = b.raiser;
            b.matched += pending;
            b.amount = 0;
            b.raiser = b.raiseTeam = b.waiting = b.waitingTeam = null;
            event("ACCEPTED_BET", raiser, me, "accepted your raise", m.id);
            if (extra > 0) setRaise(b, me, extra, sideOf(b, me.id));
        } else if (party(b, me.id) && b.accepted != null) {
            if (b.raiser != null) throw fail("challengeAlreadyExists", "Challenge on bet already exists between the 2 people.");
            pay(me, amount);
            setRaise(b, me, amount, r.b("team_id").isEmpty() ? sideOf(b, me.id) : teamOf(m, r.b("team_id")));
        } else if (isOpen(b) && !b.initiator.equals(me.id)) {
            for (Bet o : bets.values()) {
                if (isOpen(o) && o.match.equals(m.id) && o.initiator.equals(me.id) && o.invitees.contains(b.initiator)) {
                    throw fail("challengeAlreadyExists", "Challenge on bet already exists between the 2 people.");
                }
            }
            pay(me, amount);
            Bet n = newBet("BET", "PRIVATE", me, m, r.b("team_id").isEmpty() ? otherTeam(m, b.team) : r.b("team_id"), amount);
            n.invitees.add(b.initiator);
            if (!comment.isEmpty()) n.comment = message("MATCH", me.id, null, m.id, comment);
            event("PRIVATE_CHALLENGE", b.initiator, me, "challenged you for " + amount + " nuts", m.id);
            return betReply(n, me, b);
        } else {
            throw fail("betAcceptInvalid", "This challenge can't be raised");
        }
        if (!comment.isEmpty()) b.comment = message("MATCH", me.id, null, m.id, comment);
        b.modified = now();
        return betReply(b, me, null);
    }

    private void setRaise(Bet b, User raiser, int amount, String team) {
        b.amount = amount;
        b.raiser = raiser.id;
        b.raiseTeam = team;
        b.waiting = raiser.id.equals(b.initiator) ? b.accepted : b.initiator;
        b.waitingTeam = sideOf(b, b.waiting);
        event("RAISE_BET", b.waiting, raiser, "raised your challenge by " + amount + " nuts", b.match);
    }

    private Object privateChallenge(Req r) throws JSONException {
        User me = me(r);
        Match m = matchOr(r.b("match_id"));
        betsOpen(m);
        Set<String> invitees = new LinkedHashSet<>(strings(r.body.optJSONArray("user_ids")));
        for (String id : invitees) userOr(id);
        invitees.remove(me.id);
        teamOf(m, r.b("team_id"));
        // The app confirms "challenge of N x amount nuts": each chosen friend gets a challenge of the amount.
        pay(me, r.bi("amount") * invitees.size());
        Msg comment = r.b("comment").isEmpty() ? null : message("MATCH", me.id, null, m.id, r.b("comment"));
        Bet b = null;
        for (String id : invitees) {
            b = newBet("BET", "PRIVATE", me, m, r.b("team_id"), r.bi("amount"));
            b.invitees.add(id);
            b.comment = comment;
            event("PRIVATE_CHALLENGE", id, me, "challenged you for " + b.amount + " nuts", m.id);
        }
        return betReply(b, me, null);
    }

    /** Declines or withdraws a raise, cancels my open challenge, or declines a private challenge sent to me. */
    private Object cancelChallenge(Req r) throws JSONException {
        User me = me(r);
        Bet b = betOr(r.g[0], "BET");
        if (b.raiser != null && (me.id.equals(b.raiser) || me.id.equals(b.waiting))) {
            clearRaise(b);
        } else if (isOpen(b) && b.initiator.equals(me.id)) {
            me.balls += b.amount;
            b.cancelled = true;
            b.status = "CANCELLED";
        } else if (isOpen(b) && b.invitees.remove(me.id)) {
            b.modified = now();
        } else {
            throw fail("betNotFound", "This challenge can't be cancelled");
        }
        b.modified = now();
        return betReply(b, me, null);
    }

    private Object challengeList(Req r) throws JSONException {
        User me = me(r);
        String category = String.valueOf(r.q("category"));
        Predicate<Bet> p;
        switch (category) {
            case "celebrity": p = b -> isOpen(b) && users.get(b.initiator).celebrity && !b.initiator.equals(me.id); break;
            case "private": p = b -> isOpen(b) && "PRIVATE".equals(b.scope) && b.invitees.contains(me.id); break;
            case "open": p = b -> isOpen(b) && "FOLLOWERS".equals(b.scope) && !b.initiator.equals(me.id); break;
            case "suggested": p = b -> isOpen(b) && !b.initiator.equals(me.id) && (follows(me, b.initiator) || users.get(b.initiator).celebrity); break;
            case "waiting": p = b -> (isOpen(b) && b.initiator.equals(me.id)) || (b.raiser != null && party(b, me.id)); break;
            case "accepted": p = b -> b.accepted != null && party(b, me.id) && matches.get(b.match).end == 0; break;
            case "completed": p = b -> b.accepted != null && party(b, me.id) && matches.get(b.match).end > 0; break;
            default: throw fail("invalidRequest", "Unknown category " + category);
        }
        List<Bet> list = filter(bets.values(), b -> b.type.equals("BET") && visible(b, me) && p.test(b)
                && (b.accepted != null || matches.get(b.match).end == 0));
        list.sort(Comparator.comparingLong(b -> -b.modified));
        return array(page(list, r), b -> betJson(b, me, true));
    }

    // ---------------------------------------------------------------- comps

    private List<Comp> visibleComps(User v, Predicate<Comp> p) {
        return filter(comps.values(), c -> (c.owner == null || (v != null && c.members.contains(v.id))) && p.test(c));
    }

    private Object createComp(Req r) throws JSONException {
        User me = me(r);
        if (r.b("name").trim().isEmpty()) throw fail("invalidRequest", "A comp needs a name");
        Comp c = new Comp();
        c.id = newId();
        c.type = "PRIVATE";
        c.owner = me.id;
        c.name = r.b("name").trim();
        c.password = r.b("password");
        c.periodicity = r.b("periodicity").isEmpty() ? "monthly" : r.b("periodicity");
        c.league = r.b("league_id");
        if (!c.league.isEmpty() && !leagues.containsKey(c.league)) throw fail("leagueNotFound", "No league " + c.league);
        c.avatar = !r.b("avatar").isEmpty();
        c.desc = "A private comp of " + me.fullName();
        c.prizeDesc = "Bragging rights";
        c.start = now();
        c.end = c.start + 86400L * (c.periodicity.equals("weekly") ? 7 : c.periodicity.equals("season") ? 180 : 30);
        for (Match m : matches.values()) if (m.end == 0 && (c.league.isEmpty() || m.league.equals(c.league))) c.matches.add(m.id);
        c.members.add(me.id);
        comps.put(c.id, c);
        return compJson(c, me, true);
    }

    private Comp ownComp(Req r, String id) {
        Comp c = compOr(id);
        if (!me(r).id.equals(c.owner)) throw fail("notCompOwner", "Only the comp's owner can do this");
        return c;
    }

    private Object updateComp(Req r) throws JSONException {
        Comp c = ownComp(r, r.b("id"));
        if (!r.b("name").trim().isEmpty()) c.name = r.b("name").trim();
        c.password = r.b("password");
        c.periodicity = r.b("periodicity").isEmpty() ? "monthly" : r.b("periodicity");
        return compJson(c, r.user, true);
    }

    private Object deleteComp(Req r) throws JSONException {
        Comp c = ownComp(r, r.g[0]);
        comps.remove(c.id);
        return compJson(c, r.user, false);
    }

    private Object removeMember(Req r) {
        User me = me(r);
        Comp c = compOr(r.g[0]);
        if (!me.id.equals(r.g[1]) && !me.id.equals(c.owner)) throw fail("notCompOwner", "Only the comp's owner can remove members");
        if (!c.members.remove(r.g[1])) throw fail("userNotFound", "Not a member of this comp");
        return null;
    }

    private Object joinPrivateComp(Req r) {
        User me = me(r);
        Comp c = compOr(r.b("id"));
        if (c.password != null && !c.password.equals(r.b("password"))) throw fail("invalid-credentials", "Wrong comp password");
        if (!c.members.contains(me.id)) c.members.add(me.id);
        return null;
    }

    private Object joinComp(Req r) throws JSONException {
        User me = me(r);
        Comp c = compOr(r.g[0]);
        if (c.owner != null) throw fail("invalid-credentials", "This comp needs its password");
        if (compStatus(c).equals("COMPLETED")) throw fail("compClosed", "This comp has ended");
        if (!"PASSED_RESTRICTIONS".equals(compJson(c, me, false).getString("myEntrantStatus")) && !c.members.contains(me.id)) {
            throw fail("compRestrictions", "You do not meet this comp's entry rules");
        }
        if (!c.members.contains(me.id)) c.members.add(me.id);
        return compJson(c, me, false);
    }

    private Object compList(Req r) throws JSONException {
        JSONObject data = new JSONObject();
        for (String status : new String[]{"COMPLETED", "CURRENT", "UPCOMING"}) {
            List<Comp> list = visibleComps(r.user, c -> compStatus(c).equals(status));
            if (list.isEmpty()) continue;
            long start = Long.MAX_VALUE, end = 0;
            for (Comp c : list) {
                start = Math.min(start, c.start);
                end = Math.max(end, c.end);
            }
            data.put(status.toLowerCase(Locale.ROOT), new JSONArray().put(new JSONObject().put("id", status.toLowerCase(Locale.ROOT))
                    .put("status", status).put("startTime", start).put("endTime", end)
                    .put("comps", array(list, c -> compJson(c, r.user, false)))));
        }
        return data.put("howtoplay", seed.getString("howtoplay"));
    }

    private Object compLeaderboard(Req r) throws JSONException {
        Comp c = compOr(r.g[0]);
        String only = r.q("match_id");
        List<Match> finished = filter(matches.values(), m -> c.matches.contains(m.id) && m.end > 0 && (only == null || only.equals(m.id)));
        JSONArray entries = array(page(ranking(c), r), id -> entrantJson(c, id, r.user)
                .put("matches", array(finished, m -> new JSONObject().put("id", m.id).put("pointsWon", String.valueOf(filter(bets.values(),
                        b -> b.type.equals("TIP") && !b.cancelled && b.match.equals(m.id) && b.initiator.equals(id) && b.team.equals(m.wonTeamId)).size())))));
        return new JSONObject().put("leaderboardmatches", array(finished, m -> matchJson(m, r.user, null, null)))
                .put("leaderboard", entries).put("leaderboardlastmatchid", finished.isEmpty() ? "" : finished.get(finished.size() - 1).id);
    }

    // ---------------------------------------------------------------- leaderboard, chat, events, dashboard and the rest

    private Object leaderboard(Req r) throws JSONException {
        User me = r.user;
        String scope = r.q("scope") == null ? "global" : r.q("scope"), type = r.q("type") == null ? "all" : r.q("type");
        String league = r.q("leagueId") == null || r.q("leagueId").isEmpty() ? null : r.q("leagueId");
        String periodicity = r.q("periodicity") == null ? "enduring" : r.q("periodicity");
        long since = now() - 86400L * (periodicity.equals("weekly") ? 7 : periodicity.equals("monthly") ? 30 : periodicity.equals("season") ? 180 : 36500);
        List<User> list = filter(users.values(), u -> (scope.equals("friends") ? u == me || follows(me, u.id)
                : !scope.equals("celebrity") || u.celebrity) && (league == null || u.favLeagues.contains(league) || u.celebLeagues.contains(league)));
        Function<User, Integer> value = u -> {
            int sum = 0;
            for (Bet b : bets.values()) {
                if (b.cancelled || !party(b, u.id) || b.time < since) continue;
                if (type.equals("tipping") && b.type.equals("TIP")) sum++;
                if (type.equals("betting") && b.type.equals("BET")) sum += b.matched;
            }
            return type.equals("tipping") || type.equals("betting") ? sum : u.balls;
        };
        list.sort(Comparator.comparing((User u) -> -value.apply(u)));
        JSONArray entries = array(page(list, r), u -> new JSONObject().put("balls", value.apply(u))
                .put("place", list.indexOf(u) + 1).put("user", userJson(u, me)));
        JSONObject reply = ok(entries);
        if (me != null) reply.put("extn", true).put("rank", list.indexOf(me) + 1);
        return reply;
    }

    private boolean canChat(User a, String other) {
        return follows(a, other) || follows(other, a.id);
    }

    private static final String NOT_FRIENDS = "Unable to view or create private messages for non friends";

    private Object sendChat(Req r) throws JSONException {
        User me = me(r);
        String text = r.b("comment");
        if (text.trim().isEmpty()) throw fail("invalidRequest", "The message is empty");
        Msg x;
        if (r.g[0].equals("match")) {
            x = message("MATCH", me.id, null, matchOr(r.b("match_id")).id, text);
        } else {
            String to = userOr(r.b("reply_to_user_id")).id;
            if (!canChat(me, to)) throw fail("privateMessageNotFriends", NOT_FRIENDS);
            x = message("PRIVATE", me.id, to, null, text);
        }
        return msgJson(x, me, true);
    }

    private Object chatList(Req r) throws JSONException {
        User me = me(r);
        long since = parseTime(r.q("since_time")), before = parseTime(r.q("before_time"));
        List<Msg> list;
        if (r.g[0].equals("match")) {
            list = filter(messages, x -> x.type.equals("MATCH") && String.valueOf(r.q("match_id")).equals(x.match));
        } else if (r.g[0].equals("private")) {
            String other = userOr(r.q("profile_user_id")).id;
            if (!canChat(me, other)) throw fail("privateMessageNotFriends", NOT_FRIENDS);
            list = filter(messages, x -> x.to != null && ((x.user.equals(me.id) && x.to.equals(other)) || (x.user.equals(other) && x.to.equals(me.id))));
            for (Msg x : list) if (x.to.equals(me.id)) x.read = true;
        } else if ("PRIVATE".equals(r.q("type"))) {
            Map<String, Msg> last = new LinkedHashMap<>(); // one conversation per partner, its newest message
            for (Msg x : messages) {
                if (x.to != null && (x.user.equals(me.id) || x.to.equals(me.id))) last.put(x.user.equals(me.id) ? x.to : x.user, x);
            }
            list = new ArrayList<>(last.values());
        } else {
            list = filter(messages, x -> x.type.equals("MATCH") && (x.user.equals(me.id) || follows(me, x.user)));
        }
        list = filter(list, x -> (since <= 0 || x.time >= since) && (before <= 0 || x.time < before)); // since is inclusive: times are whole seconds, the app drops ids it holds
        list.sort(Comparator.comparingLong(x -> x.time));
        int count = r.qi("count", 40) > 0 ? r.qi("count", 40) : 40;
        list = new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size()));
        java.util.Collections.reverse(list); // newest first: the chat lists show index 0 at the bottom (SNChatAdapter)
        boolean conversations = "PRIVATE".equals(r.q("type")) && r.g[0].equals("friends");
        return array(list, x -> {
            JSONObject o = msgJson(x, me, true);
            if (conversations) {
                String partner = x.user.equals(me.id) ? x.to : x.user;
                o.put("unreadCount", String.valueOf(filter(messages, y -> !y.read && me.id.equals(y.to) && y.user.equals(partner)).size()));
            }
            return o;
        });
    }

    private static long parseTime(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** comments/{id}: the newest private message between the caller and user {id}. */
    private Object lastPrivateMessage(Req r) throws JSONException {
        User me = me(r);
        Msg found = null;
        if (!users.containsKey(r.g[0]) && matches.containsKey(r.g[0])) {
            // A push for an open match chat asks with the match id: the match's last message.
            for (Msg x : messages) if (x.type.equals("MATCH") && r.g[0].equals(x.match)) found = x;
            if (found == null) throw fail("messageNotFound", "No messages yet");
            return msgJson(found, me, true);
        }
        String other = userOr(r.g[0]).id;
        for (Msg x : messages) {
            if (x.to != null && ((x.user.equals(other) && x.to.equals(me.id)) || (x.user.equals(me.id) && x.to.equals(other)))) found = x;
        }
        if (found == null) throw fail("messageNotFound", "No messages yet");
        return msgJson(found, me, true);
    }

    private JSONArray eventList(Req r, Predicate<Event> p) throws JSONException {
        long since = parseTime(r.q("since_time")), before = parseTime(r.q("before_time"));
        List<Event> list = filter(events, e -> p.test(e) && (since <= 0 || e.time > since) && (before <= 0 || e.time < before));
        list.sort(Comparator.comparingLong(e -> -e.time));
        return array(page(list, r), e -> eventJson(e, r.user));
    }

    private Object badges(Req r) throws JSONException {
        User me = me(r);
        JSONArray list = new JSONArray();
        for (JSONObject b : objects(seed.getJSONArray("badges"))) {
            String type = b.getString("id").equals("1") ? "TIP" : "BET";
            int times = filter(bets.values(), x -> x.type.equals(type) && x.initiator.equals(me.id) && !x.cancelled).isEmpty() ? 0 : 1;
            String id = b.getString("id");
            list.put(new JSONObject().put("id", id).put("name", b.getString("name")).put("description", b.getString("description"))
                    .put("smallImageURL", img("badge-" + id + ".png")).put("largeImageURL", img("badge-" + id + "-large.png"))
                    .put("disabledSmallImageURL", img("badge-" + id + "-off.png")).put("disabledLargeImageURL", img("badge-" + id + "-off-large.png"))
                    .put("meta", new JSONObject().put("timesEarned", times).toString()));
        }
        return list;
    }

    private Object videos(Req r) throws JSONException {
        return array(page(objects(seed.getJSONArray("videos")), r), v -> new JSONObject(v.toString())
                .put("previewImageUrl", img("video-" + v.getString("providerId") + ".png")));
    }

    private Object dashboard(Req r) throws JSONException {
        User me = me(r);
        int waitingAcceptance = 0, waitingResult = 0;
        for (Bet b : bets.values()) {
            if (b.cancelled || !b.type.equals("BET") || !party(b, me.id)) continue;
            if ((isOpen(b) && b.initiator.equals(me.id)) || me.id.equals(b.raiser)) waitingAcceptance += b.amount;
            if (b.accepted != null && matches.get(b.match).end == 0) waitingResult += b.matched;
        }
        JSONArray marketing = new JSONArray();
        for (JSONObject m : objects(seed.getJSONArray("marketingMessages"))) {
            marketing.put(new JSONObject().put("imageUrl", img(m.getString("image"))).put("linkScreen", m.getString("linkScreen"))
                    .put("insertTime", String.valueOf(now())));
        }
        int suggested = filter(bets.values(), b -> b.type.equals("BET") && isOpen(b) && !b.initiator.equals(me.id) && visible(b, me)
                && (follows(me, b.initiator) || users.get(b.initiator).celebrity)).size();
        int privates = filter(bets.values(), b -> b.type.equals("BET") && isOpen(b) && b.invitees.contains(me.id)).size()
                + filter(bets.values(), b -> me.id.equals(b.waiting)).size();
        return new JSONObject()
                .put("comps", array(visibleComps(me, c -> compStatus(c).equals("CURRENT")), c -> compJson(c, me, false)))
                .put("marketingMessages", marketing).put("suggestedUnread", suggested)
                .put("messagesUnread", filter(messages, x -> !x.read && me.id.equals(x.to)).size())
                .put("followersUnread", filter(events, e -> e.type.equals("USER_FOLLOW") && me.id.equals(e.to)).size())
                .put("privateChallengesUnread", privates).put("pointsUnread", 0)
                .put("pointsWaitingForAcceptance", waitingAcceptance).put("pointsWaitingForResult", waitingResult);
    }

    // ---------------------------------------------------------------- Twitter (for twitter4j)

    private void twitter(HttpExchange ex, String path) throws IOException, JSONException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        q.putAll(form(body));
        // The Authorization header is read here only for oauth_callback: no OAuth signature,
        // consumer key or access token is checked on any /twitter/ path, unlike Twitter, which
        // answers unsigned or badly signed requests with HTTP 401.
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        User tw = twitterUserId == null ? null : users.get(twitterUserId);
        switch (path) {
            case "oauth/request_token": {
                Matcher cb = Pattern.compile("oauth_callback=\"([^\"]*)\"").matcher(auth);
                String token = "request-" + newId();
                twitterCallbacks.put(token, cb.find() ? URLDecoder.decode(cb.group(1), "UTF-8") : q.get("oauth_callback"));
                sendForm(ex, "oauth_token=" + token + "&oauth_token_secret=secret-" + token + "&oauth_callback_confirmed=true");
                return;
            }
            case "oauth/authenticate": {
                String token = String.valueOf(q.get("oauth_token")), callback = twitterCallbacks.get(token);
                if (callback == null) break;
                // Redirects at once, with none of the sign-in or authorize page Twitter shows; a
                // request token this server did not hand out falls through to the 404 below.
                ex.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=verifier-" + token);
                send(ex, 302, "text/plain", new byte[0]);
                return;
            }
            case "oauth/access_token": {
                // Each authorization is a Twitter identity of its own, held by no account yet.
                User t = new User();
                // Neither the request token nor the oauth_verifier is checked here, unlike
                // Twitter, which exchanges only a verified request token and answers with the
                // account that authorized it.
                t.id = newId();
                t.first = "Twitter";
                t.last = t.id;
                t.twitterId = 5_000_000_000_000_000_000L + Long.parseLong(t.id);
                t.twitterName = "tw" + t.id;
                t.since = now();
                twitterIdentities.put(String.valueOf(t.twitterId), t);
                sendForm(ex, "oauth_token=" + t.twitterId + "-access&oauth_token_secret=secret-" + t.twitterId
                        + "&user_id=" + t.twitterId + "&screen_name=" + t.twitterName);
                return;
            }
            case "1.1/followers/list.json": {
                // Unlike Twitter's followers/list, which returns only the accounts following the
                // given user, this lists every stored user with a Twitter id other than that one.
                // screen_name, count and cursor are ignored and the list is never split into
                // pages, so every cursor is 0. With no user_id and no seeded twitterUser, of is ""
                // and every such user is listed.
                String of = q.containsKey("user_id") ? q.get("user_id") : tw == null ? "" : String.valueOf(tw.twitterId);
                JSONArray list = new JSONArray();
                for (User u : users.values()) if (u.twitterId != 0 && !String.valueOf(u.twitterId).equals(of)) list.put(twitterUser(u));
                sendJson(ex, 200, new JSONObject().put("users", list).put("next_cursor", 0).put("next_cursor_str", "0")
                        .put("previous_cursor", 0).put("previous_cursor_str", "0"));
                return;
            }
            case "1.1/users/show.json":
                // Identities made by oauth/access_token are found only by user_id here, not by
                // screen_name as Twitter also allows.
                if (twitterIdentities.containsKey(q.get("user_id"))) {
                    sendJson(ex, 200, twitterUser(twitterIdentities.get(q.get("user_id"))));
                    return;
                }
                for (User u : users.values()) {
                    if (u.twitterId != 0 && (String.valueOf(u.twitterId).equals(q.get("user_id")) || String.valueOf(u.twitterName).equalsIgnoreCase(q.get("screen_name")))) {
                        sendJson(ex, 200, twitterUser(u));
                        return;
                    }
                }
                sendJson(ex, 404, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", 50).put("message", "User not found."))));
                return;
            default:
        }
        sendJson(ex, 404, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", 34).put("message", "Sorry, that page does not exist."))));
    }

    private JSONObject twitterUser(User u) throws JSONException {
        // statuses_count and favourites_count are fixed at 0, protected at false, and location and
        // description are empty in this stub, where Twitter reports the account's own values.
        return new JSONObject().put("id", u.twitterId).put("id_str", String.valueOf(u.twitterId)).put("name", u.fullName())
                .put("screen_name", u.twitterName).put("location", "").put("description", "").put("protected", false)
                .put("verified", u.celebrity).put("followers_count", filter(users.values(), f -> follows(f, u.id)).size())
                .put("friends_count", u.following.size()).put("statuses_count", 0).put("favourites_count", 0).put("lang", "en")
                .put("created_at", twitterDate(u.since)).put("profile_image_url", img("user-" + u.id + ".png"))
                .put("profile_image_url_https", img("user-" + u.id + ".png"));
    }

    private static String twitterDate(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    private static void sendForm(HttpExchange ex, String text) throws IOException {
        send(ex, 200, "application/x-www-form-urlencoded", text.getBytes(StandardCharsets.UTF_8));
    }
}
