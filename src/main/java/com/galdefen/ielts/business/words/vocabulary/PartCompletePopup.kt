/*
 * Shows a centered congratulation popup for a finished part. It fills the layout with the
 * signed-in user's name and avatar, two images from result.part, and a styled summary built from
 * result. Each of the four action buttons asks getSnapshot for a bitmap, which reaches
 * viewToBitmap through getSnapshotByInfateView. viewToBitmap inflates a separate card layout,
 * fills it the same way, lays it out off screen at window size and draws only its llCard into a
 * new bitmap. The card copies drawables from the popup's own views, so a snapshot holds whatever
 * the popup had loaded when the button was clicked.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.lxj.androidktx.core.appendColorSpan
import com.lxj.androidktx.core.appendSizeSpan
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.dp2px
import com.lxj.androidktx.core.visible
import com.lxj.androidktx.core.windowHeight
import com.lxj.androidktx.core.windowWidth
import com.lxj.androidktx.widget.SizedTextView
import com.lxj.androidktx.widget.SuperLayout
import com.lxj.xpopup.core.CenterPopupView
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.share.Share
import com.galdefen.ielts.business.words.R
import com.edu.todo.vm.ShareHistoryEntity
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * result and sourcePage are read in onCreate and again on every snapshot. Because result is a var,
 * reassigning it after onCreate changes later snapshots but not the text already shown.
 */
class PartCompletePopup constructor(
    var result: ShareHistoryEntity,
    val sourcePage: String,
    context: Context
) :
    CenterPopupView(context) {

    /**
     * This is read once, at construction, and viewToBitmap uses it. onCreate reads the user again
     * instead. With no user, both places skip the name and avatar.
     */
    val user: User? = UserManager.getInstance(Utils.getApp()).user

    /**
     * The base popup inflates this layout, and onCreate looks up each of its views by id.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_part_complete
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).click { dismiss() }

        val user = UserManager.getInstance(Utils.getApp()).user
        user?.let {
            findViewById<SuperLayout>(R.id.superLayout).setup(leftText = it.username)
            Glide.with(context).load(it.headUrl).placeholder(R.drawable.app_default_user_icon)
                .transform(GlideCircleTransform(context))
                .into(findViewById<SuperLayout>(R.id.superLayout).leftImageView())
        }

        // These loads are asynchronous. viewToBitmap later copies whatever drawable these views
        // hold at that moment.
        Glide.with(context).load(result.part.idiom_url).into(findViewById<ImageView>(R.id.ivImage1))
        Glide.with(context).load(result.part.cartoon_url).into(findViewById<AppCompatImageView>(R.id.ivImage2))

        // The text has three lines, built by appending. A heading at 1.2 times the size comes
        // first. The word count is right_count + wrong_count, so 18 right and 2 wrong shows 20.
        // The ranking is padded with spaces and drawn in the accent color.
        val tvLevel = findViewById<TextView>(R.id.tvLevel)
        tvLevel.appendSizeSpan("太棒了\n", 1.2F)
        tvLevel.append("轻松掌握雅思【${result.score}分 ${result.display_name}】${result.right_count+result.wrong_count}个词汇\n")
        tvLevel.append("超过了")
        tvLevel.appendColorSpan(
            " ${result.part.ranking} ",
            Color.parseColor("#D8572B")
        )
        tvLevel.append("学习雅思的同学")

        // Every click builds a fresh bitmap. The four buttons differ only in the share target, or
        // in saving to the phone instead.
        findViewById<SizedTextView>(R.id.tvCircle).click {
            getSnapshot { bm ->
                Share.shareImage(context, sourcePage,0, SHARE_MEDIA.WEIXIN_CIRCLE, bm)
            }

        }
        findViewById<SizedTextView>(R.id.tvFriend).click {
            getSnapshot { bitmap ->
                Share.shareImage(context, sourcePage,0, SHARE_MEDIA.WEIXIN, bitmap)
            }
        }
        findViewById<SizedTextView>(R.id.tvWeibo).click {
            getSnapshot { bm ->
                Share.shareImage(context, sourcePage, 0,SHARE_MEDIA.SINA, bm)
            }
        }
        findViewById<SizedTextView>(R.id.tvDownload).click {
            getSnapshot { bitmap ->
                Share.saveImageToPhone(context, sourcePage, bitmap)
            }

        }
    }

    fun getSnapshotByInfateView(action: (Bitmap) -> Unit) {
        viewToBitmap(action)
    }

    /**
     * This is the entry point for callers, and it only delegates.
     */
    fun getSnapshot(action: (Bitmap) -> Unit) {
        getSnapshotByInfateView(action)
    }

    private fun viewToBitmap(action: (Bitmap) -> Unit) {
        val newView = LinearLayout(context)
        newView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        // The 30dp side padding makes llCard narrower than the window, and the bitmap takes
        // llCard's size.
        newView.setPadding(dp2px(30f), 0, dp2px(30f), 0)

        // The layout is inflated with a null parent, so its layout params must be set by hand
        // before it is added to the wrapper.
        val inflate =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_part_complete, null, false)
        inflate.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        newView.addView(inflate)


        // The QR code block is shown in the snapshot card.
        inflate.findViewById<LinearLayout>(R.id.llQrCode).visible()

        user?.let { user ->
            inflate.findViewById<SuperLayout>(R.id.superLayout).setup(
                leftText = user.username
            )
            Glide.with(context).load(user.headUrl)
                .placeholder(R.drawable.app_default_user_icon)
                .transform(GlideCircleTransform(context))
                .into(inflate.findViewById<SuperLayout>(R.id.superLayout).leftImageView())
            // This replaces Glide's pending target at once with a copy of the popup's avatar. If
            // the popup has no drawable, the value is null and the view is cleared. newDrawable
            // gives each view its own Drawable instance.
            inflate.findViewById<SuperLayout>(R.id.superLayout).leftImageView().setImageDrawable(
                findViewById<SuperLayout>(R.id.superLayout).leftImageView().drawable?.constantState?.newDrawable()
            )
        }
        Glide.with(context).load(result.part.idiom_url)
            .into(inflate.findViewById<ImageView>(R.id.ivImage1))
        Glide.with(context).load(result.part.cartoon_url)
            .into(inflate.findViewById<AppCompatImageView>(R.id.ivImage2))
        // The card is drawn right away, so the images already shown in the popup are used.
        inflate.findViewById<ImageView>(R.id.ivImage1).setImageDrawable(
            findViewById<ImageView>(R.id.ivImage1).drawable?.constantState?.newDrawable()
        )
        inflate.findViewById<AppCompatImageView>(R.id.ivImage2).setImageDrawable(
            findViewById<AppCompatImageView>(R.id.ivImage2).drawable?.constantState?.newDrawable()
        )

        val tvLevel = inflate.findViewById<TextView>(R.id.tvLevel)
        tvLevel.appendSizeSpan("太棒了\n", 1.2F)
        tvLevel.append("轻松掌握雅思【${result.score}分 ${result.display_name}】${result.right_count+result.wrong_count}个词汇\n")
        tvLevel.append("超过了")
        tvLevel.appendColorSpan(
            " ${result.part.ranking} ",
            Color.parseColor("#D8572B")
        )
        tvLevel.append("学习雅思的同学")

        // Measuring and laying out are needed before llCard has a size. Without them its width and
        // height stay 0, and Bitmap.createBitmap throws for a zero size.
        newView.measure(
            View.MeasureSpec.makeMeasureSpec(
                windowWidth(),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                windowHeight(),
                View.MeasureSpec.EXACTLY
            )
        )
        newView.layout(
            0, 0, newView.measuredWidth,
            newView.measuredHeight
        )

        // Only the llCard area is captured, so the wrapper's padding and anything outside the card
        // are left out.
        val bitmap =
            Bitmap.createBitmap(
                inflate.findViewById<LinearLayout>(R.id.llCard).width,
                inflate.findViewById<LinearLayout>(R.id.llCard).height,
                Bitmap.Config.ARGB_4444
            )
        val canvas = Canvas(bitmap)
        //白色底板
        if (newView.background != null) {
            newView.background.setBounds(0, 0, measuredWidth, measuredHeight)
            newView.background.draw(canvas)
        }else
            canvas.drawColor(Color.WHITE)
        // View.draw paints in the view's own coordinates, so the card starts at the bitmap's
        // origin, on top of the base fill.
        inflate.findViewById<LinearLayout>(R.id.llCard).draw(canvas)
        // The callback runs synchronously before this method returns, and it receives the only
        // reference to the bitmap.
        action(bitmap)
    }


}
