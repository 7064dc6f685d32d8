package com.weldazo.cssdk.ui;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.weldazo.cssdk.util.SmileyParser;

/**
 * Inserts an emoji code at the cursor, using a 1-based index; for example position 0 gives "[s1]".
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final ClientChatActivity activity;

    EmojiItemClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View arg1, int pos, long arg3) {
        int index = activity.inputEdit.getSelectionStart();
        Editable editable = activity.inputEdit.getEditableText();
        String insertText = "[" + "s" + (pos + 1) + "]";
        // A cursor at 0 or at the end falls through to append; a cursor at 0 still puts the code
        // at the end, and the cursor goes there with it.
        if (index > 0 && index < editable.length()) {
            editable.insert(index, insertText);
        } else {
            index = editable.length();
            editable.append(insertText);
        }
        // Rebuilding the text as spannable turns the codes into images; the cursor is then placed
        // just past the inserted code.
        activity.inputEdit.setText(SmileyParser.parseSmileys(activity, activity.getResources(), editable));
        activity.inputEdit.setSelection(index + insertText.length());
    }

}
