package com.galdefen.android.order.address

import com.bigkoo.pickerview.model.IPickerViewData

/** A province of assets/city.json with its cities and their districts. */
class Address(val region_id: String, val name: String?, val city: List<City>?) : IPickerViewData {
    class City(val name: String?, val region_id: String?, val area: List<Area>?)
    class Area(val name: String?, val region_id: String?)

    override fun getPickerViewText(): String = name ?: ""
}
