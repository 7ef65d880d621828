/*
 * Holds one pedestrian dead reckoning sample: step count, heading, distance, noise, turning, a
 * user heading estimate, phone attitude flags, motion statistics and a motion mode, with the time
 * inherited from TimedInfo. Both constructors and copyFrom route through the private setValues,
 * the single place every field is assigned, so a new field must be added there and to each
 * caller's argument list. toFormattedString and toString print the same values in a fixed order.
 */
package app.beacon;

/**
 * Pedestrian dead reckoning (PDR) data sample.
 */
public final class PdrDataInfo extends TimedInfo {
	public double steps;
	public double heading;
	public double distance;
	public double noise;
	public double turning;
	public double usrHeadingEst;
	public int phoneAttitudeIndicator;
	public int phoneAttitudeChanged;
	public boolean timedUpdate;
	public double varRawTotalAcc;         // var of total acc
	public double varRawHorizontalGyr;     // var of horizontal gyr
	public double autocorStepSignificance; // autocor significance of an phase
	public double meanAccEast; // mean of horizontal acc in east direction
	public double meanAccNorth; // mean of horizontal acc in north direction
	public double meanTurnRateVertical;
	public int motionMode;

	/**
	 * Builds an independent copy: every field is a primitive, so the copy shares no state with
	 * other.
	 */
	public PdrDataInfo(PdrDataInfo other) {
		this.copyFrom(other);
	}

	/**
	 * Stamps the sample with the current wall-clock time and stores length as distance and
	 * totalHeading as turning; the attitude fields, means, turn rate and motion mode start at 0
	 * and timedUpdate at false.
	 */
	public PdrDataInfo(double steps, double heading, double length, double noise, double totalHeading, double usrHeadingEst,
										 double varRawTotalAcc, double varRawHorizontalGyr, double autocorStepSignificance) {
		this.setValues(System.currentTimeMillis(), steps, heading, length, noise, totalHeading, usrHeadingEst, varRawTotalAcc, varRawHorizontalGyr, autocorStepSignificance, 0, 0, false, 0.0D, 0.0D, 0.0D, 0);
	}

	/**
	 * Copies all values from another instance.
	 *
	 * @param other pdr data info instance.
	 */
	public void copyFrom(PdrDataInfo other) {
		// Takes over other's timestamp rather than the current time; passing null throws
		// NullPointerException on the first field read.
		this.setValues(other.timestamp, other.steps, other.heading, other.distance, other.noise, other.turning, other.usrHeadingEst, other.varRawTotalAcc, other.varRawHorizontalGyr, other.autocorStepSignificance, other.phoneAttitudeIndicator, other.phoneAttitudeChanged, other.timedUpdate, other.meanAccEast, other.meanAccNorth, other.meanTurnRateVertical, other.motionMode);
	}

	/**
	 * Arguments are positional and mostly doubles, so swapping two of them still compiles; keep
	 * every caller's order in line with this list.
	 */
	private void setValues(long time, double steps, double heading, double distance, double noise, double turning, double usrHeadingEst,
												 double varRawTotalAcc, double varRawHorizontalGyr, double autocorStepSignificance, int phoneAttitudeIndicator, int phoneAttitudeChanged,
												 boolean timedUpdate, double meanAccEast, double meanAccNorth, double meanTurnRateVertical, int motionMode) {
		this.timestamp = time;
		this.steps = steps;
		this.heading = heading;
		this.distance = distance;
		this.noise = noise;
		this.turning = turning;
		this.usrHeadingEst = usrHeadingEst;
		this.varRawTotalAcc = varRawTotalAcc;
		this.varRawHorizontalGyr = varRawHorizontalGyr;
		this.autocorStepSignificance = autocorStepSignificance;
		this.phoneAttitudeIndicator = phoneAttitudeIndicator;
		this.phoneAttitudeChanged = phoneAttitudeChanged;
		this.timedUpdate = timedUpdate;
		this.meanAccEast = meanAccEast;
		this.meanAccNorth = meanAccNorth;
		this.meanTurnRateVertical = meanTurnRateVertical;
		this.motionMode = motionMode;
	}

	/**
	 * Output this class in a formatted way.
	 *
	 * @return formatted pdr string.
	 */
	public String toFormattedString() {
		// Prints values comma-separated with no labels and the timestamp last, so anything that
		// parses this line depends on the order here.
		return "FormatedPdrDataInfo:[" + this.steps
				+ "," + this.heading + "," + this.distance + "," + this.noise + "," + this.turning
				+ "," + this.usrHeadingEst + "," + this.phoneAttitudeIndicator + "," + this.phoneAttitudeChanged + ","
				+ this.timedUpdate + "," + this.varRawTotalAcc + "," + this.varRawHorizontalGyr + "," + this.autocorStepSignificance + ","
				+ this.meanAccEast + "," + this.meanAccNorth + "," + this.meanTurnRateVertical + "," + this.motionMode + "," + this.timestamp + "]";
	}

	@Override
	public String toString() {
		return "PdrDataInfo{" +
				"mSteps=" + this.steps +
				", mHeading=" + this.heading +
				", mDistance=" + this.distance +
				", mNoise=" + this.noise +
				", mTurning=" + this.turning +
				", mUsrHeadingEst=" + this.usrHeadingEst +
				", mPhoneAttitudeIndicator=" + this.phoneAttitudeIndicator +
				", mPhoneAttitudeChanged=" + this.phoneAttitudeChanged +
				", mTimedUpdate=" + this.timedUpdate +
				", varRawTotalAcc=" + this.varRawTotalAcc +
				", varRawHorizontalGyr=" + this.varRawHorizontalGyr +
				", autocorStepSignificance=" + this.autocorStepSignificance +
				", meanAccEast=" + this.meanAccEast +
				", meanAccNorth=" + this.meanAccNorth +
				", meanTurnRateVertical=" + this.meanTurnRateVertical +
				", motionMode=" + this.motionMode +
				", mTimeMs=" + this.timestamp +
				'}';
	}
}
