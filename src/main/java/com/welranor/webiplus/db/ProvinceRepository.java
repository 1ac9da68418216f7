/*
 * Reads rows from the t_province table through the database that Repository.getDatabase opens when
 * needed, and maps each row to Province(id, name). getProvince looks one up by id, and
 * getProvinces returns the whole table.
 */
package com.welranor.webiplus.db;

import android.content.Context;
import android.database.Cursor;

import com.welranor.webiplus.model.profile.Province;

import java.util.ArrayList;
import java.util.List;

public class ProvinceRepository extends Repository {
    public static final String DATABASE_TABLE = "t_province";
    public static final String TABLE_ID = "t_id";
    public static final String TABLE_NAME = "name";


    public ProvinceRepository(Context context) {
        super(context);
    }

    /**
     * Returns null when the cursor is null, has no row, or any exception is thrown. Only the first
     * matching row is read.
     */
    public Province getProvince(int province_id) {
        Province province = null;
        try {
            // For province 3 the selection is t_id=3.
            String sql = ProvinceRepository.TABLE_ID + "=" + province_id;
            Cursor result = getDatabase().query(true, DATABASE_TABLE, new String[]{TABLE_ID,
                    TABLE_NAME}, sql, null, null, null, null, null);

            if (result == null) return province;
            if (!result.moveToFirst()) {
                result.close();
                return province;
            }
            int id = result.getInt(result.getColumnIndex(TABLE_ID));
            String name = result.getString(result.getColumnIndex(TABLE_NAME));
            province = new Province(id, name);
            result.close();
        } catch (Exception e) {
            return province;
        }

        return province;
    }

    public List<Province> getProvinces() {
        List<Province> provinces = new ArrayList<Province>();
        // With no selection every row is returned, distinct and ordered by t_id ascending. A
        // failing query is not caught.
        Cursor result = getDatabase().query(true, DATABASE_TABLE, new String[]{TABLE_ID,
                        TABLE_NAME}, null, null, null, null,
                        TABLE_ID + " ASC",
                null);

        if (result != null) {
            // An empty table gives an empty list, never null.
            if (!result.moveToFirst()) result.close();
            else {
                Province province;
                int max = result.getCount();
                for (int i = 0; i < max; i++) {
                    int id = result.getInt(result.getColumnIndex(TABLE_ID));
                    String name = result.getString(result.getColumnIndex(TABLE_NAME));

                    province = new Province(id, name);
                    provinces.add(province);
                    result.moveToNext();
                }
                result.close();
            }
        }
        return provinces;
    }
}
