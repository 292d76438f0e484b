/*
 * Lets the user pick which word groups (favorite, wrong, unanswered, right) to study and returns
 * the choice to the caller as a SetFilter. On start the four switches are restored from a JSON
 * filter kept in SPUtils under a key built from the current part's id. Tapping a row flips its
 * switch, and every switch change re-checks whether the confirm button may be used. Confirm
 * encodes each switch as "1" or "0" and finishes with RESULT_OK, putting the filter in the
 * "filter" extra.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.toast
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.lesson.model.SetFilter
import kotlinx.android.synthetic.main.word_word_filter_activity.*

class WordFilterActivity : AppCompatActivity(R.layout.word_word_filter_activity), CompoundButton.OnCheckedChangeListener  {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView must run first: the listeners are then already attached when initData sets
        // isChecked, so each restored switch that changes also updates the confirm button.
        initView()
        initData()
    }

    private fun initView(){
        swCollect.setOnCheckedChangeListener(this)
        swWrong.setOnCheckedChangeListener(this)
        swNever.setOnCheckedChangeListener(this)
        swRight.setOnCheckedChangeListener(this)
        // Each row is a larger tap target that flips its switch, which in turn fires
        // onCheckedChanged.
        llLike.click {
            swCollect.isChecked = !swCollect.isChecked
        }
        llWrong.click {
            swWrong.isChecked = !swWrong.isChecked
        }
        llNever.click {
            swNever.isChecked = !swNever.isChecked
        }
        llRight.click {
            swRight.isChecked = !swRight.isChecked
        }
        btnConfirm.click {
            val filter = SetFilter()
            filter.is_favorite = if (swCollect.isChecked) "1" else "0"
            filter.is_wrong = if (swWrong.isChecked) "1" else "0"
            filter.is_unanswered = if (swNever.isChecked) "1" else "0"
            filter.is_right = if (swRight.isChecked) "1" else "0"
            // With all four off, a toast is shown and the activity stays open with no result set.
            if (filter == SetFilter("0","0","0","0")){
                toast("必须选一个 “确定按钮”才可点击！")
            }else{
                ButtonClickEvent("单词卡页面").track("确认筛选")
                // The caller reads the chosen filter from the "filter" extra of this RESULT_OK
                // intent.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("filter",filter)
                })
                finish()
            }

        }
       
    }

    private fun initData(){
      // With no current part, nothing is restored and the switches keep their layout defaults.
      val partId =  VocabularyHelper.get().currentPart
      if (partId!=null){
         // Restore the filter last saved for the current part
         val value = SPUtils.getInstance().getString("set-${partId.id}")
          // If nothing is stored for this part, the switches keep their layout defaults.
          if (value!=null && value.isNotEmpty()){
              val s = GsonUtils.fromJson(value, SetFilter::class.java)
              swCollect.isChecked = s.is_favorite == "1"
              swRight.isChecked = s.is_right == "1"
              swWrong.isChecked = s.is_wrong == "1"
              swNever.isChecked = s.is_unanswered == "1"

          }
      }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // falseIf is true only when all four switches are off; the button is then dimmed to 0.4
        // alpha and disabled, so at least one group must stay selected.
        val falseIf = !swCollect.isChecked && !swWrong.isChecked && !swNever.isChecked && !swRight.isChecked
        btnConfirm.alpha = if (falseIf) 0.4f else 1.0f
        btnConfirm.isEnabled = !falseIf
    }
}
