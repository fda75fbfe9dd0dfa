/*
 * Serializable data for one onboarding page; being Serializable lets item lists travel as Intent
 * extras.
 */
package com.jaltetec.didgah.common.onboarding;

import java.io.Serializable;

import action.OnboardingAction;

public final class OnboardingItem implements Serializable {
    public String title;
    public String description;
    public int iconResId;
    public boolean enabled;
    public OnboardingAction action;
    public int priority;
    public int order;
}
