/*
 * Click handler for the male choice in a sex dialog. It dismisses the dialog, shows the male icon
 * and hides the female one, then passes code 1 to updateSex.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class MaleOptionClickListener implements View.OnClickListener {
    final MyMaterialActivity activity;
    final Dialog dialog;
    final ImageView ivMale;
    final ImageView ivFemale;

    MaleOptionClickListener(MyMaterialActivity activity, Dialog dialog, ImageView maleIcon, ImageView femaleIcon) {
        this.activity = activity;
        this.dialog = dialog;
        this.ivMale = maleIcon;
        this.ivFemale = femaleIcon;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Each icon is null-checked, so the choice is still sent to updateSex when either icon is
        // absent.
        if (ivMale != null) {
            ivMale.setVisibility(View.VISIBLE);
        }
        if (ivFemale != null) {
            ivFemale.setVisibility(View.GONE);
        }
        activity.updateSex(1);
    }
}
