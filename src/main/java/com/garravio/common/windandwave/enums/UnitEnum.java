/*
 * Lists display units with their symbol strings for wind speed, temperature, precipitation,
 * pressure and hour format.
 */
package com.garravio.common.windandwave.enums;

public enum UnitEnum {
    KILOMETERS_PER_HOUR("km/h"),
    METERS_PER_SECOND("m/s"),
    MILES_PER_HOUR("mph"),
    KNOTS("kt"),
    BEAUFORT_SCALE("bft"),

    CELSIUS("℃"),
    FAHRENHEIT("℉"),

    MILLIMETER("mm"),
    INCH("in"),

    HECTOPASCAL("hPa"),
    INCH_OF_MERCURY("inHg"),

    /**
     * These two carry underscore-joined words, not short unit symbols.
     */
    DATE_FORMAT_24("24_hour_format"),
    DATE_FORMAT_12("12_hour_format");

    private String symbol;

    UnitEnum(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

}
