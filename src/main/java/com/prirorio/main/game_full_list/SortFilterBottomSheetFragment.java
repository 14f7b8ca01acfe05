package com.prirorio.main.game_full_list;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.R;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.activity_helper_classes.menu_helpers.CostSetCreator;
import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom sheet that edits one sort metric, a sort direction and a map of filter keys to on/off
 * states. Key 0 is the "ALL" filter and every other key is shown as a dollar amount. Each change
 * is reported to the listener straight away.
 */
public class SortFilterBottomSheetFragment extends BottomSheetDialogFragment
{
    /**
     * These keys name the argument bundle entries, so the same values must be used when the
     * arguments are written in newInstance and read in onCreateView.
     */
    public static String ARG_SORT = "sort_value";
    public static final SortFilterConstants.SortMetric DEFAULT_SORT = SortFilterConstants.SortMetric.PRICE;
    
    public static String ARG_IS_ASCENDING = "is_ascending";
    public static final boolean DEFAULT_IS_ASCENDING = true;
    
    public static String ARG_ACTIVE_FILTER_MAP = "active_filter_map";
    public static String ARG_AVAILABLE_SORTS = "available_sorts";
    
    public static final String SORT_FILTER_TAG = "SORT_FILTER_TAG";
    
    /* Start UI Constants */
    private static final int FILTER_TOP_BOTTOM_PADDING = 12;
    private static final int FILTER_START_END_PADDING = 20;
    private static final int FILTER_VIEW_TEXT_SIZE = 20;
    
    private static final String FILTER_TITLE_ALL = "ALL";
    
    private static final int MAX_FILTERS_PER_ROW = 7;
    
    private static final int FILTER_INDEX_ALL = 0;
    /* End UI Constants */
    
    public static final String TAG = "SortFilterFragment";
    
    /* UI View */
    private View mView;
    
    /* Currently selected active filters */
    private HashMap<Integer, Boolean> activeFilters;
    private HashMap<Integer, TextView> filterViews;
    
    private SortFilterChangeListener sortFilterChangeListener;
    
    /* Sort Choices */
    private SortFilterConstants.SortMetric chosenSort;
    private boolean isAscending;
    private AvailableSortOptions availableSortOptions;
    
    /* Sort choices display Strings */
    private final String SORT_TITLE_NAME = "Ticket Name";
    private final String SORT_TITLE_PRICE = "Ticket Price";
    private final String SORT_TITLE_JACKPOT_VALUE = "Jackpot Value";
    private final String SORT_TITLE_JACKPOTS_REMAINING = "Number of Jackpots Remaining";
    private final String SORT_TITLE_PERCENT_JACKPOTS_REMAINING = "Percent of Jackpots Remaining";
    private final String SORT_TITLE_OVERALL_ODDS = "Overall Odds";
    
    public SortFilterBottomSheetFragment()
    {
        // Required empty public constructor
    }
    
    /**
     * This method creates a new instance of the SortFilterSheetFragment and initializes the sort, sort direction, and filter
     *
     * @param listener - The callback to the parent that will use the chosen sort, sort direction, and filter
     * @param sort     - The initial sort to use
     * @param isAsc    - The initial sort direction to use
     * @param filters  - The initial filters to use
     * @param availableSorts  - The available sort choices to initialize the menu
     * @return The sort filter sheet fragment ready to be displayed by the activity
     */
    public static SortFilterBottomSheetFragment newInstance(SortFilterChangeListener listener, SortFilterConstants.SortMetric sort, boolean isAsc, HashMap<Integer, Boolean> filters, AvailableSortOptions availableSorts)
    {
        SortFilterBottomSheetFragment fragment = new SortFilterBottomSheetFragment();
        
        //Once the object is created, give the arguments via a bundle so it can be persisted
        Bundle args = new Bundle();
        
        // The metric is stored by its enum name and read back with valueOf, so renaming an enum
        // constant breaks any saved arguments that still hold the old name.
        args.putString(ARG_SORT, sort.toString());
        args.putBoolean(ARG_IS_ASCENDING, isAsc);
        // The caller's map is stored directly. Because applyFilterSelection writes to it, the
        // caller may see the changes made while the sheet is shown.
        args.putSerializable(ARG_ACTIVE_FILTER_MAP, filters);
        args.putParcelable(ARG_AVAILABLE_SORTS, availableSorts);
        fragment.setArguments(args);
        
        // The listener is not kept in the arguments bundle. MainActivity sets it again on a
        // fragment that the system recreates.
        fragment.setSortFilterChangeListener(listener);
        
        return fragment;
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.sort_filter_bottom_sheet, container, false);
        
        //Get the initial sort and filters from the args bundle if not null
        Bundle args = getArguments();
        if(args != null)
        {
            // valueOf throws if the stored name is missing or does not match a constant.
            chosenSort = SortFilterConstants.SortMetric.valueOf(args.getString(ARG_SORT));
            isAscending = args.getBoolean(ARG_IS_ASCENDING);
            // If this entry is absent, activeFilters is null and initializeFilterComponent fails
            // when it calls size().
            activeFilters = (HashMap<Integer, Boolean>) args.getSerializable(ARG_ACTIVE_FILTER_MAP);
            availableSortOptions = args.getParcelable(ARG_AVAILABLE_SORTS);
        }
        else
        {
            // These fallbacks apply only when the fragment was created without arguments. An empty
            // ticket list is passed here, and it decides which sort choices are offered.
            chosenSort = DEFAULT_SORT;
            isAscending = DEFAULT_IS_ASCENDING;
            activeFilters = CostSetCreator.initializeActiveFiltersMap();
            availableSortOptions = new AvailableSortOptions(new ArrayList<LottoTicket>());
        }
        
        //UI Initialization
        initializeFilterComponent();
        initializeSpinner();
        initializeSortDirection();
    
        return mView;
    }
    
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
        
    }
    
    public void setSortFilterChangeListener(SortFilterChangeListener sortFilterChangeListener)
    {
        this.sortFilterChangeListener = sortFilterChangeListener;
        
    }
    
    /**
     * This method initializes a filter component based on the cost sets (or available filters) and sets each active filter component view
     */
    private void initializeFilterComponent()
    {
        LinearLayout mainLayout = mView.findViewById(R.id.filter_container);
        final Context context = mView.getContext();
    
        filterViews = new HashMap<>();
        
        boolean isFilterSelected;
    
        // The filter map must contain key FILTER_INDEX_ALL. The click handlers unbox
        // activeFilters.get(0), which throws if that key is missing.
        int numFiltersRequired = activeFilters.size();
        // Example: 5 filters give one row of 5, and 9 filters give rows of 5 and 4.
        int filtersPerRow = getFiltersPerRow(numFiltersRequired);
        int filterCounter = 0, indexCounter = 0;
    
        Log.d(TAG, "initializeFilterComponent() numFiltersRequired: "+numFiltersRequired+" filtersPerRow: "+ filtersPerRow);
        LinearLayout linearLayout = generateFilterRow(context);
        
        // Rows are filled in HashMap key order, so the layout order of the filters is not
        // guaranteed to be numeric.
        for (final int key : activeFilters.keySet())
        {
            // A full row is added to the container only when the next filter needs space. The
            // last, possibly partial, row is added after the loop.
            if(filterCounter == filtersPerRow)
            {
                mainLayout.addView(linearLayout);
                
                //Generate new linear layout
                linearLayout = generateFilterRow(context);
                
                filterCounter = 0;
            }
            
            isFilterSelected = activeFilters.get(key);
    
            //Set filter name based on the cost set
            String filterText;
            if (key == FILTER_INDEX_ALL)
                filterText = FILTER_TITLE_ALL;
            else
                filterText = "$" + key;
    
            Log.d(TAG, "initializeFilterComponent() - creating filterText: " + filterText + " isFilterSelected? "+isFilterSelected);
            
            //Generate filter view
            final TextView filterView = new TextView(context);
            
            filterView.setText(filterText);
            filterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FILTER_VIEW_TEXT_SIZE);
            filterView.setPadding(FILTER_START_END_PADDING, FILTER_TOP_BOTTOM_PADDING, FILTER_START_END_PADDING, FILTER_TOP_BOTTOM_PADDING);
            
            //set margins for text view
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(FILTER_START_END_PADDING, FILTER_TOP_BOTTOM_PADDING, FILTER_START_END_PADDING, FILTER_TOP_BOTTOM_PADDING);
            filterView.setLayoutParams(params);
    
            //Toggle selection based on the active filters initialized
            applyFilterSelection(mView.getContext(), isFilterSelected, filterView, key);
    
            filterView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // This reads the state before any change. The branches below call
                    // applyFilterSelection, which overwrites entries in activeFilters, and the
                    // final call then stores this value.
                    boolean isFilterSelected = !activeFilters.get(key);
    
                    // Selecting or deselecting "ALL" turns every filter off, including "ALL"
                    // itself. The call after this branch then sets "ALL" to the toggled value.
                    if(key == FILTER_INDEX_ALL)
                    {
                        //De-select other filter views
                        for(int otherKey : activeFilters.keySet())
                        {
                            TextView otherFilterView = filterViews.get(otherKey);
                            applyFilterSelection(context, false, otherFilterView, otherKey);
                        }
                    }
                    else
                    {
                        //De-select the "ALL" filter when a specific filter gets selected
                        if(activeFilters.get(FILTER_INDEX_ALL) && !activeFilters.get(key))
                        {
                            TextView allTextView = filterViews.get(FILTER_INDEX_ALL);
                            applyFilterSelection(context, false, allTextView, FILTER_INDEX_ALL);
                        }
    
                    
                        // If the last active specific filter is turned off, "ALL" is turned back
                        // on, so at least one filter stays selected in that case.
                        if(!isFilterSelected && checkIfAllOtherFiltersOff(key))
                        {
                            //Select "ALL" filter
                            TextView allTextView = filterViews.get(FILTER_INDEX_ALL);
                            applyFilterSelection(context, true, allTextView, FILTER_INDEX_ALL);
                        }
                    }
                    
                    applyFilterSelection(mView.getContext(), isFilterSelected, filterView, key);
                    
                    //Change listener to communicate filter changes to parent if it has been set
                    if (sortFilterChangeListener != null)
                    {
                        // The listener receives the live map, not a copy.
                        sortFilterChangeListener.onFilterChange(activeFilters);
                    }
                }
            });
            
            filterViews.put(key, filterView);
            
            //Add the filter views into the linear layout per row
            linearLayout.addView(filterView);
            
            filterCounter++;
            indexCounter++;
        }
    
        //Add last linear layout if all filters supplied
        if(filterCounter != 0 && indexCounter == numFiltersRequired)
            mainLayout.addView(linearLayout);
    }
    
    /**
     * This method determines how many filters should be placed on every row
     *
     * @param numFiltersRequired - The number of filters required to display
     * @return The number of filters per row
     */
    private int getFiltersPerRow(int numFiltersRequired)
    {
        int filtersPerRow;
        
        //Fewer than 7 filters fit on one row, otherwise split them over two rows
        if(numFiltersRequired < MAX_FILTERS_PER_ROW)
        {
            filtersPerRow = numFiltersRequired;
        }
        else
        {
            double filters = numFiltersRequired / 2.0;
            filtersPerRow = (int) Math.ceil(filters);
        }
        
        return filtersPerRow;
    }
    
    /**
     * This method checks if all other cost set filters are off
     *
     * @return True if all the other filters are off, false otherwise
     */
    private boolean checkIfAllOtherFiltersOff(int filterIndex)
    {
        for (int key : activeFilters.keySet())
        {
            if (key != filterIndex)
            {
                if (activeFilters.get(key))
                    return false;
            }
        }
        
        return true;
    }
    
    /**
     * This method generates the UI linear layout with the global settings for a row of filters
     *
     * @param context - The context of the UI
     * @return The linear layout view with global settings initialized
     */
    private LinearLayout generateFilterRow(Context context)
    {
        final LinearLayout linearLayout = new LinearLayout(context);
        
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        
        return linearLayout;
    }
    
    /**
     * This method records the select state of the filter and styles the filter view accordingly
     *
     * @param isSelected - True if filter is set for selection, false for de-selection
     * @param filterView - The filter view being selected or de-selected
     */
    private void applyFilterSelection(Context context, boolean isSelected, TextView filterView, int filterKey)
    {
        //Record the selection state, then style the view
        int selectedStyle, colorPrimary;
        
        // This keeps the recorded state and the view styling together. Every selection change goes
        // through this method.
        activeFilters.put(filterKey, isSelected);
        
        if(isSelected) //Set filterView selected
        {
            selectedStyle = R.drawable.outlined_background_selected;
            colorPrimary = R.color.colorPrimary;
        }
        else //Set filterView unselected
        {
            selectedStyle = R.drawable.outlined_background;
            colorPrimary = R.color.text_gray;
        }
    
        final Resources resources = context.getResources();
        
        // The colour comes from the theme-less Resources.getColor call.
        filterView.setTextColor(resources.getColor(colorPrimary));
        filterView.setBackground(ResourcesCompat.getDrawable(resources, selectedStyle, null));
       
    }
    
    /**
     * This method initializes the spinner and sets the title of the selected option and any listeners
     * Currently uses AutoCompleteTextView
     */
    private void initializeSpinner()
    {
        Context context = mView.getContext();
        final String[] sortChoices = getSortChoicesFromAvailableData();
    
        AutoCompleteTextView autoCompleteTextView = mView.findViewById(R.id.autoCompleteTextView);
        // Passing false sets the text without filtering the dropdown list. An unmatched metric
        // shows an empty string.
        autoCompleteTextView.setText(getDisplayStringFromChosenSort(), false);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.sort_dropdown_item, sortChoices);
        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The position is an index into sortChoices. The list can be shorter than the
                // enum, so the metric must be looked up by its title and not by position.
                chosenSort = getChosenSortFromArrayChoice(sortChoices, i);
    
                //Notify the sort change listener that the sort has changed
                if (sortFilterChangeListener != null)
                {
                    sortFilterChangeListener.onSortChange(chosenSort, isAscending);
                }
            }
        });
    }
    
    
    
    /**
     * This method initializes the sort direction for the sort
     */
    private void initializeSortDirection()
    {
        TextView ascButton = mView.findViewById(R.id.sort_ascending);
        TextView descButton = mView.findViewById(R.id.sort_descending);
        
        //Turn on one of the initial sort directions
        toggleSortDirectionButton(ascButton, isAscending);
        toggleSortDirectionButton(descButton, !isAscending);
        
        //Set button listeners
        setSortDirectionButtonListener(ascButton, descButton);
        setSortDirectionButtonListener(descButton, ascButton);
    }
    
    /**
     * This method sets the sort button listener and also changes UI being displayed to the new selection and updates to parent
     *
     * @param currSortDirectionButton        - The current selected button to set the listener and get the ID
     * @param nonSelectedSortDirectionButton - The non-selected button to toggle to off
     */
    private void setSortDirectionButtonListener(final TextView currSortDirectionButton, final TextView nonSelectedSortDirectionButton)
    {
        currSortDirectionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int buttonId = currSortDirectionButton.getId();
                
                // Tapping the direction that is already active does nothing and sends no
                // notification.
                if (hasSortDirectionChanged(buttonId))
                {
                    toggleSortDirectionButton(currSortDirectionButton, true);
                    toggleSortDirectionButton(nonSelectedSortDirectionButton, false);
                    
                    //Change boolean to opposite of what it is
                    isAscending = !isAscending;
                    
                    //Notify sort view direction change
                    if (sortFilterChangeListener != null)
                    {
                        sortFilterChangeListener.onSortChange(chosenSort, isAscending);
                    }
                }
            }
        });
    }
    
    /**
     * This method determines if the current toggled button is different than the active button that was already selected
     *
     * @param buttonId - The button ID
     * @return True if the view has changed, false otherwise
     */
    private boolean hasSortDirectionChanged(int buttonId)
    {
        // True only when the tapped button differs from the current direction.
        return ((buttonId == R.id.sort_ascending) && !isAscending) || ((buttonId == R.id.sort_descending) && isAscending);
    }
    
    /**
     * This method toggles the sort direction to either on or off state for the button
     *
     * @param sortDirectionView - The text view for the button to be toggled
     * @param isSelected        - True if on, false if off
     */
    private void toggleSortDirectionButton(TextView sortDirectionView, boolean isSelected)
    {
        int colorPrimary, selectedStyle;
        
        if(isSelected)
        {
            colorPrimary = R.color.colorPrimary;
            selectedStyle = R.drawable.outlined_background_selected;
        }
        else
        {
            colorPrimary = R.color.text_gray;
            selectedStyle = R.drawable.outlined_background;
        }
        
        final Resources res = mView.getContext().getResources();
    
        sortDirectionView.setTextColor(res.getColor(colorPrimary));
        sortDirectionView.setBackground(ResourcesCompat.getDrawable(res, selectedStyle, null));
    }
    
    /**
     * This method gets the display string based on the chosen sort
     *
     * @return The choice display Title
     */
    private String getDisplayStringFromChosenSort()
    {
        String choiceString = "";
        
        switch (chosenSort)
        {
            case NAME:
                choiceString = SORT_TITLE_NAME;
                break;
            case PRICE:
                choiceString = SORT_TITLE_PRICE;
                break;
            case TOP_PRIZE_AMOUNT:
                choiceString = SORT_TITLE_JACKPOT_VALUE;
                break;
            case TOP_PRIZES_REMAINING:
                choiceString = SORT_TITLE_JACKPOTS_REMAINING;
                break;
            case PERCENT_REMAINING:
                choiceString = SORT_TITLE_PERCENT_JACKPOTS_REMAINING;
                break;
            case OVERALL_ODDS:
                choiceString = SORT_TITLE_OVERALL_ODDS;
                break;
        }
        
        return choiceString;
    }
    
    /**
     * This method gets the chosen sort from the drop down position the user chose
     *
     * @param sortChoices - The array of displayed choices to choose from
     * @param position    - The position of the choice
     * @return The chosen sort
     */
    private SortFilterConstants.SortMetric getChosenSortFromArrayChoice(String[] sortChoices, int position)
    {
        SortFilterConstants.SortMetric chosenSort;
        String choice = sortChoices[position];
        
        // The titles here must match the SORT_TITLE_ constants exactly. Any unknown title falls
        // back to DEFAULT_SORT.
        switch (choice)
        {
            case SORT_TITLE_NAME:
                chosenSort = SortFilterConstants.SortMetric.NAME;
                break;
            case SORT_TITLE_PRICE:
                chosenSort = SortFilterConstants.SortMetric.PRICE;
                break;
            case SORT_TITLE_JACKPOT_VALUE:
                chosenSort = SortFilterConstants.SortMetric.TOP_PRIZE_AMOUNT;
                break;
            case SORT_TITLE_JACKPOTS_REMAINING:
                chosenSort = SortFilterConstants.SortMetric.TOP_PRIZES_REMAINING;
                break;
            case SORT_TITLE_PERCENT_JACKPOTS_REMAINING:
                chosenSort = SortFilterConstants.SortMetric.PERCENT_REMAINING;
                break;
            case SORT_TITLE_OVERALL_ODDS:
                chosenSort = SortFilterConstants.SortMetric.OVERALL_ODDS;
                break;
            default:
                chosenSort = DEFAULT_SORT;
        }
        
        return chosenSort;
    }
    
    /**
     * This method creates an array for the sort choice menu based on the available sort options
     *
     * @return The display titles of the available sort choices
     */
    private String[] getSortChoicesFromAvailableData()
    {
        // The choices appear in this fixed order, and each is included only if the loaded data
        // supports that sort.
        List<String> sortChoices = new ArrayList<>();
        
        if(availableSortOptions.isCanSortName())
        {
            sortChoices.add(SORT_TITLE_NAME);
        }
        if(availableSortOptions.isCanSortPrice())
        {
            sortChoices.add(SORT_TITLE_PRICE);
        }
        if(availableSortOptions.isCanSortJackpotValue())
        {
            sortChoices.add(SORT_TITLE_JACKPOT_VALUE);
        }
        if(availableSortOptions.isCanSortJackpotsRemaining())
        {
            sortChoices.add(SORT_TITLE_JACKPOTS_REMAINING);
        }
        if(availableSortOptions.isCanSortPercentJackpotsRemaining())
        {
            sortChoices.add(SORT_TITLE_PERCENT_JACKPOTS_REMAINING);
        }
        if(availableSortOptions.isCanSortOverallOdds())
        {
            sortChoices.add(SORT_TITLE_OVERALL_ODDS);
        }
        
        return sortChoices.toArray(new String[0]);
    }
    
}
