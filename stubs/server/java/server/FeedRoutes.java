package server;

import static server.Backend.*;

/** Endpoints of the replacement server for feeds, item detail, item actions, comments, interests, video play info. */
final class FeedRoutes {
    private FeedRoutes() {
    }

    static void register() {
    }
}
