package com.valdanix.szhlw.resident.eventbus;

/**
 * Posted when a payment comes back paid; checkout screens close, order screens reload.
 */
public class PayResultEvent {
}
