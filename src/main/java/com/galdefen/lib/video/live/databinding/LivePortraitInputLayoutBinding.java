/*
 * View binding for the portrait question input. inflate passes a null parent, so the layout's root
 * layout params are dropped and the root stays detached. LiveInputPanel.show later adds it to the
 * content frame with its own bottom-aligned params.
 */
package com.galdefen.lib.video.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.galdefen.lib.video.R;

public final class LivePortraitInputLayoutBinding implements ViewBinding {
    private final View rootView;
    public final EditText liveInputEdit;
    public final View liveInputSend;
    public final View liveInputRemind;

    private LivePortraitInputLayoutBinding(View rootView) {
        this.rootView = rootView;
        liveInputEdit = rootView.findViewById(R.id.live_input_edit);
        liveInputSend = rootView.findViewById(R.id.live_input_send);
        liveInputRemind = rootView.findViewById(R.id.live_input_remind);
    }

    @Override
    public View getRoot() { return rootView; }

    public static LivePortraitInputLayoutBinding inflate(LayoutInflater inflater) {
        return new LivePortraitInputLayoutBinding(inflater.inflate(R.layout.live_portrait_input_layout, null, false));
    }
}
