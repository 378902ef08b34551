/*
 * Read-only record of a bound bank account: five strings, the role type id among them, exposed by
 * getters only, so each stays null unless filled from outside this class.
 */
package com.lorvelia.tubroker.bean;

public class TBindcardInfoBean {

    /**
     * roleTypeId : 3
     * openingAccountName : 招商银行
     */

    private String bankAccount;
    private String openingAccountName;
    private String roleTypeId;
    private String userId;
    private String userName;

    public String getBankAccount() {
        return bankAccount;
    }

    public String getOpeningAccountName() {
        return openingAccountName;
    }

    public String getRoleTypeId() {
        return roleTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
