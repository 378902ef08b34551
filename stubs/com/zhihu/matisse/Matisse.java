/* Stand-in for Matisse (image picker, not served): only the member the app calls. Reads the picked
 * Uris from the result Intent's "extra_result_selection" list. */
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class Matisse {

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra("extra_result_selection");
    }
}
