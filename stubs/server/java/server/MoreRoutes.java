package server;

import static server.Backend.*;

/** Endpoints of the replacement server for share, push, in-app browser pages and the bug tracker. */
final class MoreRoutes {
    private MoreRoutes() {
    }

    static void register() {
    }
}
