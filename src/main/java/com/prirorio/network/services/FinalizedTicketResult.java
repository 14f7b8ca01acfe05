/*
 * Mutable holder that LotteryTicketService fills with the filtered tickets, their distinct prices
 * and the sort options built from them before broadcasting them. The empty constructor leaves
 * every field null until its setter runs.
 */
package com.prirorio.network.services;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;

import java.util.ArrayList;
import java.util.TreeSet;

public class FinalizedTicketResult {

    private ArrayList<LottoTicket> finalizedTicketList;
    /**
     * A TreeSet keeps the prices sorted ascending and drops duplicates, so two tickets priced 5
     * give a single entry 5.
     */
    private TreeSet<Integer> finalCostSet;
    private AvailableSortOptions availableSortOptions;

    public FinalizedTicketResult() {}

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<LottoTicket> getFinalizedTicketList() {
        return finalizedTicketList;
    }

    public void setFinalizedTicketList(
            ArrayList<LottoTicket> finalizedTicketList
    ) {
        this.finalizedTicketList = finalizedTicketList;
    }

    public TreeSet<Integer> getFinalCostSet() {
        return finalCostSet;
    }

    public void setFinalCostSet(TreeSet<Integer> finalCostSet) {
        this.finalCostSet = finalCostSet;
    }

    public AvailableSortOptions getAvailableSortOptions() {
        return availableSortOptions;
    }

    public void setAvailableSortOptions(
            AvailableSortOptions availableSortOptions
    ) {
        this.availableSortOptions = availableSortOptions;
    }

}
