/*
 * A lazily created singleton that, on first use, looks up drawables named ex_000 to ex_099 by
 * reflection on R.drawable and keeps a name and resource id entry for each one found, in numeric
 * order. parseEmoji turns text into a SpannableString in which each matching emoji name is drawn
 * as an ImageSpan of the drawable with that name. getInstance is not synchronized.
 */
package com.torravio.widget.inputview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.torravio.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionManager
{
	private static ExpressionManager instance;

	public static ExpressionManager getInstance()
	{
		if (instance == null)
			instance = new ExpressionManager();
		return instance;
	}

	private List<ExpressionEntry> items = new ArrayList<>();

	private ExpressionManager()
	{
		// Names that have no drawable field throw, are printed and skipped, so the list holds only
		// existing drawables.
		loadEmojis(100);
	}

	/**
	 * Spans the first match at or after start, then recurses from the end of that match and
	 * breaks, so each call level handles one match; for "ex_001ex_002" the first call spans 0 to 6
	 * and the recursive call with start 6 spans 6 to 12.
	 */
	public static void replaceWithImages(Context context, SpannableString str, Pattern pattern, int start)
	{
		Matcher matcher = pattern.matcher(str);
		while (matcher.find())
		{
			String key = matcher.group();
			// Matches before start were already handled by an outer call.
			if (matcher.start() < start)
				continue;
			try
			{
				// With the pattern case-insensitive, an upper-case match such as EX_001 finds no
				// field; the exception is caught and the loop moves on to the next match.
				Field field = R.drawable.class.getDeclaredField(key);
				int res = Integer.parseInt(field.get(null).toString());
				if (res == 0)
				{
					continue;
				}
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
				ImageSpan localImageSpan = new ImageSpan(context, bitmap);
				int e = matcher.start() + key.length();
				str.setSpan(localImageSpan, matcher.start(), e,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				if (e < str.length())
				{
					// 剩余部分交给递归调用处理
					replaceWithImages(context, str, pattern, e);
				}
				break;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Zero-pads the number to three digits: 7 gives ex_007, 42 gives ex_042, 100 gives ex_100.
	 */
	private String emojiName(int x)
	{
		String n;
		if (x < 10)
			n = "ex_00" + x;
		else if (x < 100)
			n = "ex_0" + x;
		else
			n = "ex_" + x;
		return n;
	}

	public SpannableString parseEmoji(Context context, String content)
	{
		SpannableString spannableString = new SpannableString(content);
		// Accepts ex_000 to ex_099 and ex_100 to ex_107.
		Pattern pattern = Pattern.compile("ex_0[0-9]{2}|ex_10[0-7]", Pattern.CASE_INSENSITIVE);
		try
		{
			replaceWithImages(context, spannableString, pattern, 0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return spannableString;
	}

	public void loadEmojis(int size)
	{
		for (int x = 0; x < size; x++)
		{
			try
			{
				Field field = R.drawable.class.getDeclaredField(emojiName(x));
				int res = Integer.parseInt(field.get(null).toString());
				if (res != 0)
				{
					ExpressionEntry entry = new ExpressionEntry();
					entry.resId = res;
					entry.name = emojiName(x);
					items.add(entry);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public List<ExpressionEntry> getItems()
	{
		return items;
	}

	public class ExpressionEntry
	{
		public String name;
		public int resId;
	}
}
