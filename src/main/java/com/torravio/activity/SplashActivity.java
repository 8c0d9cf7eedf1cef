/*
 * Splash screen. It clears the stored token when no user id is saved, shows the app version and
 * then checks for an APK update on a background thread. ApkUpdateService reports back through
 * Message objects that this activity's Handler passes to handleMessage. Those messages lead to an
 * update dialog, a download progress dialog, installing the download, or moving on. Moving on goes
 * through goToNextDelayed, which waits splashDelay and then runs SplashDelayedTask with the
 * first-visit flag. When an update is mandatory, onUpdateChecked ends the process instead of
 * moving on.
 */
package com.torravio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.Window;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.base.BaseFragmentActivity;
import com.torravio.common.ApplicationCache;
import com.torravio.common.AppVersion;
import com.torravio.update.ApkUpdateService;
import com.torravio.update.CustomDialog;
import com.torravio.update.DownloadProgressDlg;
import com.torravio.util.DeviceUtils;
import com.torravio.util.LogUtil;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;

/**
 * Shows the app version, checks for an update and then moves on.
 */
public class SplashActivity extends BaseFragmentActivity implements Handler.Callback {

	/**
	 * The delay is in milliseconds, so 1000 keeps the splash visible for one second before the
	 * next screen.
	 */
	private final int splashDelay = 1000;
	/**
	 * The handler receives the update service's messages, and the one progressDialog is reused for
	 * the start, progress, finish, error and cancel messages.
	 */
	Handler handler = null;DownloadProgressDlg progressDialog=null;

	ApkUpdateService updateService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must stay.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		//Clear session.
		String uid = PrefsUtils.getString("SP_USER_UID");
		// With no saved user id, the token is emptied so that no session is carried over.
		if (StringUtils.isBlank(uid)) {
			PrefsUtils.putString("TOKEN", "");
		}
		
		versionText = (TextView) findViewById(R.id.tv_version);
		versionText.setText("V" + DeviceUtils.getAppVersionName());
		
		try {
			// If the package lookup throws, only a warning is logged and AppVersion.VERSION keeps
			// its previous value.
			AppVersion.VERSION = getPackageManager().getPackageInfo("com.torravio", 0).versionName;
		} catch (Exception e) {
			LogUtil.logWarn("SplashActivity", "get version name error !");
		}

		//检查更新
		progressDialog = new DownloadProgressDlg();
		// The Handler is created here in onCreate, so the service's messages are handled by
		// handleMessage on the same thread.
		handler = new Handler(this);
		updateService = new ApkUpdateService(this, handler, "com.torravio");
		// The update check runs on its own thread, so the splash layout keeps drawing while it
		// runs.
		new Thread(new SplashBeginUpdateTask(this)).start();
	}

	/**
	 * 
	 * showUpdateDialog:show update apk dialog. <br/>
	 * @param msg
	 */
	private void showUpdateDialog(Message msg) {
		// The service puts the version name and the download URL in the message bundle under these
		// two keys.
		Bundle data = msg.getData();
		String newVerName = data.getString("newVerName");
		final String newApkUrl = data.getString("newApkUrl");
		// Confirming hands the URL to UpdateDownloadCallback, and declining goes to
		// UpdateSkipCallback.
		CustomDialog.showOkOrCancelDialog(this, 
				getResources().getString(R.string.soft_update), 
				String.format(getResources().getString(R.string.find_new_version), 
						newVerName), 
						new UpdateDownloadCallback(this, newApkUrl), 
						new UpdateSkipCallback(this));
	}
	
	final void navigateToMain() {
		Intent i = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(i);
		// finish removes the splash from the back stack, so Back does not return to it.
		finish();
	}
	
	final void goToIntroductionDelayed() {
		new Handler().postDelayed(new SplashToIntroductionTask(this), splashDelay);
	}
	
	private void goToNextDelayed() {
		boolean isFirstVisit = ApplicationCache.getInstance().isFirstVisit();
		// The first-visit flag is read when the task is scheduled and is passed into it.
		new Handler().postDelayed(new SplashDelayedTask(this, isFirstVisit), splashDelay);
	}
	
	/**
	 * Quits when the update is mandatory, otherwise goes on to the next view.
	 */
	public void onUpdateChecked() {
		// A mandatory update that was not installed ends the app, so it never continues on the old
		// version.
		if (updateService.isMustUpdate()){
			finish();
			Process.killProcess(Process.myPid());
		}
		goToNextDelayed(); // Go to next view.
	}

	TextView  versionText;
	@Override
	public boolean handleMessage(Message msg) {
		// The update service's messages: an update is offered, the download starts, progresses,
		// fails, finishes or is cancelled; with no new version or no network the splash moves on.
		switch (msg.what) {
		case ApkUpdateService.MSG_CHOOSE_WHETHER_UPDATE:
			showUpdateDialog(msg);
			break;
		case ApkUpdateService.MSG_DOWN_APK_BEGIN:
			progressDialog.showUpdateApkDialog(this, handler, new UpdateCancelCallback(this));
			break;
		case ApkUpdateService.MSG_UPDATE_DOWN_PROGRESS:
			Bundle data = msg.getData();
			int percent = data.getInt("progress");
			progressDialog.updateProgress(percent);
			break;
		case ApkUpdateService.MSG_DOWN_APK_ERROR:
			progressDialog.dismissDownloadDlg();
			// After a failed download an error dialog is shown, and onUpdateChecked still applies
			// the mandatory-update rule.
			CustomDialog.showAffirmDialog(this, getResources().getString(R.string.update_failed), getResources().getString(R.string.network_error));
			onUpdateChecked();
			break;
		case ApkUpdateService.MSG_DOWN_APK_FINISH:
			progressDialog.dismissDownloadDlg();
			// After a finished download the APK is installed, and the splash does not move on in
			// this branch.
			updateService.update();
			break;
		case ApkUpdateService.MSG_CUR_NEW_VERSION:
			goToNextDelayed();
			break;
		case ApkUpdateService.MSG_DOWN_APK_CANCEL:
			// The service is told about the cancel before the dialog closes, and onUpdateChecked
			// then decides whether to quit or continue.
			updateService.setCancelUpdateApk(true);
			progressDialog.dismissDownloadDlg();
			onUpdateChecked();
			break;
		case ApkUpdateService.MSG_NET_WORK_ERROR:
			goToNextDelayed();
			break;
		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage after this one.
		return false;
	}

}
