// Stand-in server: the member store (accounts with their records, collections and scores), kept for the
// life of the process. Records use the JSON keys of the app's MemberObj.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Starts with the members of data/member-accounts.json. Score and BadgeCnt are kept as number strings. */
class Members {
    static final Map<String, JsonObject> BY_ACCOUNT = new ConcurrentHashMap<>();
    private static final AtomicInteger CODES = new AtomicInteger(1000);

    static {
        try {
            for (JsonElement each : StubServer.data("member-accounts.json").getAsJsonArray())
                BY_ACCOUNT.put(each.getAsJsonObject().get("Account").getAsString(), each.getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject get(String account) {
        return account == null ? null : BY_ACCOUNT.get(account);
    }

    /** Adds the member with a new recommend code, no score and no badges; false if the account is taken. */
    static synchronized boolean add(JsonObject member) {
        if (BY_ACCOUNT.containsKey(member.get("Account").getAsString())) return false;
        member.addProperty("RecCode", "YA" + CODES.incrementAndGet());
        member.addProperty("Score", "0");
        member.addProperty("BadgeCnt", "0");
        BY_ACCOUNT.put(member.get("Account").getAsString(), member);
        return true;
    }

    /** The member with this account and password, or null. */
    static JsonObject login(String account, String password) {
        JsonObject member = get(account);
        return member != null && member.get("Password").getAsString().equals(password) ? member : null;
    }

    /** The flat record the app reads: the member less the password, with the rank by score. */
    static JsonObject record(JsonObject member) {
        JsonObject record = member.deepCopy();
        record.remove("Password");
        int rank = 1;
        for (JsonObject other : BY_ACCOUNT.values())
            if (other.get("Score").getAsInt() > member.get("Score").getAsInt()) rank++;
        record.addProperty("UserRank", "" + rank);
        return record;
    }

    /** Each account's collected objects: SeqNo -> times collected. */
    static final Map<String, Map<String, Integer>> COLLECTS = new ConcurrentHashMap<>();

    static Map<String, Integer> collects(String account) {
        return COLLECTS.computeIfAbsent(account, a -> new ConcurrentHashMap<>());
    }
}
