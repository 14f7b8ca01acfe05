/*
 * Holds one scratch game's data, including its top prizes and positive and negative insights, and
 * carries it between Android components as a Parcelable. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so the two must change together. A nested
 * comparator orders tickets by a chosen sort metric and direction, and in either direction it
 * places tickets whose prize list fails the collection check ahead of those that pass it.
 */
package com.prirorio.lottery;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants.SortMetric;
import com.prirorio.main.insights.Insight;
import com.prirorio.mnm_android_commons.CollectionsUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class LottoTicket implements Parcelable {
    private int number;
    private int price;
    private double overallOdds;
    private String imageUrl;
    private String secondaryPageUrl;
    private String name;

    private Date endDate;
    private Date lastDayToClaim;
    private Date releaseDate;
    private ArrayList<Prize> topPrizeList;

    private ArrayList<Insight> positiveInsights;
    private ArrayList<Insight> negativeInsights;

    /**
     * Numbers start at -1, strings empty and dates null, while the three lists start empty rather
     * than null, so toString and the comparator can call list methods on a freshly made ticket.
     */
    public LottoTicket() {
        number = -1;
        price = -1;
        overallOdds = -1.0;
        imageUrl =  "";
        secondaryPageUrl =  "";
        name =  "";

        endDate = null;
        lastDayToClaim = null;
        releaseDate = null;

        topPrizeList = new ArrayList<>();

        positiveInsights = new ArrayList<>();
        negativeInsights = new ArrayList<>();
    }

    /**
     * Reads two ints, a double, three strings, three Dates as Serializable and then three typed
     * lists, matching writeToParcel; the lists are created first because readTypedList fills an
     * existing list, and a null date written by writeToParcel comes back as null.
     */
    public LottoTicket(Parcel in) {
        number = in.readInt();
        price = in.readInt();
        overallOdds = in.readDouble();
        imageUrl =  in.readString();
        secondaryPageUrl =  in.readString();
        name =  in.readString();

        endDate = (Date) in.readSerializable();
        lastDayToClaim = (Date) in.readSerializable();
        releaseDate = (Date) in.readSerializable();

        topPrizeList = new ArrayList<>();
        positiveInsights = new ArrayList<>();
        negativeInsights = new ArrayList<>();
        in.readTypedList(topPrizeList, Prize.CREATOR);
        in.readTypedList(positiveInsights, Insight.CREATOR);
        in.readTypedList(negativeInsights, Insight.CREATOR);
    }

    public int getNumber() { return number; }

    public void setNumber(int number) { this.number = number; }

    public int getPrice() { return price; }

    public void setPrice(int price) { this.price = price; }

    public double getOverallOdds() { return overallOdds; }

    public void setOverallOdds(double overallOdds) { this.overallOdds = overallOdds; }

    public String getImageUrl() { return imageUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getSecondaryPageUrl() { return secondaryPageUrl; }

    public void setSecondaryPageUrl(String secondaryPageUrl) { this.secondaryPageUrl = secondaryPageUrl; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Date getEndDate() { return endDate; }

    public void setEndDate(Date endDate) { this.endDate = endDate; }

    public Date getLastDayToClaim() { return lastDayToClaim; }

    public void setLastDayToClaim(Date lastDayToClaim) { this.lastDayToClaim = lastDayToClaim; }

    public Date getReleaseDate() { return releaseDate; }

    public void setReleaseDate(Date releaseDate) { this.releaseDate = releaseDate; }

    /**
     * Returns the stored list itself, so a caller adding or removing prizes changes this ticket.
     */
    public ArrayList<Prize> getTopPrizeList() { return topPrizeList; }

    public void setTopPrizeList(ArrayList<Prize> topPrizeList) { this.topPrizeList = topPrizeList; }

    public ArrayList<Insight> getPositiveInsights() { return positiveInsights; }

    public void setPositiveInsights(ArrayList<Insight> positiveInsights) { this.positiveInsights = positiveInsights; }

    public ArrayList<Insight> getNegativeInsights() { return negativeInsights; }

    public void setNegativeInsights(ArrayList<Insight> negativeInsights) { this.negativeInsights = negativeInsights; }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() { return 0; }

    /**
     * The write order here is the read order of the Parcel constructor; adding a field means
     * adding it at the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeInt(price);
        dest.writeDouble(overallOdds);
        dest.writeString(imageUrl);
        dest.writeString(secondaryPageUrl);
        dest.writeString(name);

        dest.writeSerializable(endDate);
        dest.writeSerializable(lastDayToClaim);
        dest.writeSerializable(releaseDate);

        dest.writeTypedList(topPrizeList);
        dest.writeTypedList(positiveInsights);
        dest.writeTypedList(negativeInsights);
    }

    @Override
    public String toString() {
        // Null dates print as "null" through string concatenation, and overallOdds is not
        // included.
        String toString = "";

        toString += "\nGame Number: " + number;
        toString += "\nGame Name: " + name;
        toString += "\nPrice: " + price;
        toString += "\nImage URL: " + imageUrl;
        toString += "\nSecondary Page URL: " + secondaryPageUrl;

        toString += "\nEnd Date: " + endDate;
        toString += "\nLast Day to Claim: " + lastDayToClaim;
        toString += "\nRelease Date: " + releaseDate;

        // The first prize is shown as the top prize, and each list section appears only when
        // CollectionsUtil.checkIsValidCollection passes for that list.
        if (CollectionsUtil.checkIsValidCollection(topPrizeList)) {
            toString += "\nNum Prizes: " + topPrizeList.size();
            toString += "\nTop Prize: " + topPrizeList.get(0);
        }

        if (CollectionsUtil.checkIsValidCollection(positiveInsights)) {
            toString += "\nPositive Insights: " + positiveInsights.size();
        }

        if (CollectionsUtil.checkIsValidCollection(negativeInsights)) {
            toString += "\nNegative Insights: " + negativeInsights.size();
        }

        toString += "\n";

        return toString;
    }

    /**
     * Builds a new comparator on each call, holding the metric and direction for its lifetime.
     */
    public static Comparator<LottoTicket> getComparator(SortMetric sortMetric, boolean isAscending) {
        return new LottoTicketComparator(sortMetric, isAscending);
    }

    private static class LottoTicketComparator implements Comparator<LottoTicket> {

        private SortMetric sortMetric;
        private boolean isAscending;

        private LottoTicketComparator(SortMetric sortMetric, boolean isAscending) {
            super();
            this.sortMetric = sortMetric;
            this.isAscending = isAscending;
        }

        @Override
        public int compare(LottoTicket ticket1, LottoTicket ticket2) {

            // This check runs before any metric, so even name and price sorts group tickets by it:
            // a ticket that passes compared with one that fails gives 1, the reverse gives -1, and
            // two failing tickets compare as equal.
            boolean hasPrize1 = CollectionsUtil.checkIsValidCollection(ticket1.getTopPrizeList());
            boolean hasPrize2 = CollectionsUtil.checkIsValidCollection(ticket2.getTopPrizeList());

            if (!hasPrize1 || !hasPrize2) {
                if (hasPrize1 && !hasPrize2) return 1;
                if (hasPrize2 && !hasPrize1) return -1;
                return 0;
            }

            // The first prize stands for the ticket in the percent remaining, top prize amount and
            // prizes remaining metrics.
            Prize prize1 = ticket1.getTopPrizeList().get(0);
            Prize prize2 = ticket2.getTopPrizeList().get(0);

            if (sortMetric == SortMetric.NAME && isAscending) {
                return ticket1.getName().compareTo(ticket2.getName());
            } else if (sortMetric == SortMetric.NAME && !isAscending) {
                return ticket2.getName().compareTo(ticket1.getName());
            } else if (sortMetric == SortMetric.PRICE && isAscending) {
                // Integer subtraction gives the order: prices 5 and 10 give -5, so the 5 ticket
                // comes first.
                return ticket1.price - ticket2.price;
            } else if (sortMetric == SortMetric.PRICE && !isAscending) {
                return ticket2.price - ticket1.price;
            } else if (sortMetric == SortMetric.PERCENT_REMAINING && isAscending) {
                return Double.compare(prize1.getPercentRemaining(), prize2.getPercentRemaining());
            } else if (sortMetric == SortMetric.PERCENT_REMAINING && !isAscending) {
                return Double.compare(prize2.getPercentRemaining(), prize1.getPercentRemaining());
            } else if (sortMetric == SortMetric.OVERALL_ODDS && isAscending) {
                // The operands are swapped relative to the other metrics, so ascending puts the
                // larger overallOdds first: with 4.0 for ticket1 and 3.5 for ticket2, compare(3.5,
                // 4.0) returns -1 and ticket1 sorts first.
                return Double.compare(ticket2.getOverallOdds(), ticket1.getOverallOdds());
            } else if (sortMetric == SortMetric.OVERALL_ODDS && !isAscending) {
                return Double.compare(ticket1.getOverallOdds(), ticket2.getOverallOdds());
            } else if (sortMetric == SortMetric.TOP_PRIZE_AMOUNT && isAscending) {
                return Double.compare(prize1.getPrizeAmount(), prize2.getPrizeAmount());
            } else if (sortMetric == SortMetric.TOP_PRIZE_AMOUNT && !isAscending) {
                return Double.compare(prize2.getPrizeAmount(), prize1.getPrizeAmount());
            } else if (sortMetric == SortMetric.TOP_PRIZES_REMAINING && isAscending) {
                // Compares only the first prize's remaining count; counts 2 and 7 give -5, placing
                // the ticket with 2 first.
                return prize1.getNumRemaining() - prize2.getNumRemaining();
            } else if (sortMetric == SortMetric.TOP_PRIZES_REMAINING && !isAscending) {
                return prize2.getNumRemaining() - prize1.getNumRemaining();
            } else {
                // Default to price ASC - cheap to expensive
                return ticket1.price - ticket2.price;
            }
        }
    }

    /**
     * Android rebuilds tickets through this static field, and newArray supplies typed arrays when
     * a parcel holds several tickets.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LottoTicket createFromParcel(Parcel in) {
            return new LottoTicket(in);
        }

        public LottoTicket[] newArray(int size) {
            return new LottoTicket[size];
        }
    };
}
