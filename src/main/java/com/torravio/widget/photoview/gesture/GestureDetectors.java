/*
 * Picks the richest detector the running API level supports and attaches the listener, so callers
 * deal only with the ScaleDragDetector interface.
 */
package com.torravio.widget.photoview.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectors {

    public static ScaleDragDetector create(Context context,
                                           OnGestureListener listener) {

        ScaleDragDetector detector;

        int sdkVersion = Build.VERSION.SDK_INT;
        // Below Eclair the detector handles single-pointer drags only. Eclair adds pointer
        // tracking, and Froyo and later add scaling.
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        detector.setOnGestureListener(listener);

        return detector;
    }
}
