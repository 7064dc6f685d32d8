/*
 * Common contract for turning a JSON response object into a model object.
 */
package com.zalbetro.assistant.parser.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {
    Object parse(JSONObject jsonObject) throws JSONException;
}
