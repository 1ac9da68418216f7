package com.welranor.webiplus.model.assessment;

import java.io.Serializable;

/**
 * One answer option of an assessment question: the value it stands for and its text.
 */
public class Options implements Serializable {

    private final int value;
    private final String option;

    public Options(int value, String option) {
        this.value = value;
        this.option = option;
    }

    public int getValue() {
        return value;
    }

    public String getOption() {
        return option;
    }
}
