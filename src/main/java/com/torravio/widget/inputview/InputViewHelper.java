/*
 * Gets the input method service once and closes the soft keyboard on request; the input views
 * share one instance.
 */
package com.torravio.widget.inputview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard for the input views. One instance, holding the application context.
 */
public class InputViewHelper
{
    private static InputViewHelper instance;
    private final InputMethodManager inputManager;

    private InputViewHelper(Context context)
    {
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Only the first caller's context is used, and it is turned into the application context, so
     * the instance can outlive any activity. Later contexts are ignored.
     */
    public static InputViewHelper getInstance(Context context)
    {
        if (instance == null)
            instance = new InputViewHelper(context.getApplicationContext());
        return instance;
    }

    /**
     * Closes the keyboard of the window the view is in; does nothing when it is not open.
     */
    public void hideKeyboard(View view)
    {
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
