/*
 * Main screen with five bottom tabs. Each tab pairs a layout, a text label, an icon and a
 * FrameLayout container holding one fragment. selectTab first resets every tab to its idle look
 * and hides every container. It then shows the chosen one, creating and adding its fragment the
 * first time only. onCreate builds the views, selects tab 0, binds DownloadFileService and asks
 * for storage permission. onDestroy stops downloads and unbinds, but only when bound is set. The
 * back key needs two presses within 2000 ms to finish the activity.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.base.BaseFragmentActivity;
import com.torravio.common.ApplicationCache;
import com.torravio.down.DownloadFileService;
import com.torravio.fragment.CircleFragment;
import com.torravio.fragment.DiscoverFragment;
import com.torravio.fragment.MyFragment;
import com.torravio.fragment.StatisticsFragment;
import com.torravio.fragment.StudyFragment;
import com.torravio.util.PermissionUtil;
import com.torravio.util.SdkUtils;
import com.torravio.widget.ToastUtils;

import java.util.Timer;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Static flag set true in onResume and false in onPause. Other code can read it to see if this
	 * screen is in front.
	 */
	public static boolean isForeground = false;
	
	private ImageView tabIconStatistics;
	private ImageView tabIconDiscover;
	private ImageView tabIconMy;
	private ImageView tabIconCircle;
	
	private RelativeLayout tabStudyLayout;
	private RelativeLayout tabStatisticsLayout;
	private RelativeLayout tabDiscoverLayout;
	private RelativeLayout tabMyLayout;
	private RelativeLayout tabCircleLayout;
	
	private FrameLayout studyContainer;
	private FrameLayout statisticsContainer;
	private FrameLayout discoverContainer;
	private FrameLayout myContainer;
	private FrameLayout circleContainer;
	
	private StudyFragment studyFragment;
	private Fragment statisticsFragment;
	private Fragment discoverFragment;
	private Fragment myFragment;
	private Fragment circleFragment;
	
	private TextView tabStudyText;
	private TextView tabStatisticsText;
	private TextView tabCircleText;
	private TextView tabDiscoverText;
	private TextView tabMyText;
	
	private ImageView tabIconStudy;
	
	/** current selected tab index(default: 0) */
	private int currentTab = 0;
	
	/** exit if press back button twice within 2s */
	boolean exitPending = false;
	
	/**
	 * Guards the teardown in onDestroy. Nothing in this class sets it to true; it is set by
	 * whatever code marks the service as bound.
	 */
	boolean bound = false;
    /**
     * Passed to both bindService and unbindService, so the same instance must be used for both
     * calls.
     */
    private ServiceConnection serviceConnection = new MainServiceConnection(MainActivity.this);
    
    /**
	 * 检查SDK版本
	 * 
	 * @return 6.0及以上版本返回true，否则返回false
	 */
	private static boolean isAndroidMOrLater() {
		// Compares the device SDK version against API 23 (Build.VERSION_CODES.M).
		return SdkUtils.getSdkVersion() >= Build.VERSION_CODES.M;
	}
	
	/**
	 * 检查读写SD卡的权限
	 * 
	 * @return 发起权限请求时返回false，否则返回true
	 */
	private boolean requestStoragePermission(boolean showRationale) {
		// should check permission if SDK >= 6.0
		if (isAndroidMOrLater() && PermissionUtil.checkStoragePermission(this)) {
			// when permission is not granted
			PermissionUtil.requestPending(this, showRationale);
			return false;
		}
		return true;
	}
	
	/**
	 * Initialize views
	 */
	private void initViews() {
		
		// Tab indices used by selectTab follow these containers. 0 is fm_formula (study), 1 is
		// fm_statistics, 2 is fm_note (circle), 3 is fm_animation (discover) and 4 is fm_setting
		// (my).
		studyContainer = (FrameLayout) this.findViewById(R.id.fm_formula);
		statisticsContainer = (FrameLayout) this.findViewById(R.id.fm_statistics);
		discoverContainer = (FrameLayout) this.findViewById(R.id.fm_animation);
		myContainer = (FrameLayout) this.findViewById(R.id.fm_setting);
		circleContainer = (FrameLayout) this.findViewById(R.id.fm_note);
		
		tabStudyLayout = (RelativeLayout) this.findViewById(R.id.rl_formula);
		tabStatisticsLayout = (RelativeLayout) this.findViewById(R.id.rl_statistics);
		tabDiscoverLayout = (RelativeLayout) this.findViewById(R.id.rl_animation);
		tabMyLayout = (RelativeLayout) this.findViewById(R.id.rl_setting);
		tabCircleLayout = (RelativeLayout) this.findViewById(R.id.rl_note);
		tabCircleLayout.setOnClickListener(this);
		tabStudyLayout.setOnClickListener(this);
		tabStatisticsLayout.setOnClickListener(this);
		tabDiscoverLayout.setOnClickListener(this);
		tabMyLayout.setOnClickListener(this);
		
		tabStudyText = (TextView) this.findViewById(R.id.tv_tab_1);
		tabStatisticsText = (TextView) this.findViewById(R.id.tv_tab_2);
		tabCircleText = (TextView) this.findViewById(R.id.tv_tab_3);
		tabDiscoverText = (TextView) this.findViewById(R.id.tv_tab_4);
		tabMyText = (TextView) this.findViewById(R.id.tv_tab_5);
		
		tabIconStudy = (ImageView) this.findViewById(R.id.iv_homepage);
		tabIconStatistics = (ImageView) this.findViewById(R.id.iv_statics);
		tabIconDiscover = (ImageView) this.findViewById(R.id.iv_find);
		tabIconMy = (ImageView) this.findViewById(R.id.iv_my);
		tabIconCircle = (ImageView) this.findViewById(R.id.iv_note);
	}
	
	/**
	 * Reset tabs
	 */
	private void resetTabs() {
		// Hides all containers and restores black labels and non-highlighted icons. selectTab
		// relies on this so that exactly one tab looks active afterward.
		studyContainer.setVisibility(View.GONE);
		statisticsContainer.setVisibility(View.GONE);
		discoverContainer.setVisibility(View.GONE);
		myContainer.setVisibility(View.GONE);
		circleContainer.setVisibility(View.GONE);
		
		tabStudyText.setTextColor(getResources().getColor(R.color.black));
		tabStatisticsText.setTextColor(getResources().getColor(R.color.black));
		tabCircleText.setTextColor(getResources().getColor(R.color.black));
		tabDiscoverText.setTextColor(getResources().getColor(R.color.black));
		tabMyText.setTextColor(getResources().getColor(R.color.black));
		
		tabIconStudy.setImageDrawable(getResources().getDrawable(R.drawable.icon_formula));
		tabIconStatistics.setImageDrawable(getResources().getDrawable(R.drawable.icon_summary));
		tabIconDiscover.setImageDrawable(getResources().getDrawable(R.drawable.icon_find));
		tabIconMy.setImageDrawable(getResources().getDrawable(R.drawable.icon_me));
		tabIconCircle.setImageDrawable(getResources().getDrawable(R.drawable.icon_note));
	}

	/**
	 * Handle back key press event:
	 * pressing back twice within 2s will exit the app
	 */
	private void handleBackPress() {
		// The first press sets exitPending, shows a toast and schedules MainHideTimerTask on a new
		// Timer after 2000 ms. A press while exitPending is still true calls finish().
		if (!exitPending) {
			exitPending = true;
			ToastUtils.show(this, getString(R.string.once_more_exit_app));
			Timer timer = new Timer();
			timer.schedule(new MainHideTimerTask(this), 2000);
		} else {
			finish();
		}
	}
	
	/**
	 * Select a tab
	 * @param tabIndex index of the selected tab
	 */
	public void selectTab(int tabIndex) {
		// currentTab is stored before any checks, so an index outside 0 to 4 leaves every tab
		// hidden while still recording that index.
		currentTab = tabIndex;
		resetTabs();
		
		// Opened for every call. If the fragment already exists, the transaction stays empty and
		// only container visibility changes.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (tabIndex) {
		case 0:
			studyContainer.setVisibility(View.VISIBLE);
			// Fragments are created once and kept in fields. Switching tabs later only toggles
			// container visibility, so each fragment keeps its state.
			if(studyFragment == null){
				studyFragment = new StudyFragment();
				transaction.add(R.id.fm_formula, studyFragment);
				
			}
			
			tabStudyText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconStudy.setImageDrawable(getResources().getDrawable(R.drawable.icon_formula_pre));
			
			
			break;
		case 1:
			statisticsContainer.setVisibility(View.VISIBLE);
			if (statisticsFragment == null) {
				statisticsFragment = new StatisticsFragment();
				transaction.add(R.id.fm_statistics, statisticsFragment);
			}
			tabStatisticsText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconStatistics.setImageDrawable(getResources().getDrawable(R.drawable.icon_summary_pre));
			
			break;
		case 2:
			circleContainer.setVisibility(View.VISIBLE);
			if(circleFragment == null){
				circleFragment = new CircleFragment();
				transaction.add(R.id.fm_note, circleFragment);
			}
			
			tabCircleText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconCircle.setImageDrawable(getResources().getDrawable(R.drawable.icon_note_pre));
			
			break;
		case 3:
			discoverContainer.setVisibility(View.VISIBLE);
			if(discoverFragment == null){
				discoverFragment = new DiscoverFragment();
				transaction.add(R.id.fm_animation, discoverFragment);
			}
			tabDiscoverText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconDiscover.setImageDrawable(getResources().getDrawable(R.drawable.icon_find_pre));
			
			break;
		case 4:
			myContainer.setVisibility(View.VISIBLE);
			if (myFragment == null) {
				myFragment = new MyFragment();
				transaction.add(R.id.fm_setting, myFragment);
			}
			tabMyText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconMy.setImageDrawable(getResources().getDrawable(R.drawable.icon_me_pre));
			
			break;
		}
		// commitAllowingStateLoss does not throw if called after the activity state was saved,
		// which a plain commit would.
		transaction.commitAllowingStateLoss();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 公式
		case R.id.rl_formula:
			// Tapping the tab that is already current does nothing, so resetTabs and the
			// transaction are skipped.
			if (currentTab != 0) {
				selectTab(0);
			}
			break;
		// 统计
		case R.id.rl_statistics:
			if(currentTab != 1){
				selectTab(1);
			}
			break;
		// 圈子/笔记
		case R.id.rl_note:
			if (currentTab != 2) {
				selectTab(2);
			}
			break;
		// 发现/动画
		case R.id.rl_animation:
			if (currentTab != 3) {
				selectTab(3);
			}
			break;
		// 我
		case R.id.rl_setting:
			if (currentTab != 4) {
				selectTab(4);
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew below, so none is restored from saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		
		// init views
		initViews();

		// default to the first tab
		selectTab(0);
		
		// 绑定文件下载服务
		Intent service = new Intent(this, DownloadFileService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The result reaches
        // MainServiceConnection, which was given this activity.
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        
        // 请求存储权限
		requestStoragePermission(false);		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		
		// Clearing bound first means this teardown runs at most once. Downloads are stopped before
		// unbinding, then the shared download service reference in ApplicationCache is cleared.
		if (bound) {
			bound = false;
			// 停止下载
			ApplicationCache.getInstance().getDownloadService().stopAll();
			// 解除绑定
			unbindService(serviceConnection);
			ApplicationCache.getInstance().setDownloadService(null);
		}
	}
	
	/**
	 * Handle back key press.
	 * 
	 * <p> Show a short messages asking the user to press back again to exit if user first pressed. 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to the two-press exit logic. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

}
