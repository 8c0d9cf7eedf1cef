/*
 * Shows a document's pages as images. start passes the page count, title, type and myid as extras,
 * and getTitleText copies all four into fields. getPageUrl combines type and myid with a page
 * number to build each page URL. onContentReady binds the content image and a horizontal scroller.
 * When there is at least one page, it fills the scroller with page numbers through
 * PageNumberAdapter and handles taps with ViewPagesClickListener. Tapping the image opens
 * MultiImageBrowserActivity with every page URL.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.torravio.R;
import com.torravio.api.ServerConfig;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.widget.HorizontalScrollView;
import com.torravio.widget.PageNumberAdapter;

import java.util.ArrayList;

public class ViewPagesActivity extends AbsBaseFragmentActivity {

	public static void start(Context context, int type, int myid, int pageCount, String title) {
		Intent intent = new Intent(context, ViewPagesActivity.class);
		intent.putExtra("pages", pageCount);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		intent.putExtra("myid", myid);
		context.startActivity(intent);
	}

	ImageView contentView;//contentImg
	private PageNumberAdapter adapter;
	/**
	 * All three are read from the extras in getTitleText and default to 0 when missing.
	 */
	int pageCount, type, myid;// page count, type id, myid

	/**
	 * Page numbers in the URL start at 1. For example, type 2, myid 7, page 3 gives baseUrl +
	 * "file/pageview?type=2&myid=7&page=3".
	 */
	private String getPageUrl(int page) {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.baseUrl).append("file/pageview?type=");
        sb.append(type).append("&myid=");
        sb.append(myid).append("&page=");
        sb.append(page);
        return sb.toString();
	}
    
	/**
	 * The URL is built from currentPage as it stands, with no range check.
	 */
	final String getCurrentPageUrl() {
		return getPageUrl(currentPage);
	}
    
	/**
	 * Builds the URLs of all pages.
	 */
	private ArrayList<String> getPageUrls() {
    	ArrayList<String> pageList = new ArrayList<String>();
        // Index i maps to page i + 1, so a pageCount of 3 gives the URLs for pages 1, 2 and 3 at
        // list positions 0 to 2; a count of 0 gives an empty list.
        for (int i=0; i < pageCount; i++) {
            pageList.add(getPageUrl(i + 1));
        }
        return pageList;
    }

	String title;
	@Override
	public String getTitleText() {
		Intent intent = getIntent();
		pageCount = intent.getIntExtra("pages", 0);
		type = intent.getIntExtra("type", 0);
		myid = intent.getIntExtra("myid", 0);
		title = intent.getStringExtra("title");
		return title;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_view_pages;
	}

	/**
	 * Starts at 0. getCurrentPageUrl and onClick treat it as a page number counted from 1; for
	 * example, 3 gives the URL page=3 and browser index 2.
	 */
	int currentPage = 0;

	@Override
	protected void onContentReady() {
		contentView = (ImageView) findViewById(R.id.id_content);
		contentView.setOnClickListener(this);
		
		scrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);

		// With no pages, no adapter or item listener is set, so the scroller stays empty.
		if (pageCount>0) {
			adapter = new PageNumberAdapter(this, pageCount);
			scrollView.setOnItemClickListener(new ViewPagesClickListener(this));
			scrollView.setAdapter(adapter);
		}

	}

	private HorizontalScrollView scrollView;


	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.id_content:
				// The browser receives the title, the list position currentPage-1 and the full
				// list of page URLs.
				MultiImageBrowserActivity.startNamedBrowser(this, title, currentPage-1, getPageUrls());
				break;
			default:
				break;
		}

	}

}
