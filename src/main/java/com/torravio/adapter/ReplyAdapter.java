/*
 * Backs the list for a single reply's thread. Row 0 shows the parent reply given to
 * setParentReply, and each later row shows one comment from commentList, so row n maps to
 * commentList index n-1. Comments arrive through addComments and are removed with clearComments.
 * Each comment row's reply button goes through CommentReplyClickListener to the registered
 * ReplyToListener, passing that comment's author name and id.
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
import com.torravio.model.bean.CircleReplyCommentBean;
import com.torravio.util.StringUtils;
import com.torravio.widget.CircleImageView;
import com.torravio.widget.inputview.ExpressionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-visible so that CommentReplyClickListener can read a comment at click time; holds
	 * comments only, not the header.
	 */
	List<CircleReplyCommentBean> commentList;
	private LayoutInflater inflater;
	
	CircleReplyBean parentReply;
	int floor;
	
	/**
	 * Null until setReplyListener is called; reply taps are ignored while it is null.
	 */
	ReplyToListener replyListener = null;
	
	public interface ReplyToListener {
		/**
		 * Receives the uname1 and uid1 of the tapped comment.
		 */
		void onReplyTo(String userName, int userId);
	}
	
	public void setReplyListener(ReplyToListener listener) {
		replyListener  = listener;
	}
	
	/**
	 * This must be called before the list is shown, since row 0 reads parentReply. floor is the floor
	 * number shown in the header. This does not redraw.
	 */
	public void setParentReply(CircleReplyBean parentBean, int floor) {
		parentReply = parentBean;
		this.floor = floor;
	}

	public ReplyAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		commentList = new ArrayList<CircleReplyCommentBean>();
	}

	public void clearComments() {
		commentList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends after existing comments; a null or empty batch returns without a redraw.
	 */
	public void addComments(ArrayList<CircleReplyCommentBean> comments) {
		if (comments == null || comments.size() == 0)
			return;
		for (int i = 0; i < comments.size(); i++) {
			this.commentList.add(comments.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// 首行为被回复的楼层
		if (commentList != null && commentList.size() != 0)
			return commentList.size() + 1;
		// With no comments only the header row exists; two comments give 3 rows.
		return 1;
		
	}

	@Override
	public Object getItem(int position) {
		// Row 0 returns the parent reply and other rows the comment one index back.
		return position == 0 ? parentReply : commentList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentHolder holder = null;

		if(position == 0) {
			// The header is inflated fresh on every call and never tagged, so it is never reused
			// as a comment row.
			convertView = inflater
					.inflate(R.layout.listitem_post_reply_head, parent, false);
			
			TextView replyZero = (TextView) convertView
					.findViewById(R.id.tv_reply_zero);
			ImageView answerTag = (ImageView) convertView.findViewById(R.id.img_answer_tag);
			
			// No comments: show the zero notice and hide the answer tag while keeping its space.
			if(getCount() == 1) {
				replyZero.setVisibility(View.VISIBLE);
				answerTag.setVisibility(View.INVISIBLE);
				
			} else {
				replyZero.setVisibility(View.GONE);
				answerTag.setVisibility(View.VISIBLE);
			}
			
			CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.civ_image);

			TextView nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			TextView levelView = (TextView) convertView
					.findViewById(R.id.tv_level);
			TextView floorView = (TextView) convertView
					.findViewById(R.id.tv_floor);
			TextView contentView = (TextView) convertView
					.findViewById(R.id.tv_content);

			HorizontalListView images = (HorizontalListView) convertView.findViewById(R.id.hlv_images);
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.my_icon_default)
					.showImageOnFail(R.drawable.my_icon_default)
					.showImageOnLoading(R.drawable.my_icon_default).build();

			ImageLoader.getInstance().displayImage(parentReply.getUhead(), avatar,
					options);
			nameView.setText(parentReply.getUname());

			if (parentReply.getUsex() == 1) {
				nameView.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						context.getResources().getDrawable(R.drawable.sex_man),
						null);
			} else {
				nameView.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						context.getResources()
								.getDrawable(R.drawable.sex_woman),
						null);
			}
			if (StringUtils.isBlank(parentReply.getContent())) {
				contentView.setVisibility(View.GONE);
			} else {
				contentView.setVisibility(View.VISIBLE);
				contentView.setText("");
				contentView.append(ExpressionManager.getInstance()
						.parseEmoji(
								context,
								parentReply.getContent()));
			}
			levelView.setText("lev" + parentReply.getLevel());
			// Shows the floor passed to setParentReply, not a row position.
			floorView.setText(floor + context.getString(R.string.floor));
			
			String imageUrl = parentReply.getUrls();

			if (StringUtils.isBlank(imageUrl)) {
				images.setVisibility(View.GONE);
			} else {
				images.setVisibility(View.VISIBLE);
				// Semicolon-separated urls, one image per entry.
				String[] imageNames = imageUrl.split(";");
				ThemeImageAdapter adapter = new ThemeImageAdapter(context, imageNames);
				images.setAdapter(adapter);
			}
			
		} else {
			// 回复区
			if (convertView == null || convertView.getTag() == null) {
				// Reached when there is no recycled view or it carries no holder, such as a
				// recycled header.
				convertView = inflater.inflate(
						R.layout.listitem_post_reply_detail, parent, false);
				holder = new CommentHolder();
				holder.fromName = (TextView) convertView
						.findViewById(R.id.tv_name1);
				holder.toName = (TextView) convertView
						.findViewById(R.id.tv_name2);
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.replyButton = (TextView) convertView.findViewById(R.id.tv_reply);
				holder.imageList = (HorizontalListView) convertView.findViewById(R.id.hlv_images);
				holder.divider = convertView.findViewById(R.id.view_line);
				
				convertView.setTag(holder);
			} else {
				holder = (CommentHolder) convertView.getTag();
			}

			// Row n shows commentList index n-1; for example, position 1 is the first comment.
			CircleReplyCommentBean comment = commentList.get(position-1);
			// bind data
			bindCommentItem(holder, comment, position);
		}
		
		// The listener is replaced on each bind so it carries the current position; the header has
		// no holder and gets none.
		if (holder != null && holder.replyButton != null) {
			holder.replyButton.setOnClickListener(new CommentReplyClickListener(this, position));
		}
		
		return convertView;
	}

	/**
	 * Views of one comment row, found once at inflation and kept in the view's tag.
	 */
	class CommentHolder {
		private TextView fromName;
		private TextView toName;
		private TextView contentView;
		private TextView timeView;
		private TextView replyButton;
		HorizontalListView imageList;
		private View divider;
	}

	/**
	 * Unlike the reply rows in PostDetailAdapter, the content view is never hidden here, even when
	 * the content is blank.
	 */
	private void bindCommentItem(CommentHolder holder,
			CircleReplyCommentBean reply, int position) {
		holder.fromName.setText(reply.getUname1() + context.getString(R.string.reply_append));
		holder.toName.setText(reply.getUname2());
		// Cleared before append so that text from a recycled row does not remain.
		holder.contentView.setText("");
		holder.contentView.append(ExpressionManager.getInstance().parseEmoji(context, reply.getContent()));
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
		
		// Hides the divider on the last comment: with 3 comments, position 3 equals the size and
		// hides it, while positions 1 and 2 show it.
		if(position == commentList.size()) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
	}
}
