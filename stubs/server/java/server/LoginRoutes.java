package server;

import static server.Backend.*;

/** Endpoints of the replacement server for login, captcha, session, check-in, logout, third-party sign-in. */
final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register() {
    }
}
