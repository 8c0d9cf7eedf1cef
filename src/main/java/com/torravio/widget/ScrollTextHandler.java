/*
 * Handler that routes messages to the VerticalScrollText by the value in arg1.
 */
package com.torravio.widget;

import android.os.Handler;
import android.os.Message;

//垂直滚动TextView的Handler
class ScrollTextHandler extends Handler
{
    final VerticalScrollText scrollText;

    ScrollTextHandler(VerticalScrollText scrolltext)
    {
        super();
        this.scrollText = scrolltext;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // The switch reads arg1, not what: 1 calls startScrollOut, 2 calls startScrollIn, and
        // every other value is ignored.
        switch (msg.arg1)
        {
        case 1:
          scrollText.startScrollOut();
          break;

        case 2:
          scrollText.startScrollIn();
          break;

        default:
          break;
        }
    }
}
