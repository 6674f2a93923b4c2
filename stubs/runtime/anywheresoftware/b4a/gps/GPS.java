// Stand-in for the B4A GPS library on android.location.LocationManager: once started, each fix of the
// GPS provider raises <event>_locationchanged(LocationWrapper) on the caller's BA (main looper).
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import anywheresoftware.b4a.BA;

public class GPS {
	private String eventName;
	private LocationListener listener;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase();
	}

	private static LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	/** minTime in ms and minDistance in meters between updates (0 = every fix). */
	public void Start(final BA ba, long minTime, float minDistance) {
		Stop();
		listener = new LocationListener() {
			// Only LocationChanged is raised here, whereas the B4A GPS library also raises
			// UserEnabled when the user turns the GPS provider on or off, and GpsStatus with the
			// satellites.
			public void onLocationChanged(Location location) {
				LocationWrapper w = new LocationWrapper();
				w.location = location;
				ba.raiseEvent(GPS.this, eventName + "_locationchanged", w);
			}
		};
		manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener, Looper.getMainLooper());
	}

	public void Stop() {
		if (listener != null) manager().removeUpdates(listener);
		listener = null;
	}
}
