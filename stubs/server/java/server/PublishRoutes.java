package server;

import static server.Backend.*;

/** Endpoints of the replacement server for publishing: auth, image and video upload, post note/video. */
final class PublishRoutes {
    private PublishRoutes() {
    }

    static void register() {
    }
}
