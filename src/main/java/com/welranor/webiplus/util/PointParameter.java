/*
 * Computes a learner's reward points from per-action values supplied by the server. parseLevels
 * copies each value from a JSON response into a private SharedPreferences file, and the getters
 * read them back with 0 as the default, so every reward is zero until a parse has succeeded. One
 * shared instance keeps a static running total. getInstance(Context) reloads that total from the
 * point stored by PreferencesUtil, and the other two accessors reset it to zero. getPointUpdate
 * and the four *UpdatePoint methods add to the total and return it, but nothing here writes it
 * back.
 */
package com.welranor.webiplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welranor.webiplus.manager.LessonManager;
import com.welranor.webiplus.model.lesson.PaketLesson;

import org.json.JSONException;
import org.json.JSONObject;

public class PointParameter {
    private static PointParameter _instance = null;
    /**
     * These keys store each reward value and are also the JSON field names parseLevels reads. The
     * exception is level_completed, which parseLevels reads by its literal name rather than
     * through this key string.
     */
    private String listening_time = "listening_time";
    private String view_script = "view_script";
    private String correct_answer = "correct_answer";
    private String six_out_of_six = "six_out_of_six";
    private String unit_completed = "unit_completed";
    private String level_completed = "level_complted";
    private String socialmedia_share  = "socialmedia_share";
    private String invite_friend = "invite_friend";
    /**
     * Only the two Context overloads of the accessor assign this, so one of them must have run
     * before any getter or setter is called.
     */
    private static SharedPreferences preferences;
    /**
     * This total is shared by all callers and stays in place between getInstance calls until an
     * accessor reloads it or resets it.
     */
    private static int Point = 0;
    /**
     * Reloads the total from the stored point on every call, not only the first, so any additions
     * that were not saved are overwritten.
     */
    public static PointParameter getInstance(Context context) {
        Point = PreferencesUtil.getInstance(context).getPoint();
        if (_instance == null) {
            _instance = new PointParameter();
            preferences = context.getSharedPreferences("PointParameter", Context.MODE_PRIVATE);
        }
        return _instance;
    }
    /**
     * Starts the total at zero, so the update methods then return only the points earned since
     * this call.
     */
    public static PointParameter getInstancePreference(Context context) {
        Point = 0;
        if (_instance == null) {
            _instance = new PointParameter();
            preferences = context.getSharedPreferences("PointParameter", Context.MODE_PRIVATE);
        }
        return _instance;
    }
    /**
     * Also zeroes the total, but it never opens the preferences file, so it relies on an earlier
     * Context call having done so.
     */
    public static PointParameter getInstance() {
        Point = 0;
        if (_instance == null) {
            _instance = new PointParameter();
        }
        return _instance;
    }
    /**
     * Adds the points for LessonManager's current lesson to the running total. For example, with
     * correct_answer 10 and 3 comprehension plus 2 grammar answers correct, 50 is added. With 3
     * plus 3 attempts, 5 minus 6 is not zero, so no six_out_of_six bonus is added.
     */
    public int getPointUpdate(){
        LessonManager _stateManager = LessonManager.getInstance();
        PaketLesson _paketLesson = _stateManager.getPaketLesson();
        //ambil params
        Point = Point + ((_paketLesson.getComprehension_correct()+ _paketLesson.getGrammar_correct())*getCorrect_answer());

        // This is zero only when correct answers equal attempts. That includes a lesson with no
        // attempts at all, so that case also earns the bonus.
        int temp_six_out_of_six = (_paketLesson.getComprehension_correct()+ _paketLesson.getGrammar_correct()) -
                (_paketLesson.getComprehension_attempt()+ _paketLesson.getGrammar_attempt());
        if (temp_six_out_of_six == 0){
            Point = Point + getSix_out_of_six();
        }
        // Listening time is multiplied by the per-unit value, and the sum is cast back to int,
        // which drops any fraction.
        Point = (int) (Point + (_paketLesson.getListening_time() * getListening_time()));

        // A flat bonus is added once the script has been viewed at all; views beyond the first add
        // nothing.
        if (_paketLesson.getView_script()>0) {
            Point = Point + getView_script();
        }
        // Only an exact value of 1 earns each completion bonus.
        if (_paketLesson.getLevel_completed() == 1) {
            Point = Point + getLevel_completed();
        }
        if (_paketLesson.getUnit_completed() == 1) {
            Point = Point + getUnit_completed();
        }
        return Point;
    }
    /**
     * Each of these four methods adds one flat reward and returns the new total, so calling one
     * twice adds the reward twice.
     */
    public int levelCompletedUpdatePoint()
    {
        Point = Point + getLevel_completed();
        return Point;
    }
    public int unitCompletedUpdatePoint()
    {
        Point = Point + getUnit_completed();
        return Point;
    }
    public int inviteFriendUpdatePoint()
    {
        Point = Point + getInvite_friend();
        return Point;
    }
    public int shareUpdatePoint()
    {
        Point = Point + getSocialmedia_share();
        return Point;
    }

    public int getListening_time() {
        return preferences.getInt(listening_time,0);
    }

    /**
     * commit writes synchronously on the calling thread, and each setter commits on its own.
     */
    public void setListening_time(int listening_time) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(this.listening_time,listening_time);
        editor.commit();
    }

    public int getView_script() {
        return preferences.getInt(view_script,0);
    }

    public void setView_script(int view_script) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(this.view_script,view_script);
        editor.commit();
    }

    public int getCorrect_answer() {
        return preferences.getInt(correct_answer,0);
    }

    public void setCorrect_answer(int correct_answer) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(this.correct_answer,correct_answer);
        editor.commit();
    }

    public int getSix_out_of_six() {
        return preferences.getInt(six_out_of_six,0);
    }

    public void setSix_out_of_six(int six_out_of_six) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(this.six_out_of_six,six_out_of_six);
        editor.commit();
    }

    public int getUnit_completed() {
        return preferences.getInt(unit_completed,0);
    }

    public void setUnit_completed(int unit_completed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(this.unit_completed,unit_completed);
        editor.commit();
    }

    public int getLevel_completed() {
        return preferences.getInt(level_completed,0);
    }

    public void setLevel_completed(int level_completed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(this.level_completed,level_completed);
        editor.commit();
    }

    public int getSocialmedia_share() {
        return preferences.getInt(socialmedia_share,0);
    }

    public void setSocialmedia_share(int socialmedia_share) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(this.socialmedia_share,socialmedia_share);
        editor.commit();
    }

    public int getInvite_friend() {
        return preferences.getInt(invite_friend,0);
    }

    public void setInvite_friend(int invite_friend) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(this.invite_friend,invite_friend);
        editor.commit();
    }

    /**
     * Expects an object with a nested parameter object that holds all eight integer fields. Each
     * value is committed as soon as it is read. If a later field is missing, the JSONException is
     * only logged: earlier fields keep their new values and the rest keep their old ones.
     */
    public void parseLevels(String jsonResponse){
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            JSONObject parameter = jsonObj.getJSONObject("parameter");
            this.setListening_time(parameter.getInt(listening_time));
            this.setView_script(parameter.getInt(view_script));
            this.setCorrect_answer(parameter.getInt(correct_answer));
            this.setSix_out_of_six(parameter.getInt(six_out_of_six));
            this.setUnit_completed(parameter.getInt(unit_completed));
            this.setSocialmedia_share(parameter.getInt(socialmedia_share));
            this.setInvite_friend(parameter.getInt(invite_friend));
            this.setLevel_completed(parameter.getInt("level_completed"));
        } catch (JSONException ex) {
            Log.d("POINTPARAMETER", ex.toString());
        }
    }
}
