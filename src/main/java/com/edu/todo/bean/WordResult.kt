package com.edu.todo.bean

/** One answer in a practice commit; a question switched from speech carries its real type in switched. */
data class WordResult(val id: Int, val type: Int, var result: Any?, val switched: Switched?)
