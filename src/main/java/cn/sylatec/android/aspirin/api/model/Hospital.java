/*
 * Serializable place record whose coordinates are stored scaled by one million and turned into an
 * Android Location on demand.
 */
package cn.sylatec.android.aspirin.api.model;

import android.location.Location;

import java.io.Serializable;

public class Hospital implements Serializable {
	private static final long serialVersionUID = -8550832750805105488L;
	
	public String id;
	public String name;
	public String formatted_address;
	public String formatted_phone_number;
	public String reference;
	public String vicinity;
	public String location;

	public double latitudeE6;
	public double longitudeE6;
	
	public Location getLocation() {
		Location location = new Location("");
		// Divides by 1e6, so a latitudeE6 of 39908000 becomes 39.908 degrees.
		location.setLatitude(latitudeE6 / 1e6);
		location.setLongitude(longitudeE6 / 1e6);
		return location;
	}

}
