/*
 * Builds an alert-style dialog from its own layout resource rather than the platform AlertDialog
 * layout. The Builder gathers title, message, icon, custom view and button settings into an
 * AlertParams object, which the dialog keeps by reference. applyTo turns each button listener into
 * a Message aimed at the dialog's ButtonHandler and stores it in those params. onCreate then looks
 * up the views and fills them from the params, so button settings must be in place before the
 * dialog is first shown. A click sends a copy of that button's stored Message and then a dismiss
 * request, both through the same main-looper handler.
 */
package com.alipay.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.resource.ResourceIds;

import java.lang.ref.WeakReference;

/**
 * 模仿AlertDialog
 *
 *
 */
public class CustomAlertDialog extends Dialog implements DialogInterface {
    private AlertParams params;
    private FrameLayout customPanel;
    private TextView messageView;
    private TextView titleView;
    private ImageView iconView;
    private Button positiveButton;
    private Button negativeButton;
    private ListView listView;
    private View buttonPanel;
    private View spacer;
    private DialogInterface.OnClickListener clickListener;
    private android.widget.ListAdapter listAdapter;
    private int checkedItem = -1;
    /**
     * True on Honeycomb (API 11) and later; setupButtons uses it to decide which physical button
     * carries the positive action.
     */
    private boolean useHoneycombButtons;

    DialogInterface dialog;
    /**
     * Handles both button callbacks and dismissal. It is created in the constructor, so setButton
     * can build Messages for it before onCreate runs.
     */
    Handler dialogHandler;

    public CustomAlertDialog(AlertParams createParam) {
        super(createParam.context, ResourceIds.alertDialogStyle());
        useHoneycombButtons = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
        // The params object is shared, not copied, so later setButton calls write into the same
        // instance the Builder filled.
        params = createParam;
        dialog = this;
        dialogHandler = new ButtonHandler(dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The views are looked up only after the layout is set, since findViewById searches the
        // content view.
        setContentView(ResourceIds.dialogAlertLayout());

        negativeButton = (Button) findViewById(ResourceIds.leftButtonId());
        positiveButton = (Button) findViewById(ResourceIds.rightButtonId());
        buttonPanel = findViewById(ResourceIds.dialogSplitId());

        titleView = (TextView) findViewById(ResourceIds.dialogTitleId());
        messageView = (TextView) findViewById(ResourceIds.dialogMessageId());

        iconView = (ImageView) findViewById(ResourceIds.dialogDividerId());
        customPanel = (FrameLayout) findViewById(ResourceIds.dialogContentViewId());
        spacer = findViewById(ResourceIds.dialogButtonGroupId());


        // Each setup step reads params when the dialog is created, so later changes to params
        // reach the views only if onCreate runs again.
        setupTitle();
        setupMessage();
        setupCustomPanel();
        setupButtons();
    }

    private void setupTitle() {

        // An empty or null title hides both the title and the icon view. The icon itself is drawn
        // as the title's left compound drawable, not inside iconView.
        if (TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);

            if (params.icon != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(params.icon, null, null, null);
            }

            titleView.setText(params.title);
        }
    }

    private void setupMessage() {
        // A custom view takes precedence over text. For example, message "Hi" plus a custom view
        // leaves messageView hidden.
        boolean hasTextMessage = !TextUtils.isEmpty(params.message) && params.customView == null;

        if (hasTextMessage) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(params.message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    private void setupCustomPanel() {
        if (params.customView != null) {
            // Clears anything already in the panel, so only the custom view remains.
            customPanel.removeAllViews();
            customPanel.addView(params.customView);
        }
    }

    /**
     * @return whether the window will have a bottom button panel
     */
    private boolean setupButtons() {
        int BIT_BUTTON_POSITIVE = 1;

        // number of visible buttons
        int whichButtons = 0;

        // From API 11 the positive action goes on the right button and the negative on the left;
        // on older versions the two swap.
        Button positiveBtn = useHoneycombButtons ? positiveButton : negativeButton;
        Button negativeBtn = useHoneycombButtons ? negativeButton : positiveButton;

        if (TextUtils.isEmpty(params.positiveButtonText)) {
            positiveBtn.setVisibility(View.GONE);
        } else {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setText(params.positiveButtonText);
            positiveBtn.setOnClickListener(buttonClickListener);
            // The tag carries the Message that ButtonClickListener sends on click. It is null when
            // neither a listener nor a Message was given.
            positiveBtn.setTag(params.positiveButtonMessage);

            // Positive sets bit 1 and negative adds 1, so one button gives a count of 1 and two
            // give 2.
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        if (TextUtils.isEmpty(params.negativeButtonText)) {
            negativeBtn.setVisibility(View.GONE);
        } else {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(params.negativeButtonText);
            negativeBtn.setOnClickListener(buttonClickListener);
            negativeBtn.setTag(params.negativeButtonMessage);

            whichButtons++;
        }

        // The split panel shows only when both buttons are visible (count 2); the button group
        // shows whenever at least one button is.
        buttonPanel.setVisibility(whichButtons > 1 ? View.VISIBLE : View.GONE);
        spacer.setVisibility(whichButtons != 0 ? View.VISIBLE : View.GONE);


        return whichButtons != 0;
    }

    /**
     * One instance serves both buttons. The comparisons use the physical right and left views, and
     * both branches read the tag the same way.
     */
    private class ButtonClickListener implements View.OnClickListener {

        /**
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            Message m = null;

            if(v == positiveButton){

                if ((v.getTag() != null) ) {
                    m = (Message) v.getTag();
                }
            } else if (v == negativeButton) {
                if ((v.getTag() != null) ) {
                    m = (Message) v.getTag();
                }
            }

            if (m != null) {
                // A copy is sent because the queue recycles a delivered Message; the stored tag
                // must stay intact for the next click.
                Message msg = Message.obtain(m);
                msg.sendToTarget();
            }

            // Every click dismisses, even with no listener. Messages built by setButton from a
            // listener target this same handler, so the listener runs before the dismissal.
            dialogHandler.obtainMessage(ButtonHandler.DISMISS_MESSAGE,
                    CustomAlertDialog.this).sendToTarget();
        }
    }

    private View.OnClickListener buttonClickListener = new ButtonClickListener();

    public void setButton(int whichButton, CharSequence buttonText, OnClickListener listener,
                          Message msg) {

        // A caller-supplied Message wins. Otherwise the listener is wrapped with what set to the
        // button constant. With both null the button gets no Message and a click only dismisses.
        if (msg == null && listener != null) {
            msg = dialogHandler.obtainMessage(whichButton, listener);
        }

        // Only positive and negative are accepted; BUTTON_NEUTRAL or any other value throws. This
        // only updates params, so it takes effect only if called before the dialog is first
        // created.
        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                params.positiveButtonText = buttonText;
                params.positiveButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                params.negativeButtonText = buttonText;
                params.negativeButtonMessage = msg;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Runs on the main looper whatever thread built it. It holds the dialog weakly, so queued
     * messages don't keep the dialog from being collected.
     */
    private static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        private static final int DISMISS_MESSAGE = 1;

        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog){
            super(Looper.getMainLooper());
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // msg.obj must be the OnClickListener that setButton wrapped. If the weak
                // reference has already been cleared, onClick receives a null dialog.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                // The dialog to dismiss travels strongly in msg.obj rather than through dialogRef.
                case DISMISS_MESSAGE:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * Holds the Builder's values, which the dialog's setup methods read; cancelable starts false.
     */
    private static class AlertParams {
        Context context;

        Drawable icon;
        CharSequence title;
        CharSequence message;

        CharSequence positiveButtonText;
        OnClickListener positiveButtonListener;
        Message positiveButtonMessage;
        CharSequence negativeButtonText;
        OnClickListener negativeButtonListener;
        Message negativeButtonMessage;

        ListAdapter adapter;
        OnClickListener choiceListener;

        boolean cancelable = false;
        DialogInterface.OnCancelListener onCancelListener;
        DialogInterface.OnKeyListener onKeyListener;
        View customView;

        public int checkedItem = -1;
        boolean checkedItemSet = false;
    }

    /**
     * Setters return the Builder for chaining, except setCancelable and setOnKeyListener, which
     * return nothing.
     */
    public static class Builder {
        private final AlertParams params;

        public Builder(Context context){
            params = new AlertParams();
            params.context = context;
        }

        public Builder setTitle(int titleId){
            // The resource-id variants resolve text and drawables through params.context, so the
            // Builder needs a non-null context.
            params.title = params.context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title){
            params.title = title;
            return this;
        }

        public Builder setMessage(int messageId){
            return setMessage(params.context.getText(messageId));
        }

        public Builder setMessage(CharSequence message){
            params.message = message;
            return this;
        }

        public Builder setIcon(int drawableId){
            return setIcon(params.context.getResources().getDrawable(drawableId));
        }

        public Builder setIcon(Drawable icon){
            params.icon = icon;
            return this;
        }

        public Builder setCustomView(View view){
            params.customView = view;
            return this;
        }

        public Builder setPositiveButton(int textId, final OnClickListener listener){
            return setPositiveButton(params.context.getString(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, final OnClickListener listener){
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, final OnClickListener listener){
            return setNegativeButton(params.context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, final OnClickListener listener){
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final OnClickListener listener){
            params.checkedItemSet = true;
            params.adapter = adapter;
            params.choiceListener = listener;
            params.checkedItem = checkedItem;
            return this;
        }



        /**
         * A null text skips that button. Empty text still passes here, but setupButtons then hides
         * the button.
         */
        public void applyTo(CustomAlertDialog dialog) {
            if (params.positiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        params.positiveButtonText,
                        params.positiveButtonListener,
                        null);
            }

            if (params.negativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        params.negativeButtonText,
                        params.negativeButtonListener,
                        null);
            }
        }

        public void setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
        }

        public void setOnKeyListener(DialogInterface.OnKeyListener onkeyListener) {
            params.onKeyListener = onkeyListener;
        }

        public CustomAlertDialog create(){
            CustomAlertDialog dialog = new CustomAlertDialog(params);
            applyTo(dialog);
            // Touching outside never cancels. Back-key cancellation follows params.cancelable,
            // which is false unless setCancelable(true) was called.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(params.cancelable);
            dialog.setOnCancelListener(params.onCancelListener);

            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }


            return dialog;
        }

        /**
         * Each call creates a new dialog, so calling it twice gives two dialogs that share one
         * params object.
         */
        public CustomAlertDialog show(){
            CustomAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
