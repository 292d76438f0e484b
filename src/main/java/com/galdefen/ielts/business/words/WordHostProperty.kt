/*
 * Exposes getWordHost() as a top-level property and calls it on every read.
 */
package com.galdefen.ielts.business.words

val wordHost: String get() = getWordHost()
