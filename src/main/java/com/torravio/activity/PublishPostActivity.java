/*
 * Composes and submits a new circle post made of text plus images picked from the gallery or taken
 * with the camera; the pick buttons open only while fewer than three images are held. The category
 * passed to start is read from extras in getTitleText, defaulting to -1, and sent as the post's
 * type. Picked images come back through onActivityResult into PhotoSelectAdapter, and the submit
 * text in the title bar turns the text and every held image into one multipart upload on an
 * UploadThread. The result reaches handleMessage through the Handler, which on success posts
 * PostSuccessEvent and closes the screen.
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

/**
 * 发布帖子
 */
public class PublishPostActivity extends AbsBaseFragmentActivity implements Handler.Callback {

    HorizontalListView imageList;
    PhotoSelectAdapter imageAdapter;
    EditText contentEdit;
    Handler handler = new Handler(this);
    /**
     * Stays -1 when the starting intent carried no category, and that value is then sent as the
     * type.
     */
    private int category = -1;

    public static void start(Activity activity, int category) {
        Intent intent = new Intent(activity, PublishPostActivity.class);
        intent.putExtra("category", category);
        activity.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        category = getIntent().getIntExtra("category", -1);
        return getString(R.string.publish_post);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_post;
    }

    @Override
    protected void onContentReady() {
        // The right title text serves as the submit button; its clicks reach onClick as tv_right.
        showRightText(getString(R.string.submit));
        imageList = (HorizontalListView) findViewById(R.id.tv_theme_images);
        contentEdit = (EditText) findViewById(R.id.et_content);
        imageAdapter = new PhotoSelectAdapter(this);
        imageList.setAdapter(imageAdapter);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_photo_select).setOnClickListener(this);
        findViewById(R.id.iv_camera_select).setOnClickListener(this);
        findViewById(R.id.iv_face_select).setOnClickListener(this);
    }

    /**
     * 上传帖子内容及所选图片
     */
    private void publishPost() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PrefsUtils.getString("SP_USER_UID"));
        // The title is always sent empty; only content and type describe the post.
        params.put("title", "");
        params.put("content", contentEdit.getText().toString());
        params.put("type", "" + category);
        // Left null when no image is held, and null is what UploadThread then receives.
        FormPart[] parts = null;
        if (imageAdapter.getPhotoCount() > 0) {
            parts = new FormPart[imageAdapter.getPhotoCount()];
            for (int i = 0; i < parts.length; i++) {
                String path = MediaHelper.getPathFromUri(this, (Uri) imageAdapter.getItem(i));
                File file = new File(path);
                // Each held Uri is resolved to a file path and sent under the field name file plus
                // its index, e.g. three images go as file0, file1 and file2, each with its own
                // file name.
                parts[i] = new FormPart(MediaHelper.getFileName(path), file, "file" + i);
            }
        }
        UploadThread task = new UploadThread(ServerConfig.baseUrl + "circletheme/post", params, parts, handler);
        task.start();
        // The loading dialog opens on the top activity and is closed at the start of
        // handleMessage.
        LoadingDialogManager.getInstance().showLoading(ActivityStackManager.getInstance().getTopActivity());
    }

    @Override
    public boolean handleMessage(Message msg) {
        LoadingDialogManager.getInstance().hideLoading();
        // An arg1 of 0 means the upload failed; any other value counts as success.
        if (msg.arg1 == 0) {
            ToastUtils.show(this, getString(R.string.post_fail));
        } else {
            ToastUtils.show(this, getString(R.string.post_success));
            EventBus.getDefault().post(new PostSuccessEvent());
            // The screen closes only on success, so after a failure the text and images stay for
            // another try.
            finish();
        }
        return true;

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Code 1000 adds MediaHelper.captureUri and code 2000 adds the returned intent's data;
            // results other than RESULT_OK add nothing, and a null result intent throws into the
            // catch below.
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                imageAdapter.addPhoto(MediaHelper.captureUri);
            } else if (requestCode == 2000 && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    imageAdapter.addPhoto(uri);
                    Log.i("uri", uri.toString());
                } else {
                    Toast.makeText(this, "\u0461\u0221\ufffd\ufffd\u01ac\u02a7\ufffd\u0723\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u06b4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Login is checked before the content, so a logged-out user is sent to
                // LoginActivity even when the text is blank.
                if (!isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }
                // Text is required here even when images are held, unlike the reply screens, which
                // accept an image alone.
                if (!StringUtils.isBlank(contentEdit.getText().toString())) {  //文字检测
                    publishPost();
                } else {
                    ToastUtils.show(this, getString(R.string.please_input_content));
                }
                break;
            case R.id.iv_photo_select:
                // Example: with two images held the gallery opens and a third may be added; with
                // three, the limit toast shows instead of the picker.
                if (imageAdapter.getPhotoCount() < 3) {
                    MediaHelper.pickImageFromGallery(this);
                } else {
                    ToastUtils.show(this, getString(R.string.max_select_image));
                }
                break;
            case R.id.iv_camera_select:
                // The camera uses the same limit of three as the gallery.
                if (imageAdapter.getPhotoCount() < 3) {
                    MediaHelper.openCamera(this);
                } else {
                    ToastUtils.show(this, getString(R.string.max_select_image));
                }
                break;
            case R.id.iv_face_select:
                // Opens the expression picker tied to the content field, which is passed as both
                // of the first two arguments.
                MediaHelper.showExpressionDialog(contentEdit, contentEdit, this);
                break;
        }
    }

}
