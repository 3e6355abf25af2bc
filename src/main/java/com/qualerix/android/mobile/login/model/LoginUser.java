package com.qualerix.android.mobile.login.model;

/**
 * Credentials of the last SaaS login, stored as JSON by RKMeetingStorage. Gson reads and writes
 * the fields by name, so renaming one loses the stored value. Every field may be null, and the
 * password is set to null on logout.
 */
public class LoginUser {
    private String companyId;
    private String account;
    private String password;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
