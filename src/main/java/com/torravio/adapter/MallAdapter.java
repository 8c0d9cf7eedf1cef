/*
 * Lays out shop items two per ListView row. Row n shows items 2n and 2n+1 of the malls list, and
 * getCount rounds up so an odd last item gets a row of its own. Image size is computed once in the
 * constructor from the screen width and applied when a row is first inflated. getView sets
 * row-level visibility and click listeners, and bindRow fills the texts and images. The left and
 * right listeners map the row position back to list indices with the same 2n and 2n+1 rule.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.MallBean;
import com.torravio.util.DensityUtil;
import com.torravio.util.ScreenUtils;
import com.torravio.widget.RoundCornerScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so MallLeftClickListener and MallRightClickListener can fetch the tapped
     * item.
     */
    List<MallBean> malls;
    
    private int itemWidth;
    private int itemHeight;

    class MallViewHolder {
        private RelativeLayout paddingLayout;
        private RelativeLayout rightLayout;
        private RelativeLayout leftLayout;
        private TextView leftKuchunText;
        private TextView leftTitleText;
        private TextView rightKuchunText;
        private TextView rightTitleText;
        private TextView leftSalesText;
        private TextView rightSalesText;
        private TextView leftPriceText;
        private TextView rightPriceText;

        RoundCornerScaleImageView leftImage;
        RoundCornerScaleImageView rightImage;
    }

    public MallAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        malls = new ArrayList<MallBean>();

        // The width is half of the screen width after subtracting DensityUtil.dp2px(30) for
        // margins, and the height is three fifths of that width. For example, with a 1080px screen
        // and 90px of margin: (1080 - 90) / 2 = 495 wide, and 495 / 5 * 3 = 297 high.
        itemWidth = (ScreenUtils.getScreenWidth((Activity)context) - DensityUtil.dp2px(30.0F)) / 2;
        itemHeight = (int)(itemWidth *1.0 / 5 * 3);
    }

    /**
     * position is a row index, not a list index.
     */
    private void bindRow(MallViewHolder holder, int position) {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ask_no_img)
                .showImageOnFail(R.drawable.ask_no_img)
                .showImageOnLoading(R.drawable.ask_no_img)
                .build();

        // The left cell always exists because getCount never creates a row beyond the last item.
        MallBean mall = malls.get(position * 2);

        holder.leftTitleText.setText(mall.getTitle());
        holder.leftKuchunText.setText(context.getString(R.string.kuchun) + mall.getKuchun());
        holder.leftSalesText.setText(context.getString(R.string.sales) + mall.getSales());
        holder.leftPriceText.setText(mall.getPrice() + context.getString(R.string.study_coin));

        ImageLoader.getInstance().displayImage(mall.getUrl(), holder.leftImage, displayImageOptions);

        // The right cell is filled only when index 2n+1 exists. For 5 items, row 2 has left index
        // 4, and 5 > 4 skips the right cell. getView hides that cell, so its stale content from a
        // recycled row stays out of view.
        if (position * 2 + 1 <= malls.size() - 1) {
            MallBean mall2 = malls.get(position * 2 + 1);

            holder.rightTitleText.setText(mall2.getTitle());

            ImageLoader.getInstance().displayImage(mall2.getUrl(), holder.rightImage, displayImageOptions);
            holder.rightKuchunText.setText(context.getString(R.string.kuchun) + mall2.getKuchun());
            holder.rightSalesText.setText(context.getString(R.string.sales) + mall2.getSales());
            holder.rightPriceText.setText(mall2.getPrice() + context.getString(R.string.study_coin));
        }
    }

    public void clearItems() {
        malls.clear();
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<MallBean> items) {
        if (items == null || items.size() == 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            malls.add(items.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // getCount returns ceil(size / 2): 4 items give 2 rows and 5 items give 3 rows.
        int count = malls.size();
        if (count % 2 == 0) {
            return count / 2;
        }
        else {
            return count / 2 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return malls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallViewHolder holder;
        if (convertView != null) {
            holder = (MallViewHolder) convertView.getTag();
        }
        else {
            convertView = inflater.inflate(R.layout.listitem_mall, parent, false);
            holder = new MallViewHolder();
            holder.paddingLayout = (RelativeLayout) convertView.findViewById(R.id.rl_padding);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.leftKuchunText = (TextView) convertView.findViewById(R.id.tv_kuchun_left);
            holder.leftTitleText = (TextView) convertView.findViewById(R.id.tv_content_left);
            holder.rightKuchunText = (TextView) convertView.findViewById(R.id.tv_kuchun_right);
            holder.rightTitleText = (TextView) convertView.findViewById(R.id.tv_content_right);
            holder.leftSalesText = (TextView) convertView.findViewById(R.id.tv_sale_left);
            holder.rightSalesText = (TextView) convertView.findViewById(R.id.tv_sale_right);
            holder.leftPriceText = (TextView) convertView.findViewById(R.id.tv_price_left);
            holder.rightPriceText = (TextView) convertView.findViewById(R.id.tv_price_right);
            holder.leftImage = (RoundCornerScaleImageView) convertView.findViewById(R.id.poster_img1);
            holder.rightImage = (RoundCornerScaleImageView) convertView.findViewById(R.id.poster_img2);
            // One LayoutParams object is sized and given to both images, so they always match.
            // This is done only at inflation because the size is fixed for the adapter's lifetime.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.leftImage.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            holder.leftImage.setLayoutParams(layoutParams);
            holder.rightImage.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }

        // Only the last row shows the bottom padding.
        if (position == getCount() - 1) {
            holder.paddingLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.paddingLayout.setVisibility(View.GONE);
        }

        // On an odd count, the last row's right cell is made INVISIBLE rather than GONE so it
        // still takes its space and the left cell keeps its width.
        if ((malls.size() % 2 == 1) && (position == getCount()-1)) {
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }
        else {
            holder.rightLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are rebuilt each call because a recycled row may now stand for another
        // position.
        holder.leftLayout.setOnClickListener(new MallLeftClickListener(this, position));
        holder.rightLayout.setOnClickListener(new MallRightClickListener(this, position));

        bindRow(holder, position);

        return convertView;
    }
}
