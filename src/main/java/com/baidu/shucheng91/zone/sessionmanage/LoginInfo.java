package com.baidu.shucheng91.zone.sessionmanage;

/** The account details a sign-in is made with. */
public class LoginInfo {
    private String userName, nickName, password;
    private int loginType, autoLogin, rememberPassword, accountType, loginState;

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
