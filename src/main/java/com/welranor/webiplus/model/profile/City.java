/*
 * One city row: its t_id, its name and the province_id linking it to t_province. For example,
 * Shenzhen is id 2 in province 1.
 */
package com.welranor.webiplus.model.profile;

/**
 * A row of t_city.
 */
public class City {

    private final int id;
    private final String name;
    private final int provinceId;

    public City(int id, String name, int provinceId) {
        this.id = id;
        this.name = name;
        this.provinceId = provinceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
