package com.valdanix.szhlw.resident.eventbus;

/**
 * Posted after the mall trade password has been set; the buy screen then reloads the resident.
 */
public class ShowPwdUpdateEvent {
}
