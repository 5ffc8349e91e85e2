package com.dhcw.sdk;

// Stand-in for the dhcw SDK's floating icon ad (declared by the app, never loaded).
public class BDAdvanceFloatIconAd {
}
