/*
 * Builds each dialog's content in code and shows it in a fresh platform Dialog. open() closes the
 * previous dialog first, so this object keeps at most one up at a time. Alerts and confirmations
 * go through showButtons, which takes the listeners stored by setOnClickListeners and then clears
 * them; showLoading leaves stored listeners in place for the next alert. The loading flag lets
 * dismissLoading close a loading message without touching an alert that has replaced it.
 */
package com.unionpay.mpay.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unionpay.mpay.config.Dimens;

/**
 * The plug-in's one modal dialog, shared by its pages: an alert with one button, a confirmation
 * with two, or a loading message. Showing one replaces whatever was up. The listeners set by
 * setOnClickListeners serve the next alert or confirmation only, first listener to first button;
 * a button without a listener just closes the dialog. The back key does not close it.
 */
public class PayDialog {

    private final Context context;
    /**
     * Null when nothing is up; dismiss() sets it back to null.
     */
    private Dialog dialog = null;
    /**
     * True only while the dialog up is the loading message; dismiss() clears it.
     */
    private boolean loading = false;
    /**
     * Held until the next showButtons call, which hands them to its buttons and then clears them.
     */
    private View.OnClickListener firstListener = null;
    private View.OnClickListener secondListener = null;

    public PayDialog(Context context) {
        this.context = context;
    }

    public void setOnClickListeners(View.OnClickListener first, View.OnClickListener second) {
        firstListener = first;
        secondListener = second;
    }

    public void showAlert(String title, String message, String button) {
        showButtons(title, message, button, null);
    }

    public void showConfirm(String title, String message, String firstButton,
            String secondButton) {
        showButtons(title, message, firstButton, secondButton);
    }

    public void showLoading(String message) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(Dimens.padding * 2, Dimens.padding * 2, Dimens.padding * 2,
                Dimens.padding * 2);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(16F);
        text.setTextColor(0xFF333333);
        text.setPadding(Dimens.padding, 0, 0, 0);
        content.addView(text);
        // open() calls dismiss(), which resets loading, so the flag must be set after it.
        open(content);
        loading = true;
    }

    /** Closes the dialog only if it is the loading message. */
    public void dismissLoading() {
        if (loading) {
            dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Reset even when the dialog is no longer showing, so isShowing() and dismissLoading()
        // then see nothing open.
        dialog = null;
        loading = false;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void showButtons(String title, String message, String firstButton,
            String secondButton) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(19F);
        titleView.setTextColor(0xFF158A98);
        titleView.getPaint().setFakeBoldText(true);
        content.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(16F);
        messageView.setTextColor(0xFF333333);
        messageView.setPadding(0, Dimens.padding, 0, Dimens.padding);
        content.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // With one button it takes the whole row; with two, the weights split the row evenly.
        buttons.addView(createButton(firstButton, firstListener), buttonParams());
        if (secondButton != null) {
            buttons.addView(createButton(secondButton, secondListener), buttonParams());
        }
        content.addView(buttons);
        // The buttons have already captured the listeners, so clearing the fields affects only
        // later dialogs: an alert shown after this one gets no listeners unless they are set
        // again.
        firstListener = null;
        secondListener = null;
        open(content);
    }

    private TextView createButton(String text, final View.OnClickListener l) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(17F);
        button.setTextColor(0xFF004989);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, Dimens.padding, 0, Dimens.padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button with a listener leaves the dialog open; closing it is then the
                // listener's job.
                if (l != null) {
                    l.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    private static LinearLayout.LayoutParams buttonParams() {
        // Zero width with weight 1 shares the row's width equally among the buttons.
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
    }

    private void open(View content) {
        dismiss();
        // The platform's dialog frame is dark; the texts are dark on light.
        content.setBackgroundColor(0xFFFFFFFF);
        dialog = new Dialog(context);
        // The platform requires window features to be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: neither the back key nor a touch outside closes it, only a button or a
        // call to dismiss.
        dialog.setCancelable(false);
        dialog.setContentView(content);
        dialog.show();
    }
}
