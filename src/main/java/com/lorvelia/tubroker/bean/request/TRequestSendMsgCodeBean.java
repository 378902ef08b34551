/*
 * Builds the body for requesting a message code by pairing bank card details with the user's id
 * card and phone number. The bank part also reads the current user's name through
 * TUserManager.getInstance().getUser() while it is constructed, so it records whichever user is
 * current at that moment rather than when the request is sent.
 */
package com.lorvelia.tubroker.bean.request;

import com.lorvelia.tubroker.user.TUserManager;

public class TRequestSendMsgCodeBean {

    /**
     * bindBankCardDTO : {"bankCode":"string","bankBranchName":"string","bankAccount":"string","openingAccountName":"string"}
     * userDTO : {"idCard":"string","phoneNum":"string"}
     */

    private BindBankCardDTO bindBankCardDTO;
    private UserDTO userDTO;

    public TRequestSendMsgCodeBean(BindBankCardDTO bindBankCardDTO, UserDTO userDTO) {
        this.bindBankCardDTO = bindBankCardDTO;
        this.userDTO = userDTO;
    }

    public static class BindBankCardDTO {
        /**
         * bankCode : string
         * bankBranchName : string
         * bankAccount : string
         * openingAccountName : string
         */

        private String bankCode;
        private String bankBranchName;
        private String bankAccount;
        private String openingAccountName;
        /**
         * Not a constructor parameter and not in the sample above; it is filled from TUserManager
         * in the constructor.
         */
        private String userName;


        public BindBankCardDTO(String bankCode, String bankBranchName, String bankAccount, String openingAccountName) {
            this.bankCode = bankCode;
            this.bankBranchName = bankBranchName;
            this.bankAccount = bankAccount;
            this.openingAccountName = openingAccountName;
            this.userName = TUserManager.getInstance().getUser().getName();
        }
    }

    public static class UserDTO {
        /**
         * idCard : string
         * phoneNum : string
         */

        private String idCard;
        private String phoneNum;

        public UserDTO(String idCard, String phoneNum) {
            this.idCard = idCard;
            this.phoneNum = phoneNum;
        }

        /**
         * Only UserDTO exposes getters, so callers can read back the id card and phone number
         * after building it.
         */
        public String getIdCard() { return idCard;
        }

        public String getPhoneNum() { return phoneNum;
        }
    }
}
