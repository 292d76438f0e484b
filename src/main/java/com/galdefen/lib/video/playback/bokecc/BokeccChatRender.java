/*
 * Replays a recorded class's chat messages, questions and answers in step with playback time.
 * prepare requests them through the replay chat handler, whose callbacks rebuild the three source
 * lists, each under its own lock. reset copies every source list into a working copy and clears
 * the last time. update then takes from the front of each working copy every item timed at or
 * before the given position and hands the three batches to the listener, calling reset first when
 * time moves backwards. That front-only draining needs each copy sorted by time; the source lists
 * follow the iteration order of the sets the handler delivers.
 */
package com.galdefen.lib.video.playback.bokecc;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.data.ReplayChatQAHandler;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayLineParams;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.galdefen.android.framework.util.AppExecutors;
import com.galdefen.lib.video.LiveAnswer;
import com.galdefen.lib.video.LiveQuestion;
import com.galdefen.lib.video.livechat.LiveChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import timber.log.Timber;

/**
 * 直播回放聊天和问答播放器
 */
public final class BokeccChatRender {
    private static final String LOG_TAG = "BokeccChatRender";

    /// [逻辑线] ============================================================== [/逻辑线]

    private final ReplayChatQAHandler replayChatQAHandler = new ReplayChatQAHandler();

    /// [位置线] ============================================================== [/位置线]

    private final List<LiveChat> messageList = new ArrayList<>();
    /**
     * Working copies drained by update; dispatched items are removed, so each one reaches the
     * listener once until the next reset refills the copy.
     */
    private final List<LiveChat> messageCopyList = new ArrayList<>();

    /**
     * One question entry per replay QA message, while the answer list holds one entry per answer
     * of every message.
     */
    private final List<LiveQuestion> questionList = new ArrayList<>();
    private final List<LiveQuestion> questionCopyList = new ArrayList<>();

    private final List<LiveAnswer> answerList = new ArrayList<>();
    private final List<LiveAnswer> answerCopyList = new ArrayList<>();

    /**
     * Last position passed to update; a smaller position triggers reset so items already sent are
     * sent again from the start.
     */
    private long previousTime;

    private final OnChatMessageListener onChatMessageListener;

    /**
     * onSetUserId is delivered on the main thread, while onAllMessage runs on whatever thread
     * calls update.
     */
    public BokeccChatRender(OnChatMessageListener onChatMessageListener) {
        this.onChatMessageListener = onChatMessageListener;
    }

    /**
     * 开始加载聊天和问答资源
     */
    void prepare(String chatUserId, String chatRoomId, String recordId, final String uid) throws LoadLiveInfoException {
        long startTime = System.currentTimeMillis();
        Map<String, String> replayParams = new HashMap<String, String>();
        replayParams.put("userid", chatUserId);
        replayParams.put("roomid", chatRoomId);
        replayParams.put("liveid", "111");
        replayParams.put("recordid", recordId);
        // Posted to the main handler so the listener gets the user id on the main thread whichever
        // thread runs prepare.
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                onChatMessageListener.onSetUserId(uid);
            }
        });
        replayChatQAHandler.setReplayParams(replayParams);
        // Any exception thrown by the request is rethrown as LoadLiveInfoException with code 101,
        // so callers handle a single failure type.
        try {
            // 请求聊天和问答信息
            replayChatQAHandler.requestChatQa(new DWLiveReplayListener() {

                @Override
                public void onInitFinished() {

                }

                @Override
                public void numberOfReceivedLines(int numOfLine) {

                }

                @Override
                public void onPageChange(String file, String url, int currentPage, int totalPage, int currentStep, int totalStep) {

                }

                @Override
                public void onPageInfoList(ArrayList<ReplayPageInfo> infoList) {

                }

                @Override
                public void numberOfReceivedLinesWithVideoAndAudio(List<ReplayLineParams> videoParams, List<ReplayLineParams> audioParams) {

                }

                @Override
                public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs) {

                }

                ///////// 以下为直播聊天回调
                @Override
                public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaSet) {
                    if (qaSet == null) return;
                    // Locking on the source list pairs with reset, which copies under the same
                    // lock, so a copy never sees a list cleared and only partly refilled.
                    synchronized (questionList) {
                        // 注意这里的问答列表是有序的，对当前时间段的问题和回答是分离的
                        questionList.clear();
                        for (ReplayQAMsg qaMsg : qaSet) {
                            questionList.add(new LiveQuestion(qaMsg.getReplayQuestionMsg()));
                        }
                    }
                    synchronized (answerList) {
                        answerList.clear();
                        for (ReplayQAMsg qaMsg : qaSet) {
                            // Each answer is paired with its question message, so a QA message
                            // carrying three answers yields three LiveAnswer entries.
                            for (ReplayAnswerMsg answer : qaMsg.getReplayAnswerMsgs()) {
                                answerList.add(new LiveAnswer(qaMsg.getReplayQuestionMsg(), answer));
                            }
                        }
                    }
                }

                @Override
                public void onChatMessage(TreeSet<ReplayChatMsg> chatSet) {
                    if (chatSet == null) return;
                    synchronized (messageList) {
                        // 注意这里的聊天列表是有序的，对当前时间段的消息是分离的
                        messageList.clear();
                        for (ReplayChatMsg msg : chatSet) {
                            messageList.add(new LiveChat(msg));
                        }
                    }
                }

                @Override
                public void onException(DWLiveException exception) {
                    // Handler errors are only logged; the source lists keep whatever was last
                    // delivered.
                    Timber.tag(LOG_TAG).e(exception);
                }
            });

        } catch (Exception e) {
            throw new LoadLiveInfoException(101, e);
        }

        long endTime = System.currentTimeMillis();

        Timber.tag("示例直播回放")
                .i("[" + (endTime - startTime) + "ms] 加载聊天完成");

        // Copies whatever the callbacks have put in the source lists by this point; anything
        // delivered later reaches the working copies only at the next reset.
        reset();
    }

    /**
     * After this, previousTime is 0, so the next update with any non-negative time dispatches from
     * the beginning of each list.
     */
    public void reset() {
        synchronized (messageList) {
            messageCopyList.clear();
            messageCopyList.addAll(messageList);
        }
        synchronized (questionList) {
            questionCopyList.clear();
            questionCopyList.addAll(questionList);
        }
        synchronized (answerList) {
            answerCopyList.clear();
            answerCopyList.addAll(answerList);
        }
        previousTime = 0;
    }

    /**
     * 时间回退时重置，然后分发到当前时间为止的新消息
     */
    public void update(long time) {
        // Example: after update(60000), a seek to 30000 resets, and every item timed up to 30000
        // is dispatched again in one batch.
        if (time < previousTime) {
            reset();
        }
        previousTime = time;

        List<LiveChat> addedMessageList = updateMessage(time);
        List<LiveQuestion> addedQuestionList = updateQuestion(time);
        List<LiveAnswer> addedAnswerList = updateAnswer(time);

        // Called on every update, with empty lists when nothing new became due.
        onChatMessageListener.onAllMessage(addedMessageList, addedQuestionList, addedAnswerList);
    }

    /**
     * Stops at the first chat later than time. With chat times 10, 20, 30 and time 25 it returns
     * 10 and 20 and leaves 30 for a later call. An empty copy returns the shared immutable empty
     * list.
     */
    private List<LiveChat> updateMessage(long time) {
        if (messageCopyList.isEmpty()) {
            return Collections.emptyList();
        }
        List<LiveChat> messages = new ArrayList<>();
        Iterator<LiveChat> iterator = messageCopyList.iterator();
        while (iterator.hasNext()) {
            LiveChat next = iterator.next();
            if (next.time > time) {
                break;
            }
            messages.add(next);
            iterator.remove();
        }
        return messages;
    }

    /**
     * Same front draining as updateMessage, keyed on getTime of each question.
     */
    private List<LiveQuestion> updateQuestion(long time) {
        if (questionCopyList.isEmpty()) {
            return Collections.emptyList();
        }
        List<LiveQuestion> questions = new ArrayList<>();
        Iterator<LiveQuestion> iterator = questionCopyList.iterator();
        while (iterator.hasNext()) {
            LiveQuestion next = iterator.next();
            if (next.getTime() > time) {
                break;
            }
            questions.add(next);
            iterator.remove();
        }
        return questions;
    }

    /**
     * Same front draining as updateMessage, keyed on getTime of each answer.
     */
    private List<LiveAnswer> updateAnswer(long time) {
        if (answerCopyList.isEmpty()) {
            return Collections.emptyList();
        }
        List<LiveAnswer> answers = new ArrayList<>();
        Iterator<LiveAnswer> iterator = answerCopyList.iterator();
        while (iterator.hasNext()) {
            LiveAnswer next = iterator.next();
            if (next.getTime() > time) {
                break;
            }
            answers.add(next);
            iterator.remove();
        }
        return answers;
    }

    public interface OnChatMessageListener {

        void onSetUserId(String uid);

        /**
         * 分发新增的聊天、问题和回答
         * @param chatList
         * @param questionList
         * @param answerList
         */
        void onAllMessage(List<LiveChat> chatList, List<LiveQuestion> questionList, List<LiveAnswer> answerList);
    }
}
