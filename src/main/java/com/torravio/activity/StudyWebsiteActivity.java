/*
 * Menu of nine study websites. onContentReady makes this activity the click handler for the rows
 * ll_website_0 to ll_website_8. onClick maps each row id to a pair of string resources, a title
 * and a URL, and opens WebViewActivity with them. Adding a site needs a row in the layout, a
 * registration in onContentReady and a matching case in onClick.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;

public class StudyWebsiteActivity extends AbsBaseFragmentActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, StudyWebsiteActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return getString(R.string.online_website);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_study_website;
	}

	@Override
	protected void onContentReady() {
		// Each row has to be registered here, otherwise its case in onClick is never reached.
		findViewById(R.id.ll_website_0).setOnClickListener(this);
		findViewById(R.id.ll_website_1).setOnClickListener(this);
		findViewById(R.id.ll_website_2).setOnClickListener(this);
		findViewById(R.id.ll_website_3).setOnClickListener(this);
		findViewById(R.id.ll_website_4).setOnClickListener(this);
		findViewById(R.id.ll_website_5).setOnClickListener(this);
		findViewById(R.id.ll_website_6).setOnClickListener(this);
		findViewById(R.id.ll_website_7).setOnClickListener(this);
		findViewById(R.id.ll_website_8).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.ll_website_0:
				// Each case pairs website_N with website_N_url, so the title and the URL shown
				// always come from the same index N.
				WebViewActivity.start(this, getString(R.string.website_0), getString(R.string.website_0_url));
				break;
			case R.id.ll_website_1:
				WebViewActivity.start(this, getString(R.string.website_1), getString(R.string.website_1_url));
				break;
			case R.id.ll_website_2:
				WebViewActivity.start(this, getString(R.string.website_2), getString(R.string.website_2_url));
				break;
			case R.id.ll_website_3:
				WebViewActivity.start(this, getString(R.string.website_3), getString(R.string.website_3_url));
				break;
			case R.id.ll_website_4:
				WebViewActivity.start(this, getString(R.string.website_4), getString(R.string.website_4_url));
				break;
			case R.id.ll_website_5:
				WebViewActivity.start(this, getString(R.string.website_5), getString(R.string.website_5_url));
				break;
			case R.id.ll_website_6:
				WebViewActivity.start(this, getString(R.string.website_6), getString(R.string.website_6_url));
				break;
			case R.id.ll_website_7:
				WebViewActivity.start(this, getString(R.string.website_7), getString(R.string.website_7_url));
				break;
			case R.id.ll_website_8:
				WebViewActivity.start(this, getString(R.string.website_8), getString(R.string.website_8_url));
				break;
			// Clicks on views without a case fall through here and do nothing in this class.
			default:
				break;
		}
	}
}
