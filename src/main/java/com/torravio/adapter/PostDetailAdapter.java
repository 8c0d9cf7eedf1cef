/*
 * Backs the list on a post's detail screen. Row 0 is a header built from the theme bean, and each
 * later row shows one reply from replyList, so row n maps to replyList index n-1. Callers set the
 * theme with setTheme before the list draws, then supply replies through addReplies and zan
 * entries through setZanList. The header's follow and zan views route through FollowClickListener
 * and ZanClickListener to followAuthor and zanTheme, whose requests report back through the
 * package-visible context field. Reply rows get listeners that open PostReplyActivity for that
 * reply.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.horizontal.HorizontalListView;
import com.torravio.R;
import com.torravio.model.bean.CircleReplyBean;
import com.torravio.model.bean.CircleReplyCommentBean;
import com.torravio.model.bean.CircleThemeBean;
import com.torravio.model.bean.CircleZanBean;
import com.torravio.model.request.DownRemoveRequest;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.util.LogUtil;
import com.torravio.util.StringUtils;
import com.torravio.widget.CircleImageView;
import com.torravio.widget.inputview.ExpressionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PostDetailAdapter extends BaseAdapter {

	/**
	 * Package-visible so that the listeners and request callbacks in this package can cast it to
	 * the host activity and build toasts from it.
	 */
	Context context;
	/**
	 * Holds replies only; the header is not stored here, so every list row after 0 is offset by
	 * one into this list.
	 */
	List<CircleReplyBean> replyList;
	/**
	 * Must be set before row 0 is drawn or refreshZan runs with an empty zan list, because both
	 * read it directly.
	 */
	private CircleThemeBean theme;
	private LayoutInflater inflater;

	/**
	 * Taken from the most recent header row inflated by getView, together with zanCountView; both
	 * stay null until row 0 has been drawn, and until then refreshZan does nothing.
	 */
	HorizontalListView zanImages;
	TextView zanCountView;
	/**
	 * Public and read directly; null or empty makes the header fall back to the theme's own zan
	 * count.
	 */
	public ArrayList<CircleZanBean> zanList;

	public PostDetailAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		replyList = new ArrayList<CircleReplyBean>();
	}

	/** 关注 */
	final void followAuthor() {
		// Sends the theme author's uid as the did to circlefriend/add, so theme must already be
		// set.
		DownRemoveRequest params = new DownRemoveRequest();
		params.setDid(this.theme.getUid());
		// 发起请求
		FriendFollowRequest request = new FriendFollowRequest(this, "circlefriend/add", params, CollectQueryResponse.class, false);
		request.send();
	}

	/**
	 * Builds the same request shape as followAuthor, but sends the theme id rather than the author
	 * uid, to circlezan/add; ZanRequest reloads the zan list on success.
	 */
	final void zanTheme() {
		DownRemoveRequest params = new DownRemoveRequest();
		params.setDid(this.theme.getId());
		// 发起请求
		ZanRequest request = new ZanRequest(this, "circlezan/add", params, CollectQueryResponse.class, false);
		request.send();
	}

	/**
	 * Empties the replies and redraws, leaving only the header row.
	 */
	public void clearReplies() {
		replyList.clear();
		notifyDataSetChanged();
	}

	public void setTheme(CircleThemeBean theme) {
		this.theme = theme;
	}

	public void setZanList(ArrayList<CircleZanBean> list) {
		this.zanList = list;
		// Updates the header in place if it has already been drawn, so the new zan list shows
		// without waiting for a rebind.
		refreshZan();
	}

	/**
	 * Repeats the zan part of the header binding in getView against the stored header views; keep
	 * the two in step when changing either.
	 */
	private void refreshZan() {
		if (zanImages != null && zanCountView != null) {
			if (zanList == null || zanList.size() == 0) {
				zanImages.setVisibility(View.INVISIBLE);
				// Empty list: hide the avatars but keep their space (INVISIBLE), and show the
				// count stored on the theme.
				zanCountView.setText("" + theme.getZan());
			} else {
				zanImages.setVisibility(View.VISIBLE);
				CircleZanAdapter adapter = new CircleZanAdapter(context,
						zanList);
				zanImages.setAdapter(adapter);
				// Non-empty list: the count shown is the total carried by the first entry, not the
				// list size; for example, three entries whose first total is 12 show 12.
				zanCountView.setText("" + zanList.get(0).getTotal());
			}
		}
	}

	/**
	 * Appends in order after existing replies, so paged loads accumulate; a null or empty batch
	 * returns before notifyDataSetChanged, so there is no redraw.
	 */
	public void addReplies(ArrayList<CircleReplyBean> replies) {
		if (replies == null || replies.size() == 0)
			return;
		for (int i = 0; i < replies.size(); i++) {
			this.replyList.add(replies.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 首行为帖子头部
		if (replyList != null && replyList.size() != 0)
			return replyList.size() + 1;
		// With no replies, or a null list, the count is 1 so the header still shows; three replies
		// give 4.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 returns the theme and other rows the reply one index back; for example, position 2
		// returns replyList index 1.
		return position == 0 ? theme : replyList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PostDetailHolder holder = null;
		// The header is inflated fresh on every call, ignoring convertView, and its zan views are
		// stored in fields for refreshZan.
		if (position == 0) {
			convertView = inflater.inflate(R.layout.listitem_post_detail_head,
					parent, false);
			CircleImageView avatar = (CircleImageView) convertView
					.findViewById(R.id.civ_head_image);
			TextView nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			TextView timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			TextView contentView = (TextView) convertView
					.findViewById(R.id.tv_theme_content);
			zanCountView = (TextView) convertView
					.findViewById(R.id.tv_zan_count);
			TextView replyZero = (TextView) convertView
					.findViewById(R.id.tv_reply_zero);

			// A count of 1 means there are no replies, which shows the zero-reply notice.
			if (getCount() == 1) {
				replyZero.setVisibility(View.VISIBLE);
			} else {
				replyZero.setVisibility(View.GONE);
			}
			zanImages = (HorizontalListView) convertView
					.findViewById(R.id.hlv_images);
			if (zanList == null || zanList.size() == 0) {
				zanImages.setVisibility(View.INVISIBLE);
				zanCountView.setText("" + theme.getZan());
			} else {
				zanImages.setVisibility(View.VISIBLE);
				CircleZanAdapter adapter = new CircleZanAdapter(context,
						zanList);
				zanImages.setAdapter(adapter);
				zanCountView.setText("" + zanList.get(0).getTotal());
			}

			nameView.setText(theme.getUname());
			timeView.setText(theme.getTime());
			// Cleared first because append adds after any text already in the view.
			contentView.setText("");
			contentView.append(ExpressionManager.getInstance()
					.parseEmoji(
							context,
							theme.getContent()));

			ImageLoader.getInstance().displayImage(theme.getUhead(), avatar);
			// A usex of 1 picks the man icon; any other value picks the woman icon, drawn at the
			// end of the name.
			if (theme.getUsex() == 1) {
				nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						context.getResources().getDrawable(R.drawable.sex_man),
						null);
			} else {
				nameView.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						context.getResources().getDrawable(R.drawable.sex_woman),
						null);
			}
			String imageUrl = theme.getUrls();

			HorizontalListView hlv = (HorizontalListView) convertView
					.findViewById(R.id.hlv_images_top);
			if (StringUtils.isBlank(imageUrl)) {
				hlv.setVisibility(View.GONE);
			} else {
				hlv.setVisibility(View.VISIBLE);
				// urls is a semicolon-separated list, one image per entry; for example, two names
				// joined by ";" give ThemeImageAdapter two entries.
				String[] images = imageUrl.split(";");
				ThemeImageAdapter adapter = new ThemeImageAdapter(context, images);
				hlv.setAdapter(adapter);
			}
			View focusAuthor = convertView
					.findViewById(R.id.tv_focus);
			// Each bind creates new listeners that hold only the adapter; they reach the theme at
			// click time through followAuthor and zanTheme.
			focusAuthor.setOnClickListener(new FollowClickListener(this));

			TextView zan = (TextView) convertView.findViewById(R.id.tv_zan);
			zan.setOnClickListener(new ZanClickListener(this));
		} else {

			// 原始的帖子评论
			if (convertView == null || convertView.getTag() == null) {
				// A recycled view is reused only if it carries a holder; the header row never sets
				// a tag, so a recycled header is replaced rather than bound as a reply row.
				convertView = inflater.inflate(R.layout.listitem_post_detail,
						parent, false);
				holder = new PostDetailHolder();
				holder.replyButton = (TextView) convertView.findViewById(R.id.tv_reply);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.civ_image);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.levelView = (TextView) convertView
						.findViewById(R.id.tv_level);
				holder.floorView = (TextView) convertView
						.findViewById(R.id.tv_floor);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.imageList = (HorizontalListView) convertView.findViewById(R.id.hlv_images);
				holder.answerTag = (ImageView) convertView.findViewById(R.id.img_answer_tag);
				
				holder.replyContainer = (LinearLayout) convertView.findViewById(R.id.ll_container_reply);
				holder.replyContainer1 = (LinearLayout) convertView.findViewById(R.id.ll_container_reply_1);
				holder.replyContainer2 = (LinearLayout) convertView.findViewById(R.id.ll_container_reply_2);
				
				holder.replyFrom1 = (TextView) convertView.findViewById(R.id.tv_reply_from_1);
				holder.replyFrom2 = (TextView) convertView.findViewById(R.id.tv_reply_from_2);
				holder.replyTo1 = (TextView) convertView.findViewById(R.id.tv_reply_to_1);
				holder.replyTo2 = (TextView) convertView.findViewById(R.id.tv_reply_to_2);
				holder.replyContent1 = (TextView) convertView.findViewById(R.id.tv_reply_content_1);
				holder.replyContent2 = (TextView) convertView.findViewById(R.id.tv_reply_content_2);
				holder.replyTime1 = (TextView) convertView.findViewById(R.id.tv_reply_time_1);
				holder.replyTime2 = (TextView) convertView.findViewById(R.id.tv_reply_time_2);
				
				holder.allReplyCount = (TextView) convertView.findViewById(R.id.tv_all_reply_count);

				convertView.setTag(holder);
			} else {
				holder = (PostDetailHolder) convertView.getTag();
			}

			// Row n shows replyList index n-1.
			CircleReplyBean reply = replyList.get(position - 1);

			bindReplyItem(holder, reply, position);
		}

		// Listeners are attached on every bind, replacing the earlier ones, so a recycled row
		// reports its current position; holder is null for the header, which skips both.
		if (holder != null && holder.replyButton != null) {
			holder.replyButton.setOnClickListener(new ReplyClickListener(this, position));
		}
		
		if(holder != null && holder.allReplyCount != null) {
			holder.allReplyCount.setOnClickListener(new ReplyCountClickListener(this, position));
		}
		
		return convertView;
	}

	/**
	 * Caches a reply row's views, found once at inflation, so that rebinding a recycled row needs
	 * no further lookups.
	 */
	class PostDetailHolder {
		private TextView replyButton;
		private CircleImageView avatar;
		private TextView nameView;
		private TextView levelView;
		private TextView floorView;
		private TextView contentView;
		private TextView timeView;
		HorizontalListView imageList;
		private TextView allReplyCount;
		
		ImageView answerTag;
		
		private LinearLayout replyContainer;
		private LinearLayout replyContainer1;
		private LinearLayout replyContainer2;
		private TextView replyFrom1;
		private TextView replyFrom2;
		private TextView replyTo1;
		private TextView replyTo2;
		private TextView replyContent1;
		private TextView replyContent2;
		private TextView replyTime1;
		private TextView replyTime2;
	}

	/**
	 * Fills one reply row. Any exception during binding is caught and logged, and the row is
	 * returned with whatever was set before the exception.
	 */
	private void bindReplyItem(PostDetailHolder holder, CircleReplyBean reply,
			int position) {
		try {
		// Made visible here, and hidden again below only when the reply has no comments.
		holder.answerTag.setVisibility(View.VISIBLE);
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.my_icon_default)
				.showImageOnFail(R.drawable.my_icon_default)
				.showImageOnLoading(R.drawable.my_icon_default).build();

		ImageLoader.getInstance().displayImage(reply.getUhead(), holder.avatar,
				options);
		holder.nameView.setText(reply.getUname());

		if (reply.getUsex() == 1) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					context.getResources().getDrawable(R.drawable.sex_man),
					null);
		} else {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					context.getResources().getDrawable(R.drawable.sex_woman),
					null);
		}
		if (StringUtils.isBlank(reply.getContent())) {
			holder.contentView.setVisibility(View.GONE);
		} else {
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText("");
			holder.contentView.append(ExpressionManager.getInstance()
					.parseEmoji(
							context,
							reply.getContent()));
		}
		// The level text is the prefix lev followed by the level number; the floor shown is the
		// row position itself, so the first reply is floor 1.
		holder.levelView.setText("lev" + reply.getLevel());
		// 回复楼层
		holder.floorView.setText(position + context.getString(R.string.floor));
		holder.timeView.setText(reply.getTime());

		String imageUrl = reply.getUrls();

		if (StringUtils.isBlank(imageUrl)) {
			holder.imageList.setVisibility(View.GONE);
		} else {
			holder.imageList.setVisibility(View.VISIBLE);

			String[] images = imageUrl.split(";");

			ThemeImageAdapter adapter = new ThemeImageAdapter(context, images);
			holder.imageList.setAdapter(adapter);
		}
		
		// commentcount decides how many preview slots show: 0 hides the block, 1 shows the first
		// slot, and any larger value shows two; the full count goes into the all-replies text
		// through reply_format.
		int count = reply.getCommentcount();
		
		String show = String.format(context.getResources().getString(R.string.reply_format), count);
		holder.allReplyCount.setText(show);
		
		if(count == 0) {
			holder.answerTag.setVisibility(View.INVISIBLE);
			holder.replyContainer.setVisibility(View.GONE);
		} else if(count == 1) {
			holder.replyContainer.setVisibility(View.VISIBLE);
			holder.replyContainer1.setVisibility(View.VISIBLE);
			holder.replyContainer2.setVisibility(View.GONE);

			CircleReplyCommentBean comment0 = reply.getComment().get(0);
			
			holder.replyFrom1.setText(comment0.getUname1() + context.getString(R.string.reply_append));
			holder.replyTo1.setText(comment0.getUname2());
			holder.replyTime1.setText(comment0.getTime());
			// A comment with any urls shows the picture label in place of its text.
			if(StringUtils.isNotBlank(comment0.getUrls())) {
				holder.replyContent1.setText(context.getString(R.string.picture));
			} else {
				holder.replyContent1.setText("");
				holder.replyContent1.append(ExpressionManager.getInstance().parseEmoji(context, comment0.getContent()));
			}
		} else {
			holder.replyContainer.setVisibility(View.VISIBLE);
			holder.replyContainer1.setVisibility(View.VISIBLE);
			holder.replyContainer2.setVisibility(View.VISIBLE);

			// For two or more comments, the first two fill the slots; later comments are reached
			// only through the all-replies link.
			CircleReplyCommentBean comment0 = reply.getComment().get(0);
			
			holder.replyFrom1.setText(comment0.getUname1() + context.getString(R.string.reply_append));
			holder.replyTo1.setText(comment0.getUname2());
			holder.replyTime1.setText(comment0.getTime());
			if(StringUtils.isNotBlank(comment0.getUrls())) {
				holder.replyContent1.setText(context.getString(R.string.picture));
			} else {
				holder.replyContent1.setText("");
				holder.replyContent1.append(ExpressionManager.getInstance().parseEmoji(context, comment0.getContent()));
			}
			
			CircleReplyCommentBean comment1 = reply.getComment().get(1);

			holder.replyFrom2.setText(comment1.getUname1() + context.getString(R.string.reply_append));
			holder.replyTo2.setText(comment1.getUname2());
			holder.replyTime2.setText(comment1.getTime());
			if(StringUtils.isNotBlank(comment1.getUrls())) {
				holder.replyContent2.setText(context.getString(R.string.picture));
			} else {
				holder.replyContent2.setText("");
				holder.replyContent2.append(ExpressionManager.getInstance().parseEmoji(context, comment1.getContent()));
			}
		}
		
		
		} catch(Exception e) {
			LogUtil.logDebug("Post", "fill data error");
		}
	}
}
