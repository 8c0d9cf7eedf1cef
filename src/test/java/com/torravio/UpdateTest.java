/*
 * Drives the splash screen's update check against the test server. splashWithNewerVersion rewrites
 * the first row of the server's app table, starts SplashActivity and waits for the offer dialog.
 * Each test then taps that dialog's buttons and checks what follows. Accepting must end with a
 * package-archive VIEW intent and a full progress bar. Cancelling an optional offer goes on to
 * IntroductionActivity, while cancelling a mandatory one finishes the splash. An empty table or a
 * stopped server also goes on to IntroductionActivity.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torravio.activity.IntroductionActivity;
import com.torravio.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the app update offered by update/latest, and what the splash does when it can't ask. */
public class UpdateTest extends AppTestCase {

    /**
     * mustUpdate is written into the row's mustupdate field, which the tests use as 0 for an
     * optional offer and 1 for a mandatory one. The row is edited in place, so the server's app
     * table must already hold at least one entry.
     */
    SplashActivity splashWithNewerVersion(int mustUpdate) {
        JSONObject latest = server.store.table("app").get(0);
        latest.put("appcode", 2);
        latest.put("appversion", "1.1.0");
        latest.put("apkurl", "file/torravio-1.1.0.apk");
        latest.put("mustupdate", mustUpdate);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The check runs asynchronously after setup, so this returns only once a dialog is
        // showing, and callers read that dialog back through getLatestDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    @Test
    public void acceptedUpdateDownloadsWithProgressThenOpensTheInstaller() {
        splashWithNewerVersion(0);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.tv_content)).getText().toString().contains("1.1.0"));
        offer.findViewById(R.id.btn_sure).performClick();
        Intent installer = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("torravio-1.1.0.apk"));
        // Index 1 of the shown dialogs is taken as the download dialog, with the offer at index 0,
        // so no other dialog may be shown before them.
        ProgressBar progress = (ProgressBar) ShadowDialog.getShownDialogs().get(1).findViewById(R.id.pb_download);
        assertEquals(100, progress.getProgress());
    }

    @Test
    public void skippedUpdateGoesOnButAMandatoryOneQuits() {
        splashWithNewerVersion(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(IntroductionActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());

        SplashActivity mandatory = splashWithNewerVersion(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(mandatory.isFinishing());
    }

    @Test
    public void withoutNetworkOrWithABrokenAnswerTheSplashGoesOn() {
        // Emptying the app table leaves the update check with no entry, the first of two failing
        // answers. The second, a stopped server, follows.
        server.store.table("app").clear();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(IntroductionActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());

        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(IntroductionActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }
}
