// Stand-in server: the member endpoints (register, log in, update, forgot password, photo), gifts and the chat assistant.
package stubserver;

import java.util.Map;

class MemberApi {
    static void register(Map<String, StubServer.Handler> routes) {
    }
}
