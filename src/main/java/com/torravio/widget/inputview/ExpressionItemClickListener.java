/*
 * Handles taps on one emoji grid page: the last cell acts as a backspace on the panel's EditText,
 * and any other cell inserts that entry's name, rendered as an image, at the cursor.
 */
package com.torravio.widget.inputview;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener
{
    final CustomExpressionView expressionView;
    final CustomExpressionView.ExpressionPagerAdapter pagerAdapter;
    final CustomExpressionView.EmojiGridAdapter gridAdapter;

    ExpressionItemClickListener(CustomExpressionView expressionView, CustomExpressionView.ExpressionPagerAdapter pagerAdapter, CustomExpressionView.EmojiGridAdapter adapter)
    {
        this.expressionView = expressionView;
        this.pagerAdapter = pagerAdapter;
        this.gridAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // getCount is the entry count plus one, so the last position is the delete cell; with 20
        // entries, position 20 deletes.
        if (i == gridAdapter.getCount() - 1)
        {
            // A down and up pair of KEYCODE_DEL sent straight to the EditText's key handlers
            // deletes the way a hardware backspace does.
            KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            expressionView.contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, eventDown);
            expressionView.contentEdit.onKeyUp(KeyEvent.KEYCODE_DEL, eventUp);
        } else
        {
            ExpressionManager.ExpressionEntry entry = gridAdapter.getData().get(i);
            // The insert goes at the selection start, so any selected range stays in place rather
            // than being replaced.
            int index = expressionView.contentEdit.getSelectionStart(); // 获取光标所在位置
            expressionView.contentEdit.getText().insert(index, ExpressionManager.getInstance().parseEmoji(expressionView.getContext(), entry.name));
        }
    }
}
