/*
 * Runs one item at a time. play() releases the previous MediaPlayer and download, restores the
 * saved position, then prepares from a cached file or downloads the file first. After preparation,
 * a one-second ticker on the main thread updates the view and progress listeners. The view talks
 * back through PlayerContext and PlayerViewActionGenerator, and a LifecycleOwner context pauses
 * playback on ON_PAUSE and resumes it on ON_RESUME. State is touched on the main thread; network
 * callbacks post to the handler first.
 */
package com.galdefen.lib.video.vod.cvplayer

import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.galdefen.lib.video.vod.cvplayer.entity.CVPlayInfo
import com.galdefen.lib.video.vod.cvplayer.entity.ICVPlayRecord
import com.galdefen.lib.video.vod.cvplayer.playerview.AbstractPlayerView
import com.galdefen.lib.video.vod.cvplayer.view.SurfaceViewWrapper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * The lesson player: fetches the video of the play list entry through the given client into the cache,
 * plays it with the platform MediaPlayer on the view's surface, drives the view and keeps the watch
 * record through the dao (resume position on start; position saved every 5 s, on pause, seek, end).
 */
class VodPlayer private constructor(
    private val context: Context,
    private val client: OkHttpClient,
    private val recordDao: VideoRecordDao?
) {
    /**
     * Without setOkHttpClient a new default OkHttpClient is built; without a dao no position is
     * restored or saved.
     */
    class Builder(private val context: Context) {
        private var client: OkHttpClient? = null
        private var dao: VideoRecordDao? = null
        fun setOkHttpClient(client: OkHttpClient) = apply { this.client = client }
        fun setVideoRecordDao(dao: VideoRecordDao) = apply { this.dao = dao }
        fun build() = VodPlayer(context, client ?: OkHttpClient(), dao)
    }

    /**
     * play() picks an entry by index; an out-of-range index does nothing.
     */
    var playerList: List<CVPlayInfo> = emptyList()
    private var view: AbstractPlayerView? = null
    val playerViewModel: IPlayerView? get() = view
    private var media: MediaPlayer? = null
    private var item: PlayItem? = null
    private var loadCall: Call? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * True only from onPrepared until release or a player error; MediaPlayer calls for seek and
     * pause are skipped while it is false.
     */
    private var prepared = false
    /**
     * Whether playback should run once prepared; play() sets it true, while pause and completion
     * set it false.
     */
    private var playWhenReady = true
    /**
     * Remembers at ON_PAUSE whether playback was running, so ON_RESUME restarts only what the
     * lifecycle paused.
     */
    private var resumeOnStart = false
    private var index = 0
    /**
     * A new random id for each play(), passed to the progress listeners.
     */
    private var session = ""
    /**
     * The furthest position watched: the larger of the stored maximum and every position saved
     * since.
     */
    private var maxWatch = 0L
    /**
     * Counts ticks across pauses and items; every fifth tick saves a record.
     */
    private var ticks = 0
    private var speed = 1f
    private val handler = Handler(Looper.getMainLooper())
    private val progressListeners = ArrayList<PlayerListenerInfo.OnPlayerProgressListener>()

    val duration: Long get() = item?.duration ?: 0
    val position: Long get() = currentPosition()

    /**
     * Reschedules itself 1000 ms after each run; removing pending callbacks before each post keeps
     * only one chain alive.
     */
    private val ticker = object : Runnable {
        override fun run() {
            onTick()
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * The view supplies its surface here; it is stored so that a MediaPlayer created later gets it
     * in prepare().
     */
    private val displayable = SurfaceViewWrapper.Displayable { holder ->
        surfaceHolder = holder
        media?.setDisplay(holder)
    }

    private val actions = object : PlayerViewActionGenerator {
        override fun pause() = this@VodPlayer.pause()
        override fun resume() = this@VodPlayer.resume()
        // restart(true) rewinds a prepared player in place; otherwise, or before preparation, the
        // whole item is loaded again.
        override fun restart(fromStart: Boolean) {
            if (fromStart && prepared) {
                seek(0)
                resume()
            } else play(index)
        }
        override fun seek(position: Long) = this@VodPlayer.seek(position.toInt())
        override fun startSeek() {}
        // Fast forward runs at 2x without storing that speed; ending it returns to the stored
        // speed.
        override fun fastForward(on: Boolean) = applySpeed(if (on) 2f else PlayerSettings.getPlayBackSpeed(context))
        override fun onWindowFocusChange(hasFocus: Boolean) {}
        // The speed is stored so that later startPlayback calls, which read PlayerSettings, keep
        // it.
        override fun setPlaybackSpeed(speed: Float) {
            PlayerSettings.setPlayBackSpeed(context, speed)
            applySpeed(speed)
        }
    }

    private val playerContext = object : PlayerContext {
        override fun getPlayerViewActionGenerator() = actions
        override fun getPlayerList() = PlayerContext.PlayerList { item }
        override fun getCVPlayerViewManager() = PlayerContext.PlayerViewManager { playWhenReady }
        override fun setPlayerView(view: AbstractPlayerView) = setVideoView(view)
    }

    /**
     * Only a LifecycleOwner context gets automatic pause and resume. The flag is computed before
     * pause() clears playWhenReady.
     */
    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                resumeOnStart = playWhenReady && prepared
                if (resumeOnStart) pause()
            } else if (event == Lifecycle.Event.ON_RESUME && resumeOnStart) {
                resume()
            }
        })
    }

    fun setVideoView(view: AbstractPlayerView) {
        // A different earlier view is detached; setting the same view again only re-attaches it. A
        // view set after play() gets the current item and duration at once.
        this.view?.takeIf { it !== view }?.onDetachFromPlayer()
        this.view = view
        view.onAttachToPlayer(playerContext)
        view.setVideoOutput(displayable)
        item?.let {
            view.onShowVideoInfo(it)
            view.onShowDuration(it.duration)
        }
    }

    /**
     * Listeners are called on the main thread from the ticker and cleared by destroy.
     */
    fun addOnVideoProgressListener(listener: PlayerListenerInfo.OnPlayerProgressListener) {
        progressListeners.add(listener)
    }

    /**
     * Example: a saved record at 90 s with a maximum of 120 s starts playback at 90 s with
     * maxWatch at 120 s; with no dao or no record both are 0.
     */
    fun play(index: Int) {
        val info = playerList.getOrNull(index) ?: return
        // Cancels any running download and frees the previous MediaPlayer before the state is
        // reset.
        release()
        this.index = index
        session = UUID.randomUUID().toString()
        val item = PlayItem(info).also { item = it }
        val saved = recordDao?.queryPlayRecord(info)
        val start = saved?.currentPosition ?: 0
        item.currentPosition = start
        maxWatch = maxOf(start, saved?.maxWatchPosition ?: 0)
        playWhenReady = true
        view?.onShowVideoInfo(item)
        view?.onShowLoading(true)
        // The cache name is the URL's hash in hex, so the same URL reuses one file.
        val file = File(context.cacheDir, "vod/" + Integer.toHexString(info.url.hashCode()) + ".mp4")
        if (file.exists()) {
            prepare(file, start)
            return
        }
        val call = client.newCall(Request.Builder().url(info.url).build())
        loadCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Posted to the main thread; a call cancelled by a later play() or by destroy
                // shows nothing.
                handler.post { if (!call.isCanceled()) showState(IPlayerView.PlayingState.CANNOT_PLAY, null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val ok = try {
                    response.use {
                        // A non-2xx response throws and falls into the catch. On success ok is the
                        // renameTo result, so a failed rename also counts as a failure.
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        file.parentFile?.mkdirs()
                        // The copy goes to a .part file that is renamed only after the copy ends,
                        // so the final name appears only for a finished download.
                        val part = File(file.path + ".part")
                        part.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                        part.renameTo(file)
                    }
                } catch (e: IOException) {
                    false
                }
                // The check inside the posted block drops the result of a call cancelled in the
                // meantime, for example by another play().
                handler.post {
                    if (call.isCanceled()) return@post
                    if (ok) prepare(file, start) else showState(IPlayerView.PlayingState.ERROR, "视频加载失败")
                }
            }
        })
    }

    /**
     * A fresh MediaPlayer for each item; prepareAsync returns at once and the listeners run later.
     */
    private fun prepare(file: File, start: Long) {
        val mp = MediaPlayer()
        media = mp
        mp.setDataSource(file.path)
        surfaceHolder?.let { mp.setDisplay(it) }
        mp.setOnPreparedListener {
            prepared = true
            val item = item ?: return@setOnPreparedListener
            item.duration = it.duration.toLong()
            view?.onShowLoading(false)
            view?.onShowDuration(item.duration)
            if (it.videoWidth > 0 && it.videoHeight > 0) view?.onVideoSizeChange(it.videoWidth, it.videoHeight)
            // Seeks only when the start lies strictly inside the video. A start of 0 needs no
            // seek; a start at the end (for example 600000 of 600000 after completion) is skipped,
            // so playback starts from 0.
            if (start in 1 until item.duration) it.seekTo(start.toInt())
            // If pause() came during loading, the video stays paused at the restored position.
            if (playWhenReady) startPlayback() else view?.onShowPlayWhenReady(false)
            view?.onPlayProgressUpdate(item.currentPosition)
        }
        // Completion sets the position to the duration, so the saved record counts as completed.
        mp.setOnCompletionListener {
            val item = item ?: return@setOnCompletionListener
            handler.removeCallbacks(ticker)
            playWhenReady = false
            item.currentPosition = item.duration
            view?.onPlayProgressUpdate(item.duration)
            saveRecord()
            view?.onShowPlayingState(IPlayerView.PlayingState.COMPLETE, Bundle())
        }
        mp.setOnErrorListener { _, what, extra ->
            prepared = false
            handler.removeCallbacks(ticker)
            showState(IPlayerView.PlayingState.ERROR, "播放出错($what,$extra)")
            true
        }
        mp.setOnVideoSizeChangedListener { _, w, h -> view?.onVideoSizeChange(w, h) }
        mp.setOnBufferingUpdateListener { _, percent -> view?.onBufferingUpdate(percent) }
        mp.prepareAsync()
    }

    private fun showState(state: IPlayerView.PlayingState, message: String?) {
        view?.onShowLoading(false)
        view?.onShowPlayingState(state, Bundle().apply { message?.let { putString("message", it) } })
    }

    private fun startPlayback() {
        val mp = media ?: return
        // Each start rereads the stored speed, so a speed set only through applySpeed, such as
        // fast forward's 2x, is replaced here.
        speed = PlayerSettings.getPlayBackSpeed(context)
        mp.playbackParams = PlaybackParams().setSpeed(speed)
        mp.start()
        playWhenReady = true
        view?.onShowPlayWhenReady(true)
        view?.onShowPlayingState(IPlayerView.PlayingState.PLAYING, Bundle())
        // Removing first keeps a single ticker chain when start runs while already playing.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    /**
     * Changes the MediaPlayer's speed only while prepared and playing; otherwise only the field
     * changes.
     */
    private fun applySpeed(speed: Float) {
        this.speed = speed
        if (prepared && playWhenReady) media?.playbackParams = PlaybackParams().setSpeed(speed)
    }

    /**
     * Stops the ticker, pauses, and saves the real position. Before preparation only the flag
     * changes, so onPrepared keeps the video paused.
     */
    fun pause() {
        playWhenReady = false
        handler.removeCallbacks(ticker)
        if (prepared) {
            media?.pause()
            item?.currentPosition = currentPosition()
            saveRecord()
        }
        view?.onShowPlayWhenReady(false)
    }

    fun resume() {
        // Before preparation this only marks that onPrepared should start playback.
        if (prepared) startPlayback() else playWhenReady = true
    }

    /**
     * Does nothing until prepared; the new position is saved at once, which may raise maxWatch.
     */
    fun seek(position: Int) {
        val item = item ?: return
        if (!prepared) return
        media?.seekTo(position)
        item.currentPosition = position.toLong()
        view?.onPlayProgressUpdate(item.currentPosition)
        saveRecord()
    }

    /**
     * Runs every second while playing: pushes the real position to the view and the listeners, and
     * saves on every fifth tick (ticks 5, 10, 15 and so on).
     */
    private fun onTick() {
        val item = item ?: return
        val position = currentPosition()
        item.currentPosition = position
        view?.onPlayProgressUpdate(position)
        progressListeners.forEach { it.onProgressChange(session, position, position) }
        if (++ticks % 5 == 0) saveRecord()
    }

    /**
     * Falls back to the last stored position while loading or after release, and to 0 when there
     * is no item.
     */
    private fun currentPosition(): Long {
        val mp = media
        return if (prepared && mp != null) mp.currentPosition.toLong() else item?.currentPosition ?: 0
    }

    /**
     * A record is written only once the duration is known, so nothing is saved before preparation.
     */
    private fun saveRecord() {
        val item = item ?: return
        val position = item.currentPosition
        maxWatch = maxOf(maxWatch, position)
        // The record captures the position and maxWatch as they are at this moment; isCompleted
        // holds once the position reaches the duration.
        val record = object : ICVPlayRecord {
            override fun getCurrentPosition() = position
            override fun getDuration() = item.duration
            override fun getMaxWatchPosition() = maxWatch
            override fun isCompleted() = item.duration > 0 && position >= item.duration
        }
        if (item.duration > 0) recordDao?.updatePlayRecord(record)
    }

    /**
     * Leaves the item, view and listeners in place; both play() and destroy() use it.
     */
    private fun release() {
        loadCall?.cancel()
        loadCall = null
        handler.removeCallbacks(ticker)
        media?.release()
        media = null
        prepared = false
    }

    /**
     * Reads and saves the live position first, because release() drops the MediaPlayer that it
     * comes from.
     */
    fun destroy() {
        if (prepared) {
            item?.currentPosition = currentPosition()
            saveRecord()
        }
        release()
        view?.onDetachFromPlayer()
        view = null
        progressListeners.clear()
    }
}
