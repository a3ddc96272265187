/*
 * Lists sports as plain enum constants, with OTHER as the catch-all.
 */
package com.garravio.common.windandwave.enums;

public enum SportEnum {
    WINDSURFING, KITESURFING, SURFING, SAILING, PARAGLIDING, CYCLING, FISHING, OTHER
}
