/*
 * Tags list entries with an item type whose numeric code is exposed twice.
 */
package com.galdefen.writing.home.coursetab

interface RecyclerViewItem
{
    var itemType: ItemType

    enum class ItemType(val type: Int) {
        TYPE_HEADER     (0),
        TYPE_ITEM       (2);

        val courseType: Int
            get() = type
    }
}
