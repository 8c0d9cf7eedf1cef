/*
 * Base of the app's fragments, giving them the same login check as the activities and an empty
 * onClick that subclasses override for the views they register.
 */
package com.torravio.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;

/**
 * A fragment of the app; it hears the clicks of the views it sets itself on.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /** Whether a user has logged in: the login stores a token, log out blanks it. */
    public boolean isLoggedIn() {
        return StringUtils.isNotBlank(PrefsUtils.getString("TOKEN"));
    }

    @Override
    public void onClick(View v) {
    }
}
