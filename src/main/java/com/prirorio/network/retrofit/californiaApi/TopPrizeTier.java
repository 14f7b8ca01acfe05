package com.prirorio.network.retrofit.californiaApi;

/**
 * Gson model named by the californiaApi interfaces; nothing in this app reads its fields yet.
 */
public class TopPrizeTier {
}
