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
	public static boolean isForeground = false;
	
	private ImageView tabIconStatics;
	private ImageView tabIconFind;
	private ImageView tabIconMy;
	private ImageView tabIconNote;
	
	private RelativeLayout tabFormulaLayout;
	private RelativeLayout tabStatisticsLayout;
	private RelativeLayout tabAnimationLayout;
	private RelativeLayout tabSettingLayout;
	private RelativeLayout tabNoteLayout;
	
	private FrameLayout formulaContainer;
	private FrameLayout statisticsContainer;
	private FrameLayout animationContainer;
	private FrameLayout settingContainer;
	private FrameLayout noteContainer;
	
	private StudyFragment studyFragment;
	private Fragment statisticsFragment;
	private Fragment discoverFragment;
	private Fragment myFragment;
	private Fragment circleFragment;
	
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;
	private TextView tabText5;
	
	private ImageView tabIconHome;
	
	/** current selected tab index(default: 0) */
	private int currentTab = 0;
	
	/** exit if press back button twice within 2s */
	boolean exitPending = false;
	
	boolean bound = false;
    private ServiceConnection serviceConnection = new MainServiceConnection(MainActivity.this);
    
    /**
	 * 检查SDK版本
	 * 
	 * @return 6.0及以上版本返回true，否则返回false
	 */
	private static boolean isAndroidMOrLater() {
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
		
		formulaContainer = (FrameLayout) this.findViewById(R.id.fm_formula);
		statisticsContainer = (FrameLayout) this.findViewById(R.id.fm_statistics);
		animationContainer = (FrameLayout) this.findViewById(R.id.fm_animation);
		settingContainer = (FrameLayout) this.findViewById(R.id.fm_setting);
		noteContainer = (FrameLayout) this.findViewById(R.id.fm_note);
		
		tabFormulaLayout = (RelativeLayout) this.findViewById(R.id.rl_formula);
		tabStatisticsLayout = (RelativeLayout) this.findViewById(R.id.rl_statistics);
		tabAnimationLayout = (RelativeLayout) this.findViewById(R.id.rl_animation);
		tabSettingLayout = (RelativeLayout) this.findViewById(R.id.rl_setting);
		tabNoteLayout = (RelativeLayout) this.findViewById(R.id.rl_note);
		tabNoteLayout.setOnClickListener(this);
		tabFormulaLayout.setOnClickListener(this);
		tabStatisticsLayout.setOnClickListener(this);
		tabAnimationLayout.setOnClickListener(this);
		tabSettingLayout.setOnClickListener(this);
		
		tabText1 = (TextView) this.findViewById(R.id.tv_tab_1);
		tabText2 = (TextView) this.findViewById(R.id.tv_tab_2);
		tabText3 = (TextView) this.findViewById(R.id.tv_tab_3);
		tabText4 = (TextView) this.findViewById(R.id.tv_tab_4);
		tabText5 = (TextView) this.findViewById(R.id.tv_tab_5);
		
		tabIconHome = (ImageView) this.findViewById(R.id.iv_homepage);
		tabIconStatics = (ImageView) this.findViewById(R.id.iv_statics);
		tabIconFind = (ImageView) this.findViewById(R.id.iv_find);
		tabIconMy = (ImageView) this.findViewById(R.id.iv_my);
		tabIconNote = (ImageView) this.findViewById(R.id.iv_note);
	}
	
	/**
	 * Reset tabs
	 */
	private void resetTabs() {
		formulaContainer.setVisibility(View.GONE);
		statisticsContainer.setVisibility(View.GONE);
		animationContainer.setVisibility(View.GONE);
		settingContainer.setVisibility(View.GONE);
		noteContainer.setVisibility(View.GONE);
		
		tabText1.setTextColor(getResources().getColor(R.color.black));
		tabText2.setTextColor(getResources().getColor(R.color.black));
		tabText3.setTextColor(getResources().getColor(R.color.black));
		tabText4.setTextColor(getResources().getColor(R.color.black));
		tabText5.setTextColor(getResources().getColor(R.color.black));
		
		tabIconHome.setImageDrawable(getResources().getDrawable(R.drawable.icon_formula));
		tabIconStatics.setImageDrawable(getResources().getDrawable(R.drawable.icon_summary));
		tabIconFind.setImageDrawable(getResources().getDrawable(R.drawable.icon_find));
		tabIconMy.setImageDrawable(getResources().getDrawable(R.drawable.icon_me));
		tabIconNote.setImageDrawable(getResources().getDrawable(R.drawable.icon_note));
	}

	/**
	 * Handle back key press event:
	 * pressing back twice within 2s will exit the app
	 */
	private void handleBackPress() {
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
		currentTab = tabIndex;
		resetTabs();
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (tabIndex) {
		case 0:
			formulaContainer.setVisibility(View.VISIBLE);
			if(studyFragment == null){
				studyFragment = new StudyFragment();
				transaction.add(R.id.fm_formula, studyFragment);
				
			}
			
			tabText1.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconHome.setImageDrawable(getResources().getDrawable(R.drawable.icon_formula_pre));
			
			
			break;
		case 1:
			statisticsContainer.setVisibility(View.VISIBLE);
			if (statisticsFragment == null) {
				statisticsFragment = new StatisticsFragment();
				transaction.add(R.id.fm_statistics, statisticsFragment);
			}
			tabText2.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconStatics.setImageDrawable(getResources().getDrawable(R.drawable.icon_summary_pre));
			
			break;
		case 2:
			noteContainer.setVisibility(View.VISIBLE);
			if(circleFragment == null){
				circleFragment = new CircleFragment();
				transaction.add(R.id.fm_note, circleFragment);
			}
			
			tabText3.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconNote.setImageDrawable(getResources().getDrawable(R.drawable.icon_note_pre));
			
			break;
		case 3:
			animationContainer.setVisibility(View.VISIBLE);
			if(discoverFragment == null){
				discoverFragment = new DiscoverFragment();
				transaction.add(R.id.fm_animation, discoverFragment);
			}
			tabText4.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconFind.setImageDrawable(getResources().getDrawable(R.drawable.icon_find_pre));
			
			break;
		case 4:
			settingContainer.setVisibility(View.VISIBLE);
			if (myFragment == null) {
				myFragment = new MyFragment();
				transaction.add(R.id.fm_setting, myFragment);
			}
			tabText5.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tabIconMy.setImageDrawable(getResources().getDrawable(R.drawable.icon_me_pre));
			
			break;
		}
		transaction.commitAllowingStateLoss();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 公式
		case R.id.rl_formula:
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
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        
        // 请求存储权限
		requestStoragePermission(false);		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		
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
