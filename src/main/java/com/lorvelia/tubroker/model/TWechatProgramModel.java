/*
 * Declares a program-share call whose outcome is reported through the nested ProgramCallBack,
 * either onSucess or onError with a message.
 */
package com.lorvelia.tubroker.model;

public interface TWechatProgramModel {

    void share2Program(String webPageUrl, String userName, String path, String title, String description, String pathUrl, ProgramCallBack callBack);

    interface ProgramCallBack {
        void onSucess();

        void onError(String msg);
    }
}
