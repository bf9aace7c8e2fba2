/*
 * A callback that is handed an updated RealTimeBusLine through onLocationChanged.
 */
package com.torsanor.xdt.model.nextbus;

public interface LocationListener {
	public void onLocationChanged(RealTimeBusLine smartBean);
}
