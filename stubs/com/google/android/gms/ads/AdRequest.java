// Stand-in for Play services AdRequest (not served).
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Keywords are only kept here, and nothing reads them, while Play services sends them with the
     * request for ad targeting.
     */
    private final Set<String> mKeywords;

    private AdRequest(Set<String> keywords) {
        mKeywords = keywords;
    }

    public static class Builder {

        private final Set<String> mKeywords = new HashSet<>();

        public Builder addKeyword(String keyword) {
            mKeywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(mKeywords);
        }
    }
}
