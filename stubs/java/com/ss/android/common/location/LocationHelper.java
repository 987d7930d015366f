// Stand-in for the outside library class com.ss.android.common.location.LocationHelper: members are added as the app's callers need them.
package com.ss.android.common.location;

public class LocationHelper {
}
