package com.prirorio.network.retrofit.massachussettsApi;

/**
 * Gson model named by the massachussettsApi interfaces; nothing in this app reads its fields yet.
 */
public class Icon {
}
