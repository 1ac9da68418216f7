/*
 * Shows and edits the signed-in user's profile: name, email, gender, birthdate, country, phone and
 * a province, city and district chain. Stored profile and country JSON fill the form in onCreate,
 * and the loaded values are then snapshotted as a baseline. Province, city and district spinners
 * cascade: picking a parent reloads the child list from its repository and updates the shared
 * currentProvince, currentCity and currentDistrict fields. Saving validates the form, posts it,
 * then refetches the profile. The screen closes only if cekEdit found a field that differs from
 * the baseline.
 */
package com.welranor.webiplus;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.welranor.webiplus.constanta.Position;
import com.welranor.webiplus.db.CityRepository;
import com.welranor.webiplus.db.DistrictRepository;
import com.welranor.webiplus.db.ProvinceRepository;
import com.welranor.webiplus.model.profile.City;
import com.welranor.webiplus.model.profile.Country;
import com.welranor.webiplus.model.profile.District;
import com.welranor.webiplus.model.profile.Profile;
import com.welranor.webiplus.model.profile.Province;
import com.welranor.webiplus.tools.InternetConnectionListener;
import com.welranor.webiplus.tools.InternetTask;
import com.welranor.webiplus.tools.PostInternetTask;
import com.welranor.webiplus.util.AppUtil;
import com.welranor.webiplus.util.HeaderWelraNor;
import com.welranor.webiplus.util.InternetUtil;
import com.welranor.webiplus.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditActivity extends HeaderWelraNor {
    private EditText txtEmail, txtName, txtPhone;
    private TextView txtBirthdate;
    private Spinner spinnerGender, spinnerCountry, spinnerProvince, spinnerCity, spinnerDistrict;
    /**
     * Spinner position 0 stands for gender code "1" and position 1 for "2"; setGender,
     * getDataText, cekEdit and postProfile all rely on this order.
     */
    private String[] genderArray = {"男", "女"};

    private Profile profile;
    private List<Country> listCountry;

    private String selectedCountry;
    private TextView txtDisclaimer;
    private TextView txt_privacy_policy;
    private TextView txt_change_pass;
    /**
     * Created with the activity, so its posts run on the UI thread; postProfile uses it to build
     * and show the progress dialog from the onStart callback.
     */
    private Handler handler = new Handler();

    private FrameLayout layout_save;
    /**
     * Baseline copy of the form taken by getDataText; cekEdit compares the live fields against
     * these strings, and gender is reused as the code sent on save.
     */
    private String gender, email, name, iGender, birthday, country, phone;
    /**
     * Set to true by cekEdit when any field differs from the baseline; getProfile reads it to
     * choose between closing the screen and re-taking the baseline.
     */
    private boolean cekEdit = false;

    /**
     * Current selections in the location cascade; setCity reads currentProvince and setDistrict
     * reads currentCity, so each parent must be set before its child list is built.
     */
    private City currentCity;
    private Province currentProvince;
    private District currentDistrict;
    /**
     * Birthdate as year-month-day for the server; unlike birthday, which holds the displayed text
     * for change detection.
     */
    private String birthDay;
    /**
     * Shared between postProfile, which shows it, and the callbacks of both requests, which
     * dismiss it.
     */
    private ACProgressFlower dialog;

    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_profile_edit, false);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        initToolbar();
        // Treats a big height loss as the soft keyboard being open. For example, root 1920 and
        // body 1100 give a diff of 820, which is above 640, so the header is hidden.
        getBody().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = getBody().getRootView().getHeight() - getBody().getHeight();
                if (heightDiff > getBody().getRootView().getHeight() / 3) {
                    getHeader().setVisibility(View.INVISIBLE);
                } else {
                    getHeader().setVisibility(View.VISIBLE);
                }
            }
        });
        // Both profile and country list come from JSON cached in preferences, not from the
        // network.
        profile = Profile.parseProfile(PreferencesUtil.getInstance(ProfileEditActivity.this).getProfilJSON());
        listCountry = Country.parseCountries(PreferencesUtil.getInstance(this).getCountryJSON());

        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtName = (EditText) findViewById(R.id.txtName);
        txtBirthdate = (TextView) findViewById(R.id.txtBirthdate);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        spinnerGender = (Spinner) findViewById(R.id.spinnerGender);
        spinnerProvince = (Spinner) findViewById(R.id.spinnerProvince);
        spinnerCity = (Spinner) findViewById(R.id.spinnerCity);
        spinnerDistrict = (Spinner) findViewById(R.id.spinnerDistrict);

        Log.d("PROFILE", "Profile: " + profile);

        if (profile != null) {

            Log.d("PROFILE", "Profile is NOT null");
            // An empty birthdate is replaced so the split below always yields three numeric parts.
            if (profile.getBirthdate().isEmpty())
                profile.setBirthdate("0000-00-00");
            txtEmail.setText(profile.getEmail());
            txtName.setText(profile.getName());
            setGender();
            birthDay = profile.getBirthdate();
            Log.d("PROFILEDATE", profile.getBirthdate());
            int myear, mmonth, mday;
            // Any zero part falls back to a default. For example, "0000-00-00" becomes day 12,
            // month 6, year 1993 and shows as "12 <name of month 6> 1993".
            String[] separated = profile.getBirthdate().split("-");
            myear = Integer.parseInt(separated[0]) == 0 ? 1993 : Integer.parseInt(separated[0]);
            mmonth = Integer.parseInt(separated[1]) == 0 ? 6 : Integer.parseInt(separated[1]);
            mday = Integer.parseInt(separated[2]) == 0 ? 12 : Integer.parseInt(separated[2]);
            txtBirthdate.setText(mday + " " + AppUtil.getMonthName(mmonth) + " " + myear);

            // setCountry runs before the phone text is set, so its dial-code prefill only applies
            // while the field is still empty; the stored mobile number then overwrites it.
            setCountry();
            txtPhone.setText(profile.getMobileNo());
            // Runs after the email and phone text are set, because locking depends on whether
            // those fields have content.
            setEnabledDisabledField();

            ProvinceRepository pRepo = new ProvinceRepository(ProfileEditActivity.this);
            CityRepository cRepo = new CityRepository(ProfileEditActivity.this);
            DistrictRepository dRepo = new DistrictRepository(ProfileEditActivity.this);
            pRepo.open();
            cRepo.open();
            dRepo.open();
            // Resolves the stored province, city and district ids to repository rows; these become
            // the initial selections matched in the spinner builders.
            currentProvince = pRepo.getProvince(Integer.parseInt(profile.getProvinceId()));
            currentCity = cRepo.getCity(Integer.parseInt(profile.getCityId()));
            currentDistrict = dRepo.getDistrict(Integer.parseInt(profile.getDistrictId()));
            // Only the province repository is passed. The city and district lists are built later
            // by the selection listeners, which open their own repositories, so all three can be
            // closed here.
            setProvince(pRepo);
            pRepo.close();
            cRepo.close();
            dRepo.close();
        }

        txt_change_pass = (TextView) findViewById(R.id.txt_change_pass);
        txt_change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToChangePassword();
            }
        });
        txtBirthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //month -1 sebab mulai dr 0
                int myear, mmonth, mday;
                // Reads profile.getBirthdate(), not birthDay, so the picker opens on the stored
                // date even after a new date was picked in this session.
                String[] separated = profile.getBirthdate().split("-");
                myear = Integer.parseInt(separated[0]) == 0 ? 1993 : Integer.parseInt(separated[0]);
                mmonth = Integer.parseInt(separated[1]) == 0 ? 6 : Integer.parseInt(separated[1]);
                mday = Integer.parseInt(separated[2]) == 0 ? 12 : Integer.parseInt(separated[2]);
                final DatePickerDialog mDatePicker = new DatePickerDialog(ProfileEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, so one is added for display and for
                        // birthDay. For example, 5 March 1990 arrives as month 2 and is stored as
                        // "1990-3-5", without zero padding.
                        txtBirthdate.setText(selectedday + " " + AppUtil.getMonthName(selectedmonth + 1) + " " + selectedyear);
                        birthDay = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                    }
                }, myear, mmonth - 1, mday) {
                    @Override
                    public void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                    }
                };
                mDatePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDatePicker.show();
            }

        });

        layout_save = (FrameLayout) findViewById(R.id.layout_save);

        layout_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs the network; offline, only a toast is shown and nothing is
                // validated or posted.
                if (InternetUtil.isOnline(ProfileEditActivity.this))
                    submit();
                else
                    Toast.makeText(ProfileEditActivity.this, R.string.offline_warn_save_profile, Toast.LENGTH_LONG).show();
            }
        });

        txt_privacy_policy = (TextView) findViewById(R.id.txt_privacy_policy);

        txt_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPrivacyPolicy();
            }
        });
        txtDisclaimer = (TextView) findViewById(R.id.txtDisclaimer);
        txtDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), DisclaimerActivity.class));

            }
        });
        // The baseline is taken after every field and spinner has been filled. getDataText reads
        // spinnerCountry, which only setCountry assigns, so this step expects the profile branch
        // above to have run.
        cekEdit = false;
        getDataText();
    }

    /**
     * Locks the identifier that matches the account type once it has content: email for "email"
     * accounts, phone for "sms" accounts. An empty field stays editable, and other types change
     * neither field.
     */
    private void setEnabledDisabledField() {
        //bila type email dan isi email nya tdk kosong, email nya tdk bisa diubah
        //bila type sms dan isi nomor telepon nya tdk kosong, no telepon nya tdk bisa diubah
        if (profile.getType().equalsIgnoreCase("email")) {
            if (txtEmail.getText().toString().trim().isEmpty())
                txtEmail.setEnabled(true);
            else
                txtEmail.setEnabled(false);
        } else if (profile.getType().equalsIgnoreCase("sms")) {
            if (txtPhone.getText().toString().trim().isEmpty())
                txtPhone.setEnabled(true);
            else
                txtPhone.setEnabled(false);
        }
    }

    private void getDataText() {
        // Snapshot of the current form values used as the baseline for cekEdit.
        gender = (spinnerGender.getSelectedItemPosition() == 0) ? "1" : "2";
        email = txtEmail.getText().toString();
        name = txtName.getText().toString();
        iGender = gender;
        birthday = txtBirthdate.getText().toString();
        country = spinnerCountry.getSelectedItem().toString();
        phone = txtPhone.getText().toString();
    }

    private void cekEdit() {
        // The else-if chain stops at the first differing field; it only ever sets the flag to
        // true, and resetting it is left to the callers.
        gender = (spinnerGender.getSelectedItemPosition() == 0) ? "1" : "2";
        if (email.compareTo(txtEmail.getText().toString()) != 0) {
            cekEdit = true;
        } else if (name.compareTo(txtName.getText().toString()) != 0) {
            cekEdit = true;
        } else if (iGender.compareTo(gender) != 0) {
            cekEdit = true;
        } else if (birthday.compareTo(txtBirthdate.getText().toString()) != 0) {
            cekEdit = true;
        } else if (country.compareTo(spinnerCountry.getSelectedItem().toString()) != 0) {
            cekEdit = true;
        } else if (phone.compareTo(txtPhone.getText().toString()) != 0) {
            cekEdit = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation pair mirrors the one applied in onCreate; the header back button does
        // the same.
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    private void goToChangePassword() {
        Intent i = new Intent(this, ChangePasswordActivity.class);
        startActivity(i);
    }

    private void goToPrivacyPolicy() {
        Intent i = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(i);
    }

    public void initToolbar() {
        setTitle(getResources().getString(R.string.profile));
        addBtnActionHeader(R.mipmap.back_arrow_abu, null, null, Position.LEFT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            }
        });
        setTitleInCenter();

        layout = (LinearLayout) findViewById(R.id.layout);
        // Sizes the content to the body height minus the status bar.
        layout.getLayoutParams().height = (int) getBodySize().getHeight() - getStatusBarHeight();

    }

    private void setGender() {
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(
                this,
                R.layout.spinner_item_country,
                genderArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_country);
        spinnerGender.setAdapter(spinnerArrayAdapter);

        // Any gender code other than "1" selects the second entry.
        if (profile.getGender().equals("1"))
            spinnerGender.setSelection(0);
        else
            spinnerGender.setSelection(1);
    }

    /**
     * Fills the province spinner and preselects currentProvince by id. If there is no match or
     * currentProvince is null, index stays 0 and the first province is chosen.
     */
    private void setProvince(final ProvinceRepository repo) {
        ArrayList<String> spinnerArray = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < repo.getProvinces().size(); i++) {
            spinnerArray.add(repo.getProvinces().get(i).getName());
            if (currentProvince != null)
                if(currentProvince.getId() == repo.getProvinces().get(i).getId())
                    index = i;
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(
                ProfileEditActivity.this,
                R.layout.spinner_item_country,
                spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_country);
        spinnerProvince.setAdapter(spinnerArrayAdapter);
        spinnerProvince.setSelection(index);
        spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // now setup the cities
                ProvinceRepository pRepo = new ProvinceRepository(ProfileEditActivity.this);
                pRepo.open();
                Log.d("PROFILE", "Province is selected: " + position + " | id: " + pRepo.getProvinces().get(position).getId());
                currentProvince = pRepo.getProvince(pRepo.getProvinces().get(position).getId());
                pRepo.close();

                CityRepository cRepo = new CityRepository(ProfileEditActivity.this);
                cRepo.open();
                setCity(cRepo);
                cRepo.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Lists the cities of currentProvince, preselecting currentCity by id or else the first entry;
     * its listener in turn rebuilds the district list.
     */
    private void setCity(final CityRepository repo) {
        ArrayList<String> spinnerArray = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < repo.getCities(currentProvince.getId()).size(); i++) {
            spinnerArray.add(repo.getCities(currentProvince.getId()).get(i).getName());
            if (currentCity != null)
                if(currentCity.getId() == repo.getCities(currentProvince.getId()).get(i).getId())
                    index = i;
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(
                ProfileEditActivity.this,
                R.layout.spinner_item_country,
                spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_country);
        spinnerCity.setAdapter(spinnerArrayAdapter);
        spinnerCity.setSelection(index);
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CityRepository cRepo = new CityRepository(ProfileEditActivity.this);
                cRepo.open();
                Log.d("PROFILE", "City is selected: " + position + " | id: " + cRepo.getCities(currentProvince.getId()).get(position).getId());
                // Updating currentCity before setDistrict is required, since the district list is
                // queried by currentCity's id.
                currentCity = cRepo.getCity(cRepo.getCities(currentProvince.getId()).get(position).getId());
                cRepo.close();

                // now setup the districts
                DistrictRepository dRepo = new DistrictRepository(ProfileEditActivity.this);
                dRepo.open();
                setDistrict(dRepo);
                dRepo.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Last link of the cascade: lists the districts of currentCity and preselects currentDistrict
     * by id, or else index 0. A pick only updates currentDistrict.
     */
    private void setDistrict(final DistrictRepository repo) {
        ArrayList<String> spinnerArray = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < repo.getDistricts(currentCity.getId()).size(); i++) {
            spinnerArray.add(repo.getDistricts(currentCity.getId()).get(i).getName());
            if (currentDistrict != null)
                if(currentDistrict.getId() == repo.getDistricts(currentCity.getId()).get(i).getId())
                    index = i;
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(
                ProfileEditActivity.this,
                R.layout.spinner_item_country,
                spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_country);
        spinnerDistrict.setAdapter(spinnerArrayAdapter);
        spinnerDistrict.setSelection(index);
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DistrictRepository dRepo = new DistrictRepository(ProfileEditActivity.this);
                dRepo.open();
                Log.d("PROFILE", "District is selected: " + position + " | id: " + dRepo.getDistricts(currentCity.getId()).get(position).getId());
                currentDistrict = dRepo.getDistrict(dRepo.getDistricts(currentCity.getId()).get(position).getId());
                dRepo.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setCountry() {
        spinnerCountry = (Spinner) findViewById(R.id.spinnerCountry);
        ArrayList<String> spinnerArray = new ArrayList<>();
        int index = 0;
        // Records the index whose code equals the profile's ISO. In both branches selectedCountry
        // ends up as the code at index, and index is 0 when nothing matches. An empty list leaves
        // it null, which submit reports as no country.
        for (int i = 0; i < listCountry.size(); i++) {
            spinnerArray.add(listCountry.get(i).getName());
            if (profile.getCountryIso().equals(listCountry.get(i).getCountryCode())) {
                selectedCountry = profile.getCountryIso();
                index = i;
            } else
                selectedCountry = listCountry.get(index).getCountryCode();
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(
                this,
                R.layout.spinner_item_country,
                spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_country);
        spinnerCountry.setAdapter(spinnerArrayAdapter);
        spinnerCountry.setSelection(index);

        // An empty phone field is seeded with the chosen country's dial code, e.g. "+44".
        if (txtPhone.getText().toString().trim().isEmpty())
            txtPhone.setText("+" + listCountry.get(index).getDialCode());
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Four or fewer trimmed characters are treated as just a prefix and replaced. For
                // example, "+44" becomes the new code, while "+4412" is kept as typed.
                if (txtPhone.getText().toString().trim().length() <= 4) {
                    txtPhone.setText("+" + listCountry.get(position).getDialCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void submit() {
        // Email may be left empty unless the account type is "email"; a non-empty email must
        // always pass AppUtil.isEmailValid. These two cases return early.
        if (txtEmail.getText().toString().isEmpty()) {
            if (profile.getType().equalsIgnoreCase("email")) {
                txtEmail.setError(getResources().getString(R.string.email_empty));
                return;
            }
        } else if (!AppUtil.isEmailValid(txtEmail.getText().toString())) {
            txtEmail.setError(getResources().getString(R.string.invalid_email));
            return;
        }
        // The remaining checks report only the first failure. A phone number is required only for
        // "sms" accounts, and postProfile runs only when every check passes.
        if (txtName.getText().toString().trim().equals("")) {
            txtName.setError(getResources().getString(R.string.name_empty));
        } else if (txtBirthdate.getText().toString().trim().equals("")) {
            txtBirthdate.setError(getResources().getString(R.string.birthdate_empty));
        } else if (selectedCountry == null) {
            Toast.makeText(this, R.string.country_empty, Toast.LENGTH_SHORT).show();
        } else if (txtPhone.getText().toString().trim().equals("") && profile.getType().equalsIgnoreCase("sms")) {
            txtPhone.setError(getResources().getString(R.string.phonenumber_empty));
        } else {
            postProfile();
        }
    }

    private void postProfile() {
        // Compares the fields with the baseline, so a save of real edits closes the screen.
        cekEdit();
        PostInternetTask postInternetTask = new PostInternetTask(ProfileEditActivity.this, new InternetConnectionListener() {
            @Override
            public void onStart() {
                // The dialog is created through the handler so it is built and shown on the UI
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog = new ACProgressFlower.Builder(ProfileEditActivity.this)
                                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                .themeColor(Color.WHITE)
                                .fadeColor(Color.DKGRAY).build();
                        dialog.show();
                    }
                });
            }

            @Override
            public void onDone(String response) {
                System.out.println("response update profile: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // A response with an "errors" key is a rejection, and its message is shown.
                    // Any other JSON counts as success: the new name is cached, the profile is
                    // refetched, and getProfile dismisses the dialog.
                    if (obj.has("errors")) {
                        dialog.dismiss();
                        Toast.makeText(ProfileEditActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        PreferencesUtil.getInstance(ProfileEditActivity.this).setNameProfile(txtName.getText().toString());
                        getProfile();
                        // Re-locks the email or phone field now that it may hold a saved value.
                        setEnabledDisabledField();
                        Toast.makeText(ProfileEditActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // A response that is not JSON is reported as a failed update.
                    dialog.dismiss();
                    Toast.makeText(ProfileEditActivity.this, R.string.info_profile_failed_updated, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onConnectionError(String message) {
                dialog.dismiss();
                Toast.makeText(ProfileEditActivity.this, message + ", try again later.", Toast.LENGTH_SHORT).show();
            }
        });

        gender = (spinnerGender.getSelectedItemPosition() == 0) ? "1" : "2";
        // The country code is taken from the spinner's current position, not from the value
        // setCountry derived at load time.
        selectedCountry = listCountry.get(spinnerCountry.getSelectedItemPosition()).getCountryCode();
        postInternetTask.addPair("name", txtName.getText().toString().trim());
        postInternetTask.addPair("email", txtEmail.getText().toString().trim());
        postInternetTask.addPair("gender", gender);
        // birthDay keeps the stored date unless the picker changed it.
        postInternetTask.addPair("birthdate", birthDay);
        postInternetTask.addPair("country_iso", selectedCountry);
        postInternetTask.addPair("mobile_no", txtPhone.getText().toString().trim());
        // The device language is sent along with the profile fields.
        postInternetTask.addPair("language", Locale.getDefault().getLanguage());
        // These ids come from the cascade fields, so this line needs currentProvince, currentCity
        // and currentDistrict all to be set.
        postInternetTask.addPair("province_id", String.valueOf(currentProvince.getId()));
        postInternetTask.addPair("city_id", String.valueOf(currentCity.getId()));
        postInternetTask.addPair("district_id", String.valueOf(currentDistrict.getId()));
        postInternetTask.addPair("app_key", PreferencesUtil.getInstance(this).getAppKey());
        // The pairs added above form the body of this request; the same task's callbacks handle
        // the reply.
        postInternetTask.execute("https://api.service.example/v1/profile/update");
        Log.d("PROFILE", "submitted: gender: " + gender + " | province: " + currentProvince.getId() + " | city: " + currentCity.getId() + " | district: " + currentDistrict.getId());
    }

    /**
     * Refetches the profile after a save and caches the JSON in preferences, where onCreate reads
     * it the next time the screen opens. It also ends the progress dialog that postProfile
     * started.
     */
    private void getProfile() {
        InternetTask internetTask = new InternetTask(this, new InternetConnectionListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onConnectionError(String message) {
                Toast.makeText(ProfileEditActivity.this, R.string.info_profile_failed_load, Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            @Override
            public void onDone(String response) {
                Log.d("PROFILE", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("errors")) {
                        Toast.makeText(ProfileEditActivity.this, R.string.info_profile_failed_load, Toast.LENGTH_LONG).show();
                    } else {
                        PreferencesUtil.getInstance(ProfileEditActivity.this).setProfilJSON(response);
                    }
                    dialog.dismiss();
                    // If cekEdit found a change, the screen closes. Otherwise the current fields
                    // become the new baseline and the flag is cleared.
                    if (cekEdit) {
                        finish();
                        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                    } else {
                        //reset value
                        getDataText();
                        cekEdit = false;
                    }


                } catch (JSONException e) {
                    Toast.makeText(ProfileEditActivity.this, R.string.info_profile_failed_load, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
        internetTask.execute("https://api.service.example/v1/profile/view");

    }
}
