/*
 * Holds one parsed question so it can travel in a Bundle as a Serializable.
 */
package com.welranor.webiplus.model.assessment;

import java.io.Serializable;
import java.util.List;

/**
 * One assessment question, handed to its page as a serializable argument.
 */
public class Assessment implements Serializable {

    private final int id;
    private final String part;
    private final String questions;
    private final List<Options> options;

    public Assessment(int id, String part, String questions, List<Options> options) {
        this.id = id;
        this.part = part;
        this.questions = questions;
        // The list is kept as given, not copied. It must be serializable too, as the ArrayList of
        // Options built by AssessmentActivity is.
        this.options = options;
    }

    public int getId() {
        return id;
    }

    public String getPart() {
        return part;
    }

    public String getQuestions() {
        return questions;
    }

    public List<Options> getOptions() {
        return options;
    }
}
