/*
 * Lists the posts of one circle beneath a header row that describes the circle itself. Position 0
 * is the header, built from the category passed to setCategory, and any position p above 0 shows
 * themes[p-1], so every index into themes is shifted by one, including in
 * CircleThemeClickListener. The header is counted only when at least one theme is loaded, so an
 * empty list shows nothing. Post rows recycle a ThemeHolder, bind author, emoji-parsed content,
 * counts and an image strip, and get a click listener that opens the post.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.horizontal.HorizontalListView;
import com.torravio.R;
import com.torravio.model.bean.CircleCategoryBean;
import com.torravio.model.bean.CircleThemeBean;
import com.torravio.util.StringUtils;
import com.torravio.widget.CircleImageView;
import com.torravio.widget.inputview.ExpressionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个主题的适配器
 *
 */
public class CircleThemeAdapter extends BaseAdapter {
    /**
     * Circle shown in the header row; it must be set before any themes are added, because getView
     * dereferences it for position 0.
     */
    private CircleCategoryBean category;
    Context context;
    private LayoutInflater inflater;
    /**
     * Posts in display order; package-visible for the click listener, which reads index
     * position-1.
     */
    List<CircleThemeBean> themes;

    /**
     * 绑定每个themeItem
     *
     * @param holder
     * @param bean
     */
    private void bindTheme(ThemeHolder holder, CircleThemeBean bean) {
        // The default icon is shown for an empty avatar URL, for a failed load and while loading.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 图片地址为空时显示
                .showImageForEmptyUri(R.drawable.my_icon_default)
                // 图片加载失败时显示
                .showImageOnFail(R.drawable.my_icon_default)
                // 显示图片正在加载
                .showImageOnLoading(R.drawable.my_icon_default)
                // 构建
                .build();
        // 头像
        ImageLoader.getInstance().displayImage(bean.getUhead(), holder.avatar, options);
        // 昵称
        holder.nameView.setText(bean.getUname());
        // A blank signature hides the view; the placeholder text is still set but cannot be seen
        // while the view is GONE.
        if (StringUtils.isBlank(bean.getUsign())) {
            holder.signView.setText(this.context.getResources().getString(R.string.no_sign));
            holder.signView.setVisibility(View.GONE);
        } else {
            holder.signView.setText(bean.getUsign());
            holder.signView.setVisibility(View.VISIBLE);
        }
        // The text is cleared first so append does not add to a recycled row's text; append takes
        // the CharSequence returned by parseEmoji.
        holder.contentView.setText("");
        holder.contentView.append(ExpressionManager.getInstance().
                parseEmoji(this.context, bean.getContent()));
        holder.timeView.setText(bean.getTime());
        // Counts are turned into strings because setText(int) would treat the number as a string
        // resource id.
        holder.zanView.setText(bean.getZan() + "");
        holder.replyView.setText(bean.getReply() + "");
        // A sex value of 1 draws the man icon after the name, and any other value draws the woman
        // icon.
        if (bean.getUsex() == 1) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.drawable.sex_man), null);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.drawable.sex_woman), null);
        }
        String urls = bean.getUrls();
        // Blank urls hides the image strip; otherwise the string is split on ';', so "a.jpg;b.jpg"
        // gives two images, and a new ThemeImageAdapter is set on each bind.
        if (StringUtils.isBlank(urls)) {
            /* 说明没有图片，那么就隐藏掉 */
            holder.imagesView.setVisibility(View.GONE);
        } else {
            holder.imagesView.setVisibility(View.VISIBLE);
            ThemeImageAdapter imageAdapter = new ThemeImageAdapter(this.context, urls.split(";"));
            holder.imagesView.setAdapter(imageAdapter);
        }
    }

    public void clear() {
        this.themes.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; the header picks up the category on the next getView.
     */
    public void setCategory(CircleCategoryBean category) {
        this.category = category;
    }

    public void addThemes(ArrayList<CircleThemeBean> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++)
                this.themes.add(list.get(i));
            notifyDataSetChanged();
        }
    }

    /**
     * 需要加一个项用来展示哪个圈子标签
     */
    @Override
    public int getCount() {
        // Adds one row for the header only when themes exist: 3 themes give 4 rows, and 0 themes
        // give 0.
        return themes.size() > 0 ? this.themes.size() + 1 : 0;
    }

    public Object getItem(int i) {
        // Follows the same shift as getView: index 0 is the category, and any other i is
        // themes[i-1].
        return i == 0 ? category : this.themes.get(i - 1);
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeHolder holder;
        // The header is inflated fresh on each call and given no tag, so it is never reused as a
        // post row.
        if (position == 0) {
            /* 我们需要显示这个圈子界面了 */
            convertView = this.inflater.inflate(
                    R.layout.listitem_circle_type_head, parent, false);
            TextView nameView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            TextView contentView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            TextView levelView = (TextView) convertView.findViewById(R.id.tv_level);
            CircleImageView avatarView = (CircleImageView) convertView.findViewById(R.id.civ_image);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress);

            nameView.setText(this.category.getName());
            contentView.setText(this.category.getDescription());
            // 头像
            ImageLoader.getInstance().displayImage(category.getUrl(), avatarView);
            // 进度条
            progressBar.setProgress(category.getLevel());
            // 等级
            levelView.setText(this.context.getString(R.string.level) + category.getLevel());

            // A hot value of 1 puts the hot icon after the name; any other value clears the
            // compound drawables.
            if (category.getHot() == 1) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.context.getResources().getDrawable(R.drawable.hot), null);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
            }
            /* 直接返回convertView */
            holder = null;
        } else {
            // A missing tag means the view was the header, whose layout is different, so a post
            // view is inflated rather than reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = this.inflater.inflate(R.layout.listitem_circle_type, parent, false);
                holder = new ThemeHolder();
                // 查找内容文件
                holder.contentLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_content);
                // 头像
                holder.avatar = (CircleImageView) convertView
                        .findViewById(R.id.civ_image);
                // 名字
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_name);
                // 个性签名
                holder.signView = (TextView) convertView.findViewById(R.id.tv_sign);
                // 内容
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_content);
                // 发布帖子的时间
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.zanView = (TextView) convertView.findViewById(R.id.tv_zan);
                holder.replyView = (TextView) convertView.findViewById(R.id.tv_reply);
                // 图片视图View
                holder.imagesView = (HorizontalListView) convertView.findViewById(R.id.hlv_images);
                convertView.setTag(holder);
            } else {
                holder = (ThemeHolder) convertView.getTag();
            }
            // Positions run one ahead of themes because of the header.
            bindTheme(holder, this.themes.get(position - 1));
        }
        // holder is null for the header, so only post rows get a click listener.
        if (holder != null && holder.contentLayout != null) {
            holder.contentLayout.setOnClickListener(new CircleThemeClickListener(this, position));
        }

        return convertView;
    }

    /**
     * View references for one post row, stored as its tag.
     */
    class ThemeHolder {
        CircleImageView avatar;
        TextView nameView;
        TextView signView;
        TextView contentView;
        TextView timeView;
        TextView zanView;
        TextView replyView;
        HorizontalListView imagesView;

        private LinearLayout contentLayout;
    }

    /**
     * Starts with no themes and no category.
     */
    public CircleThemeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.themes = new ArrayList();
    }

}
