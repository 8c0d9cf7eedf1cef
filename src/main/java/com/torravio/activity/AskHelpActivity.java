/*
 * A form for posting a new question: title, content, and up to three photos from the camera or
 * gallery. Submit checks login, title and content in that order, then uploads every field and
 * photo on an UploadThread while a loading dialog is shown. handleMessage receives the result and,
 * on success, posts a PostSuccessEvent and closes the screen.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.horizontal.HorizontalListView;
import com.torravio.R;
import com.torravio.adapter.PhotoSelectAdapter;
import com.torravio.api.ServerConfig;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.common2.PostSuccessEvent;
import com.torravio.http.FormPart;
import com.torravio.http.UploadThread;
import com.torravio.util.ActivityStackManager;
import com.torravio.util.LoadingDialogManager;
import com.torravio.util.MediaHelper;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AskHelpActivity extends AbsBaseFragmentActivity implements Handler.Callback {

    EditText contentInput;
    EditText titleInput;
    HorizontalListView imageList;
    PhotoSelectAdapter imageAdapter;
    Handler handler = new Handler(this);
    /**
     * No method here changes this, so every question is posted with type 0.
     */
    private int type = 0;

    @Override
    protected void onContentReady() {
        showRightText(getString(R.string.submit));
        imageList = (HorizontalListView) findViewById(R.id.tv_theme_images);
        contentInput = (EditText) findViewById(R.id.et_content);
        titleInput = (EditText) findViewById(R.id.et_title);

        imageAdapter = new PhotoSelectAdapter(this);
        imageList.setAdapter(imageAdapter);

        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_photo_select).setOnClickListener(this);
        findViewById(R.id.iv_camera_select).setOnClickListener(this);
        findViewById(R.id.iv_face_select).setOnClickListener(this);
    }

    public static void start(Activity act) {
        Intent intent = new Intent(act, AskHelpActivity.class);
        act.startActivity(intent);
    }

    /**
     * Each selected photo becomes one form part named by index. Two photos, for example, are sent
     * as "file0" and "file1". forms stays null when no photo is selected.
     */
    private void postQuestion() {
        String url = ServerConfig.baseUrl + "circletheme/post";

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PrefsUtils.getString("SP_USER_UID"));
        params.put("title", titleInput.getText().toString());
        params.put("content", contentInput.getText().toString());
        params.put("type", type + "");
        FormPart[] forms = null;
        // getPhotoCount() is read both for the check and for the array size, so the loop covers
        // adapter items 0 to count-1.
        if (imageAdapter.getPhotoCount() > 0) {
            forms = new FormPart[imageAdapter.getPhotoCount()];

            for (int i = 0; i < forms.length; i++) {
                String filePath = MediaHelper.getPathFromUri(this, (Uri) imageAdapter.getItem(i));

                File file = new File(filePath);
                // The uploaded file name comes from the resolved path, not from the Uri.
                forms[i] = new FormPart(MediaHelper.getFileName(filePath), file, "file" + i);
            }
        }

        // The dialog shown after start is hidden in handleMessage.
        UploadThread thread = new UploadThread(url, params, forms, handler);
        thread.start();

        LoadingDialogManager.getInstance().showLoading(
                ActivityStackManager.getInstance().getTopActivity());
    }

    @Override
    public String getTitleText() {
        return getString(R.string.i_want_ask);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_help;
    }

    /**
     * arg1 of 0 is a failure and keeps the form open for another try; any other value finishes the
     * activity.
     */
    @Override
    public boolean handleMessage(Message msg) {
        LoadingDialogManager.getInstance().hideLoading();

        if (msg.arg1 == 0) {
            ToastUtils.show(this, getString(R.string.post_fail));
        } else {
            ToastUtils.show(this, getString(R.string.post_success));
            EventBus.getDefault().post(new PostSuccessEvent());
            finish();
        }
        return true;
    }

    /**
     * The face button opens an expression dialog for the content field.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_face_select:
                MediaHelper.showExpressionDialog(contentInput, contentInput, this);
                break;
            case R.id.iv_camera_select:
                // The three-photo cap is checked before the camera or gallery opens. With two
                // photos a pick is still allowed and brings the count to three.
                if (imageAdapter.getPhotoCount() < 3) {
                    MediaHelper.openCamera(this);
                } else {
                    ToastUtils.show(this, getString(R.string.max_select_image));
                }
                break;
            case R.id.iv_photo_select:
                if (imageAdapter.getPhotoCount() < 3) {
                    MediaHelper.pickImageFromGallery(this);
                } else {
                    ToastUtils.show(this, getString(R.string.max_select_image));
                }
                break;
            case R.id.tv_right:
                // Validation stops at the first failed check, and postQuestion runs only when all
                // three pass.
                if (!isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }

                if (StringUtils.isBlank(titleInput.getText().toString())) {
                    ToastUtils.show(this, getString(R.string.please_input_question_title));
                    return;
                }

                if (StringUtils.isBlank(contentInput.getText().toString())) {
                    ToastUtils.show(this, getString(R.string.please_input_question_content));
                    return;
                }

                postQuestion();
                break;
        }
    }

    /**
     * Result codes 1000 and 2000 are handled as camera and gallery results, as in
     * AskDetailActivity. A photo is added without checking the cap again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                // Reads the shared MediaHelper.captureUri rather than the returned Intent.
                imageAdapter.addPhoto(MediaHelper.captureUri);
            } else if (requestCode == 2000 && resultCode == RESULT_OK) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    imageAdapter.addPhoto(selectedImageUri);
                    Log.i("uri", selectedImageUri.toString());
                } else {
                    Toast.makeText(
                            this,
                            "\u0461\u0221\ufffd\ufffd\u01ac\u02a7\ufffd\u0723\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u06b4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd."
                                    , Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
