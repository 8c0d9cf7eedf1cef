/*
 * Collects free-text feedback and a contact entry and posts them to "feedback/add". onContentReady
 * binds the two inputs and shows a submit text in the title bar. Clicking it runs submit, which
 * validates both fields and sends a FeedbackRequest through FeedbackSubmitCallback.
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

public class FeedbackActivity extends AbsBaseFragmentActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		context.startActivity(intent);
	}

	EditText contentInput;
	EditText contactInput;
	@Override
	public String getTitleText() {
		return getString(R.string.feedback);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fm_feedback;
	}

    @Override
	protected void onContentReady() {
        contentInput = (EditText) findViewById(R.id.et_content);
        contactInput = (EditText) findViewById(R.id.et_contact);
        showRightText(getString(R.string.submit));
        // Without this listener the title bar's submit text would not reach onClick.
        findViewById(R.id.tv_right).setOnClickListener(this);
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

    private void submit() {
        // Validation stops at the first failure. Empty content focuses the content field, content
        // under 10 characters only shows a toast, and an empty contact focuses the contact field.
        if (StringUtils.isEmpty(contentInput.getText().toString())) {
            ToastUtils.show(this, "请输入意见或建议的内容！");
            contentInput.requestFocus();
            return;
        }
        // Length is in UTF-16 chars; for example, "ok thanks" has 9 and is rejected.
        if (contentInput.getText().toString().length()<10) {
            ToastUtils.show(this, "反馈内容不能少于10个字！");
            return;
        }
        if (StringUtils.isEmpty(contactInput.getText().toString())) {
            ToastUtils.show(this, "请输入联系方式！");
            contactInput.requestFocus();
            return;
        }
        // The request is built only after all three checks pass, and both values are read from the
        // fields again here.
        FeedbackRequest request = new FeedbackRequest();
        request.setContact(contactInput.getText().toString());
        request.setContent(contentInput.getText().toString());
        FeedbackSubmitCallback callback = new FeedbackSubmitCallback(this, "feedback/add", request, BaseResponse.class,
                true);
        callback.send();
    }

}
