package com.welranor.webiplus;

/**
 * Shows the privacy policy text in the header frame, with the back button.
 */
public class PrivacyPolicyActivity extends DisclaimerActivity {

    @Override
    protected int getTitleResource() {
        return R.string.privacy_policy;
    }

    @Override
    protected int getTextResource() {
        return R.string.privacy_policy_text;
    }
}
