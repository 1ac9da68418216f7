/*
 * Reads the stored level info once in the constructor and serves one BadgesFragment per badge,
 * joining the file server prefix to each badge's image path.
 */
package com.welranor.webiplus.adapter.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welranor.webiplus.fragment.BadgesFragment;
import com.welranor.webiplus.util.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page per badge of the stored level info: {"file_server", "badges": [{"name", "image"}]},
 * where a badge's image is a file of the file server.
 */
public class BadgesFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private JSONArray badges = new JSONArray();
    private String fileServer = "";

    public BadgesFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // On a JSON error the fields keep whatever was read so far. A missing badges array leaves
        // zero pages, even when file_server was read.
        try {
            JSONObject levelInfo = new JSONObject(PreferencesUtil.getInstance(context).getLevelInfoJson());
            fileServer = levelInfo.getString("file_server");
            badges = levelInfo.getJSONArray("badges");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getItem(int position) {
        JSONObject badge = badges.optJSONObject(position);
        // The URL is plain concatenation: a file server "S/" and an image "b1.png" give
        // "S/b1.png". A missing name or image reads as an empty string.
        return BadgesFragment.newInstance(badge.optString("name"), fileServer + badge.optString("image"));
    }

    @Override
    public int getCount() {
        return badges.length();
    }
}
