/*
 * Plays one audio file passed in the launching intent as "music_data", showing its title and
 * cover, a play/pause icon, a 0–1000 seek bar, elapsed and total time, and an animation on the
 * cover while playing. onCreate builds the views and the MediaPlayer, then loads the title, cover
 * and data source. The first tap on the button starts asynchronous preparation, and later taps
 * pause or resume. A self-rescheduling SHOW_PROGRESS message refreshes the bar, times and icon
 * every 500 ms until it is removed by pausing, dragging, an error or teardown.
 */
package com.zalnerex.binli.ui.activity.file

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.zalnerex.binli.R
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.utils.ImageUtils.ImageUtil

import java.util.Locale

class MusicFilePlayActivity1 : AppCompatActivity(), View.OnClickListener {

    private var audio_title: TextView? = null
    private var audio_name: TextView? = null
    private var audio_image: ImageView? = null

    private var mPauseButton: ImageView? = null
    private var mMusic_file_back: TextView? = null
    private var mProgress: SeekBar? = null
    private var mEndTime: TextView? = null
    private var mCurrentTime: TextView? = null
    private var operatingAnim: Animation? = null

    private var mPlayer: MediaPlayer? = null
    /**
     * Set true only in the prepared listener and never cleared. It decides between start() and
     * prepareAsync(), and seek-bar drags reach the player only once it is true.
     */
    private var prepare: Boolean = false
    // True from prepareAsync() until the prepared or error listener; taps are ignored meanwhile.
    private var preparing: Boolean = false
    /**
     * Total length in milliseconds. It stays 0 until preparation finishes, so the bar is not moved
     * and dragged seeks resolve to 0 until then.
     */
    private var duration: Long = 0

    private fun doPauseResume() {
        if (preparing) return
        if (mPlayer!!.isPlaying) {
            mPlayer!!.pause()
            mHandler.removeMessages(SHOW_PROGRESS)
            audio_image!!.clearAnimation()
        } else {
            try {
                if (prepare) {
                    mPlayer!!.start()
                } else {

                    // Raised before the call so the catch below can lower it again if prepareAsync
                    // throws.
                    preparing = true
                    mPlayer!!.prepareAsync()
                }
                // The progress loop starts in both branches. While still preparing, only the time
                // labels change, because duration is 0.
                mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, SEEK_TO_POST_DELAY_MILLIS.toLong())
                if (operatingAnim != null) {
                    audio_image!!.startAnimation(operatingAnim)
                }
            } catch (e: Exception) {
                preparing = false
                mHandler.removeMessages(SHOW_PROGRESS)
                Toast.makeText(this@MusicFilePlayActivity1, "加载出错，请重试", Toast.LENGTH_SHORT).show()
                Log.e("error", "音频播放bug:" + e.toString())
            }

        }
        // Reads isPlaying right now. Just after prepareAsync the player is not playing yet, so the
        // open icon shows until the prepared listener swaps it.
        updatePausePlay()
    }

    private fun initAudioData() /*初始化数据*/ {
        // The cast to a non-null type throws if the extra is missing, so the activity must be
        // launched with it.
        val music_data = intent.getSerializableExtra("music_data") as FileTwoHomeBean1
        audio_title!!.text = music_data.title
        audio_name!!.text = "—— " + music_data.title + " ——"
        ImageUtil.getInstance()
                .showRoundImageNo(this@MusicFilePlayActivity1, music_data.image, audio_image)
        val file_url: String = music_data.file_url/*音频的URL*/
        // mPlayer must already exist here, which is why initView runs initControllerView first.
        setDataSource(file_url)/*设置音频的URL*/
        setListener()/*设置监听*/
    }

    private fun initControllerView() /*控件初始化数据*/ {
        mMusic_file_back = findViewById(R.id.music_file_back) as TextView
        mMusic_file_back!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        audio_title = findViewById(R.id.audio_title) as TextView
        audio_name = findViewById(R.id.audio_name) as TextView
        audio_image = findViewById(R.id.audio_image) as ImageView
        mPauseButton = findViewById(R.id.pause) as ImageView
        mProgress = findViewById(R.id.mediacontroller_progress) as SeekBar
        mProgress!!.setOnSeekBarChangeListener(mSeekListener)
        mProgress!!.thumbOffset = 1
        // Progress is kept in thousandths of the duration; for example, 45,000 ms into 180,000 ms
        // is 250.
        mProgress!!.max = 1000
        mProgress!!.isEnabled = true
        mEndTime = findViewById(R.id.mediacontroller_end_time) as TextView
        mCurrentTime = findViewById(R.id.mediacontroller_current_time) as TextView

        mPlayer = MediaPlayer()
        mPlayer!!.setOnPreparedListener(MediaPlayer.OnPreparedListener { player ->
            preparing = false
            prepare = true
            // Total length is known only after preparation. Playback then starts automatically,
            // finishing the tap that called prepareAsync.
            duration = mPlayer!!.duration.toLong()
            mEndTime!!.text = generateTime(duration)
            mPlayer!!.start()
            mPauseButton!!.setImageResource(R.mipmap.icon_live_close_voice)
        })
        // Stops the progress loop and the animation. Returning true tells MediaPlayer the error
        // has been handled.
        mPlayer!!.setOnErrorListener(MediaPlayer.OnErrorListener { player, what, extra ->
            preparing = false
            mHandler.removeMessages(SHOW_PROGRESS)
            audio_image!!.clearAnimation()
            Toast.makeText(this@MusicFilePlayActivity1, "加载出错，请重试", Toast.LENGTH_SHORT).show()
            true
        })
        operatingAnim = AnimationUtils.loadAnimation(this@MusicFilePlayActivity1, R.anim.tip)
        val lin = LinearInterpolator()
        // A linear interpolator keeps the animation's rate even through each cycle.
        operatingAnim!!.interpolator = lin
    }

    private fun initView() /*初始化view*/ {
        initControllerView()
        initAudioData()
    }

    private fun setDataSource(path: String?) /*用于播放*/ {
        try {
            mPlayer!!.setDataSource(path)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun setListener() /*设置监听*/ {
        mPauseButton!!.setOnClickListener(this)

    }

    /**
     * Returns the current position in milliseconds and mirrors it on the bar and labels. The
     * product is taken in Long before dividing: 45,000 × 1000 / 180,000 = 250.
     */
    internal fun setProgress(): Long/*用于音频播放器上面播放时间的显示*/ {
        if (mPlayer == null) {
            return 0
        }
        val position = mPlayer!!.currentPosition.toLong()
        if (mProgress != null) {
            if (duration > 0) {
                val pos = 1000L * position / duration
                Log.d("position=", "" + ((pos.toString())))
                mProgress!!.progress = pos.toInt()
            }
        }
        if (mEndTime != null) mEndTime!!.text = generateTime(duration)
        if (mCurrentTime != null) {
            mCurrentTime!!.text = generateTime(position)
        } else {
            mCurrentTime!!.text = generateTime(position)
        }
        return position
    }

    /**
     * Created on the main thread in field initialisation, so ticks run on the UI thread. Each tick
     * queues the next one, so the loop lasts until removeMessages is called.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SHOW_PROGRESS -> {
                    setProgress()
                    // A fresh message is obtained because the one being handled is recycled after
                    // this method returns.
                    val msg = obtainMessage(SHOW_PROGRESS)
                    this.sendMessageDelayed(msg, SEEK_TO_POST_DELAY_MILLIS.toLong())
                    // Refreshing the icon every tick lets it follow playback ending on its own.
                    updatePausePlay()
                }
            }
        }
    }

    private val mSeekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(bar: SeekBar) {
            // Halts the loop so periodic ticks do not move the thumb while the user drags it.
            mHandler.removeMessages(SHOW_PROGRESS)
        }

        override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return
            }

            // Previews the target time without seeking; for example, progress 250 of 180,000 ms
            // shows 00:45.
            val newposition = duration * progress / 1000L
            mProgress!!.progress = progress
            val timeString = generateTime(newposition)
            mHandler.removeMessages(SHOW_PROGRESS)
            if (mCurrentTime != null) {
                mCurrentTime!!.text = timeString
            }
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            if (!prepare) {
            } else {
                // The seek happens only on release: progress 500 of 180,000 ms seeks to 90,000 ms.
                // The loop is then restarted after one delay.
                mPlayer!!.seekTo((duration * bar.progress / 1000).toInt())

                mHandler.removeMessages(SHOW_PROGRESS)
                mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, SEEK_TO_POST_DELAY_MILLIS.toLong())
            }
        }
    }

    /**
     * Chooses the icon from the player's live state rather than from the prepare flags.
     */
    internal fun updatePausePlay() {
        if (mPauseButton == null)
            return
        if (mPlayer!!.isPlaying) {
            mPauseButton!!.setImageResource(R.mipmap.icon_live_close_voice)
        } else {
            mPauseButton!!.setImageResource(R.mipmap.icon_live_open_voice)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.pause) {
            doPauseResume()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.finish_music_layout)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu items are added here, but returning true still lets the menu be shown.
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The Up arrow stops UI updates before finishing, and onDestroy later releases the player.
        if (id == android.R.id.home) {
            if (mPlayer != null) {
                mHandler.removeMessages(SHOW_PROGRESS)
                audio_image!!.clearAnimation()
            }
            finish()
        }
        return true
    }

    override fun onDestroy() {
        if (mPlayer != null) {
            // Queued ticks are removed before release so no later tick queries a released player.
            mHandler.removeMessages(SHOW_PROGRESS)
            audio_image!!.clearAnimation()
            mPlayer!!.stop()
            mPlayer!!.release()
        }
        super.onDestroy()
    }

    companion object {

        private val SEEK_TO_POST_DELAY_MILLIS = 500
        private val SHOW_PROGRESS = 2

        /**
         * Converts milliseconds to a clock string by integer division, so partial seconds are
         * dropped. For example, 65,000 gives 01:05, and 3,725,000 gives 01:02:05. Hours are not
         * capped.
         */
        fun generateTime(position: Long): String {
            val totalSeconds = (position / 1000).toInt()

            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600

            return if (hours > 0)
                String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
            else
                String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
