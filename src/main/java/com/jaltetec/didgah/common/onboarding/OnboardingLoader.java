package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import json.JsonConverter;
import utils.ViewUtils;

public abstract class OnboardingLoader {
    public static ArrayList<OnboardingItem> loadItems(Activity act, String jsonAsset) {
        try {
            InputStream is = act.getAssets().open(jsonAsset);
            Type type = new OnBoardingManager$1().type;
            List<OnboardingItem> list = (List<OnboardingItem>) new JsonConverter().fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), type);
            is.close();
            // The localize flag is true only when the default locale equals language fa with
            // country IRN exactly.
            return ViewUtils.localizeItems(list, act, Locale.getDefault().equals(new Locale("fa", "IRN")));
        } catch (IOException e) {
            // A missing or unreadable asset returns null, not an empty list, so callers must check
            // for null.
            return null;
        }
    }
}
