/*
 * Defines -1111 as the int value named UNKNOWN.
 */
package com.welranor.webiplus.constanta;

public class ValueInt {

    public static final int UNKNOWN = -1111;

    public ValueInt() {
    }
}
