/*
 * Wrapper that nests a single PayCash under the cash field.
 */
package com.galdefen.android.order

data class PayMap(
    val cash: PayCash
)
