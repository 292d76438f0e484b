// Stand-in for library XPopup (com.lxj.xpopup): a popup laid over the activity's decor view on a shadow; back and outside taps dismiss it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lxj.xpopup.XPopup;

public abstract class BasePopupView extends FrameLayout {
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean created;
    protected View popupContent;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public void setDismissOptions(boolean onBackPressed, boolean onTouchOutside) {
        dismissOnBackPressed = onBackPressed;
        dismissOnTouchOutside = onTouchOutside;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    /** The view shown by the popup: by default the layout of getImplLayoutId(). */
    protected View createPopupContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Places the content inside this full-screen view. */
    protected abstract LayoutParams contentLayoutParams();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /**
     * The popup and its shadow appear at once here with no animation, unlike XPopup, which
     * animates the shadow and the content in.
     */
    public BasePopupView show() {
        if (getParent() != null) return this;
        setBackgroundColor(XPopup.getShadowBgColor());
        ((ViewGroup) activity().getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            popupContent = createPopupContent();
            popupContent.setClickable(true);
            addView(popupContent, contentLayoutParams());
            onCreate();
        }
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        dismissWith(null);
    }

    /**
     * The view is removed at once and after runs within this same call, unlike XPopup, which plays
     * a dismiss animation first and runs after only once it has ended.
     */
    public void dismissWith(Runnable after) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            onDismiss();
        }
        if (after != null) after.run();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = getMaxWidth();
        if (max > 0 && popupContent != null && popupContent.getMeasuredWidth() > max) {
            popupContent.measure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) dismiss();
        return true;
    }
}
