/*
 * Keeps an input field to ASCII and ties a button's state to the input's length. After each edit
 * it strips a non-ASCII character if one is present. It then enables the button with its pressed
 * background once the text is longer than five characters, and otherwise disables it with its
 * normal background. validationText only picks which pair of backgrounds is used.
 */
package com.zalbetro.assistant.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.util.StringUtils;

public class ButtonEnableWatcher implements TextWatcher {

    private EditText editText;

    /**
     * 监控的按钮
     */
    private Button button;

    /**
     * 为空时使用“下一步”按钮样式，否则使用绿色按钮样式
     */
    private String validationText;

    public ButtonEnableWatcher(EditText editText, Button button) {
        this.editText = editText;
        this.button = button;
    }

    public ButtonEnableWatcher(EditText editText, Button button, String validationText) {
        this.editText = editText;
        this.button = button;
        this.validationText = validationText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable oldEdit = editText.getText();
        String preTxt = oldEdit.toString();
        // A byte count that differs from the char count means a non-ASCII character is present;
        // for example "ab中" gives 5 bytes against 3 chars. The first such character is then
        // deleted, one per callback.
        if (oldEdit.toString().getBytes().length != oldEdit.length()) {
            int i = 0;
            // Stops at the first char of 0x80 or above, the first non-ASCII one;
            // offsetByCodePoints then covers a whole surrogate pair, so a character outside the
            // BMP is removed in one delete.
            while (preTxt.charAt(i) < 0x80) {
                i++;
            }
            s.delete(i, preTxt.offsetByCodePoints(i, 1));
        }

        if (StringUtils.isEmpty(validationText)) {
            updateButton(s, R.drawable.btn_next_normal, R.drawable.btn_next_pressed);
        } else {
            updateButton(s, R.drawable.ib_common_green_square_normal, R.drawable.ib_common_green_square_press);
        }

    }

    private void updateButton(Editable s, int normalDrawableId, int pressDrawableId) {
        // Example: "abcdef" (6 chars) enables the button with the pressed drawable, while "abcde"
        // (5 chars) disables it with the normal one.
        if (s.length() > 5) {
            applyButtonStyle(true, pressDrawableId);
        } else {
            applyButtonStyle(false, normalDrawableId);
        }
    }

    /**
     * 设置按钮
     */
    private void applyButtonStyle(boolean enabled, int resId) {
        // A null button is tolerated; the watcher then only filters characters.
        if (button != null) {
            button.setEnabled(enabled);
            button.setBackgroundResource(resId);
        }
    }
}
