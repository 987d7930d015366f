/*
 * Mutable holder for the token, nickname and platform of a login; LoginService.login and
 * startLogin take it, and loginWithCredentials takes the same three values as separate strings.
 */
package com.ss.android.girls.mi.login.model;

public class LoginInfo {
    private String token;

    private String nickname;

    private String platform;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
