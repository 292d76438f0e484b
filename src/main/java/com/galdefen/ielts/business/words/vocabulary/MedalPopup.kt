/*
 * Shows a centered medal popup when a word list is finished, and renders a matching image that can
 * be saved or shared. onCreate picks a theme (colour, background, medal image, title) from the
 * score and fills the avatar, title, word count and percentile. The download and share buttons all
 * go through getSnapshot. getSnapshot moves to the disk-IO executor and calls viewToBitmap, which
 * inflates a separate snapshot layout at a fixed size, fills it with the same theme data and draws
 * it into a bitmap. The bitmap is then posted back to the main thread. Because theme is only set
 * in onCreate, snapshots depend on onCreate having run first.
 */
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
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.android.framework.util.AppExecutors
import com.galdefen.android.framework.util.ImageUrlUtil
import com.galdefen.android.share.Share
import com.galdefen.ielts.business.words.R
import com.lxj.androidktx.core.appendColorSpan
import com.lxj.androidktx.core.appendSizeSpan
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.saveToAlbum
import com.lxj.androidktx.core.toast
import com.lxj.androidktx.core.windowWidth
import com.lxj.xpermission.XPermission
import com.lxj.xpopup.core.CenterPopupView
import com.umeng.socialize.bean.SHARE_MEDIA
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.popup_medal.view.*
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

    // require throws IllegalArgumentException on the main thread; the Glide submit().get() below
    // blocks until the avatar download finishes.
    require(!AppExecutors.isMainThread()) {
        "不能在主线程执行"
    }
    Timber.tag(LOG_TAG).i("保存截图到本地")

    // A view inflated with a null parent has no layout params, so the size is fixed here and
    // forced by the exact measure specs below.
    val width = ConvertUtils.dp2px(360f)
    val height = ConvertUtils.dp2px(640f)
    var snapshotView =
        View.inflate(context, R.layout.layout_popup_medal_snapshot, null) //需要注意 需要手动设置宽高

    snapshotView.findViewById<TextView>(R.id.tvTip).setTextColor(theme.color)
    snapshotView.findViewById<ConstraintLayout>(R.id.snapshot_container)
        .setBackgroundResource(theme.bg)

    // If the avatar fails to load, the error is only logged and the snapshot is still drawn with
    // the layout's default header image.
    try {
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
    // percent arrives without a percent sign, so "85" is shown as " 85% " in the highlight colour.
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
    // Measure and layout must run before createBitmap, since an unlaid-out view reports width and
    // height 0, which createBitmap rejects.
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
    // ARGB_4444 uses two bytes per pixel; at a density of 3 the 1080x1920 px bitmap takes about 4
    // MB.
    val bitmap = Bitmap.createBitmap(
        snapshotView.width,
        snapshotView.height,
        Bitmap.Config.ARGB_4444
    )
    val c = Canvas(bitmap)
    // White is painted only when the root has no background, so uncovered areas of the bitmap are
    // not left transparent.
    if (snapshotView.background != null) {
        snapshotView.background.setBounds(0, 0, snapshotView.width, snapshotView.height)
        snapshotView.background.draw(c)
    } else {
        c.drawColor(Color.WHITE)
    }

    snapshotView.draw(c)
    // The callback always runs on the main thread, so callers may show toasts or start UI work
    // directly.
    AppExecutors.mainHandler()
        .post {
            action(bitmap)
        }
}

/**
 * 成就弹窗
 */
class MedalPopup(
    private val score: Float,
    private val wordCount: Int,
    val _perscent: String,
    context: Context
) : CenterPopupView(
    context
) {

    /**
     * Strips every percent sign from the incoming text, e.g. "85%" becomes "85", so the formatting
     * below adds exactly one.
     */
    private val perscent: String
        get() = _perscent.replace("%", "")

    /**
     * Read by getSnapshotByInfateView; accessing it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var theme: MedalTheme

    override fun getImplLayoutId(): Int {
        return R.layout.popup_medal
    }

    /**
     * Loads the image asynchronously and crops it to a circle with GlideCircleTransform.
     */
    fun loadImageCircleTransform(context: Context, url: String, img: ImageView) {
        Glide.with(context)
            .load(url)
            .transform(GlideCircleTransform(context))
            .into(img)
    }

    override fun onCreate() {
        super.onCreate()
        // Must be set first, because the lines below and every snapshot triggered by the buttons
        // read it.
        theme = getTheme(score)
        loadImageCircleTransform(context, ImageUrlUtil.getUrl(getUserManager(context).user.headUrl), ivAvatar)
        // The title is shown in an enlarged span on the first line, and the word count goes on the
        // second line.
        tvNick.appendSizeSpan(theme.nick + "\n")
            .append("${wordCount}词全部完成")
        tvGreat.text = "太棒了！\n超过了"
        tvGreat.appendColorSpan(" $perscent% ", Color.parseColor("#d8562a"))
            .append("学习雅思的同学")
        tvTip.text = getUserManager(context).user.username
        tvNick.setTextColor(theme.color)
        ivMedal.setImageResource(theme.medalRes)

        tvQrCode.append("雅思提分神器 一步到位备份\n")
        tvQrCode.appendColorSpan("长按识别二维码，立即背词", Color.parseColor("#97A2B2"))

        tvDownload.click {
            onDownClick()
        }
        tvCircle.click {
            getSnapshot {
                Share.share(context, 0, SHARE_MEDIA.WEIXIN_CIRCLE, it)
            }
        }
        tvFriend.click {
            getSnapshot {
                Share.share(context, 0, SHARE_MEDIA.WEIXIN, it)
            }
        }
        tvWeibo.click {
            getSnapshot {
                Share.share(context, 0, SHARE_MEDIA.SINA, it)
            }
        }

        ivClose.click {
            dismiss()
        }
    }

    fun onDownClick() {
        // The snapshot is only taken after storage permission is granted; if it is denied, the
        // user gets a toast and nothing is saved.
        XPermission.create(context, "android.permission-group.STORAGE")
            .callback(object : XPermission.SimpleCallback {
                override fun onGranted() {
                    getSnapshot {
                        // Runs on the main thread, because viewToBitmap posts the bitmap there.
                        it.saveToAlbum(listener = { path, uri ->
                            toast("已保存到相册！")
                        })
                    }
                }

                override fun onDenied() {
                    toast("下载功能需要存储权限！")
                }
            }).request()
    }


    fun getSnapshot(action: ((Bitmap) -> Unit)) {
        getSnapshotByInfateView(action)
    }

    /**
     * Lets the popup span the full window width.
     */
    override fun getMaxWidth(): Int {
        return windowWidth()
    }

    /**
     * color is an ARGB int; bg and medalRes are drawable resource ids; nick is the title shown
     * above the word count.
     */
    data class MedalTheme(
        var color: Int = 0,
        var bg: Int = 0,
        var medalRes: Int = 0,
        var nick: String = ""
    )

    /**
     * Uses exact float equality, so only 3, 4, 5, 5.5, 6, 6.5 and 7 map to their own themes. Any
     * other value, such as 7.5, 8 or 5.2, falls through to the last theme.
     */
    fun getTheme(score: Float): MedalTheme {
        return if (score == 3f) {
            MedalTheme(
                Color.parseColor("#93B440"),
                R.drawable.bg_medal30,
                R.drawable.medal30,
                "词霸萌新"
            )
        } else if (score == 4f) {
            MedalTheme(
                Color.parseColor("#E4CA00"),
                R.drawable.bg_medal40,
                R.drawable.medal40,
                "词霸新秀"
            )
        } else if (score == 5f) {
            MedalTheme(
                Color.parseColor("#8D9BC9"),
                R.drawable.bg_medal50,
                R.drawable.medal50,
                "词霸新星"
            )
        } else if (score == 5.5f) {
            MedalTheme(
                Color.parseColor("#58BFF5"),
                R.drawable.bg_medal55,
                R.drawable.medal55,
                "词霸达人"
            )
        } else if (score == 6f) {
            MedalTheme(
                Color.parseColor("#CB87FF"),
                R.drawable.bg_medal60,
                R.drawable.medal60,
                "词霸高手"
            )
        } else if (score == 6.5f) {
            MedalTheme(
                Color.parseColor("#FF8B7C"),
                R.drawable.bg_medal65,
                R.drawable.medal65,
                "词霸精英"
            )
        } else if (score == 7f) {
            MedalTheme(
                Color.parseColor("#DE9132"),
                R.drawable.bg_medal70,
                R.drawable.medal70,
                "词霸专家"
            )
        } else {
            MedalTheme(
                Color.parseColor("#E09903"),
                R.drawable.bg_medal75,
                R.drawable.medal75,
                "词霸大师"
            )
        }
    }

    fun getSnapshotByInfateView(action: (Bitmap) -> Unit) {
        // Runs on the disk-IO executor to satisfy viewToBitmap's off-main-thread requirement.
        AppExecutors.diskIO().execute {
            viewToBitmap(context, theme, wordCount, perscent, action)
        }
    }

    companion object

}
