/*
 * Lists circle friends one per row with avatar, nickname, level, last login time and signature,
 * and lets each row send an unfollow request. getView recycles a FriendHolder, attaches a
 * FriendRemoveClickListener that carries the row position, and then binds the friend at that
 * position. A click calls removeFriend, which sends a request to the circlefriend/remove endpoint
 * through FriendRemoveCallback; the local list is not changed there, and the callback reports the
 * result. Friends are appended with addFriends or wiped with clear.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.CircleFriendBean;
import com.torravio.model.request.DownRemoveRequest;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.util.StringUtils;
import com.torravio.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子好友适配器
 *
 */
public class CircleFriendAdapter extends BaseAdapter {
    /**
     * Package-visible so FriendRemoveCallback can show toasts and read string resources through
     * it.
     */
    Context context;
    private LayoutInflater inflater;
    private List<CircleFriendBean> friends;

    private void bindFriend(FriendHolder friendHolder, CircleFriendBean circleFriendBean) {
        // The default icon is shown for an empty URL, for a failed load and while loading.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.my_icon_default).showImageOnFail(R.drawable.my_icon_default).
                showImageOnLoading(R.drawable.my_icon_default).build();
        ImageLoader.getInstance().displayImage(circleFriendBean.getHeadimg(), friendHolder.avatar, displayImageOptions);
        friendHolder.nameView.setText(circleFriendBean.getNickname());
        friendHolder.levelView.setText(circleFriendBean.getLevel());
        friendHolder.timeView.setText(circleFriendBean.getLastlogin());
        // A blank signature shows the no_signature placeholder, so a recycled row never keeps an
        // earlier friend's text.
        if (StringUtils.isBlank(circleFriendBean.getSignature())) {
            friendHolder.signatureView.setText(this.context.getString(R.string.no_signature));
        } else {
            friendHolder.signatureView.setText(circleFriendBean.getSignature());
        }
    }

    public void clear() {
        this.friends.clear();
        notifyDataSetChanged();
    }

    /**
     * 取消关注这个好友
     *
     * @param position
     */
    public void removeFriend(int position) {
        // The request carries only the friend's u_id, and the position must still be valid in
        // friends when the click happens.
        DownRemoveRequest request = new DownRemoveRequest();
        request.setDid((this.friends.get(position)).getU_id());
        (new FriendRemoveCallback(this, "circlefriend/remove",
                request, CollectQueryResponse.class, false)).send();
    }

    public void addFriends(ArrayList<CircleFriendBean> list) {
        // Null or empty input is ignored and triggers no refresh.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++)
                this.friends.add(list.get(i));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    public Object getItem(int i) {
        return this.friends.get(i);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendHolder friendHolder;
        View view = convertView;
        // Recycled rows reuse the holder stored as the view's tag.
        if (convertView != null) {
            friendHolder = (FriendHolder) convertView.getTag();
        } else {
            view = this.inflater.inflate(R.layout.listitem_nearby_user, parent, false);
            friendHolder = new FriendHolder();
            friendHolder.avatar = (CircleImageView) view.findViewById(R.id.civ_image);
            friendHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            friendHolder.levelView = (TextView) view.findViewById(R.id.lev);
            friendHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
            friendHolder.signatureView = (TextView) view.findViewById(R.id.signature);
            friendHolder.removeView = (ImageView) view.findViewById(R.id.iv_remove);
            view.setTag(friendHolder);
        }
        // The listener is replaced on every bind so the remove button targets this row's position,
        // not the position of an earlier recycled row.
        friendHolder.removeView.setOnClickListener(new FriendRemoveClickListener(this, position));
        bindFriend(friendHolder, this.friends.get(position));
        return view;
    }

    /**
     * View references for one friend row, kept as the row's tag.
     */
    class FriendHolder {
        CircleImageView avatar;
        TextView nameView;
        TextView levelView;
        TextView timeView;
        TextView signatureView;
        ImageView removeView;
    }

    public CircleFriendAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.friends = new ArrayList();
    }

}
