// Stand-in server: the game endpoints (version check, beacon objects, collecting, badges, book, rank, push tokens).
package stubserver;

import java.util.Map;

class GameApi {
    static void register(Map<String, StubServer.Handler> routes) {
    }
}
