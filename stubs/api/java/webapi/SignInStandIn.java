// Stand-in for the app's web API sign-in, used by tests and the launcher; it is not part of the app.
package webapi;

import android.content.Context;

import com.welranor.webiplus.util.PointParameter;
import com.welranor.webiplus.util.PreferencesUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's sign-in screen: fetches what a sign-in fetches from {@link ApiStandIn}
 * and stores it the way the sign-in would.
 */
public final class SignInStandIn {
    private static final String BASE = "https://learning-api.example/v1/";

    private SignInStandIn() {
    }

    /** Starts the API stand-in, fetches the sign-in data over HTTPS and stores it in the preferences. */
    public static void signIn(Context context) throws Exception {
        ApiStandIn.start();
        String profile = get("profile/view");
        String country = get("profile/country");
        String level = get("level/info");
        String parameter = get("point/parameter");
        String assessment = get("assessment/question/1");
        JSONObject profileJson = new JSONObject(profile);
        JSONObject levelJson = new JSONObject(level);

        PreferencesUtil prefs = PreferencesUtil.getInstance(context);
        prefs.setProfilJSON(profile);
        prefs.setNameProfile(profileJson.getString("name"));
        prefs.setName(profileJson.getString("name"));
        prefs.setStatus(profileJson.optString("status"));
        prefs.setCountryJSON(country);
        prefs.setLevelInfoJson(level);
        prefs.setFileServer(levelJson.getString("file_server"));
        prefs.setPoint(levelJson.getInt("point"));
        prefs.setTotalBadge(levelJson.getInt("total_badge"));
        prefs.setPOINT_PARAMETER(parameter);
        prefs.setASSESSMENT_JSON(assessment);
        // PointParameter reads the point total from the preferences, so it comes after setPoint.
        PointParameter.getInstance(context).parseLevels(parameter);
        prefs.setLoggedIn(true);
    }

    /** GETs BASE + path on the calling thread and returns the body; anything but 200 fails. */
    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            int status = connection.getResponseCode();
            if (status != 200) {
                throw new IOException("GET " + BASE + path + " answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
