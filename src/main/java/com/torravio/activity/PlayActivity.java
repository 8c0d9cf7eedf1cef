/*
 * Presents a screen with two switchable tabs and a set of rows that each open another screen.
 * onContentReady binds the two tab labels, their indicator bars and their two content containers,
 * and makes this activity the click listener for nine rows. onClick then dispatches on the clicked
 * view id, either switching tabs through selectTab or launching RemindActivity,
 * StudyWebsiteActivity or WebViewActivity with a title and URL pair read from string resources.
 * The views bound in onContentReady must exist before any click reaches selectTab.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;

/**
 * 玩游戏
 */
public class PlayActivity extends AbsBaseFragmentActivity {

    /**
     * Each pair holds the first-tab and second-tab views; selectTab makes one member of each pair
     * visible and hides the other.
     */
    TextView wayTab, playTab;
    View wayIndicator, playIndicator;
    LinearLayout wayContainer,playContainer;

    public static void start(Context context) {
        Intent intent = new Intent(context, PlayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.play_game);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_game;
    }

    @Override
    protected void onContentReady() {
        wayTab = (TextView) findViewById(R.id.tv_fish_way);
        playTab = (TextView) findViewById(R.id.tv_fish_play);
        wayIndicator = findViewById(R.id.view_fish_way);
        playIndicator = findViewById(R.id.view_fish_play);
        wayContainer = (LinearLayout)findViewById(R.id.ll_1);
        playContainer = (LinearLayout)findViewById(R.id.ll_2);
        // The activity itself is the listener for every row, so a row registered here does nothing
        // of its own unless onClick has a case for its id.
        findViewById(R.id.rl_fishing_way).setOnClickListener(this);
        findViewById(R.id.rl_fishing_play).setOnClickListener(this);
        findViewById(R.id.rl_map).setOnClickListener(this);
        findViewById(R.id.rl_weather).setOnClickListener(this);
        findViewById(R.id.rl_remind).setOnClickListener(this);
        findViewById(R.id.rl_website).setOnClickListener(this);
        findViewById(R.id.rl_music).setOnClickListener(this);
        findViewById(R.id.rl_listen).setOnClickListener(this);
        findViewById(R.id.rl_game).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, so its shared handling runs before the cases
        // below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_fishing_way:
                selectTab(0);
                break;
            case R.id.rl_fishing_play:
                selectTab(1);
                break;
            case R.id.rl_remind:
                RemindActivity.start(this);
                break;
            case R.id.rl_website:
                StudyWebsiteActivity.start(this);
                break;
            case R.id.rl_music:
                // The music, game, listen, weather and map rows all reuse WebViewActivity and
                // differ only in the title and URL string resources they pass.
                WebViewActivity.start(this,getString(R.string.online_music),getString(R.string.online_music_url));
                break;
            case R.id.rl_game:
                WebViewActivity.start(this,getString(R.string.online_game),getString(R.string.online_game_url));
                break;
            case R.id.rl_listen:
                WebViewActivity.start(this,getString(R.string.online_listen), getString(R.string.online_listen_url));
                break;
            case R.id.rl_weather:
                WebViewActivity.start(this,getString(R.string.online_weather),getString(R.string.online_weather_url));
                break;
            case R.id.rl_map:
                WebViewActivity.start(this,getString(R.string.online_map),getString(R.string.online_map_url));
                break;
        }
    }

    /**
     * Switches to tab 0 or 1 by showing its indicator, coloring its label with title_bgcolor and
     * showing its container while the other container becomes GONE. Both labels are set to
     * color_666666 first, and a branch runs only when the chosen tab's indicator is currently
     * INVISIBLE; any index other than 0 or 1 matches neither branch. Example: with tab 0 showing,
     * selectTab(1) finds playIndicator INVISIBLE, so the second branch moves the indicator, color
     * and container to tab 1.
     */
    private void selectTab(int index) {
        wayTab.setTextColor(getResources().getColor(R.color.color_666666));
        playTab.setTextColor(getResources().getColor(R.color.color_666666));
        if (index == 0 && wayIndicator.getVisibility() == View.INVISIBLE) {
            wayIndicator.setVisibility(View.VISIBLE);
            playIndicator.setVisibility(View.INVISIBLE);
            wayTab.setTextColor(getResources().getColor(R.color.title_bgcolor));
            wayContainer.setVisibility(View.VISIBLE);
            playContainer.setVisibility(View.GONE);
        } else if (index == 1 && playIndicator.getVisibility() == View.INVISIBLE) {
			playIndicator.setVisibility(View.VISIBLE);
            wayIndicator.setVisibility(View.INVISIBLE);
            playTab.setTextColor(getResources().getColor(R.color.title_bgcolor));
            playContainer.setVisibility(View.VISIBLE);
            wayContainer.setVisibility(View.GONE);
        }
    }
}
