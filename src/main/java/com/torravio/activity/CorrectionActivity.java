/*
 * Lets the user report an error in a titled item, reusing the feedback layout and the
 * "feedback/add" endpoint. onContentReady reads the id and title from the Intent, fills the
 * contact field with a fixed label plus the title, and disables it. Tapping the right-hand submit
 * text runs submit, which validates the content and sends a FeedbackRequest through
 * CorrectionSubmitCallback.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torravio.R;
import com.torravio.api.BaseResponse;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.request.FeedbackRequest;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

public class CorrectionActivity extends AbsBaseFragmentActivity {

    public static void start(Context context, int id, String title) {
        Intent intent = new Intent(context, CorrectionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    EditText contentInput;
    EditText contactInput;

    @Override
    public String getTitleText() {
        return getString(R.string.correction);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_feedback;
    }

    @Override
    protected void onContentReady() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; title is null in that case.
        id = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
        contentInput = (EditText) findViewById(R.id.et_content);
        contactInput = (EditText) findViewById(R.id.et_contact);
        showRightText(getString(R.string.submit));
        contentInput.setHint("请说明内容错误的地方（不少于10个字）");
        // Without this listener the title bar's submit text would not reach onClick.
        findViewById(R.id.tv_right).setOnClickListener(this);
        // The field gets a non-empty label and is disabled, so the contact check in submit passes
        // and the title ends up in the request's contact value.
        contactInput.setText("申请纠错：" + title);
        contactInput.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                submit();
                break;

            default:
                break;
        }
    }

    int id;
    String title;

    private void submit() {
        // The checks run in order and stop at the first failure: empty content, then content under
        // 10 characters, then empty contact.
        if (StringUtils.isEmpty(contentInput.getText().toString())) {
            ToastUtils.show(this, "请输入错误的原因！");
            contentInput.requestFocus();
            return;
        }
        // length counts UTF-16 chars, so a reason of 9 Chinese characters shows the too-short
        // toast without moving focus, and 10 passes.
        if (contentInput.getText().toString().length() < 10) {
            ToastUtils.show(this, "错误原因不能少于10个字！");
            return;
        }
        if (StringUtils.isEmpty(contactInput.getText().toString())) {
            ToastUtils.show(this, "请输入联系方式！");
            contactInput.requestFocus();
            return;
        }
        // Content and contact are read from the fields again at send time, after all the checks
        // have passed.
        FeedbackRequest request = new FeedbackRequest();
        request.setContact(contactInput.getText().toString());
        request.setContent(contentInput.getText().toString());
        CorrectionSubmitCallback callback = new CorrectionSubmitCallback(this, "feedback/add", request, BaseResponse.class,
                true);
        callback.send();
    }

}
