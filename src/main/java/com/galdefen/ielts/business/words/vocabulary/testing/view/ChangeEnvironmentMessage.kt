/*
 * Empty class; an instance carries information only through its type.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view

public class ChangeEnvironmentMessage
