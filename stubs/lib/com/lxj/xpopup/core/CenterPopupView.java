// Stand-in for library XPopup (com.lxj.xpopup): a popup centred on screen, no wider than getMaxWidth() when that is set.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams contentLayoutParams() {
        int width = popupContent.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : popupContent.getLayoutParams().width;
        return new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
