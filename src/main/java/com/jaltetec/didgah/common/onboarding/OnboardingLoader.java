package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;
import android.content.Context;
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
    public static ArrayList<OnboardingItem> loadItems(Activity activity, String jsonAsset) {
        try {
            InputStream stream = activity.getAssets().open(jsonAsset);
            Type type = new TypeToken<List<OnboardingItem>>() {}.getType();
            List<OnboardingItem> list = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), type);
            stream.close();
            // The localize flag is true only when the default locale equals language fa with
            // country IR exactly.
            return ViewUtils.localizeItems(list, activity, Locale.getDefault().equals(new Locale("fa", "IR")));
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
    public static boolean showOnce(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
        if (preferences.getBoolean("key_on_boarding_shown", false)) {
            return false;
        }
        preferences.edit().putBoolean("key_on_boarding_shown", true).apply();
        ArrayList<OnboardingItem> items = loadItems(activity, "onboarding.json");
        if (items == null) {
            return false;
        }
        Collections.sort(items, new OnboardingComparator(0));
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        intent.putExtra("key_on_boarding_items", items);
        intent.putExtra("key_app_name", ((BaseApplication) activity.getApplication()).appName);
        activity.startActivity(intent);
        return true;
    }
}
