package com.zalnetro.mobile.android.wt.unit;

// Declared as a MainPanel field only; never built.
public class DestCurWaitP {
}
