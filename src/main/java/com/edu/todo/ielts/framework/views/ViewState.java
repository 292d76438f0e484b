/*
 * The states StateFrameLayout can show; CONTENT hides its overlay and the others show it.
 */
package com.edu.todo.ielts.framework.views;

public enum ViewState {
    LOADING, CONTENT, EMPTY, NET_ERROR, OTHER_ERROR
}
