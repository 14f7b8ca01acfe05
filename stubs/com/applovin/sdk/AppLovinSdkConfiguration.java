/*
 * Stand-in for AppLovin's SDK configuration (see AppLovinSdk in this folder); it carries nothing.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
