package com.valdanix.szhlw.resident.eventbus;

/**
 * Posted after a successful login from registration; closes the login screen.
 */
public class LoginEvent {
}
