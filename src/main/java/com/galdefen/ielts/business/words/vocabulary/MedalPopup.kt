package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lxj.androidktx.core.appendColorSpan
import com.lxj.androidktx.core.appendSizeSpan
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.saveToAlbum
import com.lxj.androidktx.core.toast
import com.lxj.androidktx.core.windowWidth
import com.lxj.xpermission.XPermission
import com.lxj.xpopup.core.CenterPopupView
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.android.framework.util.AppExecutors
import com.galdefen.android.framework.util.ImageUrlUtil
import com.galdefen.android.share.Share
import com.galdefen.ielts.business.words.R
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.popup_medal.view.*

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

    // Strips any "%" from the incoming value so the " $perscent% " span shows exactly one sign,
    // e.g. "85%" becomes "85" and displays as " 85% ".
    private val perscent: String
        get() = _perscent.replace("%", "")

    // Assigned in onCreate; a snapshot requested before then throws
    // UninitializedPropertyAccessException.
    lateinit var theme: MedalTheme

    override fun getImplLayoutId(): Int {
        return R.layout.popup_medal
    }

    fun loadImageCircleTransform(context: Context, url: String, img: ImageView) {
        Glide.with(context)
            .load(url)
            .transform(GlideCircleTransform(context))
            .into(img)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the click listeners below, since every snapshot reads theme.
        theme = getTheme(score)
        loadImageCircleTransform(context, ImageUrlUtil.getUrl(getUserManager(context).user.headUrl), ivAvatar)
        // Nick goes on the first line, the word count on the second.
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
            // Each share click builds a fresh snapshot rather than reusing an earlier one.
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

    // The snapshot is only built once storage permission is granted; a denial just shows a toast.
    fun onDownClick() {
        XPermission.create(context, "android.permission-group.STORAGE")
            .callback(object : XPermission.SimpleCallback {
                override fun onGranted() {
                    getSnapshot {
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

    // Lets the popup use the full window width.
    override fun getMaxWidth(): Int {
        return windowWidth()
    }

    data class MedalTheme(
        var color: Int = 0,
        var bg: Int = 0,
        var medalRes: Int = 0,
        var nick: String = ""
    )

    fun getTheme(score: Float): MedalTheme {
        /**
         * Exact float equality: only 3, 4, 5, 5.5, 6, 6.5 and 7 get their own theme. Any other
         * score (below 3, 7.5, 8, or a near miss like 5.49) falls through to the "75" theme.
         */
        return if (score == 3f) {
            // Arguments are positional: color, bg, medalRes, nick.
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
        // Builds the bitmap on the disk IO executor, off the main thread.
        AppExecutors.diskIO().execute {
            viewToBitmap(context, theme, wordCount, perscent, action)
        }
    }

    companion object

}
