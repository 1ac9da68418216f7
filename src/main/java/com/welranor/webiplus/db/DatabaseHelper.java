/*
 * Creates three linked tables of provinces, cities and districts, and fills them from the REGIONS
 * constant when the database is first created. An upgrade drops the tables and builds them again
 * from the same constant. Child rows point to their parents through the province_id and city_id
 * columns.
 */
package com.welranor.webiplus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The region database: provinces, their cities and the cities' districts, filled on creation.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "webiplus_region.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which rebuilds every table from REGIONS.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Each province with its cities, each city followed by its districts. Ids are given in this
     * order, starting at 1 for each table.
     */
    private static final String[][][] REGIONS = {
            {{"Guangdong"},
                    {"Guangzhou", "Tianhe", "Yuexiu", "Haizhu"},
                    {"Shenzhen", "Futian", "Nanshan", "Luohu"}},
            {{"Zhejiang"},
                    {"Hangzhou", "Xihu", "Shangcheng", "Binjiang"},
                    {"Ningbo", "Haishu", "Jiangbei", "Yinzhou"}},
            {{"Jiangsu"},
                    {"Nanjing", "Xuanwu", "Qinhuai", "Gulou"},
                    {"Suzhou", "Gusu", "Wuzhong", "Xiangcheng"}},
    };

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ProvinceRepository.DATABASE_TABLE + " (t_id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + CityRepository.DATABASE_TABLE + " (t_id INTEGER PRIMARY KEY, name TEXT NOT NULL, province_id INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE " + DistrictRepository.DATABASE_TABLE + " (t_id INTEGER PRIMARY KEY, name TEXT NOT NULL, city_id INTEGER NOT NULL)");

        // Province ids come from the array index, while city and district ids keep counting across
        // provinces. Guangzhou is city 1 with districts 1 to 3 and Shenzhen is city 2 with
        // districts 4 to 6, so Ningbo is city 4 and its first district, Haishu, is 10.
        int cityId = 0, districtId = 0;
        for (int p = 0; p < REGIONS.length; p++) {
            db.execSQL("INSERT INTO t_province (t_id, name) VALUES (?, ?)", new Object[]{p + 1, REGIONS[p][0][0]});
            // Index 0 of each province holds its name, so cities start at 1. Likewise, index 0 of
            // each city row is the city name and its districts follow.
            for (int c = 1; c < REGIONS[p].length; c++) {
                String[] city = REGIONS[p][c];
                db.execSQL("INSERT INTO t_city (t_id, name, province_id) VALUES (?, ?, ?)", new Object[]{++cityId, city[0], p + 1});
                for (int d = 1; d < city.length; d++) {
                    db.execSQL("INSERT INTO t_district (t_id, name, city_id) VALUES (?, ?, ?)", new Object[]{++districtId, city[d], cityId});
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any rows not in REGIONS are lost, since all three tables are rebuilt.
        db.execSQL("DROP TABLE IF EXISTS t_district");
        db.execSQL("DROP TABLE IF EXISTS t_city");
        db.execSQL("DROP TABLE IF EXISTS t_province");
        onCreate(db);
    }
}
