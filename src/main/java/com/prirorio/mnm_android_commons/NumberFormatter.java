package com.prirorio.mnm_android_commons;

import java.text.DecimalFormat;

public class NumberFormatter {

    /**
     *
     * Formats numbers indefinitely with comma separater for every thousands place.
     *
     * @param amount to format.
     * @return formatted amount.
     */
    public static String formatIntegerWithCommaSeparater(int amount) {
        // Grouping only; 1234567 becomes 1,234,567 with the default locale's separator.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(amount);
    }

    /**
     *
     * Formats amount with up to two decimal digits, separated by comma separater. Trailing zeros
     * in the decimals are not displayed.
     *
     * Example formats the following way:
     *
     * 250000 ->    250,000
     * 1200.5 ->    1,200.5
     * 1200.58 ->   1,200.58
     * 50.00 ->     50
     *
     * @param amount to format.
     * @return amount formatted with up to two decimal digits separated by comma separater.
     */
    public static String formatTwoDigitDecimalWithCommaSeparater(double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");
        return decimalFormat.format(amount);
    }

    /**
     *
     * Formats amount into two digit decimals, always showing both decimal digits.
     *
     * Example formats the following way:
     *
     * 1200.5 ->    1200.50
     * 1200.58 ->   1200.58
     * 50.00 ->     50.00
     *
     * @param amount to format.
     * @return amount formatted as a two digit decimal.
     */
    public static String formatTwoDigitDecimal(double amount) {
        // With an empty integer part, 0.5 formats as .50, with no leading zero.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(amount);
    }
}
