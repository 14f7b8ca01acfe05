package com.prirorio.network.retrofit.arizonaApi;

/**
 * Gson model named by the arizonaApi interfaces; nothing in this app reads its fields yet.
 */
public class ArizonaPrizeTier {
}
