package com.garravio.android.windandwave.constants;

public class PlanConstants {
    // The max number of supported places for a FREE Plan.
    public static final int FREE_MAX_PLACES = 3;

    // The max number of supported places for a Premium Plan.
    public static final int PREMIUM_MAX_PLACES = 10;
}
