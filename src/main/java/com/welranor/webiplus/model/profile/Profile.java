/*
 * Holds the signed-in user's profile as strings, read once from the stored profile JSON by
 * parseProfile. Only the birthdate can be changed after parsing.
 */
package com.welranor.webiplus.model.profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile, as the profile view answer stores it.
 */
public class Profile {

    private String name, email, gender, birthdate, countryIso, mobileNo, type;
    /**
     * The region ids are strings, so comparing them with the database's integer ids needs a
     * conversion.
     */
    private String provinceId, cityId, districtId;

    /**
     * Reads the profile JSON; a missing key reads as an empty string. Returns null when the text
     * is not a JSON object.
     */
    public static Profile parseProfile(String json) {
        try {
            // Only text that is not a JSON object fails. A well-formed object with none of the
            // keys still gives a Profile whose fields are all empty strings.
            JSONObject obj = new JSONObject(json);
            Profile profile = new Profile();
            // optString turns non-string values into text, so "province_id": 2 reads as "2".
            profile.name = obj.optString("name");
            profile.email = obj.optString("email");
            profile.gender = obj.optString("gender");
            profile.birthdate = obj.optString("birthdate");
            profile.countryIso = obj.optString("country_iso");
            profile.mobileNo = obj.optString("mobile_no");
            profile.type = obj.optString("type");
            profile.provinceId = obj.optString("province_id");
            profile.cityId = obj.optString("city_id");
            profile.districtId = obj.optString("district_id");
            return profile;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getBirthdate() {
        return birthdate;
    }

    /**
     * This is the only setter, so the birthdate can be edited in place while every other field
     * stays as parsed.
     */
    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getType() {
        return type;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }
}
