/*
 * Drives a BokeccDocView during replay. It loads document page info and drawing data through two
 * replay handlers, then each updatePage call shows the page and drawing for the given playback
 * time. updatePage does nothing until both requestDocInfo and requestDrawInfo have finished, and
 * resets the document info when time moves backwards. loadHome loads the page at
 * URLConstant.BASE_DP_URL into the view.
 */
package com.galdefen.lib.video.playback.bokecc;

import com.bokecc.sdk.mobile.live.URLConstant;
import com.bokecc.sdk.mobile.live.replay.data.ReplayDrawHandler;
import com.bokecc.sdk.mobile.live.replay.data.ReplayPageInfoHandler;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.galdefen.lib.video.playback.cvplayer.PlayUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import timber.log.Timber;

public final class BokeccDocViewRender {
    private static final String TAG = "BokeccDocViewRender";
    /**
     * Given to the page handler in the constructor and passed to the draw handler on every update.
     */
    private final BokeccDocView bokeccDocView;

    /// [逻辑线] ============================================================== [/逻辑线]

    private final ReplayPageInfoHandler replayPageInfoHandler = new ReplayPageInfoHandler();
    private final ReplayDrawHandler replayDrawHandler = new ReplayDrawHandler();

    /// [位置线] ============================================================== [/位置线]

    private long previousPosition;

    // 加载完画笔和文档信息之后才更新页面
    private boolean loadDocCompleted;
    private boolean loadDrawCompleted = false;

    private String encryptRecordId;

    public BokeccDocViewRender(BokeccDocView bokeccDocView) {
        this.bokeccDocView = bokeccDocView;
        replayPageInfoHandler.setDocView(bokeccDocView);
        replayPageInfoHandler.setFirstLoadDocView(true);
    }

    /**
     * 加载文档信息
     */
    void requestDocInfo(String userId, String roomId, String recordId, String encryptRecordId)  throws LoadLiveInfoException {
        this.encryptRecordId = encryptRecordId;
        long startTime = System.currentTimeMillis();
        Map<String, String> replayParams = new HashMap<String, String>();
        replayParams.put("userid", userId);
        replayParams.put("roomid", roomId);
        replayParams.put("liveid", "111");
        replayParams.put("recordid", recordId);
        replayPageInfoHandler.setReplayParams(true, replayParams);
        try {
            // 请求回放文档信息
            replayPageInfoHandler.requestMainInfo(null, null);
        } catch (JSONException e) {
            // A JSON failure in the page-info request becomes LoadLiveInfoException code 102;
            // loadDocCompleted then stays false, so updatePage never draws.
            throw new LoadLiveInfoException(102, e);
        }
        long endTime = System.currentTimeMillis();
        Timber.tag("示例直播回放")
                .i("[" + (endTime - startTime) + "ms] 加载文档信息完成");

        loadDocCompleted = true;
    }

    /**
     * 加载画笔信息
     */
    void requestDrawInfo(String userId, String roomId, String recordId, String encryptRecordId, PlayUrl playUrl) {
        this.encryptRecordId = encryptRecordId;
        long startTime = System.currentTimeMillis();
        Map<String, String> replayParams = new HashMap<String, String>();
        replayParams.put("userid", userId);
        replayParams.put("roomid", roomId);
        replayParams.put("liveid", "111");
        replayParams.put("recordid", recordId);
        // 设置需要请求画笔多少份
        int requestForNumsSlices = 1;
        // 设置整堂课的时长
        replayDrawHandler.setDrawSuggestInfo(playUrl.duration, requestForNumsSlices);
        replayDrawHandler.setReplayParams(replayParams);
        replayDrawHandler.requestDraw();
        resetDocInfo();
        long endTime = System.currentTimeMillis();
        Timber.tag("示例直播回放")
                .i("[" + (endTime - startTime) + "ms] 加载画笔完成");

        // Reached only if requestDraw returns normally; unlike requestDocInfo, exceptions here are
        // not wrapped and propagate to the caller.
        loadDrawCompleted = true;
    }

    public void loadHome() {
        // The current time is appended as the t parameter, so each call requests a different URL.
        bokeccDocView.loadDpFramework(URLConstant.BASE_DP_URL + "1&t=" + System.currentTimeMillis());
        resetDocInfo();
        Timber.tag(TAG).d("loadDpFramework");
    }

    private void resetDocInfo() {
        replayPageInfoHandler.resetDocInfo();
    }

    public void updatePage(long time) {
        if (!loadDrawCompleted || !loadDocCompleted) return;
        try {
            // Example: with previousPosition 120000 and time 90000, the document info is reset,
            // then the page and drawing are shown again for 90000.
            if (previousPosition > time) { // 时间回退时重置画笔信息(清屏)
                resetDocInfo();
                Timber.tag(TAG).i("previousPosition > time, reset draw info");
            }
            replayPageInfoHandler.showDocDraw(time);

            // The page handler must show the time first so that its current page change matches
            // the time the draw handler receives.
            ReplayPageChange pageChange = (ReplayPageChange) replayPageInfoHandler.getCurrentPageChange();
            replayDrawHandler.showDocDraw(bokeccDocView, time, pageChange, encryptRecordId);
            previousPosition = time;
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "更新文档失败");
        }
    }
}
