/*
 * Derives summary figures for a game from its prize list, using -1 throughout to mark a value that
 * is missing or could not be computed. The constructor makes one pass over the prizes, keeping
 * running totals and a flag per figure that turns false once any prize lacks a needed input. It
 * then copies each total to its field only if that flag is still true. The getters return these
 * fields, and hasExtraInfo tells whether any of them was set.
 */
package com.prirorio.main.game_extended_info;

import com.prirorio.lottery.Prize;
import com.prirorio.mnm_android_commons.CollectionsUtil;

import java.util.ArrayList;

public class ComputedInfo {
    private double originalPrizeSum = -1.0, percentCashAvailable = -1.0, remainingPrizeSum = -1.0, avgPercentRemaining = -1.0;
    private int numPrizesOver1k = -1, numPrizesOver10k = -1, numPrizesOver100k = -1;

    public ComputedInfo(ArrayList<Prize> prizeList) {
        // A list rejected by checkIsValidCollection leaves every field at -1, so hasExtraInfo
        // returns false.
        if (!CollectionsUtil.checkIsValidCollection(prizeList)) {
            return;
        }

        int size = prizeList.size();

        boolean canComputePercentRemaining = true, canComputeRemainingPrizeSum = true, canComputeOriginalPrizeSum = true;

        double originalPrizeSumTemp = 0.0, remainingPrizeSumTemp = 0.0, percentRemainingSum = 0.0;
        int num1k = 0, num10k = 0, num100k = 0;

        for (Prize prize : prizeList) {
            double percentRemaining = prize.getPercentRemaining(), prizeAmount = prize.getPrizeAmount();
            int numRemaining = prize.getNumRemaining(), originalTotal = prize.getOriginalTotal();

            // Once a flag is false, the && stops further summing for that figure, so one unknown
            // value discards the whole total.
            if (canComputePercentRemaining && percentRemaining != -1.0) {
                percentRemainingSum += prize.getPercentRemaining();
            } else {
                canComputePercentRemaining = false;
            }

            if (canComputeRemainingPrizeSum && prizeAmount != -1.0 && numRemaining != -1) {
                remainingPrizeSumTemp += numRemaining * prizeAmount;
            } else {
                canComputeRemainingPrizeSum = false;
            }

            if (canComputeOriginalPrizeSum && prizeAmount != -1.0 && originalTotal != -1) {
                originalPrizeSumTemp += originalTotal * prizeAmount;
            } else {
                canComputeOriginalPrizeSum = false;
            }

            // The tiers are nested, so a prize of 50000 with 2 left adds 2 to the 1k and 10k
            // counts but not the 100k count; prizes with an unknown remaining count are skipped.
            if (prizeAmount >= 1000.0 && numRemaining != -1) {
                num1k += numRemaining;
                if (prizeAmount >= 10000.0) {
                    num10k += numRemaining;
                    if (prizeAmount >= 100000.0) {
                        num100k += numRemaining;
                    }
                }
            }
        }

        if (prizeList.get(0).getNumRemaining() != -1) {
            // The prize counts are only set when the first prize reports a remaining count
            numPrizesOver1k = num1k;
            numPrizesOver10k = num10k;
            numPrizesOver100k = num100k;
        }

        if (canComputeOriginalPrizeSum) {
            originalPrizeSum = originalPrizeSumTemp;
        }

        if (canComputeRemainingPrizeSum) {
            remainingPrizeSum = remainingPrizeSumTemp;
        }

        if (canComputeRemainingPrizeSum && canComputeOriginalPrizeSum) {
            // For example, 5 left of 10 at 1000 plus 1 left of 2 at 50000 gives 55000 of 110000,
            // which is 50 percent.
            percentCashAvailable = (remainingPrizeSumTemp / originalPrizeSumTemp) * 100;
        }

        if (canComputePercentRemaining) {
            // Averaged over every prize, so each prize tier weighs the same however many tickets
            // it has.
            avgPercentRemaining = percentRemainingSum / size;
        }
    }

    public boolean hasExtraInfo() {
        return originalPrizeSum != -1.0 || percentCashAvailable != -1 || remainingPrizeSum != -1
                || avgPercentRemaining != -1.0 || numPrizesOver1k != -1 || numPrizesOver10k != -1 || numPrizesOver100k != -1;
    }

    public double getOriginalPrizeSum() {
        return originalPrizeSum;
    }

    public double getPercentCashAvailable() {
        return percentCashAvailable;
    }

    public double getRemainingPrizeSum() {
        return remainingPrizeSum;
    }

    public double getAvgPercentRemaining() {
        return avgPercentRemaining;
    }

    public int getNumPrizesOver1k() {
        return numPrizesOver1k;
    }

    public int getNumPrizesOver10k() {
        return numPrizesOver10k;
    }

    public int getNumPrizesOver100k() {
        return numPrizesOver100k;
    }
}
