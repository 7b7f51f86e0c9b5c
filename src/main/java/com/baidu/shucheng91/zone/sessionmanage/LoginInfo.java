/*
 * Holds the fields of one sign-in as plain values; int fields stay 0 until set. getAccount and
 * getDisplayName fall back to the user name and the nickname, so a caller may fill either pair.
 */
package com.baidu.shucheng91.zone.sessionmanage;

/** The account details a sign-in is made with. */
public class LoginInfo {
    private String userName, nickName, password;
    /**
     * LoginTask sends loginType, accountType and loginMode to the server, and keeps an auto
     * sign-in only when autoLogin is 1.
     */
    private int loginType, autoLogin, rememberPassword, accountType, loginState;
    private String account, displayName;
    private int loginMode, needLoad, needCallback, needLogin, sessionFrom;

    /** The account signed in with; the user name when none was set. */
    public String getAccount() {
        // With only setUserName("reader") called this gives "reader"; after setAccount("x") it
        // gives "x".
        return account != null ? account : userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        // A null display name falls back to the nickname, which may itself be null.
        return displayName != null ? displayName : nickName;
    }

    public String getPassword() {
        // Returned as stored; LoginTask URL-encodes it into the request body and may keep it for
        // auto sign-in.
        return password;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public void setNeedLoad(int needLoad) {
        this.needLoad = needLoad;
    }

    public void setNeedCallback(int needCallback) {
        this.needCallback = needCallback;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setSessionFrom(int sessionFrom) {
        this.sessionFrom = sessionFrom;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setRememberPassword(int rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }
}
