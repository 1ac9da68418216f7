/*
 * Holds one country's name, country code and dial code, and parses the stored country list into
 * these objects.
 */
package com.welranor.webiplus.model.profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A country of the stored country list.
 */
public class Country {

    private final String name;
    private final String countryCode;
    private final String dialCode;

    public Country(String name, String countryCode, String dialCode) {
        this.name = name;
        this.countryCode = countryCode;
        this.dialCode = dialCode;
    }

    /**
     * Reads {"countries":[{"name","country_code","dial_code"}]}; text that is not such JSON
     * gives the countries read so far.
     */
    public static List<Country> parseCountries(String json) {
        List<Country> countries = new ArrayList<>();
        try {
            // getString makes each of the three keys required. A missing key or a non-object entry
            // throws and ends the loop, so entries after it are dropped while earlier ones stay.
            JSONArray array = new JSONObject(json).getJSONArray("countries");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                countries.add(new Country(obj.getString("name"), obj.getString("country_code"),
                        obj.getString("dial_code")));
            }
        } catch (JSONException e) {
            // A failure is only printed, so callers see a shorter or empty list and never an
            // exception.
            e.printStackTrace();
        }
        return countries;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDialCode() {
        return dialCode;
    }
}
