package com.galdefen.ielts.business.words.vocabulary.trand

/**
 * 测评完成消息
 */
public class EvaluationFinishMessage(public val testId: String)
