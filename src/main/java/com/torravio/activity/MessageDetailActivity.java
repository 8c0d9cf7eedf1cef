/*
 * Shows one message from values that start puts into the intent: title, content, a date formatted
 * as year-month-day, id and read state. onContentReady fills three text views from them. When the
 * read state is 0, it also sends a "message/read" request for the id through MessageReadCallback.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.bean.MessageBean;
import com.torravio.model.request.IdRequest;
import com.torravio.model.response.RegisterResponse;

import java.text.SimpleDateFormat;

public class MessageDetailActivity extends AbsBaseFragmentActivity {
	public static void start(Context context, MessageBean item) {
		Intent intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra("title", item.getTitle());
		intent.putExtra("content", item.getContent());
		intent.putExtra("time",
				new SimpleDateFormat("yyyy-MM-dd").format(item.getTime()));
		intent.putExtra("id", item.getId());
		// Stored under "read", the key onContentReady reads into readState.
		intent.putExtra("read", item.getReaded());
		context.startActivity(intent);
	}

	// ------------------------
	// views
	TextView titleText;
	TextView contentText;
	TextView timeText;

	// ------------------------
	// data model variables
	int messageId;
	/**
	 * Any value other than 0 skips the read request. A missing extra defaults to 0, so a screen
	 * started without it sends the request.
	 */
	int readState;

	/*------------------------------------------------------------
	 * Private methods
	 --------------------------------------------------------------*/
	private void sendReadRequest() {
		IdRequest request = new IdRequest();
		request.setId(messageId);
		new MessageReadCallback(this, "message/read", request,
				RegisterResponse.class, true).send();
	}

	/*------------------------------------------------------------
	 * Abstract methods
	 --------------------------------------------------------------*/
	@Override
	public String getTitleText() {
		return getString(R.string.message);
	}

	/*------------------------------------------------------------
	 * Custom methods
	 --------------------------------------------------------------*/
	@Override
	public int getLayoutId() {
		return R.layout.activity_message_detail;
	}

	/*------------------------------------------------------------
	 * Super class methods override
	 --------------------------------------------------------------*/
	@Override
	protected void onContentReady() {
		titleText = (TextView) findViewById(R.id.tv_title1);
		contentText = (TextView) findViewById(R.id.tv_content);
		timeText = (TextView) findViewById(R.id.tv_time);

		Intent intent = getIntent();
		String title, content, time;
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		time = intent.getStringExtra("time");
		// Defaults to 0 if the extra is absent, and that 0 would then be sent as the message id.
		messageId = intent.getIntExtra("id", 0);
		readState = intent.getIntExtra("read", 0);

		titleText.setText(title);
		contentText.setText(content);
		// A fixed label is put in front of the formatted date.
		timeText.setText("发布时间：" + time);

		if (readState == 0) {
			sendReadRequest();
		}
	}
}
