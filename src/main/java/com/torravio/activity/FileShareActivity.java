/*
 * Uploads a chosen file with a description to the "system/fileshare" endpoint. The user picks a
 * file through a system chooser, and onActivityResult turns the returned Uri into a path with
 * getFilePath and stores it in filePath. Pressing upload checks the path and description, starts
 * an UploadThread that is given the handler, and shows a loading dialog. handleMessage, the
 * handler's callback, hides the dialog and shows a toast depending on the message's arg1.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torravio.R;
import com.torravio.api.ServerConfig;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.http.UploadThread;
import com.torravio.util.ActivityStackManager;
import com.torravio.util.LoadingDialogManager;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FileShareActivity extends AbsBaseFragmentActivity implements Handler.Callback {
    /**
     * 显示文件名.
     */
    TextView fileNameView;
    /**
     * Holds the last started upload; each press of upload replaces it with a new thread.
     */
    UploadThread uploadTask;
    /**
     * 上传的路径.
     */
    String filePath;
    EditText descInput;
    /**
     * Created with the Looper of the thread that builds the activity, normally the main thread,
     * with this activity as its callback, so messages sent to it are handled there by
     * handleMessage.
     */
    Handler handler = new Handler(this);

    /**
     * Content Uris are resolved through the "_data" column, and file Uris through their path. Any
     * other scheme, an empty cursor or any exception during the query, a null cursor included,
     * gives null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FileShareActivity.class);
        activity.startActivity(intent);
    }

    private void selectFile() {
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.setType("*/*");
        target.addCategory(Intent.CATEGORY_OPENABLE);
        // Create the chooser Intent
        Intent intent = Intent.createChooser(target, "Select a File to Upload");
        try {
            // Request code 100 is matched in onActivityResult; when no app can handle the chooser,
            // a toast is shown instead.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.share_material);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    protected void onContentReady() {
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        findViewById(R.id.btn_upload).setOnClickListener(this);
        findViewById(R.id.tv_select_file).setOnClickListener(this);
        descInput = (EditText) findViewById(R.id.et_desc);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_file:
                selectFile();
                break;
            case R.id.btn_upload:
                // Both checks must pass, first a chosen path and then a non-blank description;
                // otherwise a toast says what is missing and no thread starts.
                if (StringUtils.isBlank(filePath)) {
                    ToastUtils.show(this, this.getResources().getString(R.string.please_select_file));
                    return;
                }
                if (StringUtils.isNotBlank(descInput.getText().toString())) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uid", PrefsUtils.getString("SP_USER_UID"));
                    params.put("desc", descInput.getText().toString());
                    // The URL is ServerConfig.baseUrl with the endpoint path appended, and uid is
                    // taken from the SP_USER_UID preference.
                    uploadTask = new UploadThread(ServerConfig.baseUrl + "system/fileshare", params, filePath, handler);
                    uploadTask.start();
                    // The dialog is shown on the activity at the top of the stack and is hidden
                    // again only in handleMessage.
                    LoadingDialogManager.getInstance().showLoading(ActivityStackManager.getInstance().getTopActivity());
                } else {
                    ToastUtils.show(this, this.getResources().getString(R.string.up_desc));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        LoadingDialogManager.getInstance().hideLoading();
        // An arg1 of 0 means failure; any other value is shown as success.
        if (msg.arg1 == 0) {
            ToastUtils.show(this, getString(R.string.upload_fail));
        } else {
            ToastUtils.show(this, getString(R.string.upload_success));
        }
        // Returning true tells the Handler the message is handled.
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    // The shown file name is the full path from getFilePath, and a null result is
                    // stored as is.
                    String path = getFilePath(this, uri);
                    fileNameView.setText(path);
                    filePath = path;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
