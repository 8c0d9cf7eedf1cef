/*
 * Feeds a ListView with question posts, one row per CircleThemeBean, held in a list that grows
 * through addItems and empties through clearItems. getView reuses rows through a tag-stored
 * holder. It attaches fresh click listeners for the current position and then fills the row in
 * bindView. The listeners read the post back from the shared asks list, so items must not be
 * reordered between drawing and clicking.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.CircleThemeBean;
import com.torravio.util.StringUtils;
import com.torravio.widget.inputview.ExpressionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AskAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so AskImageClickListener and AskItemClickListener can look up the clicked
     * post by position.
     */
    List<CircleThemeBean> asks;
    
    /**
     * Caches the child views of one row so a recycled row skips findViewById.
     */
    class AskViewHolder {
        private LinearLayout topPaddingLayout;
        private RelativeLayout contentLayout;
        private TextView contentText;
        private TextView titleText;
        private TextView userNameText;
        ImageView image;
        private TextView zanText;
        private TextView replyText;
        private TextView timeText;
        private ImageView solveImage;
    }

    public AskAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        asks = new ArrayList<CircleThemeBean>();
    }

    private void bindView(AskViewHolder holder, CircleThemeBean asksBean) {

        // The text is cleared before appending because a recycled row still holds the previous
        // post's content. Append adds the emoji-parsed content rather than replacing it.
        holder.contentText.setText("");
        holder.contentText.append(ExpressionManager.getInstance().parseEmoji(context, asksBean.getContent()));
        holder.titleText.setText(asksBean.getTitle());
        holder.userNameText.setText(asksBean.getUname());
        holder.zanText.setText(asksBean.getZan() + "");
        holder.replyText.setText(asksBean.getReply() + "");
        holder.timeText.setText(asksBean.getTime()+"");

        // Any nonzero solve value shows the solved icon. Zero shows the no-answer icon.
        if (asksBean.getSolve() != 0) {
            holder.solveImage.setImageResource(R.drawable.solve);
        }
        else {
            holder.solveImage.setImageResource(R.drawable.noanswer);
        }

        // The same placeholder drawable covers a missing URL, a failed load and the image still
        // loading.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ask_no_img)
                .showImageOnFail(R.drawable.ask_no_img)
                .showImageOnLoading(R.drawable.ask_no_img)
                .build();

        // urls holds semicolon-separated image addresses, and only the first one is shown. For
        // example, "a.jpg;b.jpg" displays a.jpg.
        String imageUrls = asksBean.getUrls();
        if (!StringUtils.isBlank(imageUrls)) {
            String imgs[] = imageUrls.split(";");
            // split drops trailing empty strings, so a value made only of separators, such as ";",
            // yields an empty array and nothing is loaded.
            if (imgs.length > 0) {
                ImageLoader.getInstance().displayImage(imgs[0], holder.image, displayImageOptions);
                holder.image.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.image.setVisibility(View.GONE);
        }
    }

    public void clearItems() {
        asks.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty batch returns early without notifying the list. Otherwise the items are
     * appended after the existing ones.
     */
    public void addItems(ArrayList<CircleThemeBean> items) {
        if (items == null || items.size() == 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            asks.add(items.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return asks.size();
    }

    @Override
    public Object getItem(int position) {
        return asks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskViewHolder holder;
        // A non-null convertView is a recycled row that was inflated below, so its tag is always
        // an AskViewHolder.
        if (convertView != null) {
            holder = (AskViewHolder) convertView.getTag();
        }
        else {
            convertView = inflater.inflate(R.layout.listitem_ask, parent, false);
            holder = new AskViewHolder();

            holder.topPaddingLayout = (LinearLayout) convertView.findViewById(R.id.ll_top_padding);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_ask_content);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_ask_title);
            holder.userNameText = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_ask_image);
            holder.zanText = (TextView) convertView.findViewById(R.id.tv_zan);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.solveImage = (ImageView) convertView.findViewById(R.id.iv_solve);
            convertView.setTag(holder);
        }

        // Listeners are replaced on every call because a recycled row may now show a different
        // position.
        holder.image.setOnClickListener(new AskImageClickListener(this, position));
        // Only the first row shows the top padding strip. Other rows hide it so that a recycled
        // first row does not carry it down the list.
        if (position == 0) {
            holder.topPaddingLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.topPaddingLayout.setVisibility(View.GONE);
        }

        holder.contentLayout.setOnClickListener(new AskItemClickListener(this, position));

        bindView(holder, asks.get(position));

        return convertView;
    }

}
