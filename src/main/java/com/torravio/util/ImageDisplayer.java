/*
 * Universal Image Loader displayer that sets a BitmapDrawable made from BitmapUtil.toRoundBitmap's
 * output on the target view.
 */
package com.torravio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows loaded bitmaps cropped to a circle by BitmapUtil.
 */
public class ImageDisplayer implements BitmapDisplayer {
    protected final int cornerRadius;

    public ImageDisplayer() {
        this(0);
    }

    public ImageDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware,
            LoadedFrom loadedFrom) {
        // Any non-null target passes this test, so only a null imageAware reaches the
        // IllegalArgumentException.
        if (imageAware instanceof ImageAware) {
            imageAware.setImageDrawable(new BitmapDrawable(BitmapUtil
                    .toRoundBitmap(bitmap)));
        } else {
            throw new IllegalArgumentException(
                    "ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
    }
}
