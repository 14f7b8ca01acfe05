/*
 * Holds one insight as a message, a positive-or-negative flag and an `InsightType`, and picks a
 * drawable for it from the type and flag. It is `Parcelable`, so it can travel through Android
 * parcels. Only the message, the flag and the type's name are written to a parcel;
 * `compareAgainstValue` and `currentValue` are not carried across.
 */
package com.prirorio.main.insights;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirorio.lottery.R;

public class Insight implements Parcelable {

    private double compareAgainstValue;
    private double currentValue;
    private String message;
    private boolean isPositiveInsight;
    private InsightType insightType;

    public Insight() {

    }

    /**
     * Reads fields in exactly the order `writeToParcel` writes them: string, int, string. Changing
     * one side without the other misreads the parcel. `valueOf` throws `IllegalArgumentException`
     * for a name that is not an `InsightType` constant.
     */
    public Insight(Parcel in) {
        message = in.readString();
        // The flag is stored as 1 or 0; any value other than 1 reads back as `false`.
        isPositiveInsight = in.readInt() == 1;
        insightType = InsightType.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(isPositiveInsight ? 1 : 0);
        // `insightType` must be set before writing, because its `name()` is what gets stored.
        dest.writeString(insightType.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls `createFromParcel` to rebuild an `Insight`, and `newArray` to size arrays of
     * them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Insight createFromParcel(Parcel in) {
            return new Insight(in);
        }

        public Insight[] newArray(int size) {
            return new Insight[size];
        }
    };

    /**
     * `MIN_MAX` and `COMPARE_AVERAGE` pick between two icons by the positive flag. `PAST_DATE` and
     * `NO_PRIZES` use one icon each, whatever the flag.
     */
    public int getIconResourceFromInsightType() {
        switch (insightType) {
            case MIN_MAX:
                return isPositiveInsight ? R.drawable.icon_winner : R.drawable.icon_loser;
            case COMPARE_AVERAGE:
                return isPositiveInsight ? R.drawable.ic_increase : R.drawable.ic_decrease;
            case PAST_DATE:
                return R.drawable.ic_calendar;
            case NO_PRIZES:
                return R.drawable.icon_no_prizes;
            default:
                // 0 is returned instead of a drawable id.
                return 0;
        }
    }

    public InsightType getInsightType() {
        return insightType;
    }

    public void setInsightType(InsightType insightType) {
        this.insightType = insightType;
    }

    public boolean isPositiveInsight() {
        return isPositiveInsight;
    }

    public void setPositiveInsight(boolean positiveInsight) {
        isPositiveInsight = positiveInsight;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public enum InsightType {
        MIN_MAX,
        COMPARE_AVERAGE,
        PAST_DATE,
        NO_PRIZES
    }

}
