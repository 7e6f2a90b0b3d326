// Stand-in server: the content endpoints (home banners, weather, news, stories, tours, travel, about, traffic).
package stubserver;

import java.util.Map;

class ContentApi {
    static void register(Map<String, StubServer.Handler> routes) {
    }
}
