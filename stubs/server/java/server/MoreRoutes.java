package server;

import static server.Backend.*;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Endpoints of the replacement server for share, push, in-app browser pages and the bug tracker. */
public final class MoreRoutes {
    /** Tracker sessions: xsrf token → the user who signed in on the tracker's page. */
    static final Map<String, String> TRACKER_TOKENS = new ConcurrentHashMap<>();
    static final Set<String> FORM_TOKENS = ConcurrentHashMap.newKeySet();
    /** Attachments sent to the tracker: id → {name, size}. */
    static final Map<String, JsonObject> ATTACHMENTS = new ConcurrentHashMap<>();
    /** Issues created on the tracker, in order; each holds its fields and attachment. */
    public static final List<JsonObject> ISSUES = new CopyOnWriteArrayList<>();

    private MoreRoutes() {
    }

    static void register() {
        // Pages the in-app browser opens: feedback and the user agreement.
        route("/ies/page/girls/feedback.html", r -> page("Feedback", "Tell us what went wrong or what you would like."));
        route("/page/agreement/userAgreement.html", r -> page("User agreement", "Terms of use of the app."));
        route("/page/userAgreement.html", r -> page("User agreement", "Terms of use of the app."));

        // The bug tracker (tracker.example): sign-in page, pre-create form, attachment, create.
        route("/secure/Dashboard.jspa", r -> {
            // Only os_username is read and os_password is ignored, so any non-empty user name
            // signs in; a real tracker checks the password before it starts a session.
            String user = r.param("os_username");
            if (user == null || user.isEmpty()) {
                return page("Tracker log in", "<form action=\"/secure/Dashboard.jspa\"><input name=\"os_username\"/>"
                        + "<input name=\"os_password\" type=\"password\"/><button>Log in</button></form>");
            }
            // The xsrf token of a signed-in session ends in "lin" (logged in).
            String token = UUID.randomUUID().toString().replace("-", "") + "|lin";
            TRACKER_TOKENS.put(token, user);
            r.setCookie("atlassian.xsrf.token", token);
            return page("Dashboard", "Signed in as " + user);
        });
        route("/secure/QuickCreateIssue!default.jspa", r -> {
            String user = TRACKER_TOKENS.get(String.valueOf(r.cookie("atlassian.xsrf.token")));
            if (user == null) {
                return new Res(401, "application/json", "{\"errorMessages\":[\"not signed in\"]}".getBytes(StandardCharsets.UTF_8));
            }
            String formToken = UUID.randomUUID().toString().replace("-", "");
            FORM_TOKENS.add(formToken);
            return obj("formToken", formToken, "fields", arr(
                    obj("id", "summary", "editHtml", "<input id=\"summary\" name=\"summary\"/>"),
                    obj("id", "reporter", "editHtml", "<select id=\"reporter\" name=\"reporter\"><option value=\"\">None</option>"
                            + "<option value=\"" + user + "\">" + user + "</option></select>")));
        });
        route("/rest/internal/2/AttachTemporaryFile", r -> {
            if (!TRACKER_TOKENS.containsKey(String.valueOf(r.param("atl_token"))) || !FORM_TOKENS.contains(String.valueOf(r.param("formToken")))) {
                return new Res(401, "application/json", "{\"errorMessages\":[\"bad token\"]}".getBytes(StandardCharsets.UTF_8));
            }
            String id = String.valueOf(10000 + ATTACHMENTS.size());
            ATTACHMENTS.put(id, obj("name", r.param("filename"), "size", r.body.length, "type", String.valueOf(r.header("Content-Type"))));
            return obj("id", id, "name", r.param("filename"));
        });
        route("/secure/QuickCreateIssue.jspa", r -> {
            if (!TRACKER_TOKENS.containsKey(String.valueOf(r.param("atl_token"))) || !FORM_TOKENS.remove(String.valueOf(r.param("formToken")))
                    || r.param("summary") == null || r.param("summary").isEmpty()) {
                return obj("errors", obj("summary", "You must specify a summary of the issue."));
            }
            // The key always takes the GIRLS prefix and one count shared by every issue, whatever
            // pid is sent; a real tracker builds the key from the project that pid names.
            String key = "GIRLS-" + (ISSUES.size() + 1);
            JsonObject issue = obj("key", key, "project", r.param("pid"), "summary", r.param("summary"), "description",
                    String.valueOf(r.param("description")), "reporter", String.valueOf(r.param("reporter")),
                    "assignee", String.valueOf(r.param("assignee")), "priority", String.valueOf(r.param("priority")));
            JsonObject attachment = ATTACHMENTS.get(String.valueOf(r.param("filetoconvert")));
            if (attachment != null) {
                issue.add("attachment", attachment);
            }
            ISSUES.add(issue);
            return obj("issueKey", key, "createdIssueDetails", obj("key", key));
        });
    }

    static Res page(String title, String body) {
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
        return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
