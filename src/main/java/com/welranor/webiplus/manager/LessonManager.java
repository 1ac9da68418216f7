package com.welranor.webiplus.manager;

import com.welranor.webiplus.model.lesson.PaketLesson;

/**
 * Holds the results of the lesson just finished, which the point rules read.
 */
public class LessonManager {

    private static LessonManager instance;
    private PaketLesson paketLesson;

    public static synchronized LessonManager getInstance() {
        if (instance == null) instance = new LessonManager();
        return instance;
    }

    public PaketLesson getPaketLesson() {
        return paketLesson;
    }

    public void setPaketLesson(PaketLesson paketLesson) {
        this.paketLesson = paketLesson;
    }
}
