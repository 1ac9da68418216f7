/*
 * Two int codes for a side: 0 is LEFT and 1 is RIGHT.
 */
package com.welranor.webiplus.constanta;

public class Position {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public Position() {
    }
}
