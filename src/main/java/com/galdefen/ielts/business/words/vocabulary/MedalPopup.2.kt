package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.lxj.androidktx.core.appendColorSpan
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.android.framework.util.AppExecutors
import com.galdefen.android.framework.util.ImageUrlUtil
import com.galdefen.ielts.business.words.R
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

private const val LOG_TAG = "背单词勋章"

/**
 * viewToBitmap的调用的API需要在非主线程进行
 */
fun viewToBitmap(
    context: Context,
    theme: MedalPopup.MedalTheme,
    wordCount: Int, // 总词数
    percent: String, //0-100
    action: (Bitmap) -> Unit
) {

    // Glide's blocking get() below would freeze the UI thread, so calling this on the main thread
    // throws IllegalArgumentException.
    require(!AppExecutors.isMainThread()) {
        "不能在主线程执行"
    }
    Timber.tag(LOG_TAG).i("保存截图到本地")

    // The snapshot is always 360x640 dp. It is inflated without a parent, so it has no layout
    // params and gets this size only through the exact measure and layout below.
    val width = ConvertUtils.dp2px(360f)
    val height = ConvertUtils.dp2px(640f)
    var snapshotView =
        View.inflate(context, R.layout.layout_popup_medal_snapshot, null) //需要注意 需要手动设置宽高

    snapshotView.findViewById<TextView>(R.id.tvTip).setTextColor(theme.color)
    snapshotView.findViewById<ConstraintLayout>(R.id.snapshot_container)
        .setBackgroundResource(theme.bg)

    try {
        // submit().get() blocks until the avatar loads. Any failure is only logged, and the
        // snapshot keeps the layout's default avatar.
        val drawable = Glide.with(context)
            .load(ImageUrlUtil.getUrl(context.getUserManager().user.headUrl))
            .submit().get()
        drawable?.let {
            snapshotView.findViewById<CircleImageView>(R.id.snapshot_header_image)
                .setImageDrawable(drawable)
        }
    } catch (e: Exception) {
        Timber.tag(LOG_TAG).e(e, "保存图片，下载头像失败")
    }

    snapshotView.findViewById<TextView>(R.id.word_level).text = theme.nick

    snapshotView.findViewById<TextView>(R.id.tvNick).text =
        "${wordCount}词全部完成"
    snapshotView.findViewById<TextView>(R.id.tvGreat).text = "太棒了！\n超过了"
    // The percent is padded with spaces and colored; for example "85" shows as " 85% ".
    snapshotView.findViewById<TextView>(R.id.tvGreat)
        .appendColorSpan(" $percent% ", Color.parseColor("#d8562a"))
        .append("学习雅思的同学")
    snapshotView.findViewById<TextView>(R.id.tvTip).text =
        context.getUserManager().user.username
    snapshotView.findViewById<TextView>(R.id.tvNick)
        .setTextColor(theme.color)
    snapshotView.findViewById<TextView>(R.id.word_level)
        .setTextColor(theme.color)
    snapshotView.findViewById<ImageView>(R.id.ivMedal).setImageResource(theme.medalRes)
    snapshotView.measure(
        View.MeasureSpec.makeMeasureSpec(
            width,
            View.MeasureSpec.EXACTLY
        ), View.MeasureSpec.makeMeasureSpec(
            height,
            View.MeasureSpec.EXACTLY
        )
    )
    snapshotView.layout(0, 0, width, height)
    // ARGB_4444 uses 2 bytes per pixel, half the memory of ARGB_8888, at lower color depth.
    val bitmap = Bitmap.createBitmap(
        snapshotView.width,
        snapshotView.height,
        Bitmap.Config.ARGB_4444
    )
    val c = Canvas(bitmap)
    if (snapshotView.background != null) {
        snapshotView.background.setBounds(0, 0, snapshotView.width, snapshotView.height)
        snapshotView.background.draw(c)
    } else {
        // With no background, the canvas is filled white so the image has no transparent areas.
        c.drawColor(Color.WHITE)
    }

    snapshotView.draw(c)
    // The callback always runs on the main thread, so it can touch views directly.
    AppExecutors.mainHandler()
        .post {
            action(bitmap)
        }
}
