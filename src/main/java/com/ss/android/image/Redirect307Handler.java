/*
 * Redirect handler for video downloads. It follows any response with a non-empty location header,
 * and on a 307 it rewrites the caller's path buffers to the locations precomputed for the image's
 * extra key. ImageLoader.loadImage passes in the same buffers it gives the download, along with
 * the replacement strings, and reads the path buffers back afterwards. A 307 therefore changes
 * both where the file is saved and where loadImage then looks for it.
 */
package com.ss.android.image;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

public class Redirect307Handler implements RedirectHandler{
    /**
     * When empty, a 307 leaves every buffer unchanged.
     */
    final String extraKey;
    final StringBuffer pathBuffer;
    final StringBuffer altPathBuffer;
    final StringBuffer coverBuffer;
    final StringBuffer coverAltBuffer;
    final StringBuffer urlBuffer;
    final String path;
    final String altPath;
    final String cover;
    final String coverAlt;
    final String url;
    final ImageLoader loader;
    /**
     * Each buffer is paired with the string that replaces its contents on a 307; coverKeyBuffer
     * and coverKey are stored as urlBuffer and url.
     */
    Redirect307Handler(ImageLoader imageLoader, String extraKey,
                       StringBuffer coverBuffer, String cover,
                       StringBuffer coverAltBuffer, String coverAlt,
                       StringBuffer coverKeyBuffer, String coverKey,
                       StringBuffer pathBuffer, String path,
                       StringBuffer altPathBuffer, String altPath) {
        this.extraKey = extraKey;
        this.coverBuffer = coverBuffer;
        this.coverAltBuffer = coverAltBuffer;
        this.urlBuffer = coverKeyBuffer;
        this.pathBuffer = pathBuffer;
        this.altPathBuffer = altPathBuffer;
        this.cover = cover;
        this.coverAlt = coverAlt;
        this.url = coverKey;
        this.path = path;
        this.altPath = altPath;
        this.loader = imageLoader;

    }

    @Override
    public boolean isRedirectRequested(HttpResponse httpResponse, HttpContext httpContext) {
        // The status code is not checked here, so any response with a non-empty location is
        // followed.
        final Header firstHeader = httpResponse.getFirstHeader("location");
        if (null == firstHeader) {
            return false;
        }

        if (StringUtils.isEmpty(firstHeader.getValue())) {
            return false;
        }

        return true;
    }

    @Override
    public URI getLocationURI(HttpResponse httpResponse, HttpContext httpContext) throws ProtocolException {
        // Only a 307 with an extra key rewrites the buffers; other redirects keep the original
        // paths.
        if (307 == httpResponse.getStatusLine().getStatusCode()) {
            if (!StringUtils.isEmpty(extraKey)) {
                //clear
                pathBuffer.setLength(0);
                pathBuffer.append(path);

                altPathBuffer.setLength(0);
                altPathBuffer.append(altPath);

                coverBuffer.setLength(0);
                coverBuffer.append(cover);

                coverAltBuffer.setLength(0);
                coverAltBuffer.append(coverAlt);

                urlBuffer.setLength(0);
                urlBuffer.append(url);
            }
        }
        // The target comes from the location header; with no header an empty URI is returned.
        final Header firstHeader = httpResponse.getFirstHeader("location");
        if (null == firstHeader) {
            return URI.create("");
        } else {
            String location = firstHeader.getValue();
            Logger.d("307", "getLocationURI location is " + location);
            return URI.create(location);
        }
    }
}
