/*
 * Shows books two per row. addItems appends to the flat books list and clearItems empties it, and
 * both call notifyDataSetChanged. getCount turns the flat size into a row count. For each row,
 * getView inflates or reuses a view and caches its children in a BookHolder tag. It then sets the
 * bottom padding and right-half visibility and attaches fresh click listeners for that row. Last,
 * bindRow fills the titles and covers, so row r always shows books 2r and 2r+1.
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
import com.torravio.model.bean.BookBean;
import com.torravio.util.DensityUtil;
import com.torravio.util.PrefsUtils;
import com.torravio.util.ScreenUtils;
import com.torravio.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Flat list of all books in the order added; row r reads indices 2r and 2r+1 from it.
     */
    List<BookBean> books;
    Context context;
    /**
     * Cover size in pixels, computed once in the constructor and applied to every newly inflated
     * row.
     */
    private int itemWidth, itemHeight;

    public BookAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        books = new ArrayList<>();
        // Half of the screen width left after 60dp of margins. If dp2px(60) returns 180 on a
        // 1080px screen, the width is (1080-180)/2 = 450. The cast requires the context to be an
        // Activity.
        itemWidth = (ScreenUtils.getScreenWidth((Activity)context) - DensityUtil.dp2px(60.0F)) / 2;
        // Height keeps a 4:5 width-to-height ratio: 450 / 4 * 5 = 562.5, truncated to 562.
        itemHeight = (int) ((double)itemWidth/4 *5);
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class BookHolder{
        ImageView leftCover;
        ImageView rightCover;
        private RelativeLayout rightContainer;
        private RelativeLayout leftContainer;
        private RelativeLayout padding;
        private TextView leftTitle;
        private TextView rightTitle;
    }

    /**
     * The left half always comes from index 2*position; the right half only when index
     * 2*position+1 exists. On an odd-sized last row, the right views therefore keep whatever a
     * recycled view last showed, and getView hides them. Each cover shows the book drawable while
     * loading, on failure and for an empty URI.
     */
    private void bindRow(final BookHolder holder, int position) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.book)
                .showImageOnFail(R.drawable.book)
                .showImageOnLoading(R.drawable.book)
                .build();
        BookBean bean = books.get(position * 2);
        holder.leftTitle.setText(bean.getTitle());

        ImageLoader.getInstance().displayImage(bean.getImage(), holder.leftCover, options);
        // Same as 2*position+1 < size. With 5 books, row 2 checks index 5 and skips the right
        // half.
        if (position * 2 + 1 <= books.size() - 1) {
            BookBean bean2 = books.get(position * 2 + 1);
            holder.rightTitle.setText(bean2.getTitle());
            ImageLoader.getInstance().displayImage(bean2.getImage(), holder.rightCover, options);
        }
    }

    public void clearItems() {
        books.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order. Null or empty input returns early without notifying, so the list is not
     * redrawn.
     */
    public void addItems(ArrayList<BookBean> books) {
        if (books == null || books.size() == 0) {
            return;
        }
        for (int i = 0; i < books.size(); i++) {
            this.books.add(books.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * True when the stored TOKEN preference is not blank.
     */
    public boolean isLoggedIn() {
        String token = PrefsUtils.getString("TOKEN");
        return StringUtils.isNotBlank(token);
    }


    @Override
    public int getCount() {
        // Rows are ceil(size / 2): 4 books give 2 rows, 5 books give 3.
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
        BookHolder holder;
        // A recycled row already carries its holder as the tag set at inflation.
        if (convertView != null) {
            holder = (BookHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listitem_book, parent, false);
            holder = new BookHolder();
            holder.padding = (RelativeLayout) convertView.findViewById(R.id.rl_padding);
            holder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            holder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.tv_content_left);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.tv_content_right);
            holder.leftCover = (ImageView) convertView.findViewById(R.id.poster_img1);
            holder.rightCover = (ImageView) convertView.findViewById(R.id.poster_img2);

            // Both covers get itemWidth x itemHeight once, at inflation; recycled rows keep that
            // size.
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.leftCover.getLayoutParams();
            lp1.width = itemWidth;
            lp1.height = itemHeight;
            holder.leftCover.setLayoutParams(lp1);
            holder.rightCover.setLayoutParams(lp1);


            convertView.setTag(holder);
        }

        // Only the last row shows the extra padding view; the else branch resets it when a
        // recycled last row is reused higher up.
        if (position == getCount() - 1) {
            holder.padding.setVisibility(View.VISIBLE);
        } else {
            holder.padding.setVisibility(View.GONE);
        }

        // With an odd count, the last row has no right book. Its right half is hidden with
        // INVISIBLE, so it keeps its space and any stale content from a recycled view stays
        // unseen. The else branch restores it on reuse.
        if (books.size() % 2 == 1 && position == getCount() - 1) {
            holder.rightContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.rightContainer.setVisibility(View.VISIBLE);
        }

        // New listeners are made on every bind because a recycled view may now show a different
        // row than when it was inflated.
        holder.leftContainer.setOnClickListener(new BookDownloadLeftClickListener(this,position));

        holder.rightContainer.setOnClickListener(new BookDownloadRightClickListener(this,position));


        bindRow(holder, position);

        return convertView;
    }


}
