package server;

import static server.Backend.*;

/** Endpoints of the replacement server for profiles, edit profile, follow lists, follow/unfollow, user works, liked items. */
final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register() {
    }
}
