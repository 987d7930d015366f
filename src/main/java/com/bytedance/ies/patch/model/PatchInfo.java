/*
 * Holds one patch record (sign, url, md5) and converts it to and from a comma-separated key=value
 * text. The string constructor reads the same layout that toString writes, so a record can be
 * stored as text and rebuilt; getSignHash derives a digest from md5 on demand.
 */
package com.bytedance.ies.patch.model;

import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;

public class PatchInfo {
    private String md5;
    private String sign;
    private String signHash;
    private String url;

    public String getSignHash() {
        // Computed on first call and cached afterwards; md5 must already be set here, or getBytes
        // throws a NullPointerException.
        if (this.signHash == null) {
            this.signHash = DigestUtils.hexDigest(this.md5.getBytes());
        }
        return this.signHash;
    }

    public PatchInfo(String patchStr) {
        if (!TextUtils.isEmpty(patchStr)) {
            String[] pairs = patchStr.split(",");
            if (pairs != null) {
                for (String str : pairs) {
                    if (!TextUtils.isEmpty(str)) {
                        // An entry with no "=" or more than one (for example "url=a=b") does not
                        // split into exactly two parts and is skipped. Unknown keys are ignored,
                        // and a repeated key keeps its last value.
                        String[] tmpArray = str.split("=");
                        if (tmpArray != null && tmpArray.length == 2) {
                            if (TextUtils.equals(tmpArray[0], "sign")) {
                                this.sign = tmpArray[1];
                            } else if (TextUtils.equals(tmpArray[0], "url")) {
                                this.url = tmpArray[1];
                            } else if (TextUtils.equals(tmpArray[0], "md5")) {
                                this.md5 = tmpArray[1];
                            }
                        }
                    }
                }
            }
        }
    }

    public String getMd5() {
        if (this.md5 == null) {
            return null;
        }
        // Lowercased only on read; the stored value keeps its case, so getSignHash hashes the
        // value as it was given.
        return this.md5.toLowerCase();
    }

    public String getUrl() {
        return this.url;
    }

    public String getSign() {
        return this.sign;
    }

    public PatchInfo(String sign, String url, String md5) {
        this.md5 = md5;
        this.url = url;
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "md5=" + this.md5 + ",url=" + this.url + ",sign=" + this.sign;
    }
}
