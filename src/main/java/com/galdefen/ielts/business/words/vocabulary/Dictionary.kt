/*
 * Holds a serializable dictionary entry with an id and a display name, both defaulted.
 */
package com.galdefen.ielts.business.words.vocabulary

import java.io.Serializable

data class Dictionary(var id:Int = 0,var display_name:String = ""):Serializable
