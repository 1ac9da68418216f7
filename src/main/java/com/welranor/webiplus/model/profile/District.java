/*
 * One district row: its t_id, its name and the city_id linking it to t_city. For example, Futian
 * is id 4 in city 2.
 */
package com.welranor.webiplus.model.profile;

/**
 * A row of t_district.
 */
public class District {

    private final int id;
    private final String name;
    private final int cityId;

    public District(int id, String name, int cityId) {
        this.id = id;
        this.name = name;
        this.cityId = cityId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
