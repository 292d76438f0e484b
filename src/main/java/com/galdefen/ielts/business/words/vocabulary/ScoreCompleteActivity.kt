/*
 * Shows a completion card for a finished vocabulary set and lets the user share or save a picture
 * of it. onCreate wires the buttons first, then initData fills the card from the "result" intent
 * extra, the current user and the score list held by VocabularyHelper. Each of the four share
 * buttons calls getSnapshot, which briefly shows the QR block and hides the tip so the bitmap of
 * the card includes the QR code. The bitmap is then passed to Share for WeChat moments, WeChat
 * friends, Weibo or saving to the phone.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.edu.todo.bean.SubmitResult
import com.lxj.androidktx.core.clickSpan
import com.lxj.androidktx.core.colorSpan
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.gone
import com.lxj.androidktx.core.toBitmap
import com.lxj.androidktx.core.visible
import com.lxj.androidktx.widget.SizedTextView
import com.lxj.androidktx.widget.SuperLayout
import com.galdefen.android.share.Share
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.initial.view.InitialTestingActivity
import com.galdefen.android.framework.user.UserManager
import com.umeng.socialize.bean.SHARE_MEDIA

class ScoreCompleteActivity : AppCompatActivity(R.layout.activity_score_complete) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initData()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivClose).click {
            finish()
        }
        // The three share handlers and the download handler differ only in the target passed to
        // Share. Each one snapshots the card again on every click.
        findViewById<SizedTextView>(R.id.tvCircle).click {
            getSnapshot {
                Share.shareImage(
                    this,
                    "词汇Set页面",
                    0,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    it
                )
            }
        }
        findViewById<SizedTextView>(R.id.tvFriend).click {
            getSnapshot {
                Share.shareImage(
                    this,
                    "词汇Set页面",
                    0,
                    SHARE_MEDIA.WEIXIN,
                    it
                )
            }
        }
        findViewById<SizedTextView>(R.id.tvWeibo).click {
            getSnapshot {
                Share.shareImage(
                    this,
                    "词汇Set页面",
                    0,
                    SHARE_MEDIA.SINA,
                    it
                )
            }
        }
        findViewById<SizedTextView>(R.id.tvDownload).click {
            getSnapshot {
                Share.saveImageToPhone(
                    this,
                    "词汇Set页面",
                    it
                )
            }
        }
    }

    /**
     * The action runs later, inside a posted runnable, not before this method returns. Callers
     * must not rely on the bitmap existing when getSnapshot returns.
     */
    fun getSnapshot(action: (Bitmap) -> Unit) {
        findViewById<RelativeLayout>(R.id.llQrCode).visible()
        findViewById<TextView>(R.id.tvTip).gone()
        // Capture the card after layout so the QR code is included, then restore the tip
        findViewById<RelativeLayout>(R.id.llQrCode).post {
            // The action runs synchronously with the fresh bitmap. The QR block and tip are
            // switched back only after it returns, so the on-screen card looks unchanged between
            // clicks.
            action(findViewById<LinearLayout>(R.id.llCard).toBitmap())
            findViewById<RelativeLayout>(R.id.llQrCode).gone()
            findViewById<TextView>(R.id.tvTip).visible()
        }
    }

    private fun initData() {
        // The starting intent must carry a SubmitResult under "result". The cast fails if the
        // extra is missing or has another type.
        val result = intent.getSerializableExtra("result") as SubmitResult
        val user = (UserManager.getInstance(Utils.getApp())).user
        findViewById<SuperLayout>(R.id.superLayout).setup(leftText = user.username)
        Glide
            .with(this)
            .load(user.headUrl)
            .placeholder(R.drawable.app_default_user_icon)
            .transform(GlideCircleTransform(this))
            .into(findViewById<SuperLayout>(R.id.superLayout).leftImageView())
        Glide
            .with(this)
            .load(result.score!!.idiom_url).into(findViewById(R.id.ivImage1))
        Glide
            .with(this)
            .load(result.score!!.cartoon_url).into(findViewById(R.id.ivImage2))

        // The loop scans the whole list, so the last entry whose score equals the submitted score
        // sets the count. If the list is null or nothing matches, the count stays 0 and the text
        // shows 0 words.
        var countIn = 0
        VocabularyHelper.get().scoreList?.forEach {
            if (it.score == result.score!!.score) countIn = it.count
        }
        findViewById<TextView>(R.id.tvLevel).text = "${result.score!!.score}分${countIn}词已学完！"
        // The stored time is multiplied by 1000 before formatting, so it is treated as seconds and
        // formatted as milliseconds. For example, 90 becomes 90000.
        findViewById<TextView>(R.id.tvTime).text = "学习用时 ${TimeUtil.getFormatTime(result.score!!.time * 1000L)}"
        // The range starts after the five-character prefix (four characters plus a space), so only
        // the formatted time is coloured dark.
        findViewById<TextView>(R.id.tvTime).colorSpan(range = 5..findViewById<TextView>(R.id.tvTime).text.length, color = Color.parseColor("#111111"))
        findViewById<TextView>(R.id.tvPercent).text = "练习正确率 ${result.score!!.rate}"
        // This greys the leading label characters and leaves the rate value in the default colour.
        findViewById<TextView>(R.id.tvPercent).colorSpan(range = 0..5, color = Color.parseColor("#9FA7B3"))
        // The length is read from the tip text set in the layout. The last four characters become
        // an underlined link.
        val length = findViewById<TextView>(R.id.tvTip).text.length
        findViewById<TextView>(R.id.tvTip).clickSpan(range = length - 4..length, color = Color.parseColor("#111111"), underline = true) {
            val context: Context = this
            // The link opens the initial test screen on top of this one without finishing it.
            val intent = Intent(context, InitialTestingActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
