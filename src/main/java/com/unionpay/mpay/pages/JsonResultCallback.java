/*
 * Callback that takes one parsed JSON response as a JSONObject.
 */
package com.unionpay.mpay.pages;

import org.json.JSONObject;

interface JsonResultCallback {
    void onResult(JSONObject jsonObj);
}
