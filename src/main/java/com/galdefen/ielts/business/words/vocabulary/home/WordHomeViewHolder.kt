/*
 * Holds a row's binding so the adapter can reach the row's views through it.
 */
package com.galdefen.ielts.business.words.vocabulary.home

import androidx.recyclerview.widget.RecyclerView
import com.galdefen.ielts.business.words.databinding.WordHomeItemBinding

class WordHomeViewHolder(val binding: WordHomeItemBinding) : RecyclerView.ViewHolder(binding.root)
