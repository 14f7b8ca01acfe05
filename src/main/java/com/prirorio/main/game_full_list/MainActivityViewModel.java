package com.prirorio.main.game_full_list;

import androidx.lifecycle.ViewModel;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.activity_helper_classes.menu_helpers.CostSetCreator;
import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants;
import com.prirorio.mnm_android_commons.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Holds list and filter state across activity recreation. The lists are kept as single instances
 * and refilled in place so the adapter references stay valid.
 */
public class MainActivityViewModel extends ViewModel {
    private static final String TAG = "MainActivityViewModel";
    // <ATTRIBUTES>
    private ArrayList<LottoTicket> masterTicketList;
    private ArrayList<LottoTicket> displayTicketList;

    public boolean isSortAscending() {
        return isSortAscending;
    }

    public void setSortAscending(boolean sortAscending) {
        isSortAscending = sortAscending;
    }

    private boolean isSortAscending = true;

    private boolean receiverRegistered;
    private AvailableSortOptions availableSortOptions;
    private TreeSet<Integer> costSet;
    private String lastUpdated = "";

    public SortFilterConstants.SortMetric getSortMetric() {
        return sortMetric;
    }

    public void setSortMetric(SortFilterConstants.SortMetric sortMetric) {
        this.sortMetric = sortMetric;
    }

    /**
     * The default sort comes from the bottom sheet's constant, so the first list shown matches the
     * sheet's initial choice.
     */
    private SortFilterConstants.SortMetric sortMetric = SortFilterBottomSheetFragment.DEFAULT_SORT;

    // This is sort of a hack solution. Keeps track of what price is currently being filtered.
    // Hash map holds TicketPrice and boolean. Boolean states whether we are filtering by price
    // The reason we are using a hash map as opposed to a  set is for ease of use.
    private HashMap<Integer, Boolean> activeFilters = CostSetCreator.initializeActiveFiltersMap();
    // </ATTRIBUTES>

    // <GETTERS AND SETTERS>
    public HashMap<Integer, Boolean> getActiveFilters() {
        return activeFilters;
    }

    public void setActiveFilters(HashMap<Integer, Boolean> activeFilters) {
        this.activeFilters = activeFilters;
    }

    // We don't want to blow away active filter hash map (re-inizializing it everytime we merge).
    // Just want to amp on any entry that doesn't exist
    public void mergeCostSetWithActiveFilters(TreeSet<Integer> costSet){
        // A null cost set throws here. Existing entries keep their value, and new prices start as
        // unselected.
        for(Integer costKey: costSet){
            if(!activeFilters.containsKey(costKey)){
                activeFilters.put(costKey, false);
            }
        }
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public TreeSet<Integer> getCostSet() {
        return costSet;
    }

    public void setCostSet(TreeSet<Integer> costSet) {
        this.costSet = costSet;
    }

    public boolean getIsReceiverRegistered(){
        return this.receiverRegistered;
    }

    public void setReceiverRegistered(boolean isReceiverRegistered){
        this.receiverRegistered = isReceiverRegistered;
    }

    public ArrayList<LottoTicket> getMasterTicketList() {
        return masterTicketList;
    }

    public void setMasterTicketList(ArrayList<LottoTicket> masterTicketList) {
        // The list is created lazily once and never replaced afterwards, so references handed out
        // earlier stay in sync.
        if(this.masterTicketList == null){
            this.masterTicketList = new ArrayList<>();
        }

        // We always re-set master list from calls outside of this class (loadPreinitializedLists())
        if(CollectionsUtil.checkIsValidCollection(masterTicketList)) {
            // The argument is copied first so that passing this same list back in does not clear
            // it before the add. A null or empty argument leaves the contents unchanged.
            ArrayList<LottoTicket> tickets = new ArrayList<>(masterTicketList);
            this.masterTicketList.clear();
            this.masterTicketList.addAll(tickets);
        }
    }

    public ArrayList<LottoTicket> getDisplayTicketList() {
        return displayTicketList;
    }

    public void setDisplayTicketList(ArrayList<LottoTicket> displayTicketList) {
        if(this.displayTicketList == null){
            this.displayTicketList = new ArrayList<>();
        }

        // We always re-set display list from calls outside of this class (loadPreinitializedLists())
        // ONLY swap out from a valid colleciton
        if(CollectionsUtil.checkIsValidCollection(displayTicketList)) {
            // Copied first for the same reason, since filter and sort code hand this same list
            // back. Empty input keeps the old contents, so it cannot be used to clear the list.
            ArrayList<LottoTicket> tickets = new ArrayList<>(displayTicketList);
            this.displayTicketList.clear();
            this.displayTicketList.addAll(tickets);
        }
    }

    public AvailableSortOptions getAvailableSortOptions() {
        return availableSortOptions;
    }

    public void setAvailableSortOptions(AvailableSortOptions availableSortOptions) {
        this.availableSortOptions = availableSortOptions;
    }
    // </GETTERS AND SETTERS>

}
