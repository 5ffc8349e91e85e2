package com.dhcw.sdk;

// Stand-in for the dhcw SDK's H5 render ad (declared by the app, never loaded).
public class BDAdvanceH5RenderAd {
}
