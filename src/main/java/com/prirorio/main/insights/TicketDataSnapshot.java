package com.prirorio.main.insights;

public class TicketDataSnapshot {

    /**
     * Selects which best/worst field pair assignNewRecord writes; NUM_JACKPOTS_REMAINING is
     * handled only by the int overload.
     */
    private enum StatType {
        OVERALL_ODDS,
        TOP_PRIZE_ODDS,
        JACKPOT_AMOUNT,
        PERCENT_JACKPOTS_REMAINING,
        NUM_JACKPOTS_REMAINING
    }

    /**
     * Each running total pairs with the count below it; the average getters divide one by the
     * other.
     */
    private double totalOverallOdds;
    private double totalTopPrizeOdds;
    private double totalJackpotAmount;
    private double totalPercentJackpotsRemaining;
    private int totalNumJackpotsRemaining;

    private int countOfOverallOdds;
    private int countOfTotalTopPrizeOdds;
    private int countOfJackpotAmounts;
    private int countOfPercentJackpotsRemaining;
    private int countOfNumJackpotsRemaining;

    /**
     * -1.0 marks "no datapoint yet" for every best/worst field; the check methods treat a pair
     * still at -1 as empty and seed both from the first value.
     */
    private Double bestOverallOdds = -1.0;
    private Double worstOverallOdds = -1.0;
    private Double bestTopPrizeOdds = -1.0;
    private Double worstTopPrizeOdds = -1.0;
    private Double bestJackpotAmount = -1.0;
    private Double worstJackpotAmount = -1.0;
    private Double bestPercentJackpotsRemaining = -1.0;
    private Double worstPercentJackpotsRemaining = -1.0;
    private Integer bestNumJackpotsRemaining = -1;
    private Integer worstNumJackpotsRemaining = -1;

    /**
     *
     * Updates the odds by adding the given odds to the running total and logs it as a datapoint.
     * It also performs a check to see if this odds datapoint is the best (the lowest) or the worst (the highest)
     * that we have yet seen.
     *
     * @param odds to use for the update.
     */
    public void appendOverallOdds(double odds) {
        // Lower odds count as best here, so this goes through the odds check, which keeps the
        // smaller value as best.
        totalOverallOdds += odds;
        countOfOverallOdds++;

        // Methods to be used for storing best and worst records.
        checkIfNewHighOrLowForOdds(StatType.OVERALL_ODDS, odds, bestOverallOdds, worstOverallOdds);
    }

    /**
     *
     * Updates the total top prize odds by adding the given odds to the running total and logs it as a datapoint.
     * It also performs a check to see if this odds datapoint is the best (the lowest) or the worst (the highest)
     * that we have yet seen.
     *
     * @param odds to use for the update.
     */
    public void appendTotalTopPrizeOdds(double odds) {
        totalTopPrizeOdds += odds;
        countOfTotalTopPrizeOdds++;

        // Methods to be used for storing best and worst records.
        checkIfNewHighOrLowForOdds(StatType.TOP_PRIZE_ODDS, odds, bestTopPrizeOdds, worstTopPrizeOdds);
    }

    /**
     *
     * Updates the jackpot amount by adding the given amount to the running total and logs it as a datapoint.
     * It also performs a check to see if this amount datapoint is the best (the highest) or the worst (the lowest)
     * that we have yet seen.
     *
     * @param jackpotAmount to use for the update.
     */
    public void appendTotalJackpotAmount(double jackpotAmount) {
        totalJackpotAmount += jackpotAmount;
        countOfJackpotAmounts++;

        // Methods to be used for storing best and worst records.
        checkIfNewHighOrLow(StatType.JACKPOT_AMOUNT, jackpotAmount, bestJackpotAmount, worstJackpotAmount);
    }

    /**
     *
     * Updates the total percentage by adding the given percent to the running total and logs it as a datapoint.
     * It also performs a check to see if this percentage datapoint is the best (the highest) or the worst (the lowest)
     * that we have yet seen.
     *
     * @param jackpotPercentRemaining to use for the update.
     */
    public void appendTotalPercentJackpotsRemaining(double jackpotPercentRemaining) {
        totalPercentJackpotsRemaining+=jackpotPercentRemaining;
        countOfPercentJackpotsRemaining++;

        // Methods to be used for storing best and worst records.
        checkIfNewHighOrLow(StatType.PERCENT_JACKPOTS_REMAINING, jackpotPercentRemaining, bestPercentJackpotsRemaining, worstPercentJackpotsRemaining);
    }

    /**
     *
     * Updates the number of jackpots remaining by adding the given number to the running total and logs it
     * as a datapoint. It also performs a check to see if this datapoint is the best (the highest) or
     * the worst (the lowest) that we have yet seen.
     *
     * @param jackpotsRemaining to use for the update.
     */
    public void appendTotalNumJackpotsRemaining(int jackpotsRemaining) {
        totalNumJackpotsRemaining += jackpotsRemaining;
        countOfNumJackpotsRemaining++;

        // Methods to be used for storing best and worst records.
        checkIfNewHighOrLow(StatType.NUM_JACKPOTS_REMAINING, jackpotsRemaining, bestNumJackpotsRemaining, worstNumJackpotsRemaining);
    }

    /**
     * @return average of all overall odds
     * datapoints logged thus far.
     */
    public double getAverageOverallOdds() {
        // With no datapoints the count is 0, and 0.0 / 0 gives NaN, not an exception.
        return totalOverallOdds / countOfOverallOdds;
    }

    /**
     * @return average of all top prize
     * odds datapoints logged thus far.
     */
    public double getAverageTopPrizeOdds() {
        return totalTopPrizeOdds / countOfTotalTopPrizeOdds;
    }

    /**
     * @return average of all jackpot
     * amounts logged thus far.
     */
    public double getAverageJackpotAmount() {
        return totalJackpotAmount / countOfJackpotAmounts;
    }

    /**
     * @return average of all jackpot
     * percentage datapoints logged thus far.
     */
    public double getAveragePercentJackpotsRemaining() {
        return totalPercentJackpotsRemaining / countOfPercentJackpotsRemaining;
    }

    /**
     * @return average of all jackpot count
     * datapoints logged thus far.
     */
    public double getAverageNumJackpotsRemaining() {
        // Cast first so the int total is divided as a double; 7 / 2 gives 3.5 instead of 3.
        return (double) totalNumJackpotsRemaining / countOfNumJackpotsRemaining;
    }

    /**
     * Returns -1.0 until the first overall odds datapoint is appended.
     */
    public Double getBestOverallOdds() {
        return bestOverallOdds;
    }

    public Double getWorstOverallOdds() {
        return worstOverallOdds;
    }

    public Double getBestTopPrizeOdds() {
        return bestTopPrizeOdds;
    }

    public Double getWorstTopPrizeOdds() {
        return worstTopPrizeOdds;
    }

    public Double getBestJackpotAmount() {
        return bestJackpotAmount;
    }

    public Double getWorstJackpotAmount() {
        return worstJackpotAmount;
    }

    public Double getBestPercentJackpotsRemaining() {
        return bestPercentJackpotsRemaining;
    }

    public Double getWorstPercentJackpotsRemaining() {
        return worstPercentJackpotsRemaining;
    }

    public Integer getBestNumJackpotsRemaining() {
        return bestNumJackpotsRemaining;
    }

    public Integer getWorstNumJackpotsRemaining() {
        return worstNumJackpotsRemaining;
    }

    /**
     *
     * The sole purpose of this method is to check if a certain datapoint is the best/worst that we've
     * seen so far, then call an internal method to assign the appropriate field a new value.
     *
     * @param type of the stat for which we are recording the
     *             datapoint.
     * @param value that we are checking if it is the best/worst
     *              that we've seen so far.
     * @param bestValue is the best value we've seen so far.
     * @param worstValue is the worst value we've seen so far.
     */
    private void checkIfNewHighOrLowForOdds(StatType type, double value, double bestValue, double worstValue) {
        // First datapoint: both fields still hold -1, so the value becomes both best and worst.
        // With odds 5, 3, 8 best ends at 3 and worst at 8.
        if (bestValue == -1 && worstValue == -1) {
            assignNewRecord(type, value, true);
            assignNewRecord(type, value, false);
        } else if (bestValue != -1 && value != -1 && value < bestValue) {
            assignNewRecord(type, value, true);
        } else if (worstValue != -1 && value != -1 && value > worstValue) {
            assignNewRecord(type, value, false);
        }
    }

    /**
     *
     * The sole purpose of this method is to check if a certain datapoint is the best/worst that we've
     * seen so far, then call an internal method to assign the appropriate field a new value.
     *
     * Unlike the other method, {@link #checkIfNewHighOrLowForOdds(StatType, double, double, double)}, this
     * method is to be used exclusively for the jackpotsRemaining stat datapoints. These are of type
     * integer and are checked from low to high instead of high to low.
     *
     * @param type of the stat for which we are recording the
     *             datapoint.
     * @param value that we are checking if it is the best/worst
     *              that we've seen so far.
     * @param bestValue is the best value we've seen so far.
     * @param worstValue is the worst value we've seen so far.
     */
    private void checkIfNewHighOrLow(StatType type, int value, Integer bestValue, Integer worstValue) {
        // Integer unboxes for the comparison with -1; a null best or worst here would throw
        // NullPointerException.
        if (bestValue == -1 && worstValue == -1) {
            assignNewRecord(type, value, true);
            assignNewRecord(type, value, false);
        } else if (bestValue != -1 && value != -1 && value > bestValue) {
            assignNewRecord(type, value, true);
        } else if (worstValue != -1 && value != -1 && value < worstValue) {
            assignNewRecord(type, value, false);
        }
    }

    /**
     *
     * The sole purpose of this method is to check if a certain datapoint is the best/worst that we've
     * seen so far, then call an internal method to assign the appropriate field a new value.
     *
     * @param type of the stat for which we are recording the
     *             datapoint.
     * @param value that we are checking if it is the best/worst
     *              that we've seen so far.
     * @param bestValue is the best value we've seen so far.
     * @param worstValue is the worst value we've seen so far.
     */
    private void checkIfNewHighOrLow(StatType type, double value, Double bestValue, Double worstValue) {
        // Same ordering as the int overload: larger is best. Used for jackpot amount and percent
        // remaining.
        if (bestValue == -1 && worstValue == -1) {
            assignNewRecord(type, value, true);
            assignNewRecord(type, value, false);
        } else if (bestValue != -1 && value != -1 && value > bestValue) {
            assignNewRecord(type, value, true);
        } else if (worstValue != -1 && value != -1 && value < worstValue) {
            assignNewRecord(type, value, false);
        }
    }

    /**
     * Method that effectively assigns the appropriate field the passed in "value" provided that the
     * flag parameter verifies it.
     *
     * @param type of the stat for which we are recording the
     *             datapoint.
     * @param value that we've determined to be new record (best or worst).
     * @param isBestCheck flag to disambiguate if we should assign to the
     *                    best ({@link #bestOverallOdds} or worst ({@link #worstOverallOdds} field,
     *                    assuming that we are checking the Overall Odds type of datapoint of course.
     */
    private void assignNewRecord(StatType type, double value, boolean isBestCheck) {
        // NUM_JACKPOTS_REMAINING has no case here, so a double value for that stat is dropped.
        switch (type) {
            case OVERALL_ODDS:
                // Set new best
                if (isBestCheck) bestOverallOdds = value;
                // Set new worst
                else worstOverallOdds = value;
                break;

            case TOP_PRIZE_ODDS:
                // Set new best
                if (isBestCheck) bestTopPrizeOdds = value;
                    // Set new worst
                else worstTopPrizeOdds = value;
                break;

            case JACKPOT_AMOUNT:
                // Set new best
                if (isBestCheck) bestJackpotAmount = value;
                    // Set new worst
                else worstJackpotAmount = value;
                break;
            case PERCENT_JACKPOTS_REMAINING:
                // Set new best
                if (isBestCheck) bestPercentJackpotsRemaining = value;
                    // Set new worst
                else worstPercentJackpotsRemaining = value;
                break;
        }
    }

    /**
     * Method that effectively assigns the appropriate field the passed in "value" provided that the
     * flag parameter verifies it.
     *
     * This method is to be used exclusively for the jackpotsRemaining stat datapoints. These are of type
     * integer and are checked from low to high instead of high to low.
     *
     * @param type of the stat for which we are recording the
     *             datapoint.
     * @param value that we've determined to be new record (best or worst).
     * @param isBestCheck flag to disambiguate if we should assign to the
     *                    best or worst field, assuming that we are checking
     *                    the Num Jackpots Remaining type of datapoint.
     */
    private void assignNewRecord(StatType type, int value, boolean isBestCheck) {
        // Every other type falls through this switch with no assignment.
        switch (type) {
            case NUM_JACKPOTS_REMAINING:
                // Set new best
                if (isBestCheck) bestNumJackpotsRemaining = value;
                    // Set new worst
                else worstNumJackpotsRemaining = value;
                break;
        }
    }


}
