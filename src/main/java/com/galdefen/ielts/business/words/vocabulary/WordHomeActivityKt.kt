/*
 * Holds a private log tag constant for the vocabulary home screen.
 */
package com.galdefen.ielts.business.words.vocabulary

private const val LOG_TAG = "单词首页"
