/*
 * Click handler for the female choice in a sex dialog. It dismisses the dialog, hides the male
 * icon and shows the female one, then passes code 2 to updateSex.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class FemaleOptionClickListener implements View.OnClickListener {
    final MyMaterialActivity activity;
    final Dialog dialog;
    final ImageView ivMale;
    final ImageView ivFemale;

    FemaleOptionClickListener(MyMaterialActivity activity, Dialog dialog, ImageView maleIcon, ImageView femaleIcon) {
        this.activity = activity;
        this.dialog = dialog;
        this.ivMale = maleIcon;
        this.ivFemale = femaleIcon;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ivMale.setVisibility(View.GONE);
        ivFemale.setVisibility(View.VISIBLE);
        activity.updateSex(2);
    }
}
