/*
 * Declares a single share call taking a Context, title, description, URL and image URL.
 */
package com.lorvelia.tubroker.model;

import android.content.Context;

public interface TWeChatShareModel {
    void share2WeChat(Context context, String title, String description, String url, String imageUrl);
}
