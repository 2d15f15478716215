/*
 * Singleton with helpers for short toasts, one loading dialog, starting activities with optional
 * extras, and passing alert dialogs on to AlertDialog's own instance. Its only state is the
 * current ProgressDialog, shared by all callers, so showProgressDialog and dismissProgressDialog
 * act on whichever dialog was shown last.
 */
package com.zalritix.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalritix.ui.view.AlertDialog;
import com.zalritix.ui.view.AlertDialogInterface;

/**
 * One entry point for toasts, the loading dialog, alert dialogs and opening screens.
 */
public class ModuleInterface {
    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final ModuleInterface instance = new ModuleInterface();
    /**
     * Keeps the dialog, and with it the context given to the last showProgressDialog, until
     * dismissProgressDialog runs.
     */
    private ProgressDialog progressDialog;

    public static ModuleInterface getInstance() {
        return instance;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a loading dialog, closing one that is still open.
     */
    public void showProgressDialog(Context context) {
        // Closing the previous dialog first means at most one loading dialog is open through this
        // object.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        // Only outside touches are blocked; the back key can still cancel it, and progressDialog
        // stays set until dismissProgressDialog runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second dismiss call do nothing.
            progressDialog = null;
        }
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void showAlertDialog(Context context, String message, String btnLeft, String btnRight, AlertDialogInterface alertDialogInterface) {
        // The dialog itself and its button handling belong to AlertDialog; this only forwards the
        // arguments.
        AlertDialog.getInstance().showDialog(context, message, btnLeft, btnRight, alertDialogInterface);
    }

    public void showAlertDialogSetting(Context context, String message, String btnLeft, String btnRight, AlertDialogInterface alertDialogInterface) {
        AlertDialog.getInstance().showDialogSetting(context, message, btnLeft, btnRight, alertDialogInterface);
    }
}
