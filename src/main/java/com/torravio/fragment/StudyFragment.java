/*
 * Builds the study home screen. It inflates the layout, wires click handlers, sizes and places
 * images and buttons as fractions of the screen size, and sends two requests for the daily message
 * and the countdown. Clicks open category, bookmark, sign-in, workbook or note screens, and the
 * start button picks its target from the saved bookmark. One layout can be dragged by touch and is
 * clamped inside the screen. onViewCreated must run initViews before layoutViews and before any
 * touch, because both use the views it looks up, and onTouch also needs the displayMetrics set
 * there.
 */
package com.torravio.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.activity.CategoryActivity;
import com.torravio.activity.SetBookMarkActivity;
import com.torravio.activity.SignInActivity;
import com.torravio.activity.SubActivity;
import com.torravio.activity.WorkBookActivity;
import com.torravio.activity.XuebaNoteActivity;
import com.torravio.api.RequestParams;
import com.torravio.base.BaseFragment;
import com.torravio.common.LookupTables;
import com.torravio.model.response.CountdownResponse;
import com.torravio.model.response.DaymsgResponse;
import com.torravio.util.DensityUtil;
import com.torravio.util.PrefsUtils;
import com.torravio.util.ScreenUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;
import com.torravio.widget.VerticalScrollText;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {


    //每日消息滚动控件
    VerticalScrollText scrollText;
    private ImageView progressImage;
    private ImageView xiaoxueImage;
    private ImageView chuzhongImage;
    private ImageView gaozhongImage;
    private ImageView daxueImage;
    private ImageView homeBottomImage;
    private ImageView bookmarkImage;
    private RelativeLayout bookmarkLayout;
    private RelativeLayout meziLayout;
    private Button startStudyButton;
    private Button lianxiButton;
    private Button noteButton;
    ImageView huodongImage;
    private Button chaButton;
    private Button beiButton;
    private Button lianButton;
    private Button boatButton;
    TextView countDownText;

    //屏幕尺寸
    private DisplayMetrics displayMetrics;
    //上次触摸的X,Y坐标
    private int lastRawX;
    /**
     * Overwritten on every move event, so dx and dy measure only the latest step. On release,
     * lastRawY becomes the basis of the dragged layout's new top margin.
     */
    private int lastRawY;

    private void initViews(View view) {
        // A click on the scrolling message text opens the sign-in screen (see onClick).
        view.findViewById(R.id.vs_scroll_text).setOnClickListener(this);

        scrollText = (VerticalScrollText) view.findViewById(R.id.vs_scroll_text);
        progressImage = (ImageView) view.findViewById(R.id.iv_progress);
        xiaoxueImage = (ImageView) view.findViewById(R.id.iv_xiaoxue);
        chuzhongImage = (ImageView) view.findViewById(R.id.iv_chuzhong);
        gaozhongImage = (ImageView) view.findViewById(R.id.iv_gaozhong);
        daxueImage = (ImageView) view.findViewById(R.id.iv_daxue);
        bookmarkImage = (ImageView) view.findViewById(R.id.iv_bookmark);
        homeBottomImage  = (ImageView) view.findViewById(R.id.iv_home_bottom);
        bookmarkLayout = (RelativeLayout) view.findViewById(R.id.rl_bookmark);

        startStudyButton = (Button) view.findViewById(R.id.btn_start_study);
        lianxiButton = (Button) view.findViewById(R.id.btn_lianxi);
        noteButton = (Button) view.findViewById(R.id.btn_note);
        huodongImage = (ImageView) view.findViewById(R.id.iv_huodong);
        chaButton = (Button) view.findViewById(R.id.btn_cha);
        beiButton = (Button) view.findViewById(R.id.btn_bei);
        lianButton = (Button) view.findViewById(R.id.btn_lian);
        boatButton = (Button) view.findViewById(R.id.btn_boat);
        countDownText = (TextView) view.findViewById(R.id.tv_count_down);
        meziLayout = (RelativeLayout) view.findViewById(R.id.rl_mezi);

        // Only this layout gets the touch listener, so the drag handling in onTouch applies to
        // rl_mezi alone.
        meziLayout.setOnTouchListener(this);


        // All of these views share onClick, which dispatches by view id.
        xiaoxueImage.setOnClickListener(this);
        chuzhongImage.setOnClickListener(this);
        gaozhongImage.setOnClickListener(this);
        daxueImage.setOnClickListener(this);
        bookmarkImage.setOnClickListener(this);
        startStudyButton.setOnClickListener(this);
        lianxiButton.setOnClickListener(this);
        huodongImage.setOnClickListener(this);
        chaButton.setOnClickListener(this);
        beiButton.setOnClickListener(this);
        lianButton.setOnClickListener(this);
        boatButton.setOnClickListener(this);
        noteButton.setOnClickListener(this);
    }

    /**
     * Collects the non-blank messages among the six fields, keeping their order. For example, if
     * only msg1 and msg3 are filled, the result is a 2-element array, and if all six are blank,
     * the result is an empty array.
     */
    String[] extractMessages(DaymsgResponse response) {
        List<String> list = new ArrayList<String>();
        if (StringUtils.isNotBlank(response.getMsg1()))
            list.add(response.getMsg1());
        if (StringUtils.isNotBlank(response.getMsg2()))
            list.add(response.getMsg2());
        if (StringUtils.isNotBlank(response.getMsg3()))
            list.add(response.getMsg3());
        if (StringUtils.isNotBlank(response.getMsg4()))
            list.add(response.getMsg4());
        if (StringUtils.isNotBlank(response.getMsg5()))
            list.add(response.getMsg5());
        if (StringUtils.isNotBlank(response.getMsg6()))
            list.add(response.getMsg6());

        // Copies the list into a plain array of exactly its size.
        String[] array = new String[list.size()];
        for (int i=0;i<list.size();i++) {
            array[i] = list.get(i);
        }
        return array;
    }



    /**
     * Sends two independent requests with empty parameters and no cache. Each callback is given
     * this fragment, and nothing here sets an order between the two replies.
     */
    private void loadData() {
        RequestParams requestParams = new RequestParams();
        new StudyDaymsgCallback(this, "daymsg/latest", requestParams, DaymsgResponse.class, false).send();

        RequestParams requestParams2 = new RequestParams();
        new StudyCountdownCallback(this, "daymsg/countdown", requestParams2, CountdownResponse.class, false).send();
    }

    /**
     * Places views with absolute margins derived from the screen size, replacing the margins from
     * the layout file. The views must already be looked up by initViews.
     */
    private void layoutViews() {
        int width = ScreenUtils.getScreenWidth(getActivity());
        int height = ScreenUtils.getScreenHeight(getActivity());

        // The progress bar is 80% of the screen width, and its height keeps a 600:22 ratio to that
        // width. For example, a width of 1080 gives 864 wide and 31 high (864/600*22 = 31.68,
        // truncated).
        int height3 = (int) (width*0.8/600*22);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
        // The bar starts 10% of the width from the left and height/3.5 from the top. For example,
        // a height of 1920 gives a top margin of 548.
        lp3.setMargins((int)(width*0.1), (int)(height/3.5), 0, 0);
        lp3.width = (int)(width*0.8);
        lp3.height = height3;
        progressImage.setLayoutParams(lp3);


        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) xiaoxueImage.getLayoutParams();
        // The four stage icons are each width/6 square and alternate around the bar's vertical
        // centre. Icons one and three start 30dp below it, icons two and four end 25dp above it,
        // and they sit across the screen at 9%, 30%, 52% and 71.5% of the width.
        lp4.setMargins((int)(width*0.09), (int)(height/3.5)+height3/2+DensityUtil.dp2px(30), 0, 0);
        lp4.width = width / 6;
        lp4.height = width / 6;
        xiaoxueImage.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) chuzhongImage.getLayoutParams();
        lp5.setMargins((int)(width*0.30), (int)(height /3.5)+height3/2-width/6-DensityUtil.dp2px(25), 0, 0);
        lp5.width = width / 6;
        lp5.height = width / 6;
        chuzhongImage.setLayoutParams(lp5);

        RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) gaozhongImage.getLayoutParams();
        lp6.setMargins((int)(width*0.52), (int)(height/3.5)+height3/2+DensityUtil.dp2px(30), 0, 0);
        lp6.width = width / 6;
        lp6.height = width / 6;
        gaozhongImage.setLayoutParams(lp6);

        RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) daxueImage.getLayoutParams();
        lp7.setMargins((int)(width*0.715), (int)(height/3.5)+height3/2-width/6-DensityUtil.dp2px(25), 0, 0);
        lp7.width = width / 6;
        lp7.height = width / 6;
        daxueImage.setLayoutParams(lp7);

        RelativeLayout.LayoutParams lp9 = (RelativeLayout.LayoutParams) homeBottomImage.getLayoutParams();
        // From here on, height minus 48dp is the usable height. The bottom image fills its lower
        // 40%, starting at the 60% line. For example, with height 1920 and 48dp converting to
        // 144px, the usable height is 1776, the top margin is 1065 and the image height is 710.
        lp9.setMargins(0, (int)((height-DensityUtil.dp2px(48))*0.6), 0, 0);
        lp9.width = width;
        lp9.height = (int)((height-DensityUtil.dp2px(48))*0.4);
        homeBottomImage.setLayoutParams(lp9);

        RelativeLayout.LayoutParams lpLianxi = (RelativeLayout.LayoutParams) lianxiButton.getLayoutParams();
        // The practice and note buttons sit 90dp and 45dp above that same 60% line.
        lpLianxi.setMargins(0, (int)((height-DensityUtil.dp2px(48))*0.6)-DensityUtil.dp2px(90), 0, 0);
        lianxiButton.setLayoutParams(lpLianxi);

        RelativeLayout.LayoutParams lpNote = (RelativeLayout.LayoutParams) noteButton.getLayoutParams();
        lpNote.setMargins(0, (int)((height-DensityUtil.dp2px(48))*0.6)-DensityUtil.dp2px(45), 0, 0);
        noteButton.setLayoutParams(lpNote);

        RelativeLayout.LayoutParams lpCha = (RelativeLayout.LayoutParams) chaButton.getLayoutParams();
        // These three buttons are offset from a side edge by 4%, 8% or 10% of the width, and from
        // the bottom by 8%, 15% or 10% of the usable height.
        lpCha.setMargins(0, 0, (int) (width*0.04), (int)((height-DensityUtil.dp2px(48))*0.08));
        chaButton.setLayoutParams(lpCha);

        RelativeLayout.LayoutParams lpBei = (RelativeLayout.LayoutParams) beiButton.getLayoutParams();
        lpBei.setMargins((int)(width*0.08), 0, 0, (int)((height-DensityUtil.dp2px(48))*0.15));
        beiButton.setLayoutParams(lpBei);

        RelativeLayout.LayoutParams lpLian = (RelativeLayout.LayoutParams) lianButton.getLayoutParams();
        lpLian.setMargins((int)(width*0.1), 0, 0, (int)((height-DensityUtil.dp2px(48))*0.1));
        lianButton.setLayoutParams(lpLian);


        RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) meziLayout.getLayoutParams();
        // The draggable layout starts at 80% of the usable height, and onTouch replaces this top
        // margin when a drag ends.
        lp8.setMargins(0, (int)((height-DensityUtil.dp2px(48))*0.8), 0, 0);
        meziLayout.setLayoutParams(lp8);

        RelativeLayout.LayoutParams lpBoat = (RelativeLayout.LayoutParams) boatButton.getLayoutParams();
        // The boat button sits 35dp from the left and 20dp above the 60% line.
        lpBoat.setMargins(DensityUtil.dp2px(35), (int)((height-DensityUtil.dp2px(48))*0.6)-DensityUtil.dp2px(20), 0, 0);
        boatButton.setLayoutParams(lpBoat);

        RelativeLayout.LayoutParams lp8Book = (RelativeLayout.LayoutParams) bookmarkLayout.getLayoutParams();
        // The bookmark layout's bottom margin is 40% of the usable height minus 70dp.
        lp8Book.setMargins(0, 0, 0, (int)((height-DensityUtil.dp2px(48))*0.4-DensityUtil.dp2px(70)));
        bookmarkLayout.setLayoutParams(lp8Book);

        RelativeLayout.LayoutParams lp10 = (RelativeLayout.LayoutParams) startStudyButton.getLayoutParams();
        // The start button is a square whose side is 26% of the usable height.
        lp10.width = (int) ((height-DensityUtil.dp2px(48))*0.26);
        lp10.height = (int) ((height-DensityUtil.dp2px(48))*0.26);
        startStudyButton.setLayoutParams(lp10);

    }


    /***********************************Lifecycle********************************************/
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_formula, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: layoutViews resizes views that initViews looks up, and displayMetrics
        // must be set before a touch reaches onTouch.
        initViews(view);
        displayMetrics = getResources().getDisplayMetrics();
        layoutViews();
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_xiaoxue:
                // Each stage icon opens CategoryActivity with its stage number, 1 to 4 from left
                // to right.
                CategoryActivity.start(getActivity(), 1);
                break;
            case R.id.iv_chuzhong:
                CategoryActivity.start(getActivity(), 2);
                break;
            case R.id.iv_gaozhong:
                CategoryActivity.start(getActivity(), 3);
                break;
            case R.id.iv_daxue:
                CategoryActivity.start(getActivity(), 4);
                break;
            case R.id.iv_bookmark:
                SetBookMarkActivity.start(getActivity());
                break;
            case R.id.vs_scroll_text:
                SignInActivity.start(getActivity());
                break;
            case R.id.btn_start_study:
                // The bookmark counts as set only if the grade is not 0 and the course is not
                // empty. Otherwise the user gets a toast and is sent to the bookmark screen.
                int grade = PrefsUtils.getInt("SP_BOOKMARK_GRADE");
                String course =  PrefsUtils.getString("SP_BOOKMARK_COURSE");
                if (grade != 0 && !StringUtils.isEmpty(course)) {
                    // A course with no space, such as "3", is one subject id. It is looked up in
                    // GRADE_SUBJECT_NAMES and parsed by Integer.parseInt, which throws
                    // NumberFormatException on non-numeric text. A space-separated value such as
                    // "3 5" goes to CategoryActivity together with the grade and the whole string.
                    String[] arrays = course.split(" ");
                    if (arrays.length == 1) {
                        SubActivity.start(getActivity(), LookupTables.GRADE_SUBJECT_NAMES.get(arrays[0]), Integer.parseInt(arrays[0]));
                    } else {
                        CategoryActivity.start(getActivity(), grade, course);
                    }
                } else {
                    ToastUtils.show(getActivity(), "请先设置书签！");
                    SetBookMarkActivity.start(getActivity());
                }
                break;
            case R.id.btn_lianxi:
                WorkBookActivity.start(getActivity());
                break;
            case R.id.btn_note:
                XuebaNoteActivity.start(getActivity());
                break;
            case R.id.btn_cha:
                // These three buttons only show a toast saying the feature is coming soon.
                ToastUtils.show(getActivity(), "快速搜索，即将上线！");
                break;
            case R.id.btn_bei:
                ToastUtils.show(getActivity(), "背单词，即将上线！！");
                break;
            case R.id.btn_lian:
                ToastUtils.show(getActivity(), "天天练题，即将上线！");
                break;
            // The boat button and the huodong image are registered for clicks but have no case
            // here, so their clicks end in this branch.
            default:
                break;

        }
    }

    /**
     * Drags rl_mezi with the finger and keeps it entirely on screen. It always returns true so the
     * view receives the whole gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int ea = event.getAction();
        //允许移动的右，下边界
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        switch (view.getId()) {
            case R.id.rl_mezi:
                switch (ea) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the finger's raw screen position as the origin of the drag.
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, the top margin is set from the last recorded raw Y minus
                        // 48dp, and the left margin is reset to 0. The vertical position is stored
                        // in the layout params and survives later layout passes, while horizontal
                        // movement is not kept.
                        int top = lastRawY;
                        RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) meziLayout.getLayoutParams();
                        lp8.setMargins(0, top-DensityUtil.dp2px(48), 0, 0);
                        meziLayout.setLayoutParams(lp8);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentRawX = (int) event.getRawX();
                        int currentRawY = (int) event.getRawY();
                        // dx and dy are the movement since the previous event. For example, a
                        // finger moving from (100, 500) to (110, 480) gives dx 10 and dy -20, and
                        // these shift all four edges.
                        int dx = currentRawX - lastRawX;
                        int dy = currentRawY - lastRawY;
                        //获取拖动控件的上下左右边界（加上本次位移后）
                        int left = view.getLeft() + dx;
                        int bottom = view.getBottom() + dy;
                        int right = view.getRight() + dx;
                        int top2 = view.getTop() + dy;
                        //当拖出屏幕时，强制靠屏幕边缘
                        if (left < 0) {
                            // Each clamp pins one edge and moves the opposite edge so the view
                            // keeps its width or height. Right and bottom are limited by the
                            // display size from displayMetrics.
                            left = 0;
                            right = left + view.getWidth();
                        }
                        if (top2 < 0) {
                            top2 = 0;
                            bottom = top2 + view.getHeight();
                        }

                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - view.getWidth();
                        }

                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top2 = bottom - view.getHeight();
                        }

                        //重新布局
                        view.layout(left, top2, right, bottom);
                        //记录本次触摸的X,Y坐标，即用户触屏移动中实时的位置
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        // Asks for a redraw after the manual layout call.
                        view.postInvalidate();

                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return true;
    }

}
