/*
 * Reads rows from the t_city table through the database that Repository.getDatabase opens when
 * needed, and maps each row to City(id, name, provinceId). getCities returns the cities of one
 * province, and getCity looks one up by id.
 */
package com.welranor.webiplus.db;

import android.content.Context;
import android.database.Cursor;

import com.welranor.webiplus.model.profile.City;

import java.util.ArrayList;
import java.util.List;

public class CityRepository extends Repository {

    public static final String DATABASE_TABLE = "t_city";
    public static final String TABLE_ID = "t_id";
    public static final String TABLE_NAME = "name";
    public static final String TABLE_PROVINCE_ID = "province_id";


    public CityRepository(Context context) {
        super(context);
    }

    public List<City> getCities(int province_id) {
        List<City> cities = new ArrayList<City>();
        // The selection is built by concatenation with no bound arguments; province 12 gives
        // province_id=12.
        String sql = CityRepository.TABLE_PROVINCE_ID + "=" + province_id;
        // A distinct query ordered by t_id ascending. A failure here is not caught and reaches the
        // caller.
        Cursor result = getDatabase().query(true, DATABASE_TABLE, new String[]{TABLE_ID,
                        TABLE_NAME, TABLE_PROVINCE_ID}, sql, null, null, null,
                        TABLE_ID + " ASC",
                null);

        if (result != null) {
            // An empty result closes the cursor and yields an empty list, never null.
            if (!result.moveToFirst()) result.close();
            else {
                City city;
                int max = result.getCount();
                // Reads getCount rows in order and steps the cursor after each one; column indexes
                // are looked up by name on every row.
                for (int i = 0; i < max; i++) {
                    int id = result.getInt(result.getColumnIndex(TABLE_ID));
                    String name = result.getString(result.getColumnIndex(TABLE_NAME));
                    int provinceId = result.getInt(result.getColumnIndex(TABLE_PROVINCE_ID));

                    city = new City(id, name, provinceId);
                    cities.add(city);
                    result.moveToNext();
                }
                result.close();
            }
        }
        return cities;
    }

    /**
     * Returns null when the cursor is null, has no row, or any exception is thrown. Only the first
     * matching row is read.
     */
    public City getCity(int city_id) {
        City city = null;
        try {
            String sql = CityRepository.TABLE_ID + "=" + city_id;
            Cursor result = getDatabase().query(true, DATABASE_TABLE, new String[]{TABLE_ID,
                            TABLE_NAME, TABLE_PROVINCE_ID}, sql, null, null, null, null, null);

            if (result == null) return city;
            if (!result.moveToFirst()) {
                result.close();
                return city;
            }
            int id = result.getInt(result.getColumnIndex(TABLE_ID));
            String name = result.getString(result.getColumnIndex(TABLE_NAME));
            int provinceId = result.getInt(result.getColumnIndex(TABLE_PROVINCE_ID));
            city = new City(id, name, provinceId);
            result.close();
        } catch (Exception e) {
            return city;
        }

        return city;
    }
}
