// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: a replay line.
package com.bokecc.sdk.mobile.live.replay.entity;

public class ReplayLineParams {
}
