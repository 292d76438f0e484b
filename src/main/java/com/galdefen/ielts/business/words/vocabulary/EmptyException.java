/*
 * Checked exception with no fields or message; only its type carries meaning.
 */
package com.galdefen.ielts.business.words.vocabulary;

public class EmptyException extends Exception {
}
