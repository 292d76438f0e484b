/*
 * Exception type with no fields or methods of its own.
 */
package com.galdefen.ielts.business.words.vocabulary;

public class NetworkConnectionException extends Exception {

}
