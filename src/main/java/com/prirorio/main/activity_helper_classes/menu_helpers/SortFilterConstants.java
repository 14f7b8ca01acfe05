package com.prirorio.main.activity_helper_classes.menu_helpers;

/**
 * Holds shared constants for the sort and filter menus.
 */
public class SortFilterConstants {
    /**
     * Enum controlling sorting stats from a drop down menu
     */
    public enum SortMetric {NAME, PRICE, PERCENT_REMAINING, TOP_PRIZE_AMOUNT, TOP_PRIZES_REMAINING, OVERALL_ODDS}
}
