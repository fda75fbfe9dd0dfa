package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltetec.didgah.common.BaseApplication;

import util.ViewUtils;

public abstract class OnboardingLoader {
    public static ArrayList<OnboardingItem> loadItems(Activity act, String jsonAsset) {
        try {
            InputStream is = act.getAssets().open(jsonAsset);
            Type type = new TypeToken<List<OnboardingItem>>() {}.getType();
            List<OnboardingItem> list = (List<OnboardingItem>) new Gson().fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), type);
            is.close();
            // The localize flag is true only when the default locale equals language fa with
            // country IR exactly.
            return ViewUtils.localizeItems(list, act, Locale.getDefault().equals(new Locale("fa", "IR")));
        } catch (IOException e) {
            // A missing or unreadable asset returns null, not an empty list, so callers must check
            // for null.
            return null;
        }
    }

    /**
     * On the app's first start, opens OnBoardingActivity with the pages of the onboarding asset,
     * highest priority first, and returns true; the caller then finishes. Later starts return false.
     */
    public static boolean showOnce(Activity act) {
        SharedPreferences preferences = act.getSharedPreferences("client_config", 0);
        if (preferences.getBoolean("key_on_boarding_shown", false)) {
            return false;
        }
        preferences.edit().putBoolean("key_on_boarding_shown", true).apply();
        ArrayList<OnboardingItem> items = loadItems(act, "onboarding.json");
        if (items == null) {
            return false;
        }
        Collections.sort(items, new OnboardingComparator(0));
        Intent intent = new Intent(act, OnBoardingActivity.class);
        intent.putExtra("key_on_boarding_items", items);
        intent.putExtra("key_app_name", ((BaseApplication) act.getApplication()).appName);
        act.startActivity(intent);
        return true;
    }
}
