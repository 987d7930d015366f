package server;

import static server.Backend.*;

/** Endpoints of the replacement server for app services: update check and download, patch list, push register, settings and alerts beyond the seed. */
final class AppRoutes {
    private AppRoutes() {
    }

    static void register() {
    }
}
