package com.galdefen.lib.video.vod.cvplayer;

import com.galdefen.lib.video.vod.cvplayer.entity.ICVPlayId;
import com.galdefen.lib.video.vod.cvplayer.entity.ICVPlayRecord;

/** Where the player keeps and finds the watch position of an item. */
public interface VideoRecordDao {
    boolean updatePlayRecord(ICVPlayRecord playRecord);

    ICVPlayRecord queryPlayRecord(ICVPlayId id);
}
