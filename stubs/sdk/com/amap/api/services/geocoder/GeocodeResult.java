// Stand-in for the AMap geocoding result.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
