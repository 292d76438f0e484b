/*
 * File name of the SQLite database opened by VocabularyDatabase.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db

const val DATABASE_NAME = "vocabulary-db"
