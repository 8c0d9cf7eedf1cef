/*
 * Shows an about screen whose version label reads "V" plus the app version name, and whose two
 * rows open WebViewActivity pages built from ServerConfig.baseUrl: the site root and a path under
 * it.
 */
package com.torravio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.activity.WebViewActivity;
import com.torravio.api.ServerConfig;
import com.torravio.base.BaseFragment;
import com.torravio.util.DeviceUtils;

public class AboutFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_about,container,false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView tvVersion = (TextView) view.findViewById(R.id.tv_version_value);
		// The version name comes from DeviceUtils, so a version name of 1.2.0 is shown as V1.2.0.
		tvVersion.setText("V"+ DeviceUtils.getAppVersionName());
		view.findViewById(R.id.ll_site).setOnClickListener(this);
		view.findViewById(R.id.ll_xieyi).setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		// The base class handler runs first. Then the row id picks the page, and each row passes a
		// fixed title and a URL rooted at ServerConfig.baseUrl.
		super.onClick(v);
		switch (v.getId()){
		case R.id.ll_site:
			WebViewActivity.start(getActivity(),"记公式官网",ServerConfig.baseUrl);
			break;
		case R.id.ll_xieyi:
			WebViewActivity.start(getActivity(),"用户协议",ServerConfig.baseUrl+"h5/studentagree3");
			break;

		}
	}
}
