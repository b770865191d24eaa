package com.zalnetro.mobile.android.wt.unit.calc;

// Declared as a MainPanel field only; never built.
public class DestLinearP {
}
