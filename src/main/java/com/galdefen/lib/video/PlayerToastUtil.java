/*
 * Shows centred toasts through one shared Toast built from the video_toast layout, so a new
 * message replaces the text of the toast on screen instead of queueing another.
 */
package com.galdefen.lib.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.galdefen.android.framework.util.AppExecutors;

public class PlayerToastUtil {
    private static Toast toast;

    public static void showToast(Context context, CharSequence message) {
        showToast(context, message, true);
    }

    /**
     * 显示Toast，如果已有Toast，则替换文案
     * @param shortDuration 是否显示短时长
     */
    public static void showToast(Context context, CharSequence message, boolean shortDuration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        AppExecutors.checkMainThread();

        // Duration, layout and gravity are set only when the shared toast is first made, so a
        // later call with a different shortDuration keeps the first duration.
        if (toast == null) {
            int duration = shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            View view = View.inflate(context.getApplicationContext(), R.layout.video_toast, null);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(message);
        toast.show();
    }
}
