/*
 * Shows saved input history as a drop-down when an AutoCompleteTextView gains focus. The history
 * is a comma-separated string stored in the sharesp preferences under the key given at
 * construction; losing focus does nothing.
 */
package com.zalbetro.assistant.listener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.zalbetro.assistant.R;

public class HistoryFocusListener implements View.OnFocusChangeListener {

    private Activity activity;

    /**
     * 输入框
     */
    private AutoCompleteTextView input;

    /**
     * 历史记录 key
     */
    private String historyKey;

    public HistoryFocusListener(Activity activity, AutoCompleteTextView input, String historyKey) {
        this.activity = activity;
        this.input = input;
        this.historyKey = historyKey;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showHistory(historyKey, input);
        }
    }

    /**
     * 获取并显示历史记录
     */
    private void showHistory(String historyKey, AutoCompleteTextView editText) {
        SharedPreferences preferences = activity.getSharedPreferences("sharesp", Context.MODE_PRIVATE);
        String historyText = preferences.getString(historyKey, "");

        // An empty or missing entry shows nothing, since only a non-empty string reaches the
        // adapter.
        String[] strings = historyText.split(",");
        if (historyText.length() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.item_autotextview, strings);

            // At most the first 50 entries are offered; with 60 saved, entries 0 to 49 are copied
            // and the rest are dropped.
            if (strings.length > 50) {
                String[] dups = new String[50];
                System.arraycopy(strings, 0, dups, 0, dups.length);

                adapter = new ArrayAdapter<String>(activity, R.layout.item_autotextview, dups);
            }

            editText.setAdapter(adapter);
            editText.setDropDownHeight(350);
            // A threshold of 1 lets filtering start after one typed character, and showDropDown
            // opens the list at once, before any typing.
            editText.setThreshold(1);
            editText.setCompletionHint("最近的5条记录");
            editText.showDropDown();
        }
    }
}
