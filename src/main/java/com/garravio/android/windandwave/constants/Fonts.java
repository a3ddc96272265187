/*
 * Relative paths of four Roboto font files, each formed by joining the shared PATH folder with a
 * file name, for example fonts/Roboto-Bold.ttf.
 */
package com.garravio.android.windandwave.constants;

public class Fonts {
    public static final String PATH = "fonts";

    public static final String ROBOTO_REGULAR_PATH = PATH + "/Roboto-Regular.ttf";
    public static final String ROBOTO_BOLD_PATH = PATH + "/Roboto-Bold.ttf";
    public static final String ROBOTO_LIGHT_PATH = PATH + "/Roboto-Light.ttf";
    public static final String ROBOTO_MEDIUM_PATH = PATH + "/Roboto-Medium.ttf";
}
