/*
 * The four prize columns whose presence decides header visibility and column width.
 */
package com.prirorio.main.game_extended_info;

public enum PrizeAdapterItemEnum {
    AMOUNT, ODDS, PRIZES_REMAINING, PERCENT_REMAINING
}
