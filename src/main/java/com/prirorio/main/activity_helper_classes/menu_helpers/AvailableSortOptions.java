package com.prirorio.main.activity_helper_classes.menu_helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.mnm_android_commons.CollectionsUtil;

import java.util.ArrayList;

/**
 * This class manages which options should be available for sorting in the top menu based on
 * the ticket data
 */
public class AvailableSortOptions implements Parcelable {

    /** These stats can be sorted on for all states */
    private boolean canSortName = true;
    private boolean canSortPrice = true;
    private boolean canSortJackpotValue = true;
    private boolean canSortJackpotsRemaining = true;
    /** These stats are not available for every game.
     * Set to false initially until proven otherwise.
     */
    private boolean canSortPercentJackpotsRemaining = false;
    private boolean canSortOverallOdds = false;

    /**
     * Fields must be read in exactly the order writeToParcel writes them; each flag is stored as 1
     * or 0.
     */
    public AvailableSortOptions(Parcel source) {
        canSortName = source.readInt() == 1;
        canSortPrice = source.readInt() == 1;
        canSortJackpotValue = source.readInt() == 1;
        canSortJackpotsRemaining = source.readInt() == 1;
        canSortPercentJackpotsRemaining = source.readInt() == 1;
        canSortOverallOdds = source.readInt() == 1;
    }

    /**
     * Order here must match the Parcel constructor; adding a field means adding it to both at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(canSortName ? 1 : 0);
        dest.writeInt(canSortPrice ? 1 : 0);
        dest.writeInt(canSortJackpotValue ? 1 : 0);
        dest.writeInt(canSortJackpotsRemaining ? 1 : 0);
        dest.writeInt(canSortPercentJackpotsRemaining ? 1 : 0);
        dest.writeInt(canSortOverallOdds ? 1 : 0);
    }

    /**
     * Looks through the first half of the ticket list.
     * If Percent Remaining is -1 the stat is unavailable, otherwise it is a useful stat and
     * sorting on it is enabled.
     * Same for overall odds, sorting is enabled once a non-negative value is found.
     * @param ticketList
     */
    public AvailableSortOptions(ArrayList<LottoTicket> ticketList) {
        //1. Look in list for any enabled features from the valid ticket list
        if (!CollectionsUtil.checkIsValidCollection(ticketList)) return;
        //search in order, return once all optional stats are found to be enabled
        for (int search=0; search < ticketList.size()/2; search++) {
            LottoTicket t = ticketList.get(search);
            // Only the first top prize is checked; -1 marks the percentage as unavailable, and a
            // ticket with no top prizes would fail here.
            if (t.getTopPrizeList().get(0).getPercentRemaining() != -1d) {
                canSortPercentJackpotsRemaining = true;
            }
            // Any non-negative odds value, zero included, enables sorting by odds.
            if (t.getOverallOdds() >= 0d) {
                canSortOverallOdds = true;
            }
            //check if we are able to cancel out search yet
            if (checkIfAllInfoGathered()) {
                return;
            }
        }
    }

    /**
     * Checks whether all optional sort stats have been found to be enabled
     * @return
     */
    private boolean checkIfAllInfoGathered() {
        if (canSortPercentJackpotsRemaining && canSortOverallOdds) {
            return true;
        }
        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Raw Creator type; Android finds it through this exact public static field name.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public AvailableSortOptions createFromParcel(Parcel source) {
            return new AvailableSortOptions(source);
        }

        @Override
        public AvailableSortOptions[] newArray(int size) {
            return new AvailableSortOptions[size];
        }
    };

    public boolean isCanSortPrice() {
        return canSortPrice;
    }

    public void setCanSortPrice(boolean canSortPrice) {
        this.canSortPrice = canSortPrice;
    }

    public boolean isCanSortJackpotValue() {
        return canSortJackpotValue;
    }

    public void setCanSortJackpotValue(boolean canSortJackpotValue) {
        this.canSortJackpotValue = canSortJackpotValue;
    }

    public boolean isCanSortJackpotsRemaining() {
        return canSortJackpotsRemaining;
    }

    public void setCanSortJackpotsRemaining(boolean canSortJackpotsRemaining) {
        this.canSortJackpotsRemaining = canSortJackpotsRemaining;
    }

    public boolean isCanSortPercentJackpotsRemaining() {
        return canSortPercentJackpotsRemaining;
    }

    public void setCanSortPercentJackpotsRemaining(boolean canSortPercentJackpotsRemaining) {
        this.canSortPercentJackpotsRemaining = canSortPercentJackpotsRemaining;
    }

    public boolean isCanSortName() {
        return canSortName;
    }

    public void setCanSortName(boolean canSortName) {
        this.canSortName = canSortName;
    }

    public boolean isCanSortOverallOdds() {
        return canSortOverallOdds;
    }

    public void setCanSortOverallOdds(boolean canSortOverallOdds) {
        this.canSortOverallOdds = canSortOverallOdds;
    }
}
