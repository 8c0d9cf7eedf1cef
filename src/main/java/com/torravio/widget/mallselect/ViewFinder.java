/*
 * Looks up child views by id and caches them in a SparseArray kept in the row view's tag, so
 * repeat lookups skip findViewById. T is an unchecked cast chosen by the caller.
 */
package com.torravio.widget.mallselect;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    /**
     * 泛型方法，使返回值不用进行类型的强转；查找到的控件缓存在view的tag中
     * @param holder 条目的根view
     * @param viewId 查找的控件的id
     */
    public static <T extends View> T findView(View holder,int viewId){
        //缓存保存在view的tag中
        SparseArray<View> viewHolder = (SparseArray<View>) holder.getTag();
        // The first lookup on a row creates the cache; a tag that already holds another type makes
        // the cast above fail.
        if(viewHolder == null){
            viewHolder = new SparseArray<>();
            holder.setTag(viewHolder);
        }

        //从viewHolder中根据viewId 查询View
        View childView = viewHolder.get(viewId);

        // A missing id stores null, so that id is looked up again on the next call.
        if(childView == null){
            childView = holder.findViewById(viewId);
            viewHolder.put(viewId,childView);
        }
        return (T)childView;
    }
}
