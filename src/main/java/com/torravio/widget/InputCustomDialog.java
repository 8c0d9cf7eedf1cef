/*
 * onCreateDialog inflates the layout, keeps the field in inputEditText, wires the two buttons to
 * listener objects that get this fragment and the dialog, then sizes the dialog through
 * DialogUtil.setupDialog. The InputDialogListener is only stored here, through setInputListener.
 */
package com.torravio.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torravio.R;
import com.torravio.util.DialogUtil;

/**
 * A dialog fragment with one text field, a confirm and a cancel button. Confirm hands non-empty
 * text to the InputDialogListener and closes; cancel just closes.
 */
public class InputCustomDialog extends DialogFragment
{
    EditText inputEditText;
    InputDialogListener onInputListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Inflated with no parent, so the layout's root size attributes are dropped; the window
        // width that setupDialog sets governs instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_input_dialog, null);
        inputEditText = (EditText) view.findViewById(R.id.et_content);
        Dialog dialog = new Dialog(getActivity());
        view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new DialogConfirmListener(this, dialog));
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new DialogCancelListener(this, dialog));
        return DialogUtil.setupDialog(dialog, view);
    }

    public void setInputListener(InputDialogListener listener)
    {
        this.onInputListener = listener;
    }

    public interface InputDialogListener
    {
        void onInputConfirm(String content);
    }
}
