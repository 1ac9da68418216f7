/*
 * Lists point amounts per action as private instance constants, from 1 for listening time through
 * 50 for several actions up to 100 for LEVEL_COMPLETED.
 */
package com.welranor.webiplus.constanta;

public class ParameterPoint {

    private final int LISTENING_TIME = 1;
    private final int VIEW_SCRIPT = 5;
    private final int CORRECT_ANSWER = 10;
    private final int SIX_OUT_OF_SIX = 50;
    private final int UNIT_COMPLETED = 50;
    private final int SOCIALMEDIA_SHARE = 50;
    private final int INVITE_FRIEND = 50;
    private final int LEVEL_COMPLETED = 100;

    public ParameterPoint() {
    }
}
