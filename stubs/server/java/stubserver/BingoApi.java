// Stand-in server: the bingo and quiz endpoints.
package stubserver;

import java.util.Map;

class BingoApi {
    static void register(Map<String, StubServer.Handler> routes) {
    }
}
