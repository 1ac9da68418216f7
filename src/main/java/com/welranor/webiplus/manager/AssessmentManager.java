package com.welranor.webiplus.manager;

/**
 * Player state shared by the assessment screens: 1 while the audio plays, 0 when it is off.
 */
public class AssessmentManager {

    private static AssessmentManager instance;
    private int onOff;

    public static synchronized AssessmentManager getInstance() {
        if (instance == null) instance = new AssessmentManager();
        return instance;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }
}
