/*
 * Lists workbooks two per row, each with a cover, a title and an answer-status label. addItems and
 * clearItems change the flat books list and notify the view. getCount turns that list into
 * ceil(size/2) rows. getView reuses or inflates a row, caches children in a WorkBookHolder, sets
 * padding and right-half visibility, and attaches WorkBook click listeners. bindRow then fills row
 * r from books 2r and 2r+1.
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

public class WorkBookAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Flat list in the order added. It is package-private because the workbook click listeners
     * read it by index at tap time.
     */
    List<WorkBookBean> books;
    Context context;
    private int itemWidth, itemHeight;

    public WorkBookAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        books = new ArrayList<>();
        // Half of the screen width left after 60dp of margins. If dp2px(60) is 180 on a 1080px
        // screen, the width is 450. The context must be an Activity for this cast.
        itemWidth = (ScreenUtils.getScreenWidth((Activity)context) - DensityUtil.dp2px(60.0F)) / 2;
        // Height is 5/4 of the width: 450 gives 562.5, truncated to 562.
        itemHeight = (int) ((double)itemWidth/4 *5);
    }

    class WorkBookHolder{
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
     * Fills the left half from index 2*position and the right half only if index 2*position+1
     * exists. Every cover falls back to the book drawable while loading, on failure or with an
     * empty URI.
     */
    private void bindRow(final WorkBookHolder holder, int position) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.book)
                .showImageOnFail(R.drawable.book)
                .showImageOnLoading(R.drawable.book)
                .build();
        WorkBookBean bean = books.get(position * 2);
        holder.leftTitle.setText(bean.getTitle());
        // A blank solution URL selects the no-answer text and the no_answer color; otherwise the
        // have-answer text and color are used. Both branches set text and color, so a recycled row
        // never keeps the previous book's status.
        if (StringUtils.isBlank(bean.getSolutionurl())) {
            holder.leftStatus.setText("暂无答案");
            holder.leftStatus.setTextColor(context.getResources().getColor(R.color.no_answer));
        } else {
            holder.leftStatus.setText("有解答");
            holder.leftStatus.setTextColor(context.getResources().getColor(R.color.have_answer));
        }
        ImageLoader.getInstance().displayImage(bean.getImage(), holder.leftCover, options);
        // Equivalent to 2*position+1 < size. With 3 books, row 1 checks index 3 and skips the
        // right half.
        if (position * 2 + 1 <= books.size() - 1) {
            WorkBookBean bean2 = books.get(position * 2 + 1);
            holder.rightTitle.setText(bean2.getTitle());
            ImageLoader.getInstance().displayImage(bean2.getImage(), holder.rightCover, options);
            if (StringUtils.isBlank(bean2.getSolutionurl())) {
                holder.rightStatus.setText("暂无答案");
                holder.rightStatus.setTextColor(context.getResources().getColor(R.color.no_answer));
            } else {
                holder.rightStatus.setText("有解答");
                holder.rightStatus.setTextColor(context.getResources().getColor(R.color.have_answer));
            }
        }
    }

    public void clearItems() {
        books.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order. Null or empty input returns without notifyDataSetChanged.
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
        // Rows are ceil(size / 2): 6 books give 3 rows, 7 books give 4.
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
        WorkBookHolder holder;
        if (convertView != null) {
            holder = (WorkBookHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listitem_workbook, parent, false);
            holder = new WorkBookHolder();
            holder.padding = (RelativeLayout) convertView.findViewById(R.id.rl_padding);
            holder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            holder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.tv_content_left);
            holder.leftStatus = (TextView) convertView.findViewById(R.id.tv_content_left1);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.tv_content_right);
            holder.rightStatus = (TextView) convertView.findViewById(R.id.tv_content_right1);
            holder.leftCover = (ImageView) convertView.findViewById(R.id.poster_img1);
            holder.rightCover = (ImageView) convertView.findViewById(R.id.poster_img2);

            // Covers are sized only at inflation, to itemWidth x itemHeight; the size never
            // changes, so recycled rows keep it.
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.leftCover.getLayoutParams();
            lp1.width = itemWidth;
            lp1.height = itemHeight;
            holder.leftCover.setLayoutParams(lp1);
            holder.rightCover.setLayoutParams(lp1);

            convertView.setTag(holder);
        }

        // Extra padding shows only under the last row and is reset to GONE when a recycled view
        // lands elsewhere.
        if (position == getCount() - 1) {
            holder.padding.setVisibility(View.VISIBLE);
        } else {
            holder.padding.setVisibility(View.GONE);
        }

        // An odd count leaves the last row without a right book. Its right half is made INVISIBLE,
        // which keeps its space and hides any stale title, status or cover bindRow did not
        // overwrite.
        if (books.size() % 2 == 1 && position == getCount() - 1) {
            holder.rightContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.rightContainer.setVisibility(View.VISIBLE);
        }

        // Listeners are recreated on each bind so they carry the row this view shows now, not the
        // row it was inflated for.
        holder.leftContainer.setOnClickListener(new WorkBookLeftClickListener(this,position));

        holder.rightContainer.setOnClickListener(new WorkBookRightClickListener(this,position));

        bindRow(holder, position);

        return convertView;
    }


}
