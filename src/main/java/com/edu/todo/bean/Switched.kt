/*
 * Pairs two int codes, a type and a result, for WordResult.switched.
 */
package com.edu.todo.bean

data class Switched(val type: Int, val result: Int)
