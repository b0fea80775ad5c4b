// Stand-in for the NetEase NIM SDK (not served by any Maven registry): the account/token pair
// a NIM login is made with. Nothing logs in here; the pair is only carried.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }
}
