package com.valdanix.szhlw.resident.eventbus;

/**
 * Asks the main screen to switch to the market tab.
 */
public class GotoMarketEvent {
}
