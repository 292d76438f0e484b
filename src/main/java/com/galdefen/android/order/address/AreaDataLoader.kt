/*
 * Loads a province, city and area tree from the bundled city.json asset and flattens it into three
 * parallel lists for three levels of options. loadFromAssetFile drives the process: getJson reads
 * the asset text, parseData turns it into Address objects, and the loop then fills options2Items
 * and options3Items so that each index lines up with options1Items. All state lives in this
 * singleton and is rebuilt on every call, so a call should finish before anything reads the lists.
 */
package com.galdefen.android.order.address

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONArray

object AreaDataLoader {
    private val province = ArrayList<String>()
    private val city = ArrayList<ArrayList<String>>()
    private val country = ArrayList<ArrayList<ArrayList<String>>>()
    var options1Items = arrayListOf<Address>()
    val options2Items = arrayListOf<ArrayList<String>>()
    val options3Items = arrayListOf<ArrayList<ArrayList<String>>>()
    fun loadFromAssetFile(context: Context) {
        // The list is reassigned, and the other lists are emptied right after, so repeated calls
        // don't append a second copy of the data.
        options1Items = parseData(getJson(context, "city.json"))
        listOf(province, city, country, options2Items, options3Items).forEach { it.clear() }
        var i = 0
        val size = options1Items.size
        while (i < size) {//遍历省份

            province.add(options1Items[i].region_id)

            val cityItems = ArrayList<String>()
            val cityCode = ArrayList<String>()

            val area = ArrayList<ArrayList<String>>()
            val areaCode = ArrayList<ArrayList<String>>()

            // A province with no city list still gets empty entries added below, which keeps
            // options2Items and options3Items at the same index as options1Items.
            options1Items[i].city?.let {
                var c = 0
                val cSize = it.size
                while (c < cSize) {  //遍历该省份的所有城市
                    it[c].name?.let {
                        cityItems.add(it) //添加城市
                    }
                    it[c].region_id?.let {
                        cityCode.add(it)
                    }

                    val areaList = ArrayList<String>()
                    val areaCodeList = ArrayList<String>()
                    val ar = it[c].area
                    // A city without areas gets one blank entry, so a province with a three-area
                    // city and an area-less city yields [[a, b, c], [""]] in options3Items.
                    if (ar == null || ar.isEmpty()) {
                        areaList.add("")
                    } else {
                        ar.forEach { bean ->
                            bean.name?.let {
                                areaList.add(it)
                            }
                            bean.region_id?.let {
                                areaCodeList.add(it)
                            }
                        }
                    }
                    area.add(areaList) //添加该省所有地区数据
                    areaCode.add(areaCodeList)

                    c++
                }
            }

            options2Items.add(cityItems)
            city.add(cityCode)

            options3Items.add(area)

            country.add(areaCode)

            i++
        }

    }

    fun getJson(context: Context, fileName: String): String {

        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(
                    assetManager.open(fileName)))

            // useLines closes the reader when it is done, and the lines are joined with no
            // separators.
            stringBuilder.append(bf.useLines {
                val sb = StringBuilder()
                it.forEach { s ->
                    sb.append(s)
                }
                sb
            })
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }

        return stringBuilder.toString()
    }


    fun parseData(result: String): ArrayList<Address> {//Gson 解析
        val detail = ArrayList<Address>()
        try {
            // Each array element is re-serialized and handed to Gson. Any parse error is logged,
            // and the entries parsed so far are returned, so bad or missing input gives a short or
            // empty list.
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), Address::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return detail
    }
}
