/*
 * Shows a grid or list of FunVideoBean items with cover, title, time, play count and up to three
 * optional tags. Videos are appended by addVideos and cleared by clearItems, each followed by
 * notifyDataSetChanged. Tapping an item goes to FunVideoClickListener, which starts playback and
 * then calls sendViewRequest to report the view to "funvideo/view".
 */
package com.torravio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.FunVideoBean;
import com.torravio.model.request.IdRequest;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.util.DensityUtil;
import com.torravio.util.ScreenUtils;
import com.torravio.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FunVideoAdapter extends BaseAdapter {

    Context context;
    List<FunVideoBean> videos;
    private LayoutInflater inflater;
    private int itemWidth;
    private int itemHeight;

    /**
     * The context must be an Activity, because the screen width is read through a cast.
     */
    public FunVideoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        videos = new ArrayList<>();
        // Two columns with 30dp taken off. On a 1080px screen at density 3, that is (1080 - 90) /
        // 2 = 495px wide, and the height below is 495 / 5 * 3 = 297px.
        itemWidth = (ScreenUtils.getScreenWidth((Activity) context) - DensityUtil.dp2px(30.0F)) / 2;
        itemHeight = (int) (itemWidth * 1.0 / 5 * 3);
    }


    private void bindVideo(FunVideoViewHolder holder, FunVideoBean video) {
        // The video drawable covers the empty, failed and loading states, so recycled rows never
        // show a stale cover.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.video).
                showImageOnFail(R.drawable.video).
                showImageOnLoading(R.drawable.video).
                build();
        ImageLoader.getInstance().displayImage(video.getImgurl(), holder.coverImage,options);
        holder.titleText.setText(video.getTitle());
        holder.timeText.setText(video.getTime());
        holder.playCountText.setText(video.getPlay());
        // Each tag view is hidden when its text is blank, so fewer than three tags leave no empty
        // chips.
        if (StringUtils.isNotBlank(video.getTag1())) {
            holder.tag1Text.setText(video.getTag1());
            holder.tag1Text.setVisibility(View.VISIBLE);
        } else {
            holder.tag1Text.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(video.getTag2())) {
            holder.tag2Text.setText(video.getTag2());
            holder.tag2Text.setVisibility(View.VISIBLE);
        } else {
            holder.tag2Text.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(video.getTag3())) {
            holder.tag3Text.setText(video.getTag3());
            holder.tag3Text.setVisibility(View.VISIBLE);
        } else {
            holder.tag3Text.setVisibility(View.GONE);
        }
    }

    public void clearItems() {
        videos.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Posts the item's id with caching off. FunVideoViewCallback only logs the result.
     */
    public void sendViewRequest(int position){
        IdRequest request=new IdRequest();
        request.setId(videos.get(position).getId());
        new FunVideoViewCallback(this,"funvideo/view",request,CollectQueryResponse.class,false).send();
    }

    /**
     * A null or empty list returns without refreshing.
     */
    public void addVideos(ArrayList<FunVideoBean> videoList) {
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        for (int i = 0; i < videoList.size(); i++) {
            videos.add(videoList.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunVideoViewHolder holder;
        if (convertView != null) {
            holder = (FunVideoViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listitem_fun_video, parent, false);
            holder = new FunVideoViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.itemContainer);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_fun_video_name);
            holder.playCountText = (TextView) convertView.findViewById(R.id.tv_play_count);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_video_cover);
            holder.tag1Text = (TextView) convertView.findViewById(R.id.tv_tag1);
            holder.tag2Text = (TextView) convertView.findViewById(R.id.tv_tag2);
            holder.tag3Text = (TextView) convertView.findViewById(R.id.tv_tag3);
            convertView.setTag(holder);
        }
        // The listener is replaced on every call, so a recycled row reports its current position.
        holder.container.setOnClickListener(new FunVideoClickListener(this,position));
        bindVideo(holder, videos.get(position));
        return convertView;
    }

    class FunVideoViewHolder {
        LinearLayout container;
        TextView titleText;
        TextView playCountText;
        TextView timeText;
        ImageView coverImage;
        TextView tag1Text;
        TextView tag2Text;
        TextView tag3Text;
    }

}
