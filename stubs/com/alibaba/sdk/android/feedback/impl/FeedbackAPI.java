/* Stand-in for Alibaba's FeedbackAPI (not served; an outside feedback service): only the member the
 * app calls. There is no feedback service to open here, so the call is only logged. */
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

public class FeedbackAPI {

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "openFeedbackActivity: no feedback service here (stand-in)");
    }
}
