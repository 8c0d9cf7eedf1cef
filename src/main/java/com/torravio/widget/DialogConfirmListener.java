/*
 * Confirm-button handler for an input dialog that reads the text from inputDialog.inputEditText
 * and, when it is non-empty, passes it to inputDialog.onInputListener and closes the dialog.
 */
package com.torravio.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

class DialogConfirmListener implements android.view.View.OnClickListener
{
    final InputCustomDialog inputDialog;
    final Dialog dialog;

    DialogConfirmListener(InputCustomDialog customDialog, final Dialog dialog)
    {
        super();
        this.inputDialog = customDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        String input = inputDialog.inputEditText.getText().toString();
        
        // TextUtils.isEmpty is true for null and for "", so in either case the click does nothing
        // and the dialog stays open.
        if(!TextUtils.isEmpty(input))
        {
            if(inputDialog.onInputListener != null)
            {
                // The callback runs before dismiss, so it sees the dialog still showing.
                inputDialog.onInputListener.onInputConfirm(input);
            }
            dialog.dismiss();
        }
    }
}
