package com.prirorio.main.activity_helper_classes.menu_helpers;

import com.prirorio.lottery.LottoTicket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class CostSetCreator {

    /**
     * Key 0 stands for the all-prices filter and starts active.
     */
    public static HashMap<Integer, Boolean> initializeActiveFiltersMap() {
        HashMap<Integer, Boolean> retMap = new HashMap<>();
        //pre-populate with the always-on price selection (0, all prices)
        retMap.put(0, true);
        return retMap;
    }

    /**
     * Generates a set that always contains the top-level filter bar values, to be called
     * before ticket data is initialized
     * @return
     */
    public static TreeSet<Integer> createEmptyCostSet() {
        TreeSet<Integer> retSet = new TreeSet<>();
        //pre-populate with the always-on price selection (0, all prices)
        retSet.add(0);
        return retSet;
    }

    /**
     * Takes in an arraylist and returns a sorted TreeSet of the ticket prices.
     * Always add element 0 in the outer filter layer, a filter for all prices
     * @param ticketList
     * @return
     */
    public static TreeSet<Integer> createCostSet(ArrayList<LottoTicket> ticketList) {
        TreeSet<Integer> retSet = new TreeSet<>();
        //always add the default case
        retSet.add(0);
        if (ticketList == null) return retSet;
        for (LottoTicket t : ticketList) {
            //Populate costs into list, no checking for duplicates, automatically handled by TreeSet
            retSet.add(t.getPrice());
        }
        return retSet;
    }

}
