/*
 * Reads region data through the province, city and district repositories. It checks lists by
 * parent id, single lookups by id, and the results for unknown ids. The first test opens the
 * repositories before reading and closes them afterwards. The second queries without opening them,
 * so lookups are expected to work either way.
 */
package com.welranor.webiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welranor.webiplus.db.CityRepository;
import com.welranor.webiplus.db.DistrictRepository;
import com.welranor.webiplus.db.ProvinceRepository;
import com.welranor.webiplus.model.profile.City;
import com.welranor.webiplus.model.profile.District;
import com.welranor.webiplus.model.profile.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void regionsAreListedByParentInIdOrder() {
        ProvinceRepository provinces = new ProvinceRepository(context);
        CityRepository cities = new CityRepository(context);
        DistrictRepository districts = new DistrictRepository(context);
        provinces.open();
        cities.open();
        districts.open();

        List<Province> all = provinces.getProvinces();
        // Three provinces come back in id order, with Guangdong first; id 2 is Zhejiang.
        assertEquals(3, all.size());
        assertEquals("Guangdong", all.get(0).getName());
        assertEquals("Zhejiang", provinces.getProvince(2).getName());

        List<City> zhejiang = cities.getCities(2);
        assertEquals(2, zhejiang.size());
        assertEquals("Hangzhou", zhejiang.get(0).getName());
        // Zhejiang's second city has id 4, so cities under parent 2 are listed by ascending id.
        assertEquals(4, zhejiang.get(1).getId());

        List<District> hangzhou = districts.getDistricts(3);
        // City 3 has three districts, with Xihu first, while a direct lookup of id 8 gives
        // Shangcheng.
        assertEquals(3, hangzhou.size());
        assertEquals("Xihu", hangzhou.get(0).getName());
        assertEquals("Shangcheng", districts.getDistrict(8).getName());

        provinces.close();
        cities.close();
        districts.close();
    }

    @Test
    public void unknownIdsGiveNothing() {
        CityRepository cities = new CityRepository(context);
        DistrictRepository districts = new DistrictRepository(context);
        ProvinceRepository provinces = new ProvinceRepository(context);
        // An unknown single id gives null, while an unknown parent id gives an empty list rather
        // than null.
        assertNull(provinces.getProvince(99));
        assertNull(cities.getCity(99));
        assertNull(districts.getDistrict(99));
        assertTrue(cities.getCities(99).isEmpty());
        assertTrue(districts.getDistricts(99).isEmpty());
    }
}
