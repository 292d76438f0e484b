/*
 * Integer ids for the bindable names, from 0 for _all to 4 for setEntity.
 */
package com.galdefen.ielts.business.words;

public class BR {
    public static final int _all = 0;
    public static final int callback = 1;
    public static final int levelEntity = 2;
    public static final int position = 3;
    public static final int setEntity = 4;
}
