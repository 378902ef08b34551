/*
 * Error code and message; the code has only a setter here, while the message can be read back.
 */
package com.lorvelia.tburiedpoint.net.okhttp.response;

public class TError {
    private int mErrorCode;
    private String mErrorMsg;

    public void setmErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getmErrorMsg() {
        return mErrorMsg;
    }

    public void setmErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }
}
