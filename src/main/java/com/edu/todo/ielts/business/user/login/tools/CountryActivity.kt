/*
 * Shows a plain list of countries and regions with their dialling codes and returns the tapped one
 * to the caller.
 */
package com.edu.todo.ielts.business.user.login.tools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/** Picks the area code of a mobile number; answers RESULT_OK with "countryName" and "countryNumber". */
class CountryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "选择国家和地区"
        val list = ListView(this)
        // Each row reads name then code, e.g. "英国 +44". Rows keep the order of COUNTRIES, so the
        // click handler can index COUNTRIES directly by position.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, COUNTRIES.map { "${it.first} ${it.second}" })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("countryName", COUNTRIES[position].first)
                .putExtra("countryNumber", COUNTRIES[position].second))
            // Finishing right after setResult hands the choice back to the caller's
            // onActivityResult.
            finish()
        }
        setContentView(list)
    }

    companion object {
        /**
         * Codes are not unique, since +1 appears twice, so a caller that needs the region should
         * read countryName rather than the number.
         */
        val COUNTRIES = listOf("中国" to "+86", "中国香港" to "+852", "中国澳门" to "+853", "中国台湾" to "+886",
            "美国" to "+1", "加拿大" to "+1", "英国" to "+44", "澳大利亚" to "+61", "新加坡" to "+65", "日本" to "+81", "韩国" to "+82")
    }
}
