package com.galdefen.android.order.pay

/** The address list closed without a choice. */
class GetAddressMessage
