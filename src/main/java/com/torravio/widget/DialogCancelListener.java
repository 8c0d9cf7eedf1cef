/*
 * Click handler that closes the dialog it was built with, without reading any input; the first
 * constructor argument is stored but not used by onClick.
 */
package com.torravio.widget;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements android.view.View.OnClickListener
{
    final InputCustomDialog inputDialog;
    final Dialog dialog;

    DialogCancelListener(InputCustomDialog customDialog, final Dialog dialog)
    {
        super();
        this.inputDialog = customDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
