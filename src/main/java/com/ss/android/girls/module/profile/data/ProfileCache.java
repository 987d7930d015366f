/*
 * Keeps a single user profile on disk as JSON in a file named "my_profile" under the app's files
 * directory. That file is the only state shared by the three operations. saveProfile overwrites it
 * with Gson output, loadProfile reads it back through ProfileJsonParser.parseUser, and
 * clearProfile deletes it. loadProfile can only succeed after a saveProfile and before a
 * clearProfile. The round trip works only while parseUser accepts the field names that Gson writes
 * for UserProfile.
 */
package com.ss.android.girls.module.profile.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.module.profile.R;
import com.ss.android.girls.module.profile.parser.ProfileJsonParser;
import com.ss.android.girls.mvp.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProfileCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile supports the double-checked locking in getInstance, the same pattern ProfileApi
     * uses.
     */
    private static volatile ProfileCache instance = null;

    private ProfileCache() {}

    public static ProfileCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1558, new Class[0], ProfileCache.class)) {
            return (ProfileCache) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1558, new Class[0], ProfileCache.class);
        }
        if (instance == null) {
            synchronized (ProfileCache.class) {
                if (instance == null) {
                    instance = new ProfileCache();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the cached profile with the given one. A null context or user makes the call do
     * nothing, and write errors are printed rather than reported, so the caller cannot tell
     * whether the save landed.
     */
    public void saveProfile(Context context, UserProfile user) {
        if (PatchProxy.isSupport(new Object[]{context, user}, this, changeQuickRedirect, false, 1559, new Class[]{Context.class, UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, user}, this, changeQuickRedirect, false, 1559, new Class[]{Context.class, UserProfile.class}, Void.TYPE);
        } else if (context != null && user != null) {
            String userData = new Gson().toJson(user);
            FileOutputStream fos = null;
            File userFile = new File(context.getFilesDir(), "my_profile");
            try {
                fos = new FileOutputStream(userFile);
                // getBytes uses the platform default charset, which matches the default-charset
                // String that loadProfile builds when reading.
                fos.write(userData.getBytes());
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                // For a non-IO throwable the stream is still flushed and closed before the
                // throwable is rethrown.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e322) {
                        e322.printStackTrace();
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Reads the saved profile back. It returns a failed Response, with no error_code bundle, when
     * the file is missing, unreadable, empty or unparseable. On success the message is the literal
     * "success".
     */
    public Response<UserProfile> loadProfile(Context context) {
        Response<UserProfile> cachedProfile;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1560, new Class[]{Context.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1560, new Class[]{Context.class}, Response.class);
        }
        File userCache = new File(context.getFilesDir(), "my_profile");
        if (userCache.exists()) {
            String data = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(userCache);
                // reads the whole cached profile
                byte[] buffer = new byte[(int) userCache.length()];
                int total = 0;
                int n;
                // The loop fills the buffer across short reads and stops when the buffer is full
                // or read returns 0 or less. For example, a 300-byte file read as 200 and then 100
                // ends with total 300; if the file shrank, total stays smaller and only the bytes
                // read are used.
                while (total < buffer.length && (n = fis.read(buffer, total, buffer.length - total)) > 0) {
                    total += n;
                }
                data = new String(buffer, 0, total);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e32) {
                        e32.printStackTrace();
                    }
                }
                throw th;
            }
            if (TextUtils.isEmpty(data)) {
                cachedProfile = new Response(false, context.getString(R.string.action_fail), null);
                return cachedProfile;
            }
            // A null return from the parser, for example on malformed JSON, becomes a failed
            // Response.
            UserProfile profile = ProfileJsonParser.parseUser(data, false);
            return profile != null ? new Response(true, "success", profile) : new Response(false, context.getString(R.string.action_fail), null);
        }
        cachedProfile = new Response(false, context.getString(R.string.action_fail), null);
        return cachedProfile;
    }

    /**
     * Deletes the cached profile if it exists and ignores the result of delete. Afterwards
     * loadProfile fails until saveProfile runs again.
     */
    public void clearProfile(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1561, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1561, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        File userCache = new File(context.getFilesDir(), "my_profile");
        if (userCache.exists()) {
            userCache.delete();
        }
    }
}
