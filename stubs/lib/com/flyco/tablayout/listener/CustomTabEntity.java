/* Stand-in for FlycoTabLayout (com.flyco.tablayout), not served here: a real tab bar of text tabs. Called members only. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
