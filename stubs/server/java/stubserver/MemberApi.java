// Stand-in server: the member endpoints (register, log in, update, forgot password, photo), gifts and the chat assistant.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gifts come from data/member-gifts.json, with the counts left kept here; an exchange needs the staff code, the
 * system property stubs.gift.code ("0000" when unset). Chat answers come from data/member-chat.json: the first
 * row with a keyword the question contains.
 */
class MemberApi {
    /**
     * Gift counts left, keyed by GiftNo; left() seeds each one from the file's GiftCount on first
     * use and it lives for the server's life, so later edits to the file's counts are not picked
     * up.
     */
    private static final Map<String, Integer> GIFTS_LEFT = new ConcurrentHashMap<>();
    /**
     * Numbers the uploaded photos, giving paths /member/photo/1.jpg, /member/photo/2.jpg and so
     * on.
     */
    private static final AtomicInteger PHOTOS = new AtomicInteger();

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("/api/Users/RegisterUsers", r -> {
            JsonObject member = new JsonObject();
            // The age arrives under the lower-case key age but is stored as Age, the key that
            // UpdateUsers reads.
            for (String key : new String[]{"Account", "Password", "Name", "Email", "Gender", "Area"}) member.addProperty(key, r.get(key));
            member.addProperty("Age", r.get("age"));
            // Code 1 is returned when Members.add returns false, with the message that the account
            // is already taken.
            return Members.add(member) ? StubServer.result("0", "註冊成功") : StubServer.result("1", "此帳號已被註冊");
        });
        routes.put("/api/Users/GetUserInfoByID", r -> {
            JsonObject member = Members.login(r.get("Account"), r.get("Password"));
            return member == null ? StubServer.result("1", "帳號或密碼錯誤") : Members.record(member);
        });
        routes.put("/api/Users/UpdateUsers", r -> {
            JsonObject member = Members.login(r.get("Account"), r.get("Password"));
            if (member == null) return StubServer.result("1", "帳號或密碼錯誤");
            // Each of these fields is overwritten from the request; the password and account are
            // left as they are.
            for (String key : new String[]{"Name", "Email", "Age", "Gender", "Area"}) member.addProperty(key, r.get(key));
            JsonObject reply = StubServer.result("0", "修改成功");
            reply.add("ResultData", Members.record(member));
            return reply;
        });
        routes.put("/api/Users/ForgotPassword", r -> {
            JsonObject member = Members.get(r.get("Account"));
            // The email is compared ignoring case; only the reply differs, and nothing is sent.
            return member != null && member.get("Email").getAsString().equalsIgnoreCase(r.get("Email"))
                    ? StubServer.result("0", "密碼已寄至您的E-mail") : StubServer.result("1", "帳號或E-mail錯誤");
        });
        routes.put("/api/Users/UpdateUserPhotoPath", r -> {
            // This route reads the account under the lower-case key account; isSuccess is sent as
            // the text true or false.
            JsonObject member = Members.get(r.get("account"));
            JsonObject reply = new JsonObject();
            reply.addProperty("isSuccess", "" + (member != null));
            reply.addProperty("Account", r.get("account"));
            if (member == null) return reply;
            String path = "/member/photo/" + PHOTOS.incrementAndGet() + ".jpg";
            // The uploaded file is stored under the new path and the member's PhotoPath is pointed
            // at it, so each upload gets a new path.
            StubServer.UPLOADS.put(path, r.files.get("file"));
            member.addProperty("PhotoPath", path);
            reply.addProperty("PhotoPath", path);
            return reply;
        });
        routes.put("/api/Prize/GetGiftByAccount", r -> {
            JsonObject gifts = StubServer.data("member-gifts.json").getAsJsonObject();
            for (JsonElement gift : gifts.getAsJsonArray("Rows_Gifts"))
                gift.getAsJsonObject().addProperty("GiftCount", "" + left(gift.getAsJsonObject()));
            JsonObject result = StubServer.result("0", "成功");
            JsonObject member = Members.get(r.get("Account"));
            // MemberBadgeCnt is added only for a known account.
            if (member != null) result.add("MemberBadgeCnt", member.get("BadgeCnt"));
            gifts.add("Result", result);
            return gifts;
        });
        routes.put("/api/Users/GetGiftByCode", MemberApi::exchange);
        routes.put("/api/AICustServ/GetQAByKW", r -> {
            JsonObject reply = new JsonObject();
            // The keyword field carries the whole question, which answer() searches for keywords.
            reply.addProperty("Answer", answer(r.get("keyword")));
            return reply;
        });
    }

    /**
     * Rows are tried in file order and a keyword matches as a substring of the question, so an
     * earlier row wins over a later one; with no match the answer is empty.
     */
    private static String answer(String question) throws IOException {
        for (JsonElement row : StubServer.data("member-chat.json").getAsJsonArray())
            for (JsonElement keyword : row.getAsJsonObject().getAsJsonArray("Keywords"))
                if (question.contains(keyword.getAsString())) return row.getAsJsonObject().get("Answer").getAsString();
        return "";
    }

    /**
     * Synchronized so the badge check, the badge deduction and the gift decrement happen together;
     * a wrong staff code returns code 1 before the member or gift is looked up.
     */
    private static synchronized JsonObject exchange(StubServer.Request r) throws IOException {
        if (!System.getProperty("stubs.gift.code", "0000").equals(r.get("AuthzCode"))) return StubServer.result("1", "驗證碼錯誤");
        JsonObject member = Members.get(r.get("Account"));
        JsonObject gift = null;
        for (JsonElement each : StubServer.data("member-gifts.json").getAsJsonObject().getAsJsonArray("Rows_Gifts"))
            if (each.getAsJsonObject().get("GiftNo").getAsString().equals(r.get("GiftCode"))) gift = each.getAsJsonObject();
        int badges = member.get("BadgeCnt").getAsInt(), cost = gift.get("GiftBadge").getAsInt();
        // Example: a member with 5 badges taking a gift that costs 3 is left with 2; with only 2
        // badges the reply is code 2 and nothing changes.
        JsonObject reply = badges < cost ? StubServer.result("2", "徽章數不足") : StubServer.result("0", "兌換成功");
        if (badges >= cost) {
            badges -= cost;
            member.addProperty("BadgeCnt", "" + badges);
            // Seeds the gift's count from the file before merge, so the first exchange subtracts
            // from the file's count instead of starting at -1.
            left(gift);
            reply.addProperty("GiftCount", "" + GIFTS_LEFT.merge(gift.get("GiftNo").getAsString(), -1, Integer::sum));
        }
        // The member's badge count is reported whether or not the exchange went through.
        reply.addProperty("MemberBadgeCnt", "" + badges);
        return reply;
    }

    private static int left(JsonObject gift) {
        // computeIfAbsent seeds a gift's count only once, so later calls return the stored count.
        return GIFTS_LEFT.computeIfAbsent(gift.get("GiftNo").getAsString(), no -> gift.get("GiftCount").getAsInt());
    }
}
