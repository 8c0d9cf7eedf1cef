/*
 * Reads the distribution channel from the installed APK. It finds the first zip entry whose path
 * contains "channel_", keeps the text after the first underscore, and caches the result in a
 * static field.
 */
package com.torravio.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
	private static String channel = null;
    public static String getChannel(Context ctx) {
		// Once set, the cached value is never empty, because the fallback is non-empty too, so the
		// APK is opened only once per process.
		if(!StringUtils.isEmpty(channel)){
			return channel;
		}
        String mChannel = "";
        // 从apk包中获取
        ApplicationInfo appinfo = ctx.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "channel_";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains(key)) {
                    // Keeps the entry name from "channel_" onward; for example,
                    // "META-INF/channel_store_a" becomes "channel_store_a" and finally "store_a".
                    mChannel = entryName.substring(entryName.indexOf(key));
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		String[] cSplit = mChannel.split("_");
		// No match leaves "", and a bare "channel_" splits to ["channel"]; both have fewer than
		// two parts and fall back to the default.
		if(cSplit==null || cSplit.length<2){
			channel = "jigongshi";
		}else{
			channel = mChannel.substring(cSplit[0].length()+1);
		}
		return channel;
    }
}
