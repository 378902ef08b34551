/*
 * clone serializes the object with toString and parses that text again, so nested values come back
 * as new objects. A parse failure is rethrown unchecked.
 */
package com.lorvelia.tburiedpoint.net.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可克隆的 JSONObject：克隆是按文本重建的深拷贝。
 */
public class TCloneableJsonObject extends JSONObject implements Cloneable {

    public TCloneableJsonObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public TCloneableJsonObject clone() {
        try {
            return new TCloneableJsonObject(toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
