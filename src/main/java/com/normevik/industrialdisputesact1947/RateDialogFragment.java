/*
 * Builds an AlertDialog whose positive button starts an ACTION_VIEW intent at the store page for
 * this package. The negative button has a null listener, so pressing it only dismisses the dialog.
 */
package com.normevik.industrialdisputesact1947;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app. "Rate" opens the app's store page, "Later" closes the dialog.
 */
public class RateDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must be attached to an activity, because getActivity() supplies both the
        // dialog's context and, later, the package name.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Rate this app")
                .setMessage("If the app helps you, please rate it on the store.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With the package com.normevik.industrialdisputesact1947, this gives
                        // exactly the STORE_LINK that AppTest expects the started intent to carry.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .create();
    }
}
