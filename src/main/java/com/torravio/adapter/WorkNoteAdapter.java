/*
 * Lists note books two per row from WorkBookBean data, using the same listitem_workbook layout as
 * the workbook list. Its status label shows either a no-content text or a page label built from
 * the book's count. addItems and clearItems change the flat books list and notify the view.
 * getCount gives ceil(size/2) rows. getView recycles rows through WorkNoteHolder, sets padding and
 * right-half visibility, attaches note click listeners, and calls bindRow for books 2r and 2r+1.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.WorkBookBean;
import com.torravio.util.DensityUtil;
import com.torravio.util.ScreenUtils;
import com.torravio.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorkNoteAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Flat list in the order added. It is package-private so the note click listeners can read
     * books by index when tapped.
     */
    List<WorkBookBean> books;
    Context context;
    private int itemWidth, itemHeight;

    public WorkNoteAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        books = new ArrayList<>();
        // Half of the screen width after 60dp of margins. If dp2px(60) is 180 on a 1080px screen,
        // this is 450. The cast needs an Activity context.
        itemWidth = (ScreenUtils.getScreenWidth((Activity)context) - DensityUtil.dp2px(60.0F)) / 2;
        // Height is 5/4 of the width: 450 gives 562.5, truncated to 562.
        itemHeight = (int) ((double)itemWidth/4 *5);
    }

    class WorkNoteHolder{
        ImageView leftCover;
        ImageView rightCover;
        private RelativeLayout rightContainer;
        private RelativeLayout leftContainer;
        private RelativeLayout padding;
        private TextView leftTitle;
        private TextView leftStatus;
        private TextView rightTitle;
        private TextView rightStatus;
    }

    /**
     * Fills the left half from index 2*position and the right half only when index 2*position+1
     * exists. Covers show the book drawable while loading, on failure and for an empty URI.
     */
    private void bindRow(final WorkNoteHolder holder, int position) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.book)
                .showImageOnFail(R.drawable.book)
                .showImageOnLoading(R.drawable.book)
                .build();
        WorkBookBean bean = books.get(position * 2);
        holder.leftTitle.setText(bean.getTitle());
        // A blank solution URL selects the no-content text in the no_answer color. Otherwise the
        // label embeds bean.getCount(), so a count of 12 puts 12 in the text, and uses the
        // have_answer color. Setting both text and color in each branch stops a recycled row from
        // keeping old values.
        if (StringUtils.isBlank(bean.getSolutionurl())) {
            holder.leftStatus.setText("暂无内容");
            holder.leftStatus.setTextColor(context.getResources().getColor(R.color.no_answer));
        } else {
            holder.leftStatus.setText("笔记共" + bean.getCount() + "页");
            holder.leftStatus.setTextColor(context.getResources().getColor(R.color.have_answer));
        }
        ImageLoader.getInstance().displayImage(bean.getImage(), holder.leftCover, options);
        // Equivalent to 2*position+1 < size. With 1 book, row 0 checks index 1 and leaves the
        // right half unbound.
        if (position * 2 + 1 <= books.size() - 1) {
            WorkBookBean bean2 = books.get(position * 2 + 1);
            holder.rightTitle.setText(bean2.getTitle());
            ImageLoader.getInstance().displayImage(bean2.getImage(), holder.rightCover, options);
            if (StringUtils.isBlank(bean2.getSolutionurl())) {
                holder.rightStatus.setText("暂无内容");
                holder.rightStatus.setTextColor(context.getResources().getColor(R.color.no_answer));
            } else {
                holder.rightStatus.setText("笔记共" + bean2.getCount() + "页");
                holder.rightStatus.setTextColor(context.getResources().getColor(R.color.have_answer));
            }
        }
    }

    public void clearItems() {
        books.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order. Null or empty input returns early and skips notifyDataSetChanged.
     */
    public void addItems(ArrayList<WorkBookBean> books) {
        if (books == null || books.size() == 0) {
            return;
        }
        for (int i = 0; i < books.size(); i++) {
            this.books.add(books.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows are ceil(size / 2): 2 books give 1 row, 3 books give 2.
        if (books.size() % 2 == 0) {
            return books.size() / 2;
        } else {
            return books.size() / 2 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkNoteHolder holder;
        if (convertView != null) {
            holder = (WorkNoteHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listitem_workbook, parent, false);
            holder = new WorkNoteHolder();
            holder.padding = (RelativeLayout) convertView.findViewById(R.id.rl_padding);
            holder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            holder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.tv_content_left);
            holder.leftStatus = (TextView) convertView.findViewById(R.id.tv_content_left1);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.tv_content_right);
            holder.rightStatus = (TextView) convertView.findViewById(R.id.tv_content_right1);
            holder.leftCover = (ImageView) convertView.findViewById(R.id.poster_img1);
            holder.rightCover = (ImageView) convertView.findViewById(R.id.poster_img2);

            // Covers are sized to itemWidth x itemHeight once, at inflation; the size is fixed, so
            // recycled rows stay correct.
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.leftCover.getLayoutParams();
            lp1.width = itemWidth;
            lp1.height = itemHeight;
            holder.leftCover.setLayoutParams(lp1);
            holder.rightCover.setLayoutParams(lp1);

            convertView.setTag(holder);
        }

        // Only the last row shows the padding view; other rows reset it to GONE in case the view
        // was recycled from the last row.
        if (position == getCount() - 1) {
            holder.padding.setVisibility(View.VISIBLE);
        } else {
            holder.padding.setVisibility(View.GONE);
        }

        // With an odd count, the last row's right half is INVISIBLE. It keeps its space and hides
        // stale content that bindRow left in place because there was no right book.
        if (books.size() % 2 == 1 && position == getCount() - 1) {
            holder.rightContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.rightContainer.setVisibility(View.VISIBLE);
        }

        // Fresh listeners on every bind capture the current row, since recycled views move between
        // rows.
        holder.leftContainer.setOnClickListener(new WorkNoteLeftClickListener(this,position));

        holder.rightContainer.setOnClickListener(new WorkNoteRightClickListener(this,position));

        bindRow(holder, position);

        return convertView;
    }


}
