package com.zalbera.btfile;

/**
 * One segment of cache points whose altitudes are looked up and written back:
 * BtCache.nextAltUpdate fills it, setPoint replaces altitudes, commit marks it done and
 * BtCache.applyAltUpdate takes it in.
 */
public class BtAltUpdate {
	int begin;
	int end;
	BtSimplePoint[] points = new BtSimplePoint[0];
	private boolean updated;

	public int getCount() {
		return points.length;
	}

	/**
	 * Index after the segment's last point: where the next segment starts.
	 */
	public int getIndex() {
		return end;
	}

	public void queryPoint(int i, BtSimplePoint out) {
		out.copy(points[i]);
	}

	/**
	 * Takes the altitude of p for point i; position and time stay.
	 */
	public void setPoint(int i, BtSimplePoint p) {
		points[i].alt = p.alt;
	}

	public void commit() {
		updated = true;
	}

	public boolean isUpdate() {
		return updated;
	}
}
