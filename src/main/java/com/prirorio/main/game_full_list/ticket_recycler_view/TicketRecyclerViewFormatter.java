/*
 * Sets the text and colour of a ticket card's remaining-prize views, moving the colour from low
 * through medium to high as more prizes remain.
 */
package com.prirorio.main.game_full_list.ticket_recycler_view;

import android.content.res.Resources;
import android.widget.TextView;

import com.prirorio.lottery.R;
import com.prirorio.mnm_android_commons.NumberFormatter;

public class TicketRecyclerViewFormatter
{
    private static final String PERCENT_REMAINING_FORMAT ="(%s)";

    public static void formatPercentRemaining(Resources r, TextView vPercentRemaining, double percentRemaining)
    {
        vPercentRemaining.setText(String.format(PERCENT_REMAINING_FORMAT, getDoubleFormattedAsPercent(percentRemaining)));
        vPercentRemaining.setTextColor(getColorBasedOnPercentage(percentRemaining, r));
    }

    //returns color measured by percentage
    public static int getColorBasedOnPercentage(double percent, Resources r)
    {
        // Thresholds assume a 0 to 100 scale: 33 or less is low, above 33 up to 66 (e.g. 50) is
        // medium, and above 66 is high.
        if (percent <= 33) { return r.getColor(R.color.remaining_low); }
        else if(percent <=66) { return r.getColor(R.color.remaining_med); }
        else { return r.getColor(R.color.remaining_high); }
    }

    public static String getDoubleFormattedAsPercent(double percentRemaining)
    {
        // Zero gets a fixed "0.0%"; other values go through the two-digit decimal formatter with a
        // percent sign appended.
        if(percentRemaining == 0) { return "0.0%"; }
        else { return NumberFormatter.formatTwoDigitDecimal(percentRemaining) + "%"; }
    }

    public static void formatNumRemaining(Resources r, TextView vNumAvailable, int numAvailable)
    {
        // Two or fewer remaining shows in the low colour; more resets the text to plain gray for
        // recycled views.
        if (numAvailable <= 2) { vNumAvailable.setTextColor(r.getColor(R.color.remaining_low)); }
        else { vNumAvailable.setTextColor(r.getColor(R.color.text_gray)); }
    }
}
