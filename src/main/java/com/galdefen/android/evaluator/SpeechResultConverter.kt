/*
 * Turns speech-evaluation XML into result objects and scales the scores it stores by 20, so a raw
 * 4.2 becomes 84. convertToSpeechResult walks the whole document in one flat loop. It takes
 * chapter scores from read_chapter and builds a colored, space-separated transcript from word
 * elements. The two convert…ToEvaluateResult functions place an Android pull parser on the root
 * tag and hand it down a chain of readers: readResult or readWordResult, then readWordList per
 * sentence, readWord per word and readSyll per syllable, with skip consuming other subtrees. Each
 * reader starts on its element's START_TAG and returns on its matching END_TAG, so the caller
 * resumes at the next sibling.
 */
package com.galdefen.android.evaluator

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Xml

import java.io.IOException
import java.io.StringReader

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import timber.log.Timber

/**
 * A null namespace makes every require call below check element names only.
 */
private val ns: String? = null

/**
 * Returns null rather than throwing, because any parse or number-format failure lands in the catch
 * below. A document without read_chapter still yields zero scores plus whatever word text was
 * built.
 */
fun convertToSpeechResult(xmlContent: String): SpeechResult? {
    Timber.tag("SpeechResult").e("xmlContent:$xmlContent")
    try {
        val xmlParserFactory = XmlPullParserFactory.newInstance()
        val parser = xmlParserFactory.newPullParser()
        parser.setInput(StringReader(xmlContent))
        var type = parser.eventType

        val speechResult = SpeechResult()
        val sb = SpannableStringBuilder()
        while (type != XmlPullParser.END_DOCUMENT) {

            val name = parser.name
            when (type) {
                XmlPullParser.START_TAG -> {
                    if (name != null) {
                        when (name) {
                            "read_chapter" -> {
                                val totalScore = parser.getAttributeValue(null, "total_score")
                                val baseScore = 20
                                // A raw total_score of 4.23 becomes 84.6, which toInt truncates to
                                // 84.
                                speechResult.totalScore = (totalScore.toFloat() * baseScore).toInt()
                                // Each sub-score falls back to the scaled total when its attribute
                                // is empty or absent, so a reading with only total_score reports
                                // the same value in all four fields.
                                speechResult.accuracyScore =
                                    parser.getAttributeValue(null, "accuracy_score")
                                        .takeIf { !TextUtils.isEmpty(it) }?.toFloat()
                                        ?.times(baseScore)?.toInt()
                                        ?: speechResult.totalScore
                                speechResult.fluencyScore =
                                    parser.getAttributeValue(null, "fluency_score")
                                        .takeIf { !TextUtils.isEmpty(it) }?.toFloat()
                                        ?.times(baseScore)?.toInt()
                                        ?: speechResult.totalScore
                                speechResult.integrityScore =
                                    parser.getAttributeValue(null, "integrity_score")
                                        .takeIf { !TextUtils.isEmpty(it) }?.toFloat()
                                        ?.times(baseScore)?.toInt()
                                        ?: speechResult.totalScore
                            }
                            "word" -> {
                                val totalScore = parser.getAttributeValue(null, "total_score")
                                val dpMessage = parser.getAttributeValue(null, "dp_message")
                                // A word lacking either attribute adds nothing to the transcript,
                                // not even a space.
                                if (!TextUtils.isEmpty(totalScore) && !TextUtils.isEmpty(dpMessage)) {
                                    val dpMessageValue = dpMessage.toInt()
                                    val totalScoreValue = totalScore.toFloat()
                                    val content = parser.getAttributeValue(null, "content")
                                    // dp_message 16 is checked first, so such a word is gray even
                                    // when its score is low. Otherwise a raw, unscaled score under
                                    // 2.4 (48 after scaling) turns the word red.
                                    when {
                                        dpMessageValue == 16 -> {
                                            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#888888"))
                                            val ss = SpannableString(content)
                                            ss.setSpan(foregroundColorSpan, 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                            sb.append(ss)
                                        }
                                        totalScoreValue < 2.4f -> {
                                            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#ffff0000"))
                                            val ss = SpannableString(content)
                                            ss.setSpan(foregroundColorSpan, 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                            sb.append(ss)
                                        }
                                        else -> {
                                            sb.append(content)
                                        }
                                    }
                                    // Every appended word, colored or not, is followed by one
                                    // space, so the text ends with a trailing space.
                                    sb.append(" ")
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                XmlPullParser.END_TAG -> if ("pair" == name) {
                }
                else -> {
                }
            }
            type = parser.next()
        }
        // The builder itself, spans included, becomes the display text.
        speechResult.displayResult = sb

        return speechResult
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

fun convertSentenceToEvaluateResult(
    xmlContent: String,
    questionCode: String,
    audioDuration: Int,
    audioFilePath: String
): EvaluateResult {
    Timber.tag("SpeechResult").e("xmlContent:$xmlContent")
    val parser = Xml.newPullParser()
    // Namespace processing is off, and a null encoding lets the parser detect it from the bytes.
    // nextTag then moves to the root start tag, so readResult's require check can see xml_result.
    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
    parser.setInput(xmlContent.byteInputStream(), null)
    parser.nextTag()
    return readResult(parser, questionCode, audioDuration, audioFilePath)
}

/**
 * Reads children of xml_result until the first END_TAG met directly in this loop. Sentence
 * subtrees are consumed whole by readWordList, so their end tags never reach this check.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun readResult(
    parser: XmlPullParser,
    questionCode: String,
    audioDuration: Int,
    audioFilePath: String
): EvaluateResult {
    parser.require(XmlPullParser.START_TAG, ns, "xml_result")
    val values = ArrayList<EvaluateWord>()
    var totalScore = 0.0f
    var rejected = false
    var fluencyScore = 0f
    var accuracyScore = 0f
    var integrityScore = 0f
    while (true) {
        if (parser.next() == XmlPullParser.END_TAG) {
            break
        }
        if (XmlPullParser.START_TAG != parser.eventType) {
            continue
        }
        Timber.tag("SpeechResult").e("readResult " + parser.name)
        if (parser.name == "read_chapter") {
            // is_rejected counts as true only when it reads "true" ignoring case; when absent, the
            // reading is not rejected.
            rejected = parser.getAttributeValue(null, "is_rejected").toBoolean()
            // Unlike convertToSpeechResult there is no fallback here: a missing or non-numeric
            // value for any of these four attributes throws out of readResult.
            val totalScoreStr = parser.getAttributeValue(null, "total_score")
            val baseScore = 20
            totalScore = totalScoreStr.toFloat() * baseScore
            val accuracyScoreStr = parser.getAttributeValue(null, "accuracy_score")
            accuracyScore = accuracyScoreStr.toFloat() * baseScore
            val fluencyScoreStr = parser.getAttributeValue(null, "fluency_score")
            fluencyScore = fluencyScoreStr.toFloat() * baseScore
            val integrityScoreStr = parser.getAttributeValue(null, "integrity_score")
            integrityScore = integrityScoreStr.toFloat() * baseScore
        } else if (parser.name == "sentence") {
            values.addAll(readWordList(parser))
        }
    }
    // A rejected reading keeps its parsed words but zeroes the total, accuracy and syllable scores
    // and nulls fluency and integrity. Its grade is therefore always 4.
    if (!rejected) {
        return EvaluateResult(
            totalScore, audioFilePath, audioDuration,
            getAnswerGrade(totalScore), words = values, audioQuestionCode = questionCode,
            accuracyScore, fluencyScore, integrityScore, getSyllScore(values)
        )
    } else {
        return EvaluateResult(
            0f, audioFilePath, audioDuration,
            getAnswerGrade(0f), words = values, audioQuestionCode = questionCode,
            accuracyScore = 0f, fluencyScore = null, integrityScore = null, syllScore = 0f
        )
    }
}

/**
 * Collects the scored words of one sentence, starting on its START_TAG. Phone elements, words
 * whose content is sil, silv or fil, and words without total_score are left out, and other
 * children are skipped whole.
 */
@Throws(IOException::class, XmlPullParserException::class)
private fun readWordList(parser: XmlPullParser): List<EvaluateWord> {
    Timber.tag("SpeechResult").d("================start invoke readWordList================")
    val result: MutableList<EvaluateWord> = ArrayList<EvaluateWord>()
    parser.require(XmlPullParser.START_TAG, ns, "sentence")
    while (parser.next() != XmlPullParser.END_TAG) {
        Timber.tag("SpeechResult").d("---------------------------readWordList----------------------------")
        Timber.tag("SpeechResult").d("readWordList parser name:${parser.name},${parser.eventType}")
        if (parser.eventType != XmlPullParser.START_TAG) {
            continue
        }
        when (parser.name) {
            "phone" -> {
                // skip phone
                parser.next()
            }
            "word" -> {
                val contentValue = parser.getAttributeValue(null, "content")
                Timber.tag("SpeechResult").d("readWordList content value:$contentValue")
                val haveNotSyll = when (contentValue) {
                    "sil", "silv", "fil" -> true
                    else -> false
                }
                if (haveNotSyll) {
                    parser.next()
                } else {
                    val word = readWord(parser)
                    if (word != null) {
                        result.add(word)
                    }
                }
            }
            else -> skip(parser)
        }
    }
    return result
}

/**
 * A linear scan over attribute names that lets callers detect a missing attribute before calling
 * toFloat on its value.
 */
private fun containsAttributeName(parser: XmlPullParser, attributeName: String): Boolean {
    val count = parser.attributeCount
    for (i in 0 until count) {
        if (parser.getAttributeName(i) == attributeName) {
            return true
        }
    }
    return false
}

// read at 'word' to next 'word' end
@Throws(IOException::class, XmlPullParserException::class)
private fun readWord(parser: XmlPullParser): EvaluateWord? {
    // Returns null when the word has no total_score, which makes readWordList drop it. Otherwise
    // it returns the scaled total, its grade, the content, and the mean of the word's scored
    // syllables.
    Timber.tag("SpeechResult").d("================start invoke readWord===============")
    parser.require(XmlPullParser.START_TAG, ns, "word")
    val word = parser.getAttributeValue(null, "content")
    Timber.tag("SpeechResult").d("readWord content:$word")
    var totalScore: Float? = null
    if (containsAttributeName(parser, "total_score")) {
        val totalScoreStr = parser.getAttributeValue(null, "total_score")
        val baseScore = 20
        totalScore = totalScoreStr.toFloat() * baseScore
        Timber.tag("SpeechResult").d("readWord totalScore:$totalScore")
    }
    var syllScore = 0f
    var syllCount = 0
    try {
        // Syllable scores of 3.0 and 4.0 scale to 60 and 80, giving a mean of 70. A syll without
        // syll_score counts toward neither the sum nor the count, and a word with no scored syll
        // gets 0.
        while (parser.next() != XmlPullParser.END_TAG) {
            Timber.tag("SpeechResult").d("readWord parser name:${parser.name},${parser.eventType}")
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when {
                parser.name == "syll" -> {
                    val score = readSyll(parser)
                    if (score != null) {
                        syllCount += 1
                        syllScore += score
                    }
                }
                else -> {
                    skip(parser)
                }
            }
        }
    } catch (e: Exception) {
        Timber.tag("SpeechResult").d("readWord e:$e")
    }
    Timber.tag("SpeechResult").d("readWord syllScore:$syllScore" + "/ syllCount:$syllCount")
    return if (totalScore != null) {
        EvaluateWord(totalScore, getAnswerGrade(totalScore), word, if (syllCount > 0) syllScore / syllCount else 0f)
    } else {
        null
    }
}

// read by 'syll' to next 'syll' end
fun readSyll(parser: XmlPullParser): Float? {
    // Returns the scaled syll_score, or null when it is absent. Nested elements are consumed
    // through skip, so the parser ends on this syll's END_TAG.
    parser.require(XmlPullParser.START_TAG, ns, "syll")
    var syllScore: Float? = null
    if (containsAttributeName(parser, "syll_score")) {
        val syllScoreStr = parser.getAttributeValue(null, "syll_score")
        val baseScore = 20
        syllScore = syllScoreStr.toFloat() * baseScore
    }
    while (parser.next() != XmlPullParser.END_TAG) {
        Timber.tag("SpeechResult").d("readSyll parser name:${parser.name},${parser.eventType}")
        if (parser.eventType != XmlPullParser.START_TAG) {
            continue
        }
        val name = parser.name
        skip(parser)
    }
    return syllScore
}

fun convertWordToEvaluateResult(
    xmlContent: String,
    questionCode: String,
    audioDuration: Int,
    audioFilePath: String
): EvaluateResult {
    Timber.tag("SpeechResult").e("xmlContent:$xmlContent")
    // Uses the same parser setup as convertSentenceToEvaluateResult, but readWordResult does not
    // check the root element's name.
    val parser = Xml.newPullParser()
    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
    parser.setInput(xmlContent.byteInputStream(), null)
    parser.nextTag()
    return readWordResult(parser, questionCode, audioDuration, audioFilePath)
}

@Throws(IOException::class, XmlPullParserException::class)
fun readWordResult(
    parser: XmlPullParser,
    questionCode: String,
    audioDuration: Int,
    audioFilePath: String
): EvaluateResult {
    val values = ArrayList<EvaluateWord>()
    var totalScore = 0.0f
    var word = ""
    var accuracyScore = 0f
    // Stops at the first END_TAG read here. read_word supplies content and scores only when it has
    // total_score, and sentence subtrees supply the word-level syllable scores.
    while (parser.next() != XmlPullParser.END_TAG) {
        if (XmlPullParser.START_TAG != parser.eventType) {
            continue
        }
        Timber.tag("SpeechResult").e("readWordResult ${parser.name}")
        if (parser.name == "read_word") {
            if (containsAttributeName(parser, "total_score")) {
                word = parser.getAttributeValue(null, "content")
                val totalScoreStr = parser.getAttributeValue(null, "total_score")
                val baseScore = 20
                totalScore = totalScoreStr.toFloat() * baseScore
                // accuracy_score has no fallback, so a read_word with total_score but no
                // accuracy_score throws.
                accuracyScore =
                    parser.getAttributeValue(null, "accuracy_score").toFloat() * baseScore
            }
        } else if (parser.name == "sentence") {
            values.addAll(readWordList(parser))
        }
    }
    // The result always holds exactly one word, built from read_word's totals rather than from the
    // sentence words. With no scored read_word it is an empty word scoring 0 with grade 4. Its
    // syllable score is the mean of the sentence words' syllable means.
    val words = ArrayList<EvaluateWord>()
    words.add(EvaluateWord(totalScore, getAnswerGrade(totalScore), word, getSyllScore(values)))
    return EvaluateResult(
        totalScore, audioFilePath, audioDuration,
        getAnswerGrade(totalScore), words = words, audioQuestionCode = questionCode,
        accuracyScore, fluencyScore = null, integrityScore = null, syllScore = getSyllScore(values)
    )
}

/**
 * Consumes a whole element from its START_TAG through its matching END_TAG by counting depth.
 * Nested start tags add one and end tags subtract one, and at zero the parser sits on that end
 * tag. Calling it on anything but a start tag throws IllegalStateException.
 */
@Throws(XmlPullParserException::class, IOException::class)
private fun skip(parser: XmlPullParser) {
    if (parser.eventType != XmlPullParser.START_TAG) {
        throw IllegalStateException()
    }
    var depth = 1
    while (depth != 0) {
        when (parser.next()) {
            XmlPullParser.END_TAG -> depth--
            XmlPullParser.START_TAG -> depth++
        }
    }
}

/**
 * A plain mean of each word's syllScore, so every word weighs the same whatever its syllable
 * count. An empty list returns 0 instead of dividing by zero.
 */
fun getSyllScore(wordList: ArrayList<EvaluateWord>): Float {
    var syllScore = 0f
    for (word in wordList) {
        syllScore += word.syllScore
    }
    Timber.tag("SpeechResult").d("getSyllScore syll_score:${syllScore / wordList.size}")
    return if (wordList.isEmpty()) 0f else syllScore / wordList.size
}

/**
 * Lower is better: 90 and up gives 1, 75 up to 90 gives 2, 60 up to 75 gives 3, and anything else
 * gives 4. For example, 84 gives 2 and 59.9 gives 4.
 */
fun getAnswerGrade(score: Float): Int {
    return if (score >= 90) {
        1
    } else if (score >= 75) {
        2
    } else if (score >= 60) {
        3
    } else {
        4
    }
}
