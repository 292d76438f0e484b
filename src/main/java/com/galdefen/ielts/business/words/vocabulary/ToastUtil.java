/*
 * Shows toasts either as a new centered toast from the application context, or through one shared
 * Toast whose text is replaced on repeated calls. The shared path first removes any pending cancel
 * runnable. Only when it first creates mToast does it schedule that runnable to cancel the toast
 * after a delay. The Handler is bound to the looper of the thread that first loads this class.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtil {
    public static Toast mToast;

    private static Handler mHandler = new Handler();

    @Deprecated
    public static void showToast(String s) {
        Context context = Utils.getApp().getApplicationContext();
        Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static Runnable r = new Runnable() {
        public void run() {
            // mToast is never reset to null, so later calls reuse this same instance after it has
            // been cancelled.
            mToast.cancel();
        };
    };

    public static void showToast(Context mContext, String alertText, int duration) {
        // Once mToast exists, no new cancel is scheduled, so removing the pending one means later
        // calls are not cut short by the first toast's timer.
        mHandler.removeCallbacks(r);
        if (mToast != null)
            mToast.setText(alertText);
        else {
            mToast = Toast.makeText(mContext, alertText, Toast.LENGTH_SHORT);
            mHandler.postDelayed(r, 1000);
        }
        mToast.setDuration(duration);
        mToast.show();
    }

    public static void showToast(Context mContext, int resId, int duration) {
        String s = mContext.getResources().getString(resId);
        showToast(mContext, s, duration);
    }

    @Deprecated
    public static void showCenter(int content) {
        Context context = Utils.getApp().getApplicationContext();
        String s = context.getString(content);
        Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Deprecated
    public static void showCenter(String s) {
        Context context = Utils.getApp().getApplicationContext();
        mHandler.removeCallbacks(r);
        if (mToast != null)
            mToast.setText(s);
        else {
            mToast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            // showCenter and showToast share mToast and r, so whichever path creates the toast
            // first fixes its gravity; this path cancels after 500 ms instead of 1000 ms.
            mHandler.postDelayed(r, 500);
        }
        mToast.show();
    }
}
