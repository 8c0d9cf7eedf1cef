/*
 * Builds numbered rows for a page list of fixed length: getCount returns the count given to the
 * constructor, and getView fills one row per position. Rows are recycled: a fresh row inflates
 * R.layout.listitem_page and keeps its TextView in a PageViewHolder stored as the view's tag. A
 * reused convertView gets that holder back from its tag. The class does not extend an Android
 * adapter, so a caller has to call these methods itself.
 */
package com.torravio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravio.R;

/**
 * 页码列表的条目提供者
 */
public class PageNumberAdapter
{
    private LayoutInflater inflater;
    private int pageCount;
    private Context context;
    
    public PageNumberAdapter(Context context, int pageCount)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pageCount = pageCount;
    }
    
    public int getCount()
    {
        return pageCount;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PageViewHolder holder;
        // A non-null convertView must be a view made by this method earlier, because its tag is
        // cast to PageViewHolder.
        if (convertView == null)
        {
            holder = new PageViewHolder();
            convertView = inflater.inflate(R.layout.listitem_page, parent, false);
            holder.pageText = (TextView)convertView.findViewById(R.id.tv_page);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PageViewHolder)convertView.getTag();
        }
        // Page numbers start at 1, so position 0 shows "1" and position 4 shows "5".
        holder.pageText.setText(""+(position+1));
        return convertView;
    }

    private class PageViewHolder
    {
        TextView pageText;
    }
    
}
