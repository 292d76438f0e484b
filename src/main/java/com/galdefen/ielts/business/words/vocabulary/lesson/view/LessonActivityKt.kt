/*
 * Defines a comparator that ranks Testing objects by their type field, for sorting lists of
 * testings.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.view

import com.galdefen.ielts.business.words.vocabulary.testing.model.Testing

/**
 * Orders testings by their question type.
 */
internal val comparator = object : Comparator<Testing> {
    // Among the known types, the order is 1, then 3, then 4, then 2. For example, sorting items
    // with types [2, 4, 1, 3] gives [1, 3, 4, 2], since 3 against 4 returns -1 and 4 against 2
    // returns -1.
    override fun compare(testing1: Testing, testing2: Testing): Int {
        return when {
            testing1.type == 1 -> {
                when (testing2.type) {
                    1 -> 0
                    else -> -1
                }
            }
            testing1.type == 3 -> {
                when (testing2.type) {
                    1 -> 1
                    3 -> 0
                    else -> -1
                }
            }
            testing1.type == 4 -> {
                when (testing2.type) {
                    2 -> -1
                    4 -> 0
                    else -> 1
                }
            }
            else -> {
                when (testing2.type) {
                    2 -> 0
                    else -> 1
                }
            }
        }
    }
}
