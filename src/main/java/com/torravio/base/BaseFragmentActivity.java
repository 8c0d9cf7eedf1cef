/*
 * Puts the screen on the shared activity stack in onCreate and removes it in onDestroy; unlike
 * AbsBaseFragmentActivity it sets no layout and its onClick does nothing, leaving both to
 * subclasses.
 */
package com.torravio.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torravio.util.ActivityStackManager;

/**
 * A screen that lays itself out (splash, introduction, main, image browsers), kept on the
 * activity stack while it lives.
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popActivity(this);
    }

    @Override
    public void onClick(View v) {
    }
}
