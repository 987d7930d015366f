/*
 * Creates a tracker issue on a background thread in three steps. A pre-create POST returns a form
 * token and a field list, from which the reporter ID is read. An optional upload then sends the
 * screenshot as a temporary attachment, and a final POST submits the issue form. The task reads
 * the token, cookie, project and assignee from the IssueSender that built it, and writes the found
 * reporter back into it. The outcome is reported by posting a toast runnable to the sender's
 * main-thread handler, with either the new issue key or a failure message.
 */
package com.ss.android.girls.bug_reporter;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.common.utility.thread.BackgroundTask;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.model.NameValuePair;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IssueCreateTask extends BackgroundTask {
    final IssueSender sender;
    final String filePath;
    final String title;
    final String description;
    final Activity activity;

    IssueCreateTask(IssueSender sender, String filePath, String title, String description, Activity activity) {
        this.sender = sender;
        this.filePath = filePath;
        this.title = title;
        this.description = description;
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            // The pre-create POST sends no form fields, and the variable is reused for the create
            // form below.
            List<NameValuePair> list = new ArrayList<>();
            String preCreate = NetworkUtils.executePost(10240,
                    "https://tracker.example/secure/QuickCreateIssue!default.jspa?decorator=none", list);
            JSONObject jsonObject = new JSONObject(preCreate);
            String reporterID = null;
            // The formToken from this reply is sent with both the attachment upload and the create
            // form.
            String formToken = jsonObject.optString("formToken");
            JSONArray fields = jsonObject.optJSONArray("fields");
            // Only the field whose id is reporter is parsed: its editHtml is read as XML, option
            // values are copied into the sender, and then the loop stops.
            for (int i = 0; i < fields.length(); i++) {
                JSONObject item = fields.optJSONObject(i);
                if ("reporter".equals(item.optString("id"))) {
                    String html = item.optString("editHtml");
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = builderFactory.newDocumentBuilder();
                    Document document = builder.parse(new ByteArrayInputStream(html.getBytes()));
                    Element root = document.getDocumentElement();
                    NodeList options = root.getElementsByTagName("option");
                    // the last option's value ends up as the reporter
                    for (int j = 0; j < options.getLength(); j++) {
                        Element option = (Element) options.item(j);
                        reporterID = option.getAttribute("value");
                        // This is written to the shared sender, so a later task keeps this value
                        // even if its own lookup finds no reporter field.
                        sender.mReporter = reporterID;
                    }
                    break;
                }
            }

            // Stays null when there is no file path or the file is missing or not a regular file,
            // and filetoconvert is then sent as null.
            String attachFileID = null;
            if (!TextUtils.isEmpty(filePath)) {
                File attachFile = new File(filePath);
                if (attachFile.exists() && attachFile.isFile()) {
                    UrlBuilder builder = new UrlBuilder("https://tracker.example/rest/internal/2/AttachTemporaryFile");
                    builder.addParam("filename", attachFile.getName());
                    // The upload URL carries the file's name and byte length as query parameters,
                    // along with the cookie token, the form token and the project.
                    builder.addParam("size", attachFile.length());
                    builder.addParam("atl_token", sender.mToken);
                    builder.addParam("formToken", formToken);
                    builder.addParam("projectId", sender.mProjectId);
                    // The raw file bytes are posted as image/jpeg, with the cookie string the
                    // WebView holds for the tracker attached.
                    Request request = new Request.Builder()
                            .url(builder.toString())
                            .post(RequestBody.create(MediaType.parse("image/jpeg"), attachFile))
                            .addHeader("Cookie", sender.mCookie)
                            .build();
                    OkHttpClient client = new OkHttpClient.Builder().build();
                    Response response = client.newCall(request).execute();
                    String tmp = response.body().string();
                    // The returned id names the temporary file and is passed as filetoconvert in
                    // the create form.
                    attachFileID = new JSONObject(tmp).optString("id");
                }
            }


            // The create form combines the configured project and assignee, the cookie token, the
            // pre-create formToken, the looked-up reporter and the caller's text, while issuetype
            // and priority are fixed.
            list = new ArrayList<>();
            list.add(new NameValuePair("pid", String.valueOf(sender.mProjectId)));
            list.add(new NameValuePair("issuetype", "10104"));
            list.add(new NameValuePair("atl_token", sender.mToken));
            list.add(new NameValuePair("formToken", formToken));
            list.add(new NameValuePair("summary", title));
            list.add(new NameValuePair("assignee", sender.mAssignee));
            list.add(new NameValuePair("description", description));
            list.add(new NameValuePair("reporter", sender.mReporter));
            list.add(new NameValuePair("priority", "3"));
            list.add(new NameValuePair("filetoconvert", attachFileID));
            String createIssue = NetworkUtils.executePost(10240,
                    "https://tracker.example/secure/QuickCreateIssue.jspa?decorator=none", list);
            // An empty or absent issueKey counts as failure, and for key ABC-12 the toast shows
            // the success text followed by ABC-12.
            String issueKey = new JSONObject(createIssue).optString("issueKey");
            String message = TextUtils.isEmpty(issueKey) ? "创建失败" : "创建成功:" + issueKey;
            sender.mHandler.post(new ToastMessageRunnable(this, message));
        } catch (Exception e) {
            e.printStackTrace();
            sender.mHandler.post(new CreateFailedRunnable(this));
        }

    }
}
