/*
 * Lists the kinds of unit setting as plain enum constants.
 */
package com.garravio.common.windandwave.enums;

public enum UnitTypeEnum {
    WIND_SPEED,
    AIR_TEMPERATURE,
    PRECIPITATION,
    PRESSURE,
    HOUR_FORMAT
}
