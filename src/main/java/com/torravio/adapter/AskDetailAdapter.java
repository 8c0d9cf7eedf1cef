/*
 * Backs a list that shows one question thread. Position 0 is a header built from the
 * CircleThemeBean passed to setTheme, and each later position shows one CircleReplyBean, so
 * getCount is the number of replies plus one. Replies build up through addReplies and are emptied
 * by clearReplies, and each change calls notifyDataSetChanged. While building the header, getView
 * stores its zan count text and horizontal image list in fields, so setZanList can update them
 * later through refreshZanList. setTheme must be called before the list first draws, because both
 * the header and every reply row read theme.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.horizontal.HorizontalListView;
import com.torravio.R;
import com.torravio.model.bean.CircleReplyBean;
import com.torravio.model.bean.CircleThemeBean;
import com.torravio.model.bean.CircleZanBean;
import com.torravio.model.request.DownRemoveRequest;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.util.StringUtils;
import com.torravio.widget.CircleImageView;
import com.torravio.widget.inputview.ExpressionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AskDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    List<CircleReplyBean> replies;
    CircleThemeBean theme;
    /**
     * Assigned only while the header row is built. Until then it stays null, and refreshZanList
     * returns without doing anything.
     */
    TextView zanCountText;
    HorizontalListView zanImageList;
    OnBestAnswerListener replyListener;
    /**
     * When this list is non-empty, the displayed count comes from the first entry's getTotal(),
     * not from the list size.
     */
    public ArrayList<CircleZanBean> zanList;

    public AskDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        replies = new ArrayList<>();
    }


    /**
     * Fills a recycled or new reply row. Its position is the list position, so the header counts
     * as position 0.
     */
    private void bindReply(ReplyViewHolder holder, CircleReplyBean reply, int position) {
        // Uses the default icon for an empty URI, a failed load and the loading state, so a
        // recycled row never keeps showing another user's avatar.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.my_icon_default).
                showImageOnFail(R.drawable.my_icon_default).
                showImageOnLoading(R.drawable.my_icon_default).
                build();
        ImageLoader.getInstance().displayImage(reply.getUhead(), holder.avatar, options);
        holder.nameText.setText(reply.getUname());
        // A usex of 1 puts the man drawable after the name. Any other value, including 0, gets the
        // woman drawable.
        if (reply.getUsex() == 1) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.sex_man), null);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.sex_woman), null);
        }
        if (StringUtils.isBlank(reply.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            // Clearing the text before append stops a recycled row from adding this content after
            // the previous reply's text.
            holder.contentText.setText("");
            holder.contentText.append(ExpressionManager.getInstance().parseEmoji(context, reply.getContent()));
        }
        holder.levelText.setText("lev" + reply.getLevel());
        // The position includes the header, so the first reply (replies index 0) shows "1"
        // followed by the floor string.
        holder.floorText.setText(position + context.getString(R.string.floor));
        holder.timeText.setText(reply.getTime());
        String imageUrls = reply.getUrls();
        if (StringUtils.isBlank(imageUrls)) {
            holder.imageList.setVisibility(View.GONE);
        } else {
            holder.imageList.setVisibility(View.VISIBLE);
            // URLs are separated by ';', so "a.jpg;b.jpg" produces a two-image adapter.
            String[] urls = imageUrls.split(";");
            ThemeImageAdapter adapter = new ThemeImageAdapter(context, urls);
            holder.imageList.setAdapter(adapter);
        }
        if (theme.getSolve() == 0) {// 未解决
            holder.chooseText.setTextColor(context.getResources().getColor(R.color.title_bgcolor));
        } else {
            // A nonzero solve value holds the chosen reply's id. For example, with solve 42 only
            // the reply whose getId() is 42 is labelled best answer, and every other reply is
            // labelled not selected.
            if (theme.getSolve() == reply.getId()) { // 最佳答案
                holder.chooseText.setText(context.getString(R.string.best_answer));
                holder.chooseText.setTextColor(context.getResources().getColor(R.color.have_answer));
            } else {
                holder.chooseText.setText(context.getString(R.string.not_selected));
                holder.chooseText.setTextColor(context.getResources().getColor(R.color.no_answer));
            }
        }
    }

    /**
     * The header stays visible afterwards, because getCount returns 1 when there are no replies.
     */
    public void clearReplies() {
        replies.clear();
        this.notifyDataSetChanged();
    }

    public void setReplyListener(OnBestAnswerListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list for a new theme to
     * show.
     */
    public void setTheme(CircleThemeBean theme) {
        this.theme = theme;
    }

    /**
     * If the header already exists, its views update at once. Otherwise the header reads zanList
     * when getView first builds it.
     */
    public void setZanList(ArrayList<CircleZanBean> zanList) {
        this.zanList = zanList;
        refreshZanList();
    }

    private void refreshZanList() {
        if (zanImageList == null || zanCountText == null) {
            return;
        }
        // INVISIBLE, unlike GONE, keeps the image strip's space in the layout. The count then
        // falls back to the theme's own zan value.
        if (zanList == null || zanList.size() == 0) {
            zanImageList.setVisibility(View.INVISIBLE);
            zanCountText.setText("" + theme.getZan());
        } else {
            zanImageList.setVisibility(View.VISIBLE);
            CircleZanAdapter adapter = new CircleZanAdapter(context, zanList);
            zanImageList.setAdapter(adapter);
            zanCountText.setText("" + zanList.get(0).getTotal());
        }
    }

    /**
     * Appends in order after the existing replies. A null or empty list returns early without a
     * refresh.
     */
    public void addReplies(ArrayList<CircleReplyBean> replyList) {
        if (replyList == null || replyList.size() == 0) {
            return;
        }
        for (int i = 0; i < replyList.size(); i++) {
            replies.add(replyList.get(i));
        }
        this.notifyDataSetChanged();
    }

    // 第一项为主题头部
    @Override
    public int getCount() {
        // Returning 1 for no replies keeps the header row present at all times.
        if (replies == null || replies.size() == 0) {
            return 1;
        }
        return replies.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 maps to the theme. Position n maps to replies index n-1.
        return position == 0 ? theme : replies.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder = null;
        if (position == 0) {
            // The header is inflated fresh on every call and ignores convertView. It gets no tag,
            // which is how the reply branch below tells it apart from a reply row.
            convertView = inflater.inflate(R.layout.listitem_ask_detail_head, parent, false);
            CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.civ_head_image);
            TextView nameText = (TextView) convertView.findViewById(R.id.tv_name);
            TextView timeText = (TextView) convertView.findViewById(R.id.tv_time);
            TextView contentText = (TextView) convertView.findViewById(R.id.tv_theme_content);
            // Kept in a field so refreshZanList can update the count after later setZanList calls.
            zanCountText = (TextView) convertView.findViewById(R.id.tv_zan_count);
            TextView zanText = (TextView) convertView.findViewById(R.id.tv_zan);
            ImageView chooseImage = (ImageView) convertView.findViewById(R.id.iv_solve);
            // A solved theme shows the solved icon in place of the time.
            if (theme.getSolve() == 0) { // 未解决
                chooseImage.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
            } else {
                chooseImage.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
            }
            TextView replyZeroText = (TextView) convertView.findViewById(R.id.tv_reply_zero);
            // A count of 1 means only the header exists.
            if (getCount() == 1) { // 0回复
                replyZeroText.setVisibility(View.VISIBLE);
            } else {
                replyZeroText.setVisibility(View.GONE);
            }
            // Applies the same rules as refreshZanList to the freshly inflated views, and stores
            // the list view for later refreshes.
            zanImageList = (HorizontalListView) convertView.findViewById(R.id.hlv_images);
            if (zanList == null || zanList.size() == 0) {
                zanImageList.setVisibility(View.INVISIBLE);
                zanCountText.setText("" + theme.getZan());
            } else {
                zanImageList.setVisibility(View.VISIBLE);
                CircleZanAdapter adapter = new CircleZanAdapter(context, zanList);
                zanImageList.setAdapter(adapter);
                zanCountText.setText("" + zanList.get(0).getTotal());
            }
            nameText.setText(theme.getUname());
            timeText.setText(theme.getTime());
            contentText.setText("");
            contentText.append(ExpressionManager.getInstance().parseEmoji(context, theme.getContent()));
            // Unlike reply rows, the theme avatar is loaded without placeholder options.
            ImageLoader.getInstance().displayImage(theme.getUhead(), avatar);
            if (theme.getUsex() == 1) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.sex_man), null);
            } else {
                nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.sex_woman), null);
            }
            String imageUrls = theme.getUrls();
            HorizontalListView themeImageList = (HorizontalListView) convertView.findViewById(R.id.hlv_images_top);
            if (StringUtils.isBlank(imageUrls)) {
                themeImageList.setVisibility(View.GONE);
            } else {
                themeImageList.setVisibility(View.VISIBLE);
                String[] urls = imageUrls.split(";");
                ThemeImageAdapter adapter = new ThemeImageAdapter(context, urls);
                themeImageList.setAdapter(adapter);
            }
            zanText.setOnClickListener(new AskZanClickListener(this));
        } else {
            // A null tag means the recycled view is the header, which has no holder, so a new
            // reply row is inflated instead of reusing it.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.listitem_ask_detail, parent, false);
                holder = new ReplyViewHolder();
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.civ_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
                holder.floorText = (TextView) convertView.findViewById(R.id.tv_floor);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.imageList = (HorizontalListView) convertView.findViewById(R.id.hlv_images);
                holder.chooseText = (TextView) convertView.findViewById(R.id.tv_choose);
                convertView.setTag(holder);
            } else {
                holder = (ReplyViewHolder) convertView.getTag();
            }
            // Subtracts 1 to skip the header when indexing replies.
            bindReply(holder, replies.get(position - 1), position);
        }
        // The holder is null for the header, so only reply rows get a CircleReplyClickListener,
        // which is given the list position, header included.
        if (holder != null && holder.chooseText != null) {
            holder.chooseText.setOnClickListener(new CircleReplyClickListener(this, position));
        }
        return convertView;
    }

    /**
     * Receives the theme and a reply. It is stored by setReplyListener.
     */
    public interface OnBestAnswerListener {
        void onBestAnswerSelected(CircleThemeBean theme, CircleReplyBean reply);
    }

    /**
     * Cached on each reply row with setTag, so the findViewById lookups run only once per inflated
     * row.
     */
    class ReplyViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private TextView levelText;
        private TextView floorText;
        private TextView contentText;
        private TextView timeText;
        HorizontalListView imageList;
        private TextView chooseText;
    }

    /**
     * Posts the current theme's id to "circlezan/add" with caching off. The response is handled by
     * ZanThemeCallback.
     */
    final void sendZan(){
        DownRemoveRequest request=new DownRemoveRequest();
        request.setDid(theme.getId());
        new ZanThemeCallback(this,"circlezan/add",request,CollectQueryResponse.class,false).send();
    }

}
