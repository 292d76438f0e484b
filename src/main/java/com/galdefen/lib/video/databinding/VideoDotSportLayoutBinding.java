/*
 * View binding for the video point row layout. inflate inflates the layout without attaching it,
 * adds it to the parent if asked, and then looks up the line, time, description and content views
 * by id. The layout's root must be a LinearLayout, or the cast fails.
 */
package com.galdefen.lib.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galdefen.lib.video.R;

public final class VideoDotSportLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View viewLine;
    public final TextView pointTime;
    public final TextView pointDesc;
    public final View pointContent;

    private VideoDotSportLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        viewLine = rootView.findViewById(R.id.view_line);
        pointTime = rootView.findViewById(R.id.point_time);
        pointDesc = rootView.findViewById(R.id.point_desc);
        pointContent = rootView.findViewById(R.id.point_content);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VideoDotSportLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which the constructor needs. The parent still supplies the layout params.
        View root = inflater.inflate(R.layout.video_dot_sport_layout, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return new VideoDotSportLayoutBinding((LinearLayout) root);
    }
}
