package com.valdanix.szhlw.resident.eventbus;

/**
 * Posted after an evaluation is submitted; the recycling order list reloads its tabs.
 */
public class EvaluateFinishEvent {
}
