/*
 * Builds `Insight`s for every ticket in a list and appends each one to the ticket's positive or
 * negative list. It first makes one pass that fills a `TicketDataSnapshot` for each ticket price,
 * plus one for the whole list under key -1. It then checks each ticket for a past claim date and
 * for no top prizes left. It also compares the ticket's overall odds and top prize figures against
 * the price and list-wide averages, and against their best and worst values. A value of -1 means
 * unknown and is left out of both the averages and the comparisons.
 */
package com.prirorio.main.insights;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.mnm_android_commons.NumberFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class TempInsightsEngine {

    private static final String TAG = "TempInsightsEngine";
    private static final String INSIGHT_METRIC_PERCENT_JACKPOTS_REMAINING = "Percent Jackpots Remaining";
    private static final String INSIGHT_METRIC_JACKPOTS_REMAINING = "Number of Jackpots Remaining";
    private static final String INSIGHT_METRIC_TOP_PRIZE_AMOUNT = "Top Prize Amount";
    private static final String INSIGHT_METRIC_OVERALL_ODDS = "Overall Odds";
    private static final String INSIGHT_METRIC_TOP_PRIZE_ODDS = "Top Prize Odds";
    /**
     * Odds N are shown as "1 in N", so a smaller N means better odds.
     */
    private static final String ODDS_FORMAT = "1 in %s";
    private static final String DATE_PATTERN = "MM-dd-yyyy";

    /**
     * Key in the averages map for the list-wide snapshot; it is put into the map after the
     * per-price entries are filled.
     */
    private static final int FULL_LIST_SNAPSHOT_INDEX = -1;
    /**
     * A difference from the average must be strictly greater than 40% in size to make an insight.
     * Odds use the lower 30% bar.
     */
    private static final double PERCENT_BETTER_THRESHOLD = 40.0;
    private static final double PERCENT_BETTER_THRESHOLD_ODDS = 30.0;

    /**
     * The averages map must be complete before the loop, because every comparison reads totals
     * over all tickets. Within each ticket's lists, insights appear in the order these helpers are
     * called.
     */
    public static void processInsightsForList(ArrayList<LottoTicket> ticketList) {

        //Initialize the map containing averages for all fetched tickets, as well as the list-wide averages @-1 key
        HashMap<Integer, TicketDataSnapshot> computedAveragesMap = buildComputedAveragesMap(ticketList);
        TicketDataSnapshot fullListSnapshot = computedAveragesMap.get(FULL_LIST_SNAPSHOT_INDEX);

        //Start processing insights for each ticket
        for (LottoTicket ticket : ticketList) {

            //Find the price-specific averages
            TicketDataSnapshot costSpecificAverages = computedAveragesMap.get(ticket.getPrice());

            //Processing past due date insight
            processPastDateInsight(ticket);

            //Processing overall odds insights
            processOverallOddsInsights(ticket, costSpecificAverages, fullListSnapshot);

            //Processing top prize insights
            processTopPrizeInsights(ticket, costSpecificAverages, fullListSnapshot);

            //Processing other insights
            processNoPrizesRemainingInsight(ticket);
            processMinMaxInsights(ticket, costSpecificAverages, fullListSnapshot);
        }
    }

    private static void processPastDateInsight(LottoTicket ticket) {
        // `null` when the ticket has no claim date or the date is not yet past.
        Insight pastDueDateClaimInsight = getPastDueClaimDateInsight(ticket.getLastDayToClaim());
        if (pastDueDateClaimInsight != null) {
            ArrayList<Insight> negativeInsights = ticket.getNegativeInsights();
            negativeInsights.add(pastDueDateClaimInsight);
        }
    }

    private static void processNoPrizesRemainingInsight(LottoTicket ticket) {
        ArrayList<Prize> prizeList = ticket.getTopPrizeList();
        if (CollectionsUtil.checkIsValidCollection(prizeList)) {
            //Harvest the number of top prizes remaining from the first prize, as that'll be the largest in the list
            if (prizeList.get(0).getNumRemaining() == 0) {
                //If top prizes are no longer available raise a flag
                Insight newInsight = new Insight();
                newInsight.setPositiveInsight(false);
                newInsight.setInsightType(Insight.InsightType.NO_PRIZES);
                newInsight.setMessage("No top prizes remaining for this ticket. Only lesser prizes are available to win");
                ArrayList<Insight> negativeInsights = ticket.getNegativeInsights();
                negativeInsights.add(newInsight);
            }
        }
    }

    /**
     * The ticket's overall odds are compared twice, against the average for its price and against
     * the list-wide average. Each comparison stands alone, so a ticket gets zero, one or two
     * insights here.
     */
    private static void processOverallOddsInsights(LottoTicket ticket, TicketDataSnapshot costSpecificAverages, TicketDataSnapshot fullListSnapshot) {
        double overallOddsValue = ticket.getOverallOdds();
        if (overallOddsValue != -1.0) {
            //Process overall odds of winning insights that compares it against the cost-specific avg
            Insight overallOddsCostSpecificInsight = getCompareAverageInsight(INSIGHT_METRIC_OVERALL_ODDS, true, overallOddsValue, formatOddsString(overallOddsValue),
                    costSpecificAverages.getAverageOverallOdds(), formatOddsString(costSpecificAverages.getAverageOverallOdds()), ticket, false);
            // `getCompareAverageInsight` returns `null` when the gap is within the threshold, and
            // `addInsightIfValid` then skips it.
            addInsightIfValid(overallOddsCostSpecificInsight, ticket);

            //Process overall odds of winning insights that compares it against the full avg
            Insight overallOddsFullListInsight = getCompareAverageInsight(INSIGHT_METRIC_OVERALL_ODDS, true, overallOddsValue,
                    formatOddsString(overallOddsValue), fullListSnapshot.getAverageOverallOdds(),
                    formatOddsString(fullListSnapshot.getAverageOverallOdds()), ticket, true);
            addInsightIfValid(overallOddsFullListInsight, ticket);
        }
    }

    /**
     * Each metric is checked with exact `==` against the best and worst values kept in the
     * snapshots. Worst is tested before best, so when a snapshot's best equals its worst (for
     * example, one ticket at a price), only the "worst" insight is added. The price check and the
     * list-wide check are independent, so one metric can yield two insights.
     */
    private static void processMinMaxInsights(LottoTicket ticket, TicketDataSnapshot costSpecificAverages, TicketDataSnapshot fullListSnapshot) {
        //Process Best/Worst Overall odds (whether for this cost or full list)
        double overallOddsValue = ticket.getOverallOdds();
        if (overallOddsValue != -1.0) {
            double costWorstOverallOdds = costSpecificAverages.getWorstOverallOdds();
            double costBestOverallOdds = costSpecificAverages.getBestOverallOdds();
            if (overallOddsValue == costWorstOverallOdds) {
                addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_OVERALL_ODDS, formatOddsString(overallOddsValue), ticket.getPrice(), false, false),
                        ticket);
            }
            else if (overallOddsValue == costBestOverallOdds) {
                addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_OVERALL_ODDS, formatOddsString(overallOddsValue), ticket.getPrice(), true, false),
                        ticket);
            }

            double fullWorstOverallOdds = fullListSnapshot.getWorstOverallOdds();
            double fullBestOverallOdds = fullListSnapshot.getBestOverallOdds();
            if (overallOddsValue == fullWorstOverallOdds) {
                addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_OVERALL_ODDS, formatOddsString(overallOddsValue), ticket.getPrice(), false, true),
                        ticket);
            }
            else if (overallOddsValue == fullBestOverallOdds) {
                addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_OVERALL_ODDS, formatOddsString(overallOddsValue), ticket.getPrice(), true, true),
                        ticket);
            }

        }

        //Process best/worst top prize values (whether for this cost or full list)
        ArrayList<Prize> prizeList = ticket.getTopPrizeList();
        if (CollectionsUtil.checkIsValidCollection(prizeList)) {
            //Harvest the number of top prizes remaining from the first prize, as that'll be the largest in the list
            Prize topPrize = prizeList.get(0);
            // Taken from the first prize in the list, as in the other helpers; values of -1 are
            // unknown and skipped below.
            int topPrizesRemainingValue = topPrize.getNumRemaining();
            double topPrizeAmount = topPrize.getPrizeAmount();
            double topPrizeOdds = topPrize.getOdds();
            double topPrizePercentRemaining = topPrize.getPercentRemaining();

            //Process top prize remaining best/worst
            if (topPrizesRemainingValue != -1) {
                int costWorstNumJackpots = costSpecificAverages.getWorstNumJackpotsRemaining();
                int costBestNumJackpots = costSpecificAverages.getBestNumJackpotsRemaining();
                if (topPrizesRemainingValue == costWorstNumJackpots) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_JACKPOTS_REMAINING,
                            NumberFormatter.formatIntegerWithCommaSeparater(topPrizesRemainingValue), ticket.getPrice(), false, false), ticket);
                }
                else if (topPrizesRemainingValue == costBestNumJackpots) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_JACKPOTS_REMAINING,
                            NumberFormatter.formatIntegerWithCommaSeparater(topPrizesRemainingValue), ticket.getPrice(), true, false), ticket);
                }

                int fullWorstNumJackpots = fullListSnapshot.getWorstNumJackpotsRemaining();
                int fullBestNumJackpots = fullListSnapshot.getBestNumJackpotsRemaining();
                if (topPrizesRemainingValue == fullWorstNumJackpots) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_JACKPOTS_REMAINING,
                            NumberFormatter.formatIntegerWithCommaSeparater(topPrizesRemainingValue), ticket.getPrice(), false, true), ticket);
                }
                else if (topPrizesRemainingValue == fullBestNumJackpots) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_JACKPOTS_REMAINING,
                            NumberFormatter.formatIntegerWithCommaSeparater(topPrizesRemainingValue), ticket.getPrice(), true, true), ticket);
                }
            }

            //Process top prize amount best/worst
            if (topPrizeAmount != -1) {
                double costWorstAmount = costSpecificAverages.getWorstJackpotAmount();
                double costBestAmount = costSpecificAverages.getBestJackpotAmount();
                if (topPrizeAmount == costWorstAmount) {
                    // The amount is shown with a "$" prefix, in the same form as
                    // `formatJackpotValueString`.
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_TOP_PRIZE_AMOUNT,
                            "$" + NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizeAmount), ticket.getPrice(), false, false), ticket);
                }
                else if (topPrizeAmount == costBestAmount) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_TOP_PRIZE_AMOUNT,
                            "$" + NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizeAmount), ticket.getPrice(), true, false), ticket);
                }

                double fullWorstAmount = fullListSnapshot.getWorstJackpotAmount();
                double fullBestAmount = fullListSnapshot.getBestJackpotAmount();
                if (topPrizeAmount == fullWorstAmount) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_TOP_PRIZE_AMOUNT,
                            "$" + NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizeAmount), ticket.getPrice(), false, true), ticket);
                }
                else if (topPrizeAmount == fullBestAmount) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_TOP_PRIZE_AMOUNT,
                            "$" + NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizeAmount), ticket.getPrice(), true, true), ticket);
                }
            }

            //Process top prize odds best/worst
            if (topPrizeOdds != -1.0) {
                double costWorstPrizeOdds = costSpecificAverages.getWorstTopPrizeOdds();
                double costBestPrizeOdds = costSpecificAverages.getBestTopPrizeOdds();
                if (topPrizeOdds == costWorstPrizeOdds) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_TOP_PRIZE_ODDS, formatOddsString(topPrizeOdds), ticket.getPrice(), false, false), ticket);
                }
                else if (topPrizeOdds == costBestPrizeOdds) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_TOP_PRIZE_ODDS, formatOddsString(topPrizeOdds), ticket.getPrice(), true, false), ticket);
                }

                double fullWorstPrizeOdds = fullListSnapshot.getWorstTopPrizeOdds();
                double fullBestPrizeOdds = fullListSnapshot.getBestTopPrizeOdds();
                if (topPrizeOdds == fullWorstPrizeOdds) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_TOP_PRIZE_ODDS, formatOddsString(topPrizeOdds), ticket.getPrice(), false, true), ticket);
                }
                else if (topPrizeOdds == fullBestPrizeOdds) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_TOP_PRIZE_ODDS, formatOddsString(topPrizeOdds), ticket.getPrice(), true, true), ticket);
                }
            }

            //Process top prize percent remaining best/worst
            if (topPrizePercentRemaining != -1.0) {
                // Percentages get a trailing "%" after two-decimal formatting.
                double costWorstPercent = costSpecificAverages.getWorstPercentJackpotsRemaining();
                double costBestPercent = costSpecificAverages.getBestPercentJackpotsRemaining();
                if (topPrizePercentRemaining == costWorstPercent) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_PERCENT_JACKPOTS_REMAINING,
                            NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizePercentRemaining) + "%", ticket.getPrice(), false, false), ticket);
                }
                else if (topPrizePercentRemaining == costBestPercent) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_PERCENT_JACKPOTS_REMAINING,
                            NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizePercentRemaining) + "%", ticket.getPrice(), true, false), ticket);
                }

                double fullWorstPercent = fullListSnapshot.getWorstPercentJackpotsRemaining();
                double fullBestPercent = fullListSnapshot.getBestPercentJackpotsRemaining();
                if (topPrizePercentRemaining == fullWorstPercent) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_PERCENT_JACKPOTS_REMAINING,
                            NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizePercentRemaining) + "%", ticket.getPrice(), false, true), ticket);
                }
                else if (topPrizePercentRemaining == fullBestPercent) {
                    addInsightIfValid(buildBestOrWorstInsight(INSIGHT_METRIC_PERCENT_JACKPOTS_REMAINING,
                            NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizePercentRemaining) + "%", ticket.getPrice(), true, true), ticket);
                }
            }
        }
    }

    /**
     * Joins the parts into a message. For example, name "Top Prize Amount", cost 5, `isBest` false
     * and `isAllGamesAtState` false give "Top Prize Amount for this ticket (value) is the worst
     * (or tied) for all $5 tickets". The positive flag equals `isBest`, which sends best results
     * to the positive list and worst results to the negative list.
     */
    private static Insight buildBestOrWorstInsight(String variableNameToCompare, String variableValue, int ticketCost, boolean isBest, boolean isAllGamesAtState) {
        String insightMessage = variableNameToCompare + " for this ticket (" +
                variableValue + ") is the " +
                (isBest ? "best" : "worst") + " (or tied) " +
                (isAllGamesAtState ? "for all games at this state" : "for all $" + ticketCost + " tickets");
        Insight newInsight = new Insight();
        newInsight.setMessage(insightMessage);
        newInsight.setInsightType(Insight.InsightType.MIN_MAX);
        newInsight.setPositiveInsight(isBest);

        return newInsight;
    }

    /**
     * Jackpots remaining and jackpot amount are compared against the per-price average only; odds
     * are also compared list-wide. A count, amount or odds of -1 is unknown and is not compared.
     */
    private static void processTopPrizeInsights(LottoTicket ticket, TicketDataSnapshot costSpecificAverages, TicketDataSnapshot fullListSnapshot) {
        ArrayList<Prize> prizeList = ticket.getTopPrizeList();
        if (CollectionsUtil.checkIsValidCollection(prizeList)) {
            //Harvest the number of top prizes remaining from the first prize, as that'll be the largest in the list
            Prize topPrize = prizeList.get(0);

            //Process top prize remaining insights
            double topPrizesRemainingValue = topPrize.getNumRemaining();
            if (topPrizesRemainingValue != -1) {
                // `isOdds` is `false`, so a higher count than average is better. For example, 6
                // left against an average of 4 gives (6-4)/4*100 = 50, which is over 40, so a
                // positive insight is made.
                Insight topPrizesRemainingCostSpecificInsight = getCompareAverageInsight(INSIGHT_METRIC_JACKPOTS_REMAINING, false, topPrizesRemainingValue,
                        NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(topPrizesRemainingValue),
                        costSpecificAverages.getAverageNumJackpotsRemaining(), NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(costSpecificAverages.getAverageNumJackpotsRemaining()),
                        ticket, false);
                addInsightIfValid(topPrizesRemainingCostSpecificInsight, ticket);
            }

            //Process top prize odds insight
            double topPrizeOdds = topPrize.getOdds();
            if (topPrizeOdds != -1.0) {
                // `isOdds` is `true`, so the odds-specific percentage and the 30% bar apply, and a
                // smaller N counts as better.
                Insight topPrizeOddsCostSpecificInsight = getCompareAverageInsight(INSIGHT_METRIC_TOP_PRIZE_ODDS, true, topPrizeOdds, formatOddsString(topPrizeOdds),
                        costSpecificAverages.getAverageTopPrizeOdds(), formatOddsString(costSpecificAverages.getAverageTopPrizeOdds()), ticket, false);
                addInsightIfValid(topPrizeOddsCostSpecificInsight, ticket);

                Insight topPrizeOddsFullListInsight = getCompareAverageInsight(INSIGHT_METRIC_TOP_PRIZE_ODDS, true, topPrizeOdds, formatOddsString(topPrizeOdds),
                        fullListSnapshot.getAverageTopPrizeOdds(), formatOddsString(fullListSnapshot.getAverageTopPrizeOdds()), ticket, true);
                addInsightIfValid(topPrizeOddsFullListInsight, ticket);
            }

            //Process top prize amount insight
            double topPrizeAmount = topPrize.getPrizeAmount();
            if (topPrizeAmount != -1) {
                Insight topPrizeAmountCostSpecificInsight = getCompareAverageInsight(INSIGHT_METRIC_TOP_PRIZE_AMOUNT, false, topPrizeAmount, formatJackpotValueString(topPrizeAmount),
                        costSpecificAverages.getAverageJackpotAmount(), formatJackpotValueString(costSpecificAverages.getAverageJackpotAmount()), ticket, false);
                addInsightIfValid(topPrizeAmountCostSpecificInsight, ticket);
            }
        }
    }

    /**
     * `null` means the comparison produced no insight. Otherwise the insight's positive flag
     * chooses the ticket's positive or negative list.
     */
    private static void addInsightIfValid(Insight newInsight, LottoTicket ticket) {
        if (newInsight != null) {
            if (newInsight.isPositiveInsight()) {
                ArrayList<Insight> positiveInsights = ticket.getPositiveInsights();
                positiveInsights.add(newInsight);
            }
            else {
                ArrayList<Insight> negativeInsights = ticket.getNegativeInsights();
                negativeInsights.add(newInsight);
            }
        }
    }

    /**
     * Builds a `COMPARE_AVERAGE` insight only when the signed percentage gap passes the threshold;
     * otherwise it returns `null`. A positive gap always means "better", so for odds the sign is
     * flipped inside `getPercentDifferenceForOdds`. For example, odds of 3 against an average of 4
     * give 33.33, which is over 30, so a positive insight is made. Odds of 5 against 4 give -25,
     * which is under 30 in size, so the result is `null`.
     */
    private static Insight getCompareAverageInsight(String insightCategory, boolean isOdds, double fetchedMetricValue, String fetchedMetricValueString,
                                                    double averageMetricValue, String averageMetricValueString, LottoTicket ticket, boolean isAllGamesAtState) {
        double percentDiff = isOdds ? getPercentDifferenceForOdds(fetchedMetricValue, averageMetricValue) : getPercentDifference(fetchedMetricValue, averageMetricValue);
        double threshold = isOdds ? PERCENT_BETTER_THRESHOLD_ODDS : PERCENT_BETTER_THRESHOLD;
        // The test is strictly greater than, so a gap exactly at the threshold makes no insight. A
        // NaN gap, such as 0 against an average of 0, also fails it.
        boolean isOverThreshold = Math.abs(percentDiff) > threshold;
        if (isOverThreshold) {
            // A gap of 0 can't reach this line, because both thresholds are above 0.
            boolean isPositiveInsight = percentDiff > 0;
            String betterOrWorse = isPositiveInsight ? "better" : "worse";
            String allTicketsAtCost = isAllGamesAtState ? "for all games at this state" : "for all $" + ticket.getPrice() + " tickets";
            //this ticket (1 in 3,33) is 40.00% worse than the average (1 in 2, 33) for all $5 tickets
            String insightMessage = insightCategory + " for this ticket (" + fetchedMetricValueString + ") is " +
                    NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(Math.abs(percentDiff)) + "%" + " " + betterOrWorse + " than the average (" +
                    averageMetricValueString + ") " + allTicketsAtCost;
            Insight newInsight = new Insight();
            newInsight.setInsightType(Insight.InsightType.COMPARE_AVERAGE);
            newInsight.setPositiveInsight(isPositiveInsight);
            newInsight.setMessage(insightMessage);
            return newInsight;
        }
        return null;
    }

    private static String formatOddsString(double odds) {
        return String.format(ODDS_FORMAT, NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(odds));
    }

    private static String formatJackpotValueString(double jackpotValue) {
        return "$" + NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(jackpotValue);
    }

    /**
     * Signed gap relative to the average; it is positive when the value is above the average. For
     * example, 6 against 4 gives 50, and 2 against 4 gives -50.
     */
    private static double getPercentDifference(double fetchedMetricValue, double avgMetricValue) {
        return ((fetchedMetricValue - avgMetricValue) / avgMetricValue) * 100;
    }

    /**
     * Odds N use "1 in N", so a lower N is better. A better N is measured against the ticket's own
     * N and returned positive. A worse N is measured against the average and returned negative.
     * For example, N = 2 against an average of 3 gives (3-2)/2*100 = 50, and N = 3 against 2 gives
     * -(1/2)*100 = -50. Equal values give 0.
     */
    private static double getPercentDifferenceForOdds(double fetchedMetricValue, double avgMetricValue) {
        if (fetchedMetricValue < avgMetricValue) {
            return ((avgMetricValue - fetchedMetricValue) / fetchedMetricValue) * 100;
        }
        else if (fetchedMetricValue > avgMetricValue) {
            return Math.abs((fetchedMetricValue - avgMetricValue) / avgMetricValue) * -100;
        }

        return 0;
    }

    /**
     * Returns a negative `PAST_DATE` insight that shows today's date and the claim date, or `null`
     * when the claim date has not passed.
     */
    private static Insight getPastDueClaimDateInsight(Date claimDate) {
        if (isPastCurrentDate(claimDate)) {
            Insight newInsight = new Insight();
            newInsight.setInsightType(Insight.InsightType.PAST_DATE);
            newInsight.setPositiveInsight(false);
            newInsight.setMessage("Current date (" + getFormattedDate(getCurrentDate()) +
                    ") is past the last day to claim for this game (" + getFormattedDate(claimDate) + ")");

            return newInsight;
        }
        return null;
    }

    /**
     * A `null` date returns `false`, so no insight is made. `after` compares with the current
     * instant, time of day included, so a claim date stored with an earlier time today already
     * counts as past.
     */
    private static boolean isPastCurrentDate(Date lastDayToClaim) {
        if (lastDayToClaim != null) {
            return getCurrentDate().after(lastDayToClaim);
        }
        return false;
    }

    private static Date getCurrentDate() {
        return Calendar.getInstance().getTime();
    }

    private static String getFormattedDate(Date date) {
        // A fresh formatter on each call avoids sharing a `SimpleDateFormat` instance. `Locale.US`
        // keeps the month-day-year digits the same on every device.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
    }

    /**
     * One pass over the tickets. Each known (not -1) value is appended both to the snapshot for
     * the ticket's price and to the list-wide snapshot, so unknown values never count toward the
     * averages or the best and worst values.
     */
    private static HashMap<Integer, TicketDataSnapshot> buildComputedAveragesMap(ArrayList<LottoTicket> ticketList) {
        HashMap<Integer, TicketDataSnapshot> averagesMap = initComputedAveragesMap(ticketList);
        TicketDataSnapshot ticketSnapshot = new TicketDataSnapshot();

        //0. Iterate through all the fetched tickets
        //1. Add up all the averages of metric types for each cost-specific average
        //2. Do the same for the full list snapshot object (-1)
        //3. Retrieve the average - done by TicketDataSnapshot class
        for (LottoTicket ticket: ticketList) {
            // Never `null`, because `initComputedAveragesMap` made an entry for each price in this
            // same list.
            TicketDataSnapshot ticketSpecificAverages = averagesMap.get(ticket.getPrice());
            ArrayList<Prize> winningPrizesList = ticket.getTopPrizeList();
            // An empty or missing top prize list counts as a prize with every value unknown (-1).
            Prize topPrize = CollectionsUtil.checkIsValidCollection(winningPrizesList) ? winningPrizesList.get(0) : new Prize();
            double overallOddsValue = ticket.getOverallOdds();
            double topPrizePercentRemaining = topPrize.getPercentRemaining();
            double topPrizeValue = topPrize.getPrizeAmount();
            double topPrizeOdds = topPrize.getOdds();
            int topPrizesRemaining = topPrize.getNumRemaining();

            // Each metric is checked for -1 on its own, so a ticket with unknown overall odds
            // still adds its known top prize figures.
            if (overallOddsValue != -1) {
                ticketSpecificAverages.appendOverallOdds(overallOddsValue);
                ticketSnapshot.appendOverallOdds(overallOddsValue);
            }
            if (topPrizeOdds != -1) {
                ticketSpecificAverages.appendTotalTopPrizeOdds(topPrizeOdds);
                ticketSnapshot.appendTotalTopPrizeOdds(topPrizeOdds);
            }
            if (topPrizePercentRemaining != -1) {
                ticketSpecificAverages.appendTotalPercentJackpotsRemaining(topPrizePercentRemaining);
                ticketSnapshot.appendTotalPercentJackpotsRemaining(topPrizePercentRemaining);
            }

            if (topPrizeValue != -1) {
                ticketSpecificAverages.appendTotalJackpotAmount(topPrizeValue);
                ticketSnapshot.appendTotalJackpotAmount(topPrizeValue);
            }
            if (topPrizesRemaining != -1) {
                ticketSpecificAverages.appendTotalNumJackpotsRemaining(topPrizesRemaining);
                ticketSnapshot.appendTotalNumJackpotsRemaining(topPrizesRemaining);
            }
        }

        // Stored under -1 only after the loop, so `processInsightsForList` reads it fully filled.
        averagesMap.put(FULL_LIST_SNAPSHOT_INDEX, ticketSnapshot);//Add the universal game wide ticketSnapshot object in here to return
        return averagesMap;
    }

    /**
     * Creates one empty snapshot for each distinct ticket price. An empty ticket list gives an
     * empty map, which `buildComputedAveragesMap` then gives only the -1 entry.
     */
    private static HashMap<Integer, TicketDataSnapshot> initComputedAveragesMap(ArrayList<LottoTicket> ticketList) {
        HashSet<Integer> costSet = getCostSet(ticketList);
        HashMap<Integer, TicketDataSnapshot> newHashMap = new HashMap<>();
        for (int cost: costSet) {
            if (!newHashMap.containsKey(cost)) {
                newHashMap.put(cost, new TicketDataSnapshot());
            }
        }
        return newHashMap;
    }

    /**
     * A `HashSet` collapses tickets that share a price into one key.
     */
    private static HashSet<Integer> getCostSet(ArrayList<LottoTicket> ticketList) {
        HashSet<Integer> costSet = new HashSet<>();
        for (LottoTicket ticket: ticketList) {
            costSet.add(ticket.getPrice());
        }
        return costSet;
    }
}
