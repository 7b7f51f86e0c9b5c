package com.baidu.shucheng91.zone.sessionmanage;

/** A sign-in with a phone number and the code sent to it. */
public class LoginParams extends LoginInfo {
    private String phoneNumber;
    private int saveAccount;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setSaveAccount(int saveAccount) {
        this.saveAccount = saveAccount;
    }
}
