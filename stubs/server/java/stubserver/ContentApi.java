// Stand-in server: the content endpoints (home banners, weather, news, stories, tours, travel, about, traffic).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Content comes from data/content-*.json; stubs.banners keeps only that many banners. A travel beacon (content-beacons.json: Major, Minor, the spot's ID)
 * is answered with its spot from content-travel.json; an unknown beacon with an empty object.
 */
class ContentApi {
    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("/api/GraphicText/GetRotateMapInfoList", r -> {
            JsonArray rows = StubServer.data("content-banners.json").getAsJsonArray();
            while (rows.size() > Integer.getInteger("stubs.banners", rows.size())) rows.remove(rows.size() - 1);
            return StubServer.reply("0", "成功", "Rows", rows);
        });
        // These lists are the whole data file, sent as read.
        routes.put("/api/LatestNews/GetNewsInfoList", r -> StubServer.reply("0", "成功", "Rows", StubServer.data("content-news.json")));
        routes.put("/api/GraphicText/GetGardenStoryList", r -> StubServer.reply("0", "成功", "Rows", StubServer.data("content-stories.json")));
        routes.put("/api/GraphicText/GetTourInfoList", r -> StubServer.reply("0", "成功", "Rows_Expos", StubServer.data("content-tours.json")));
        routes.put("/api/GraphicText/GetTrafficGuides", r -> StubServer.reply("0", "成功", "Rows_Traffic", StubServer.data("content-traffic.json")));
        routes.put("/api/GraphicText/GetAboutTaoyuan", r -> StubServer.reply("0", "成功", "Rows", StubServer.data("content-about.json")));
        routes.put("/api/GraphicText/GetTravelInfoList", r -> {
            // The travel reply is the file's own object, with Rows and Rows2 at the top level and
            // Result added beside them.
            JsonObject reply = travel();
            reply.add("Result", StubServer.result("0", "成功"));
            return reply;
        });
        routes.put("/api/WeatherServ/GetWeatherInfo", r -> {
            JsonObject reply = StubServer.result("0", "成功");
            reply.add("ResultData", StubServer.data("content-weather.json"));
            return reply;
        });
        routes.put("/api/GraphicText/GetBeaconByTravelInfo", r -> {
            for (JsonElement each : StubServer.data("content-beacons.json").getAsJsonArray()) {
                JsonObject beacon = each.getAsJsonObject();
                // Major and Minor are compared as text, so a beacon stored with numbers still
                // matches the request's strings; a beacon whose spot is missing falls through to
                // later beacons.
                if (beacon.get("Major").getAsString().equals(r.get("Major")) && beacon.get("Minor").getAsString().equals(r.get("Minor")))
                    for (String list : new String[]{"Rows", "Rows2"})
                        for (JsonElement spot : travel().getAsJsonArray(list))
                            if (spot.getAsJsonObject().get("ID").equals(beacon.get("ID"))) return spot;
            }
            // An unknown beacon, or a known one whose spot is in neither list, gets an empty
            // object.
            return new JsonObject();
        });
    }

    /**
     * Called anew on each spot search, so every matching beacon reads the file's lists again.
     */
    private static JsonObject travel() throws IOException {
        return StubServer.data("content-travel.json").getAsJsonObject();
    }
}
