/*
 * Runs the "my" tab: when a user is logged in it shows their nickname, coin balance, avatar and
 * VIP badge, all read from PrefsUtils, and otherwise a login prompt. It also routes each row tap
 * to an activity, and most rows send a logged-out user to LoginActivity instead. onViewCreated
 * runs initViews, which registers with EventBus, stores the three view fields and fills them once,
 * and then bindClickListeners. The EventBus handlers redraw the same fields from the same
 * preferences. The IntHolder handler first adds its value to the stored coin count.
 */
package com.torravio.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.activity.CollectActivity;
import com.torravio.activity.ContinerActivity;
import com.torravio.activity.DownloadActivity;
import com.torravio.activity.FileShareActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.MessageActivity;
import com.torravio.activity.MyMaterialActivity;
import com.torravio.activity.NoteActivity;
import com.torravio.activity.OrderActivity;
import com.torravio.activity.WebViewActivity;
import com.torravio.base.BaseFragment;
import com.torravio.api.ServerConfig;
import com.torravio.common2.Dismiss;
import com.torravio.common2.Event;
import com.torravio.common2.IntHolder;
import com.torravio.common2.Tip;
import com.torravio.util.ImageDisplayer;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class MyFragment extends BaseFragment{
    /**
     * These three views are assigned in initViews before refreshUserInfo first runs.
     * refreshUserInfo and every event handler write to them, so they rely on a view having been
     * created.
     */
    TextView  adText;
    TextView coinText;
    ImageView avatarView;
    private void initViews(View parent) {
        // Paired with the unregister in onDestroyView. The onEventMainThread handlers below only
        // fire while this registration is active.
        EventBus.getDefault().register(this);
        // The shared title bar is reused here: its left icon and right text are hidden, and its
        // right icon becomes the settings entry.
        parent.findViewById(R.id.iv_left).setVisibility(View.GONE);
        parent.findViewById(R.id.tv_right).setVisibility(View.GONE);
        ((TextView)parent.findViewById(R.id.tv_title)).setText(getString(R.string.my));

        adText = (TextView)parent.findViewById(R.id.tv_ad);
        coinText=(TextView)parent.findViewById(R.id.tv_coin);
        avatarView = (ImageView)parent.findViewById(R.id.iv_my);

        // The right icon gets a settings selector and this fragment as its listener, so a tap
        // reaches the iv_right case in onClick.
        ImageView rightIcon=(ImageView)parent.findViewById(R.id.iv_right);
        rightIcon.setImageResource(R.drawable.selector_setting_right);
        parent.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.iv_right).setOnClickListener(this);
        // Fills the user area once at creation; after that, only the event handlers below redraw
        // it.
        refreshUserInfo();
    }

    /**
     * Redraws the user area from preferences alone and makes no network call. Both branches set
     * every affected view, so a login or logout is fully reflected on the next refresh.
     */
    private void refreshUserInfo() {
        if (isLoggedIn()){
            String displayName=PrefsUtils.getString("SP_USER_NICKNAME");
            // A blank nickname leaves the label as it was, so earlier text or the layout default
            // stays visible.
            if (StringUtils.isNotBlank(displayName)){
                adText.setText(displayName);
            }
            int coin=PrefsUtils.getInt("SP_USER_COIN");
            // The stored integer is shown with the unit suffix; for example, a stored 30 shows as
            // "30学币".
            coinText.setText(coin+"学币");
            coinText.setVisibility(View.VISIBLE);
            // An empty avatar URI falls back to the default icon. The loaded image is cached both
            // in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.my_icon_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new ImageDisplayer(0)).build();
            String headImg=PrefsUtils.getString("SP_USER_HEADIMG");
            ImageLoader.getInstance().displayImage(headImg,avatarView,options);
            int vip=PrefsUtils.getInt("SP_USER_VIP");
            // Only the value 1 shows the badge. Every other value clears the right drawable, which
            // matters because this TextView keeps its drawable between refreshes.
            if (vip==1){
                Drawable rightDrawable = getResources().getDrawable( R.drawable.vip_s );
                coinText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null); // Drawable 右
            }else{
                coinText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); // Drawable 右
            }
        }else{
            adText.setText("立即登录");
            // INVISIBLE hides the balance but keeps its space in the layout. The avatar is reset
            // so that a previous user's image does not stay.
            coinText.setVisibility(View.INVISIBLE);
            avatarView.setImageResource(R.drawable.my_icon_default);
        }
    }

    /**
     * Only the list rows are wired here; the settings icon is wired in initViews.
     */
    private void bindClickListeners(View parent) {
        parent.findViewById(R.id.rl_user_login).setOnClickListener(this);
        parent.findViewById(R.id.rl_study_history).setOnClickListener(this);
        parent.findViewById(R.id.rl_collection).setOnClickListener(this);
        parent.findViewById(R.id.rl_help).setOnClickListener(this);
        parent.findViewById(R.id.rl_order).setOnClickListener(this);
        parent.findViewById(R.id.rl_download).setOnClickListener(this);
        parent.findViewById(R.id.rl_note).setOnClickListener(this);
        parent.findViewById(R.id.rl_share).setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Every case except help and settings checks isLoggedIn and opens LoginActivity for a
        // logged-out user. Ids that are not listed fall through with no action.
        switch (v.getId()) {
            case R.id.rl_note:
                if (isLoggedIn()){
                    NoteActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.iv_right:
                // Settings opens inside the container activity, which hosts SettingFragment under
                // the setting title.
                ContinerActivity.start(getActivity(), SettingFragment.class, getString(R.string.setting));
                break;
            case R.id.rl_user_login:
                if (isLoggedIn()){
                    MyMaterialActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.rl_study_history:
                if (isLoggedIn()){
                    MessageActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.rl_order:
                if (isLoggedIn()){
                OrderActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.rl_collection:
                if (isLoggedIn()){
                    CollectActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.rl_download:
                if (isLoggedIn()){
                    DownloadActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.rl_share:
                if (isLoggedIn()){
                    FileShareActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.rl_help:
                // Help needs no login. It opens a web view at the server base URL followed by
                // "h5/help".
                WebViewActivity.start(getActivity(), getString(R.string.use_help), ServerConfig.baseUrl + "h5/help");
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment framework adds the view
        // itself.
        return inflater.inflate(R.layout.fm_my, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point the view fields point at a destroyed view, so unregistering stops the
        // handlers from writing to them.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's value is a change to the balance, not a new total. For example, a stored 30 and
     * a value of 5 store 35, which then shows as "35学币". The write has to come before
     * refreshUserInfo, because the refresh reads the balance back from preferences.
     */
    public void onEventMainThread(IntHolder event) {
        int coin=PrefsUtils.getInt("SP_USER_COIN");
        PrefsUtils.putInt("SP_USER_COIN", coin + event.getValue());
        refreshUserInfo();
    }


    /**
     * Tip, Event and Dismiss carry nothing that is used here; each one only triggers a redraw from
     * preferences.
     */
    public void onEventMainThread(Tip event) {
        refreshUserInfo();
    }
    public void onEventMainThread(Event event) {
        refreshUserInfo();

    }
    public void onEventMainThread(Dismiss event) {
        refreshUserInfo();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews assigns the view fields and registers the subscriber; after that the rows get
        // their click listeners.
        initViews(view);
        bindClickListeners(view);
    }
}
