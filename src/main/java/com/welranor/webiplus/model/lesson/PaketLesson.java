/*
 * Immutable record of one lesson's results, filled once through the constructor and read back
 * through getters; LessonManager holds it for the point rules.
 */
package com.welranor.webiplus.model.lesson;

/**
 * A finished lesson's results: answers per exercise, minutes listened, whether the script was
 * viewed (a count) and whether the lesson completed its unit or level (1 when it did).
 */
public class PaketLesson {

    /**
     * Each exercise type keeps a pair of correct and attempted counts. Nothing here checks that
     * correct is at most attempt or that either is non-negative.
     */
    private final int comprehension_correct, comprehension_attempt;
    private final int grammar_correct, grammar_attempt;
    /**
     * This is the only non-integer result, so fractions of a minute are kept.
     */
    private final double listening_time;
    /**
     * The constructor takes these in the order view_script, unit_completed, level_completed, right
     * after listening_time. Swapping two int arguments still compiles.
     */
    private final int view_script, unit_completed, level_completed;

    public PaketLesson(int comprehension_correct, int comprehension_attempt, int grammar_correct,
                       int grammar_attempt, double listening_time, int view_script,
                       int unit_completed, int level_completed) {
        this.comprehension_correct = comprehension_correct;
        this.comprehension_attempt = comprehension_attempt;
        this.grammar_correct = grammar_correct;
        this.grammar_attempt = grammar_attempt;
        this.listening_time = listening_time;
        this.view_script = view_script;
        this.unit_completed = unit_completed;
        this.level_completed = level_completed;
    }

    public int getComprehension_correct() {
        return comprehension_correct;
    }

    public int getComprehension_attempt() {
        return comprehension_attempt;
    }

    public int getGrammar_correct() {
        return grammar_correct;
    }

    public int getGrammar_attempt() {
        return grammar_attempt;
    }

    public double getListening_time() {
        return listening_time;
    }

    public int getView_script() {
        return view_script;
    }

    public int getUnit_completed() {
        return unit_completed;
    }

    public int getLevel_completed() {
        return level_completed;
    }
}
