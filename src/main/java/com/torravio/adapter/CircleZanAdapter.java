/*
 * Shows one avatar per like entry. getCount sizes the list from items, giving zero when items is
 * null. getView reuses or inflates a listitem_zan_image row, caches its CircleImageView in a
 * holder tag, and loads the entry's head image into it.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torravio.R;
import com.torravio.model.bean.CircleZanBean;
import com.torravio.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CircleZanAdapter extends BaseAdapter  {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed to the constructor, so changes the caller makes to this list
     * appear after the next notifyDataSetChanged.
     */
    private ArrayList<CircleZanBean> items;

    public CircleZanAdapter(Context context,ArrayList<CircleZanBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    class CircleZanHolder {
        private CircleImageView avatar;//头像
    }

    /**
     * Loads the avatar URL with the default profile icon shown while loading, on failure and for
     * an empty URI.
     */
    private void bindAvatar(final CircleZanHolder holder, String avatar) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.my_icon_default)
                .showImageOnFail(R.drawable.my_icon_default)
                .showImageOnLoading(R.drawable.my_icon_default)
                .build();
        ImageLoader.getInstance().displayImage(avatar, holder.avatar, options);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the view is never asked for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleZanHolder holder;
        // A recycled row already holds its CircleZanHolder as the tag set when it was inflated.
        if (convertView != null) {
            holder = (CircleZanHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listitem_zan_image, parent, false);
            holder = new CircleZanHolder();
            holder.avatar = (CircleImageView)convertView.findViewById(R.id.civ_photo);
            convertView.setTag(holder);
        }
        bindAvatar(holder, items.get(position).getHeadimg());
        return convertView;
    }


}
