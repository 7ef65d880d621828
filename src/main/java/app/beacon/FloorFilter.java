/*
 * Keeps a probability for each floor of a building and reports the most likely one, working as a
 * discrete Bayes filter over floor heights. init seeds the weights from a target floor with an
 * exponential falloff in height difference. Each update then runs three steps in order: propagate
 * moves weight between floors, optionally shifted by the barometric height change; applyBarometer
 * multiplies in a likelihood from the reported floor height; selectFloor takes the maximum.
 * currentWeights, nextWeights and scratch are all indexed by floor in the grid's order, so init
 * must succeed before update is called.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class FloorFilter {
	/**
	 * Pairs a floor with its probability. Index i names the same floor in both weight lists
	 * because init builds them in one loop.
	 */
	static final class FloorWeight {
		FloorInfo floor;
		double weight;

		public FloorWeight(FloorInfo floor, double weight) {
			this.floor = floor;
			this.weight = weight;
		}
	}

	private long lastTime;
	FloorInfo floor;
	private ArrayList<FloorWeight> currentWeights;
	/**
	 * Working buffer. propagate accumulates into it, then applyBarometer multiplies in the
	 * likelihood and copies the normalized values back into currentWeights.
	 */
	private ArrayList<FloorWeight> nextWeights;
	boolean ready = false;

	private long lastBaroTime;
	/**
	 * Height passed to the previous update. While it is zero, the next update counts the height
	 * change as zero.
	 */
	private double lastBaroHeight;
	private double[] scratch;
	private boolean useBarometer;

	/**
	 * Returns false without setting ready when the grid is null, has no floors, or has no floor
	 * whose id equals targetFloor. baroHeight is only logged.
	 */
	public final boolean init(FloorGrid floorGrid, String targetFloor, double baroHeight, long timestamp) {
		ArrayList<FloorInfo> floors;

		if (floorGrid == null)
			return false;

		floors = floorGrid.points;

		if (Logger.isEmpty(floors)) {
			Logger.log(3, "#GRIND#FloorFilter", "floor list is empty", null);
			return false;
		}

		currentWeights = new ArrayList<>();
		nextWeights = new ArrayList<>();
		scratch = new double[floors.size()];

		// If ids repeat, the last matching floor becomes the target.
		int target = -1;
		for (int i = 0; i < floors.size(); ++i) {
			if (floors.get(i).id.equals(targetFloor))
				target = i;
		}
		if (target < 0) {
			Logger.log(3, "#GRIND#FloorFilter", "Floor filter failed in initialization", null);
			return false;
		}

		double sum = 0;
		for (int i = 0; i < floors.size(); ++i) {

			double deltaBaroHeight = Math.abs(floors.get(i).height - floors.get(target).height);
			// The prior falls off with height distance on a scale of 8: a floor 8 units from the
			// target gets exp(-1)/8 ≈ 0.046 against 0.125 for the target, before dividing by sum.
			scratch[i] = Math.exp(-deltaBaroHeight / 8) / 8;
			sum += scratch[i];
			if (floors.get(i).id.equals(targetFloor))
				floor = floors.get(i);
		}

		for (int i = 0; i < floors.size(); ++i) {

			currentWeights.add(new FloorWeight(floors.get(i), scratch[i] / sum));
			nextWeights.add(new FloorWeight(floors.get(i), 0.0));
		}

		lastTime = timestamp;

		if (floor != null && floor.id.equals(targetFloor)) {
			Logger.log(3, "#GRIND#FloorFilter", "Floor filter initialized, floorId: " + targetFloor + ", and baroHeight: " + baroHeight, null);
			lastBaroTime = System.currentTimeMillis();
			ready = true;
		} else {
			Logger.log(3, "#GRIND#FloorFilter", "Floor filter failed in initialization", null);
			return false;
		}

		return true;
	}

	public final void update(double baroFloor, double baroHeight, long timeStamp)	{
		double baroHeightChange = 0;
		Logger.log(3, "#GRIND#FloorFilter", "Refresh floor filter info: " + baroFloor + "," + baroHeight + "," + timeStamp + ",true", null);
		// Timestamps are in milliseconds. An update at the same or an earlier time is dropped
		// without changing lastTime.
		double deltaT = (timeStamp - lastTime) / 1000.0;
		if (deltaT <= 0) {
			Logger.log(3, "#GRIND#FloorFilter", "delta T is negative!", null);
			return;
		}
		//assign useBarometer
		useBarometer = System.currentTimeMillis() - lastBaroTime > 3000 && PdrSensorProvider.pressureSensorOn;
		Logger.log(3, "#GRIND#FloorFilter", "Use barometer: " + useBarometer, null);
		lastTime = timeStamp;

		baroHeightChange = lastBaroHeight == 0 ? 0 : baroHeight - lastBaroHeight;
		Logger.log(3, "#GRIND#FloorFilter", "Delta Baro Height: " + String.valueOf(baroHeightChange), null);
		propagate(baroHeightChange, deltaT);

		applyBarometer(baroFloor, baroHeightChange);

		selectFloor();
		// floor is non-null here because init matched a floor and selectFloor always assigns one.
		Logger.record("FLR", String.format(Locale.ENGLISH, "flr,%.3f,%.3f,%.3f,%s", baroFloor, baroHeight, baroHeightChange, floor.id));
		lastBaroHeight = baroHeight;
	}

	/**
	 * Spreads each floor's weight to every floor with a Laplace-shaped kernel of width deltaT/4.
	 * With deltaT = 4 s the width is 1, so a floor 3 units away gets exp(-3) ≈ 0.05 of the weight
	 * kept in place. In barometer mode the kernel centres on a height difference of baroChange and
	 * widens by |baroChange|+0.5. Each source row is normalized, so the total weight moves into
	 * nextWeights unchanged.
	 */
	private void propagate(double baroChange, double deltaT) {
		for (FloorWeight floorWeight : nextWeights)
			floorWeight.weight = 0;

		int floorNum = currentWeights.size();
		for (int i = 0; i < floorNum; ++i) {
			Arrays.fill(scratch, 0);
			double sum = 0;
			for (int j = 0; j < floorNum; ++j) {
				double weight;

				if (!useBarometer) {
					weight = Math.exp(-Math.abs(currentWeights.get(j).floor.height - currentWeights.get(i).floor.height) / (deltaT / 4.0)) / (deltaT / 4.0);
				} else {
					weight = Math.exp(-Math.abs(currentWeights.get(j).floor.height - currentWeights.get(i).floor.height - baroChange) / (deltaT / 4.0) / (Math.abs(baroChange) + 0.5)) / (deltaT / 4.0) / (Math.abs(baroChange) + 0.5);
				}

				scratch[j] = weight;
				sum += scratch[j];
			}

			for (int j = 0; j < floorNum; ++j) {

				scratch[j] /= sum;
				nextWeights.get(j).weight += currentWeights.get(i).weight * scratch[j];
			}
		}
	}

	/**
	 * Multiplies the propagated weights by exp(-|h - baroFloor|/8)/8 for each floor height h. In
	 * barometer mode with a change under 0.5, it also multiplies by a term comparing each floor
	 * pair's height difference with baroChange, then normalizes the result into currentWeights.
	 */
	private void applyBarometer(double baroFloor, double baroChange) {

		if (useBarometer && Math.abs(baroChange) < 0.5) {

			// scratch still holds propagate's values and this loop adds into it, so it has to be
			// cleared first.
			Arrays.fill(scratch, 0);

			for (int i = 0; i < currentWeights.size(); ++i) {
				for (int j = 0; j < nextWeights.size(); ++j) {

					scratch[j] += currentWeights.get(i).weight *
							Math.exp(-Math.abs(nextWeights.get(j).floor.height - currentWeights.get(i).floor.height - baroChange) / 4.0) / 4.0;
				}
			}
		}

		double sum = 0;

		for (int i = 0; i < nextWeights.size(); ++i) {

			double weight = Math.exp(-Math.abs(nextWeights.get(i).floor.height - baroFloor) / 8.0) / 8.0;

			weight *= nextWeights.get(i).weight;

			if (useBarometer && Math.abs(baroChange) < 0.5)
				weight *= scratch[i];

			sum += weight;
			nextWeights.get(i).weight = weight;
		}

		for (int i = 0; i < currentWeights.size(); ++i) {
			//sum was calculated above
			currentWeights.get(i).weight = nextWeights.get(i).weight / sum;
		}
	}

	/**
	 * Ties keep the earliest floor, because only a strictly larger weight replaces the current
	 * maximum.
	 */
	private double selectFloor()	{
		FloorWeight maxEntry = currentWeights.get(0);
		double maxWeight = currentWeights.get(0).weight;

		for (int i = 1; i < currentWeights.size(); ++i)	 {

			if (currentWeights.get(i).weight > maxEntry.weight) {

				maxEntry = currentWeights.get(i);
				maxWeight = currentWeights.get(i).weight;
			}
		}

		this.floor = maxEntry.floor;
		return maxWeight; //该返回值被舍弃
	}
}
