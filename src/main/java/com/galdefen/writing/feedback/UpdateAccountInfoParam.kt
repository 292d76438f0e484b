/*
 * Carries account profile values as Strings; every field except uhrl defaults to empty, so uhrl
 * alone must be supplied.
 */
package com.galdefen.writing.feedback

/**
 * Equality, hashCode and copy cover all thirteen mutable properties.
 */
data class UpdateAccountInfoParam(
    var examinationtime: String = "",
    var examinationcycle: String = "",
    var target: String = "",
    var country: String = "",
    var motivation: String = "",
    var workstate: String = "",
    var grade: String = "",
    var job: String = "",
    var school: String = "",
    var industry: String = "",
    var nickname: String = "",
    var historyScore: String = "",
    var uhrl: String
)
