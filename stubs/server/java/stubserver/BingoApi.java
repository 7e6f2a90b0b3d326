// Stand-in server: the bingo and quiz endpoints (round, tables, daily species, lottery tickets, exam questions).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The round is read per request: stubs.bingo.round (its number, 0 = no game open; default 1),
 * stubs.bingo.start (its first day, yyyy-MM-dd; default the machine's date) and the clock
 * stubs.bingo.date (default the machine's date). The round draws one species a day, in the order of
 * bingo-species.json, and is over when they are all drawn.
 */
class BingoApi {
    /**
     * Tickets issued so far, kept in memory for the server's life and keyed by the owner string
     * from owner(); each list holds that owner's codes in the order they were issued.
     */
    private static final Map<String, List<String>> TICKETS = new ConcurrentHashMap<>();
    /**
     * incrementAndGet runs before the first use, so the first code handed out is T10001, then
     * T10002, and so on, across all owners.
     */
    private static final AtomicInteger LAST_TICKET = new AtomicInteger(10000);

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("/api/Bingo/HasCurrentBingo", r -> {
            JsonObject reply = new JsonObject();
            long day = day();
            // Open only when a round is set and the clock falls inside it: with five species, a
            // clock three days after the start gives day 3 and true, while a clock five days after
            // gives day 5 and false.
            reply.addProperty("HasBingo", round() != 0 && day >= 0 && day < StubServer.data("bingo-species.json").getAsJsonArray().size());
            return reply;
        });
        routes.put("/api/Bingo/GetBingoMaster", r -> {
            JsonObject reply = StubServer.data("bingo-master.json").getAsJsonObject();
            // Before the start day currentRound() gives 0; after the last species it still reports
            // the round.
            reply.addProperty("CurrentRound", currentRound());
            return reply;
        });
        routes.put("/api/Bingo/GetBingoGraph", r -> {
            JsonArray tables = new JsonArray();
            // With no round open the tables list is empty rather than the file's tables.
            if (currentRound() == 0) return tables;
            for (JsonElement table : StubServer.data("bingo-tables.json").getAsJsonArray()) {
                // Each table object read from the file gets the current round written into it
                // before it is added.
                table.getAsJsonObject().addProperty("Round", currentRound());
                tables.add(table);
            }
            return tables;
        });
        routes.put("/api/Bingo/GetBingoSpecies", r -> {
            JsonArray species = StubServer.data("bingo-species.json").getAsJsonArray();
            long day = day();
            JsonObject reply;
            // A negative day never reaches species.get, because currentRound() is already 0 before
            // the start; past the last species the reply is a placeholder with SeqNo 0 and no
            // graphics.
            if (currentRound() == 0 || day >= species.size()) {
                reply = new JsonObject();
                reply.addProperty("SeqNo", 0);
                reply.add("contentGraphic", new JsonArray());
            } else {
                reply = species.get((int) day).getAsJsonObject();
            }
            // Stamped with the clock's date at midnight whether or not a species was drawn.
            reply.addProperty("BingoSpeciesDate", today() + "T00:00:00");
            return reply;
        });
        routes.put("/api/Bingo/SaveLotteryTicket", r -> {
            String code = "T" + LAST_TICKET.incrementAndGet();
            TICKETS.computeIfAbsent(owner(r), k -> new ArrayList<>()).add(code);
            JsonObject description = new JsonObject();
            description.addProperty("TicketCode", code);
            JsonObject reply = new JsonObject();
            reply.addProperty("Code", 0);
            reply.addProperty("Message", "OK");
            reply.add("Description", description);
            return reply;
        });
        routes.put("/api/Bingo/SearchLotteryTicket", r -> {
            JsonObject reply = new JsonObject();
            // An owner with no tickets gets an empty array.
            reply.add("TicketCode", StubServer.GSON.toJsonTree(TICKETS.getOrDefault(owner(r), new ArrayList<>())));
            return reply;
        });
        // GradeType picks a key of bingo-exam.json; an unknown grade makes get return null for
        // Rows_Exam.
        routes.put("/api/Exam/GetExamRanList", r -> StubServer.reply("0", "OK", "Rows_Exam",
                StubServer.data("bingo-exam.json").getAsJsonObject().get(r.get("GradeType"))));
    }

    /**
     * The request body must carry UserName, UserMobile and UserEmail; if any is absent, get
     * returns null and getAsString fails.
     */
    private static String owner(StubServer.Request r) {
        JsonObject user = r.json.getAsJsonObject();
        return user.get("UserName").getAsString() + "\n" + user.get("UserMobile").getAsString() + "\n" + user.get("UserEmail").getAsString();
    }

    private static int round() {
        // Integer.getInteger gives 1 when the property is unset or not a number.
        return Integer.getInteger("stubs.bingo.round", 1);
    }

    private static LocalDate today() {
        return LocalDate.parse(System.getProperty("stubs.bingo.date", LocalDate.now().toString()));
    }

    private static long day() {
        // Days from the start to the clock, which is also the species index: a clock two days
        // after the start gives 2, the third species, and a clock before the start gives a
        // negative number.
        return ChronoUnit.DAYS.between(LocalDate.parse(System.getProperty("stubs.bingo.start", LocalDate.now().toString())), today());
    }

    /** The round started by the clock's date, else 0. */
    private static int currentRound() {
        // A round of 0 stays 0 either way; past the last species this still returns the round, so
        // only the two species checks above end a game.
        return day() < 0 ? 0 : round();
    }
}
