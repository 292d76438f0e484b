// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: the events of a replay request.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayLineParams;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public interface DWLiveReplayListener {
    void onInitFinished();

    void numberOfReceivedLines(int numOfLine);

    void onPageChange(String file, String url, int currentPage, int totalPage, int currentStep, int totalStep);

    void onPageInfoList(ArrayList<ReplayPageInfo> infoList);

    void numberOfReceivedLinesWithVideoAndAudio(List<ReplayLineParams> videoParams, List<ReplayLineParams> audioParams);

    void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs);

    void onQuestionAnswer(TreeSet<ReplayQAMsg> qaSet);

    void onChatMessage(TreeSet<ReplayChatMsg> chatSet);

    void onException(DWLiveException exception);
}
