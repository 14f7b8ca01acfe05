/*
 * Holds one prize tier of a scratch ticket (its amount, how many were printed, claimed and left,
 * odds and percent left) and lets it travel between Android components as a Parcel. Unset numbers
 * are -1, which setPercentRemaining(int, int) treats as unknown. The Parcel constructor and
 * writeToParcel must keep the same field order and types, and compareTo orders prizes from largest
 * amount to smallest.
 */
package com.prirorio.lottery;

import android.os.Parcel;
import android.os.Parcelable;

public class Prize implements Parcelable, Comparable<Prize> {

    private boolean eligibleForRedraw;
    private int numClaimed;
    private int numRemaining;
    private int originalTotal;
    private double odds;
    private double percentRemaining;
    private double prizeAmount;

    /**
     * Every number starts at -1, so an unfilled prize reads as unknown rather than zero.
     */
    public Prize() {
        eligibleForRedraw = false;
        numClaimed = -1;
        numRemaining = -1;
        originalTotal = -1;
        odds = -1;
        percentRemaining = -1;
        prizeAmount = -1;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change on one side must
     * be mirrored on the other, or values land in the wrong fields.
     */
    public Prize(Parcel in) {
        eligibleForRedraw = in.readInt() == 1;

        numClaimed = in.readInt();
        numRemaining = in.readInt();
        originalTotal = in.readInt();

        odds = in.readDouble();

        percentRemaining = in.readDouble();
        prizeAmount = in.readDouble();

    }

    /**
     * The Parcelable contract needs this so Android can rebuild Prize objects and arrays from a
     * Parcel.
     */
    @SuppressWarnings("unused")
    public static final Creator CREATOR = new Creator() {
        @Override
        public Prize createFromParcel(Parcel in) {
            return new Prize(in);
        }

        @Override
        public Prize[] newArray(int size) {
            return new Prize[size];
        }
    };

    public boolean isEligibleForRedraw() {
        return eligibleForRedraw;
    }

    public void setEligibleForRedraw(boolean eligibleForRedraw) {
        this.eligibleForRedraw = eligibleForRedraw;
    }

    public int getNumClaimed() {
        return numClaimed;
    }

    public void setNumClaimed(int numClaimed) {
        this.numClaimed = numClaimed;
    }

    public int getNumRemaining() {
        return numRemaining;
    }

    public void setNumRemaining(int numRemaining) {
        this.numRemaining = numRemaining;
    }

    public int getOriginalTotal() {
        return originalTotal;
    }

    public void setOriginalTotal(int originalTotal) {
        this.originalTotal = originalTotal;
    }

    public double getOdds() {
        return odds;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public double getPercentRemaining() {
        return percentRemaining;
    }

    public void setPercentRemaining(double percentRemaining) {
        this.percentRemaining = percentRemaining;
    }

    /**
     * If either count is the -1 sentinel, the result stays -1. Otherwise, 3 remaining of 12 gives
     * 3.0 / 12 * 100 = 25.0. The cast to double keeps the division from truncating to 0.
     */
    public void setPercentRemaining(int numRemaining, int originalTotal) {
        if(numRemaining != -1 && originalTotal != -1) {
            percentRemaining = ((double)numRemaining) / originalTotal * 100;
        } else {
            percentRemaining = -1;
        }
    }

    public double getPrizeAmount() {
        return prizeAmount;
    }

    public void setPrizeAmount(double prizeAmount) {
        this.prizeAmount = prizeAmount;
    }


    /**
     * Orders by descending amount: a 1000 prize compared with a 500 prize returns -1, so the 1000
     * prize sorts first. Equal amounts return 0.
     */
    @Override
    public int compareTo(Prize otherPrizeObject) {
        double prizeAmount = this.prizeAmount;
        double otherPrizeAmount = otherPrizeObject.getPrizeAmount();

        if(prizeAmount > otherPrizeAmount) {
            return -1;
        } else if (prizeAmount < otherPrizeAmount ) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "Prize{" +
                "eligibleForRedraw=" + eligibleForRedraw +
                ", numClaimed=" + numClaimed +
                ", numRemaining=" + numRemaining +
                ", originalTotal=" + originalTotal +
                ", odds=" + odds +
                ", percentRemaining=" + percentRemaining +
                ", prizeAmount=" + prizeAmount +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as 1 or 0 because the reading constructor tests for 1.
        dest.writeInt(eligibleForRedraw ? 1 : 0);

        dest.writeInt(numClaimed);
        dest.writeInt(numRemaining);
        dest.writeInt(originalTotal);

        dest.writeDouble(odds);

        dest.writeDouble(percentRemaining);
        dest.writeDouble(prizeAmount);
    }
}
