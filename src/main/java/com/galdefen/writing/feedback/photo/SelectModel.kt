/*
 * SINGLE ends the picker on the first pick; MULTI collects up to a limit.
 */
package com.galdefen.writing.feedback.photo

enum class SelectModel { SINGLE, MULTI }
