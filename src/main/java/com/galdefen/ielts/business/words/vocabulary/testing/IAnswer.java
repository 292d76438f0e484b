/*
 * Receives whether the answer given to a question was correct.
 */
package com.galdefen.ielts.business.words.vocabulary.testing;

public interface IAnswer {
    void submitAnswer(boolean isCorrect);
}
