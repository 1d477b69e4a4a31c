// Stand-in for AMap geocoding: reverse geocoding finds no address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.util.Log;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	private OnGeocodeSearchListener listener;

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers at once, inside this call, with a null address; AMap's search answers later,
	 * asynchronously.
	 */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		Log.d("GeocodeSearch", "no address for " + query.getPoint());
		listener.onRegeocodeSearched(new RegeocodeResult(null), 0);
	}
}
