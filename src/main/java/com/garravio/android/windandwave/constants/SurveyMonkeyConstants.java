/*
 * A single survey hash string, kept as a named constant for reuse.
 */
package com.garravio.android.windandwave.constants;

public class SurveyMonkeyConstants {
    public static final String SURVEY_HASH_MUST_HAVE_STATUS = "WN555N3";
}
