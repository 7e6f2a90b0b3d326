// Stand-in server: the game endpoints (version check, beacon objects, collecting, badges, book, rank, push tokens).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The 40 collectibles come in six series (data/game-series.json). A collect scores 10, or the badges it earns
 * instead: 800 for the series' rare creature found first, 100 for the series completed. A series' title is
 * earned at its TITLE_AT-th capture. The latest app version is the system property stubs.latest.version, read per
 * request (unset: APP_VERSION, the app's versionName). The rank lists the RANKED best scores. The push-token reply
 * lists the tokens stored so far.
 */
class GameApi {
    /**
     * The fallback for the latest version, so an app reporting 1.0 is not told to update unless
     * stubs.latest.version is set higher.
     */
    private static final String APP_VERSION = "1.0";
    private static final int TITLE_AT = 10;
    private static final int RANKED = 20;
    /**
     * Push tokens seen so far, each mapped to its platform; sending the same token again replaces
     * its platform and does not list it twice.
     */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("/api/DeviceServ/CheckDeviceVer", r -> {
            JsonObject reply = new JsonObject();
            // True when the app's version is below the latest: "1.0" against "1.0.1" is true, and
            // "1.10" against "1.9" is false.
            reply.addProperty("isNeedUpdate", older(r.get("version"), System.getProperty("stubs.latest.version", APP_VERSION)));
            return reply;
        });
        routes.put("/api/GraphicText/GetObjInfoByBeacon", r -> {
            // Only Major 233 belongs to the game; Minor is matched against each object's SeqNo
            // text, and the first match in file order is returned.
            if ("233".equals(r.get("Major")))
                for (JsonElement series : series())
                    for (JsonElement object : series.getAsJsonObject().getAsJsonArray("objects"))
                        if (object.getAsJsonObject().get("SeqNo").getAsString().equals(r.get("Minor"))) return object;
            return new JsonObject();
        });
        routes.put("/api/Users/GetUserCollectsInfo", GameApi::collect);
        routes.put("/api/Users/GetUserCollectItemsBadges", r -> {
            // An unknown account gets code 1 before any counts are read.
            if (Members.get(r.get("Account")) == null) return StubServer.reply("1", "查無此帳號");
            Map<String, Integer> counts = Members.collects(r.get("Account"));
            JsonArray objects = new JsonArray(), badges = new JsonArray();
            for (JsonElement each : series()) {
                JsonObject series = each.getAsJsonObject();
                for (String seq : seqNos(series)) {
                    // Objects never captured are left out of ObjectContents, while every series
                    // gets a badge row below, even with a count of 0.
                    if (count(counts, seq) == 0) continue;
                    JsonObject object = new JsonObject();
                    object.addProperty("objSeqNo", seq);
                    object.addProperty("count", "" + count(counts, seq));
                    objects.add(object);
                }
                JsonObject badge = new JsonObject();
                badge.add("type", series.get("type"));
                badge.add("name", series.get("name"));
                // A series holds at most two badges, one for its rare creature and one for
                // completion, so the count is 0, 1 or 2.
                badge.addProperty("count", (rareFound(series, counts) ? 1 : 0) + (complete(series, counts) ? 1 : 0));
                badges.add(badge);
            }
            JsonObject row = new JsonObject();
            row.add("ObjectContents", objects);
            row.add("BadgeContents", badges);
            JsonArray rows = new JsonArray();
            rows.add(row);
            return StubServer.reply("0", "成功", "Rows", rows);
        });
        routes.put("/api/Users/GetUserHornorInfo", r -> {
            if (Members.get(r.get("Account")) == null) return StubServer.reply("1", "查無此帳號");
            JsonArray rows = new JsonArray();
            for (JsonElement each : series()) {
                JsonObject series = each.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", series.get("type"));
                row.add("title", series.get("title"));
                // Uses at least TITLE_AT, so the title stays earned after further captures, while
                // collect names it only on the capture that reaches exactly TITLE_AT.
                row.addProperty("isHonor", captures(series, Members.collects(r.get("Account"))) >= TITLE_AT);
                rows.add(row);
            }
            return StubServer.reply("0", "成功", "Rows_Collects", rows);
        });
        routes.put("/api/Users/GetUsersRankList", r -> {
            List<JsonObject> members = new ArrayList<>(Members.BY_ACCOUNT.values());
            // Highest score first; List.sort is stable, so members with equal scores keep the
            // order of Members.BY_ACCOUNT.values().
            members.sort(Comparator.comparingInt((JsonObject m) -> m.get("Score").getAsInt()).reversed());
            JsonArray rows = new JsonArray();
            // At most RANKED rows; with fewer members all are listed, and SequenceNo counts from 1
            // by the rows already added.
            for (JsonObject member : members.subList(0, Math.min(RANKED, members.size()))) {
                JsonObject row = new JsonObject();
                row.addProperty("SequenceNo", "" + (rows.size() + 1));
                row.add("Name", member.get("Name"));
                row.add("Score", member.get("Score"));
                row.add("PhotoPath", member.get("PhotoPath"));
                rows.add(row);
            }
            return StubServer.reply("0", "成功", "Rows", rows);
        });
        routes.put("/api/MsgPushServ/GetDeviceTokens", r -> {
            // The token is stored before the list is built, so the reply always includes the
            // caller's own token.
            TOKENS.put(r.get("pstoken"), r.get("platform"));
            JsonObject reply = StubServer.result("0", "成功");
            JsonArray tokens = new JsonArray();
            TOKENS.keySet().forEach(tokens::add);
            reply.add("Tokens", tokens);
            return reply;
        });
    }

    /**
     * Synchronized so the before and after badge checks, the count update and the score update of
     * one collect are not interleaved with another collect.
     */
    private static synchronized Object collect(StubServer.Request r) throws IOException {
        JsonObject member = Members.get(r.get("Account"));
        String seq = r.get("objSeqNo");
        JsonObject series = null;
        // The loop does not stop at a match, so a SeqNo listed in two series counts for the later
        // one in the file.
        for (JsonElement each : series()) if (seqNos(each.getAsJsonObject()).contains(seq)) series = each.getAsJsonObject();
        if (member == null || series == null) return StubServer.reply("1", "查無資料");
        Map<String, Integer> counts = Members.collects(r.get("Account"));
        // The badge state is taken before the capture is counted, so each badge is granted only on
        // the collect that changes it from false to true.
        boolean rareBefore = rareFound(series, counts), completeBefore = complete(series, counts);
        counts.merge(seq, 1, Integer::sum);
        boolean rare = !rareBefore && rareFound(series, counts), completed = !completeBefore && complete(series, counts);
        int badges = (rare ? 1 : 0) + (completed ? 1 : 0);
        // Example: a three-object series whose rare one is A, with B and C already held;
        // collecting A earns both badges and scores 800 + 100 = 900, while collecting B again
        // earns none and scores 10.
        int score = badges == 0 ? 10 : (rare ? 800 : 0) + (completed ? 100 : 0);
        // Score and BadgeCnt are read as numbers and stored back as text.
        member.addProperty("Score", "" + (member.get("Score").getAsInt() + score));
        member.addProperty("BadgeCnt", "" + (member.get("BadgeCnt").getAsInt() + badges));
        JsonObject row = new JsonObject();
        row.addProperty("score", "" + score);
        row.addProperty("badgesGained", "" + badges);
        // Captures include repeats, so the title comes with the tenth capture of any objects in
        // the series, even when it is the same object ten times.
        row.addProperty("titleGained", captures(series, counts) == TITLE_AT ? series.get("title").getAsString() : "");
        JsonArray rows = new JsonArray();
        rows.add(row);
        return StubServer.reply("0", "成功", "Rows_Collects", rows);
    }

    private static JsonArray series() throws IOException {
        return StubServer.data("game-series.json").getAsJsonArray();
    }

    private static List<String> seqNos(JsonObject series) {
        List<String> seqNos = new ArrayList<>();
        for (JsonElement object : series.getAsJsonArray("objects")) seqNos.add(object.getAsJsonObject().get("SeqNo").getAsString());
        return seqNos;
    }

    private static int count(Map<String, Integer> counts, String seq) {
        return counts.getOrDefault(seq, 0);
    }

    /**
     * Repeats add up: two captures of one object count as 2.
     */
    private static int captures(JsonObject series, Map<String, Integer> counts) {
        int captures = 0;
        for (String seq : seqNos(series)) captures += count(counts, seq);
        return captures;
    }

    /**
     * A series with no objects counts as complete.
     */
    private static boolean complete(JsonObject series, Map<String, Integer> counts) {
        for (String seq : seqNos(series)) if (count(counts, seq) == 0) return false;
        return true;
    }

    /**
     * False until the SeqNo named by the series' rare field has been captured at least once.
     */
    private static boolean rareFound(JsonObject series, Map<String, Integer> counts) {
        return count(counts, series.get("rare").getAsString()) > 0;
    }

    /**
     * Parts are compared as numbers from the left, and a missing part counts as 0, so "1.0"
     * against "1" is not older; a part that is not a number makes parseInt throw.
     */
    private static boolean older(String version, String latest) {
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }
}
