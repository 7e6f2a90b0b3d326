// Stand-in server: the member store (accounts with their records, collections and scores), kept for the
// life of the process. Records use the JSON keys of the app's MemberObj.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Members {
    static final Map<String, JsonObject> BY_ACCOUNT = new ConcurrentHashMap<>();

    static JsonObject get(String account) {
        return account == null ? null : BY_ACCOUNT.get(account);
    }
}
