/*
 * Shows app dialogs through one shared static android.app.AlertDialog with custom layouts. One
 * form is a message with one or two buttons; the other adds a text field whose content goes to the
 * right-button callback. Each show method first dismisses any dialog still showing, creates and
 * shows a new one, then sets its content view and wires the buttons. Every button click dismisses
 * the dialog before calling the AlertDialogInterface, if one was given. dismissAlertDialog also
 * clears the shared instance, so the next getInstance call creates a new object.
 */
package com.zalritix.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritix.R;

public class AlertDialog {

    private static AlertDialog instance = null;

    public AlertDialog() {

    }

    /**
     * Checks instance outside a lock on the class, then again inside it, before creating the
     * object.
     */
    public static AlertDialog getInstance() {
        if (null == instance) {
            synchronized (AlertDialog.class) {
                if (null == instance) {
                    instance = new AlertDialog();
                }
            }
        }
        return instance;
    }

    String item_select = null;

    int position_select = -1;
    /**
     * Static, so it is shared by every AlertDialog object; it holds the dialog most recently
     * created.
     */
    public static android.app.AlertDialog alertDialog = null;

    public AlertDialog showDialog(Context con, String message, String btnLeft, String btnRight, final AlertDialogInterface alertDialogInterface) {
        // Only one dialog is kept: a dialog still on screen is dismissed before the new one
        // replaces it in alertDialog.
        if (null != alertDialog && alertDialog.isShowing()) {
            Log.e("dialog error", "null != alertDialog && alertDialog.isShowing()");
            dismissAlertDialog();
        }

        // show() comes before setContentView because showing an android.app.AlertDialog installs
        // its default layout, which would replace content set earlier. A failure to show is only
        // logged.
        try {
            alertDialog = new android.app.AlertDialog.Builder(con).create();
            alertDialog.show();
        } catch (Exception e) {
            Log.e("dialog error", "show dialog error!");
        }
        // Back presses and outside taps do not close the dialog, so it closes only through its
        // buttons or dismissAlertDialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.general_dialog);
        // With a transparent window background, only the custom layout's own background shows.
        window.setBackgroundDrawableResource(R.color.transparent);
        Button btn1 = (Button) window.findViewById(R.id.dialog_btn1);
        Button btn2 = (Button) window.findViewById(R.id.dialog_btn2);
        TextView dMessage = (TextView) window.findViewById(R.id.message);
        dMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        View btn1_parent = window.findViewById(R.id.dialog_btn1_parent);

        // A null or empty left label hides the left button's container, giving a one-button
        // dialog. The right button is always labelled with btnRight.
        if (btnLeft != null && !btnLeft.equals("")) {
            btn1.setText(btnLeft);
        }
        else {
            btn1_parent.setVisibility(View.GONE);
        }
        btn2.setText(btnRight);
        dMessage.setText(message);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                if (alertDialogInterface != null) {
                    // This dialog has no input, so both callbacks get "" and null.
                    alertDialogInterface.onLeftClickListener("", null);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                if (alertDialogInterface != null) {
                    alertDialogInterface.onRightClickListener("", null);
                }
            }
        });

        return instance;
    }

    public AlertDialog showDialogSetting(Context con, String message, String btnLeft, String btnRight, final AlertDialogInterface alertDialogInterface) {
        if (null != alertDialog && alertDialog.isShowing()) {
            Log.e("dialog error", "null != alertDialog && alertDialog.isShowing()");
            dismissAlertDialog();
        }

        try {
            alertDialog = new android.app.AlertDialog.Builder(con).create();
            alertDialog.show();
        } catch (Exception e) {
            Log.e("dialog error", "show dialog error!");
        }
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.et_general_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard when the window gets focus, and
        // clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom layout take keyboard
        // input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView btn1 = (TextView) window.findViewById(R.id.dialog_btn1);
        TextView btn2 = (TextView) window.findViewById(R.id.dialog_btn2);
        TextView dMessage = (TextView) window.findViewById(R.id.message);
        final EditText editText=(EditText)window.findViewById(R.id.editText);
        dMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        View btn1_parent = window.findViewById(R.id.dialog_btn1_parent);

        if (btnLeft != null && !btnLeft.equals("")) {
            btn1.setText(btnLeft);
        }
        else {
            btn1_parent.setVisibility(View.GONE);
        }
        btn2.setText(btnRight);
        dMessage.setText(message);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                if (alertDialogInterface != null) {
                    alertDialogInterface.onLeftClickListener("", null);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                if (alertDialogInterface != null) {
                    // The right callback gets the typed text, e.g. typing "abc" passes "abc"; the
                    // left callback still gets "".
                    alertDialogInterface.onRightClickListener(String.valueOf(editText.getText()), null);
                }
            }
        });

        return instance;
    }

    public void dismissAlertDialog() {
        // The shared instance is cleared on every call, even when no dialog is showing.
        instance = null;
        try {
            if (null != alertDialog && alertDialog.isShowing()) {
                alertDialog.dismiss();
                // alertDialog is reset only when a showing dialog was dismissed, so a dialog that
                // is not showing stays in alertDialog.
                alertDialog = null;
            }
        } catch (Exception e) {
            Log.e("dialog error", e.toString());
        }

    }
    //强制显示软键盘
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focusability is set before requestFocus, which does nothing for a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
