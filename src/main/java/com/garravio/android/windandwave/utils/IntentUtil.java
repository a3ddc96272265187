package com.garravio.android.windandwave.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class IntentUtil {

    /**
     * Must match the authority of GenericFileProvider in the manifest.
     */
    private static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".fileprovider";

    private static final String REDEEM_PROMO_CODE_URL = "https://play.google.com/redeem?code=";

    /**
     * Shares the image through a content URI of GenericFileProvider with a read grant, inside a
     * chooser with the given title.
     */
    public static Intent getShareImageIntent(Context context, File file, String subject, String text, String chooserTitle) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_AUTHORITY_SUFFIX, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, chooserTitle);
    }

    /**
     * Opens the Play Store redeem page with the code filled in.
     */
    public static Intent getRedeemPromoCodeIntent(String code) throws UnsupportedEncodingException {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(REDEEM_PROMO_CODE_URL + URLEncoder.encode(code, "UTF-8")));
    }
}
