/*
 * View binding for the questions tab. The included empty-list view is wrapped in a nested
 * NoQuestionBinding that exposes only its root, and the chat list is bound as a LiveChatLayout.
 * inflate attaches to the parent only when asked.
 */
package com.galdefen.lib.video.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.galdefen.lib.video.R;
import com.galdefen.lib.video.livechat.LiveChatLayout;

public final class LiveQuestionTabLayoutBinding implements ViewBinding {
    /** The included empty-list view. */
    public static final class NoQuestionBinding implements ViewBinding {
        private final View root;

        /**
         * Package-private: only the outer binding creates it, from the included view found by id.
         */
        NoQuestionBinding(View root) { this.root = root; }

        @Override
        public View getRoot() { return root; }
    }

    private final View rootView;
    public final NoQuestionBinding liveNoQuestionView;
    public final LiveChatLayout liveChatLayout;

    private LiveQuestionTabLayoutBinding(View rootView) {
        this.rootView = rootView;
        liveNoQuestionView = new NoQuestionBinding(rootView.findViewById(R.id.live_no_question_view));
        liveChatLayout = rootView.findViewById(R.id.live_chat_layout);
    }

    @Override
    public View getRoot() { return rootView; }

    public static LiveQuestionTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_question_tab_layout, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return new LiveQuestionTabLayoutBinding(root);
    }
}
