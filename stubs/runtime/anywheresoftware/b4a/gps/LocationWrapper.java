// Stand-in for the B4A GPS library: LocationWrapper, a position (android.location.Location).
package anywheresoftware.b4a.gps;

import android.location.Location;

public class LocationWrapper {
	Location location;

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/** Meters per second. */
	public float getSpeed() {
		return location.getSpeed();
	}
}
