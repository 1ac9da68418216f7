/*
 * Reads rows from the t_district table through the database that Repository.getDatabase opens when
 * needed, and maps each row to District(id, name, cityId). getDistricts returns the districts of
 * one city, and getDistrict looks one up by id.
 */
package com.welranor.webiplus.db;

import android.content.Context;
import android.database.Cursor;

import com.welranor.webiplus.model.profile.District;

import java.util.ArrayList;
import java.util.List;

public class DistrictRepository extends Repository {

    public static final String DATABASE_TABLE = "t_district";
    public static final String TABLE_ID = "t_id";
    public static final String TABLE_NAME = "name";
    public static final String TABLE_CITY_ID = "city_id";

    public DistrictRepository(Context context) {
        super(context);
    }

    public List<District> getDistricts(int city_id) {
        List<District> districts = new ArrayList<District>();
        // The selection is built by concatenation with no bound arguments; city 7 gives city_id=7.
        String sql = DistrictRepository.TABLE_CITY_ID + "=" + city_id;
        // A distinct query ordered by t_id ascending. A failure here is not caught and reaches the
        // caller.
        Cursor result = getDatabase().query(true, DATABASE_TABLE, new String[]{TABLE_ID,
                TABLE_NAME, TABLE_CITY_ID}, sql, null, null, null,
                TABLE_ID + " ASC",
                null);

        if (result != null) {
            // An empty result closes the cursor and yields an empty list, never null.
            if (!result.moveToFirst()) result.close();
            else {
                District district;
                int max = result.getCount();
                // Reads getCount rows in order and steps the cursor after each one; column indexes
                // are looked up by name on every row.
                for (int i = 0; i < max; i++) {
                    int id = result.getInt(result.getColumnIndex(TABLE_ID));
                    String name = result.getString(result.getColumnIndex(TABLE_NAME));
                    int cityId = result.getInt(result.getColumnIndex(TABLE_CITY_ID));

                    district = new District(id, name, cityId);
                    districts.add(district);
                    result.moveToNext();
                }
                result.close();
            }
        }
        return districts;
    }

    /**
     * Returns null when the cursor is null, has no row, or any exception is thrown. Only the first
     * matching row is read.
     */
    public District getDistrict(int district_id) {
        District district = null;
        try {
            String sql = DistrictRepository.TABLE_ID + "=" + district_id;
            Cursor result = getDatabase().query(true, DATABASE_TABLE, new String[]{TABLE_ID,
                    TABLE_NAME, TABLE_CITY_ID}, sql, null, null, null, null, null);

            if (result == null) return district;
            if (!result.moveToFirst()) {
                result.close();
                return district;
            }
            int id = result.getInt(result.getColumnIndex(TABLE_ID));
            String name = result.getString(result.getColumnIndex(TABLE_NAME));
            int cityId = result.getInt(result.getColumnIndex(TABLE_CITY_ID));
            district = new District(id, name, cityId);
            result.close();
        } catch (Exception e) {
            return district;
        }

        return district;
    }
}
