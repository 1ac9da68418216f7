/*
 * Immutable id and name pair for one province row; both values are set once in the constructor and
 * only read afterwards.
 */
package com.welranor.webiplus.model.profile;

/**
 * A row of t_province.
 */
public class Province {

    private final int id;
    private final String name;

    public Province(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
