package com.prirorio.network.services;

public class ServicesConfiguration {

    /**
     * Strings to use with broadcasting and receiving intents.
     */
    public static final String BROADCAST_HTML_FINISHED = "com.html.broadcast.HTML_FINISHED";

    // used in Bundle objects, they have to match each other
    public static final String TAG_BASE_URL = "base_url";
    public static final String TAG_URL_ENDPOINT = "url_endpoint";
    public static final String TAG_TICKET_LIST = "ticket_list";
    public static final String TAG_LAST_UPDATED = "last_updated";
    public static final String TAG_COST_SET = "cost_set";
    public static final String TAG_AVAILABLE_SORTS = "available_sort_options";

}
