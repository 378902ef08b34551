/*
 * Wraps the fields used to check a message code, namely phone number, user name, bank account,
 * account holder name and the code itself, under a single validateVerificationCode field.
 * Everything is set by the constructors, with no accessors.
 */
package com.lorvelia.tubroker.bean.request;

public class TRequestVerifyMsgCodeBean {

    /**
     * validateVerificationCode : {"phoneNum":12345678900,"userName":"string","bankAccount":"string",
     * "openingAccountName":"string","MessageCheckCode":"string"}
     */

    private ValidateVerificationCode validateVerificationCode;

    public TRequestVerifyMsgCodeBean(ValidateVerificationCode validateVerificationCode) {
        this.validateVerificationCode = validateVerificationCode;
    }

    public static class ValidateVerificationCode {
        /**
         * phoneNum : 12345678900
         * userName : string
         * bankAccount : string
         * openingAccountName : string
         * MessageCheckCode : string
         */

        private String phoneNum;
        private String userName;
        private String bankAccount;
        private String openingAccountName;
        /**
         * The capital first letter matches the MessageCheckCode key in the sample, so renaming the
         * field would change the key that any name-based serializer writes.
         */
        private String MessageCheckCode;

        public ValidateVerificationCode(String phoneNum, String userName, String bankAccount, String openingAccountName, String messageCheckCode) {
            this.phoneNum = phoneNum;
            this.userName = userName;
            this.bankAccount = bankAccount;
            this.openingAccountName = openingAccountName;
            this.MessageCheckCode = messageCheckCode;
        }

    }
}
