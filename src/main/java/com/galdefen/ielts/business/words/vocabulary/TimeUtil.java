/*
 * Formats milliseconds as zero-padded minutes and seconds, and minutes are not wrapped at 60:
 * 125000 ms gives 125 s, so 2 and 5, giving "02:05".
 */
package com.galdefen.ielts.business.words.vocabulary;

public class TimeUtil {
    public static String getFormatTime(long timeMillis) {
        long second = timeMillis / 1000;
        long m = second / 60;
        long s = second % 60;
        return getFillZero(m) + ":" + getFillZero(s);
    }

    public static String getFillZero(long num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }
}
