/*
 * A Handler callback that, for message code 1, shows a short toast saying contacts cannot be read.
 * The text is Chinese when the OS language is "zh" and English otherwise.
 */
package cn.zenvenix.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mob.MobSDK;
import com.mob.tools.utils.DeviceHelper;

class ToastCallback implements Handler.Callback {

	final ContactsController controller;
	
	ToastCallback(ContactsController controller) {
		this.controller = controller;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
			case 1: {
				String text;
				Context cxt = MobSDK.getContext();
				DeviceHelper dh = DeviceHelper.getInstance(cxt);
				String lang = dh.getOSLanguage();
				if ("zh".equals(lang)) {
					// Chinese for "no permission to read contacts"
					text = String.valueOf(new char[]{
						'应', '用', '无', '权', '限', '读', '取', '通', '讯', '录'
					});
				} else {
					text = "no permission to read contacts";
				}
				Toast.makeText(cxt, text, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Returning false leaves the message to the Handler's own handleMessage as well.
		return false;
	}

}
