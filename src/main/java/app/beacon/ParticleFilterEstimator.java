/*
 * Estimates an indoor position with a particle filter of 250 particles, each holding x, y, a
 * step-length scale near 0.7 and a heading. onSensorData drives it. The first valid fix (building
 * and floor set, accuracy exactly 10) builds a FloorFilter, loads the floor's boundary grid and
 * seeds particles around the fix. Later calls run the floor filter, reload the grid when the floor
 * changes, and hand the IMU sample to updateWithSensor, which moves the particles, weights them
 * against walls and the fix, resamples and writes the mean into state and covariance. noiseScale
 * links these steps: seeding or a floor change sets it to 10, and each accepted fix pulls it
 * toward 1.
 */
package app.beacon;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public final class ParticleFilterEstimator {
	/**
	 * Directory the floor and boundary grids are read from. It is resolved once, from the
	 * application context, when the class loads.
	 */
	private static final File dataDir = AppContext.getContext().getExternalFilesDir("data");

	/**
	 * Initial stdX and stdY, matching the 5.0 Gaussian spread used when seeding.
	 */
	private static final double particleSpreadingStd = 5;

	private static final int logLevel = 4;
	private static final String myTag = "#GRIND#DtPfEstimator";

	private int particleCount;
	private int stateDim;
	/**
	 * particleCount rows of stateDim values: x, y, step-length scale and heading in radians.
	 */
	private double[][] particles;
	/**
	 * Snapshot taken at the start of resample, so rows can be drawn from the old set while
	 * particles is overwritten.
	 */
	private double[][] resampledParticles;
	private double[] weights;
	private BoundaryGrid mapGrid;

	/**
	 * 4x1 column of x, x-velocity, y and y-velocity. updateEstimate keeps both velocity entries at
	 * zero.
	 */
	public Matrix3 state;
	/**
	 * After updateEstimate, its x and y diagonal entries hold particle standard deviations.
	 */
	public Matrix3 covariance;
	boolean initialized = false;
	/**
	 * reset leaves initialized false, so the first valid fix seeds the filter.
	 */
	public ParticleFilterEstimator() {
		reset();
	}

	private Random random = new Random();
	//random noise control. It will eventually drift away from 10.
	private double noiseScale;
	/**
	 * Circular mean of the particle headings. It is NaN until the first estimate after seeding.
	 */
	double heading;

	private double stdX;
	private double stdY;
	/**
	 * Latest accepted fix, or the seeding point. propagateParticles reseeds around it when every
	 * particle has hit a wall.
	 */
	private double anchorX;
	private double anchorY;

	/**
	 * Floor whose boundary grid is loaded. It is compared with each fix's floor to detect a floor
	 * change.
	 */
	private String floorId;
	FloorFilter floorFilter;

	public final void reset() {
		this.initialized = false;
		this.mapGrid = null;
		this.particleCount = 0;
		this.stateDim = 0;
		this.particles = null;
		this.resampledParticles = null;
		this.weights = null;
		this.state = null;
		this.covariance = null;
		this.stdY = 0;
		this.stdX = 0;
		this.anchorY = 0;
		this.anchorX = 0;
		this.noiseScale = 1;
		this.heading = Double.NaN;
		this.floorId = null;
		this.floorFilter = null;
	}

	/**
	 * Draws points from a Gaussian with standard deviation 5 around (lo, la) and keeps only those
	 * on open cells of mapGrid. Cells are 0.2 wide after subtracting the origin shift, so a point
	 * 1.0 past the origin falls in column 5. After 300 ms it throws, so a fix surrounded by
	 * blocked cells cannot loop forever.
	 */
	private void initParticles(double lo, double la) throws IllegalStateException {

		final long st = System.currentTimeMillis();
		for (int i = 0; i < particleCount;) {
			double x = lo + random.nextGaussian() * 5.0;
			double y = la + random.nextGaussian() * 5.0;

			int grid_x = (int)Math.floor((x - FileUtil2.getOriginShift()[0]) / 0.2);
			int grid_y = (int)Math.floor((y - FileUtil2.getOriginShift()[1]) / 0.2);

			if (grid_x >= 0 && grid_y >= 0 && grid_x < mapGrid.gridSize[0] && grid_y < mapGrid.gridSize[1]) {
				if (mapGrid.grid[grid_x][grid_y]) {
					particles[i][0] = x;
					particles[i][1] = y;
					// Step-length scale is uniform in [0.2, 1.2) and heading is uniform in [-π,
					// π).
					particles[i][2] = random.nextDouble() - 0.5 + 0.7;
					particles[i][3] = (random.nextDouble() - 0.5) * Math.PI * 2;

					weights[i] = 1;

					++i;
				}
			}
			if (System.currentTimeMillis() - st > 300) {
				throw new IllegalStateException("timeout! init failed!");
			}
		}

		// Seeding, including a reseed, restores the high noise level so particles spread widely
		// until fixes narrow them.
		noiseScale = 10;

		Logger.log(logLevel, myTag, "particle filter soft reset!", null);
	}

	/**
	 * Needs a non-null grid. initialized is set only after seeding, so a timeout leaves the
	 * estimator uninitialized and the next valid fix tries again.
	 */
	private void initFilter(double lo, double la, BoundaryGrid mapGrid) throws IllegalStateException {
		stateDim = 4;
		particleCount = 250;
		this.mapGrid = mapGrid;

		particles = new double[particleCount][stateDim];
		weights = new double[particleCount];

		int grid_x = (int) Math.floor((lo - FileUtil2.getOriginShift()[0]) / 0.2);
		int grid_y = (int) Math.floor((la - FileUtil2.getOriginShift()[1]) / 0.2);

		if (Logger.isDebugEnabled()) {
			Logger.log(logLevel, myTag, "timetick! " + System.currentTimeMillis() + "Init XY and grid:" + lo + "," + la + "," + grid_x + "," + grid_y, null);
		}

		{
			initParticles(lo, la);
		}

		if (Logger.isDebugEnabled()) {
			Logger.log(logLevel, myTag, "timetick! " + System.currentTimeMillis() + " init DtPf init after while", null);
		}

		//initialize state:
		{
			{
				state = new Matrix3(new double[][] {{lo}, {0}, {la}, {0}});
				// Starting variance is 10 for positions and 1 for velocities. updateEstimate later
				// overwrites this diagonal.
				covariance = Matrix3.diagonal(new double[] {10, 1, 10, 1});
				heading = Double.NaN;

				if (Logger.isDebugEnabled()) {
					Logger.log(logLevel, myTag, "PF has X" + state.format(), null);
				}

				anchorX = lo;
				anchorY = la;
			}

			resampledParticles = new double[particleCount][stateDim];
		}

		initialized = true;
		stdX = particleSpreadingStd;
		stdY = particleSpreadingStd;

		if (Logger.isDebugEnabled()) {
			Logger.log(logLevel, myTag, "indoor pf estimator initialized\uff1a" + lo + ", " + la, null);
		}
	}

	/**
	 * imu[0] and imu[1] are acceleration components, imu[2] is the turn applied to every particle
	 * heading and imu[3] is the step distance. The turn is wrapped into [-π, π]: 4.0 becomes 4.0 -
	 * 2π ≈ -2.28.
	 */
	private double updateWithSensor(double[] imu, FusionDataInfo indoorBestLocationInfo, boolean noiseReset) {
		if (indoorBestLocationInfo != null) {
			if (Logger.isDebugEnabled()) {
				Logger.log(logLevel, myTag, "nlpDataInfo for PF: " + indoorBestLocationInfo.toString(), null);
			}
			if (indoorBestLocationInfo.accuracy != 10)
				Logger.log(logLevel, myTag, "nlpDataInfo discarded since accuracy is not 10", null);
			if (noiseReset)
				noiseScale = 10;
		}

		double accMag;
		double heading;
		double dStep;
		double xAcc;
		double yAcc;

		accMag = Math.atan2(imu[0], -imu[1]) - Math.PI * 0.5;
		accMag = Math.atan2(Math.sin(accMag), Math.cos(accMag));
		heading = imu[2] % (Math.PI * 2);
		if (heading > Math.PI) {
			heading -= Math.PI * 2;
		} else if (heading < -Math.PI) {
			heading += Math.PI * 2;
		}
		dStep = imu[3];
		xAcc = imu[0];
		yAcc = imu[1];

		//1. Predict
		propagateParticles(dStep, heading, mapGrid != null, xAcc, yAcc);
		if (indoorBestLocationInfo != null && indoorBestLocationInfo.accuracy == 10) {
			anchorX = indoorBestLocationInfo.flatX;
			anchorY = indoorBestLocationInfo.flatY;
			//still we do not touch the state
			double lo = indoorBestLocationInfo.flatX;
			double la = indoorBestLocationInfo.flatY;
			double acc = indoorBestLocationInfo.accuracy;
			// Each fix halves noiseScale's distance to 1: 10 becomes 5.5, then 3.25.
			noiseScale = 0.5 * noiseScale + 0.5;
			//this method returns sth which is not used (True)
			weightParticles(lo, la, acc);
			resample();
		} else if (dStep != 0) {
			if (mapGrid != null) {
				resample();
			}
		}

		//4. Update state
		if (dStep != 0) {
			updateEstimate();
		}
		return 1.0;
	}

	/**
	 * Moves each particle along a circular arc of length scale*dStep that turns by heading.
	 * Position noise scales with sqrt(noiseScale) and dStep, so a zero step adds none, while the
	 * step scale is redrawn and the heading perturbed on every call. With stillDead set, a
	 * particle that leaves the grid, lands on a blocked cell or crosses one gets weight zero. If
	 * none survives, particles reseed around the anchor, and a seeding timeout clears initialized.
	 */
	private void propagateParticles(double dStep, double heading, boolean stillDead, double ax, double ay) {
		int aliveFlag = 0;
		for (int i = 0; i < particleCount; ++i) {
			double px = particles[i][0];
			double py = particles[i][1];

			double dx;
			double dy;
			if (Math.abs(heading) < 1.0E-9) {
				// The arc's limit for no heading change: a straight step along the particle heading.
				dx = particles[i][2] * dStep * Math.cos(particles[i][3]);
				dy = particles[i][2] * dStep * Math.sin(particles[i][3]);
			} else {
				dx = particles[i][2] * dStep / heading * (Math.sin(particles[i][3] + heading) - Math.sin(particles[i][3]));
				dy = -particles[i][2] * dStep / heading * (Math.cos(particles[i][3] + heading) - Math.cos(particles[i][3]));
			}

			particles[i][0] += dx + random.nextGaussian() * 0.2 * Math.sqrt(noiseScale) * dStep;
			particles[i][1] += dy + random.nextGaussian() * 0.2 * Math.sqrt(noiseScale) * dStep;
			particles[i][2] = (random.nextDouble() - 0.5) * 0.2 * Math.sqrt(noiseScale) + 0.7;
			particles[i][3] += heading + random.nextGaussian() * 0.2 * Math.sqrt(noiseScale);

			if (stillDead) {
				int grid_x0 = (int)Math.floor((px - FileUtil2.getOriginShift()[0]) / 0.2);
				int grid_y0 = (int)Math.floor((py - FileUtil2.getOriginShift()[1]) / 0.2);
				int grid_x = (int)Math.floor((particles[i][0] - FileUtil2.getOriginShift()[0]) / 0.2);
				int grid_y = (int)Math.floor((particles[i][1] - FileUtil2.getOriginShift()[1]) / 0.2);

				boolean isOut = (grid_x0 < 0 || grid_y0 < 0 || grid_x < 0 || grid_y < 0 ||
						grid_x0 > mapGrid.gridSize[0] - 1 || grid_y0 > mapGrid.gridSize[1] - 1 ||
						grid_x > mapGrid.gridSize[0] - 1 || grid_y > mapGrid.gridSize[1] - 1 || mapGrid.grid[grid_x][grid_y] == false);

				if (!isOut) {
					// walk the cells between the old and the new cell; a blocked cell means the particle crossed a wall
					{
						int delta_x = grid_x - grid_x0;
						int delta_y = grid_y - grid_y0;
						// delta is the larger of the cell offsets on the two axes. Points m/delta
						// of the way from the old cell centre are checked: moving from (0,0) to
						// (3,1) tests one third and two thirds. When the cell is unchanged, delta
						// is zero and the loop does not run.
						double delta = Math.max(Math.abs(delta_x), Math.abs(delta_y));
						double stepX = mapGrid.gridResolution * delta_x / delta;
						double stepY = mapGrid.gridResolution * delta_y / delta;
						for (int m = 1; m < delta; m++) {
							double x = (grid_x0 + 0.5) * mapGrid.gridResolution + m * stepX;
							double y = (grid_y0 + 0.5) * mapGrid.gridResolution + m * stepY;
							int x1 = (int)Math.floor(x / mapGrid.gridResolution);
							int y1 = (int)Math.floor(y / mapGrid.gridResolution);

							if (!mapGrid.grid[x1][y1]) {
								isOut = true;
								break;
							}
						}
					}
				}

				if (isOut)
					weights[i] *= 0;

				aliveFlag |= weights[i] == 0 ? 0 : 1;
			}

			if (dStep != 0) {
				// Compares the displacement with the acceleration direction. The cosine is mapped
				// into [0,1] and raised to 0.2*noiseScale, so at noiseScale 10 a perpendicular
				// move keeps 0.25 of its weight and an opposite move keeps none.
				double cosTheta = (ax * dx + ay * dy) / Logger.norm(new double[] {ax, ay}) / Logger.norm(new double[] {dx, dy});
				cosTheta = (cosTheta + 1) / 2;
				weights[i] *= Math.pow(cosTheta, noiseScale * 0.2);
			}
		}
		if (stillDead && aliveFlag == 0) {
			try {
				initParticles(this.anchorX, this.anchorY);
			} catch (IllegalStateException e) {
				Logger.logError(myTag, "reseed DtPf failed", e);
				initialized = false;
			}
		}
	}

	/**
	 * Likelihood is exp(-d²·noiseScale/(10·acc))/acc for squared distance d² to the fix. With acc
	 * 10 and noiseScale 10, a particle 3 away gets exp(-0.9)/10 ≈ 0.041 against 0.1 at the fix. A
	 * lower noiseScale flattens this.
	 */
	private boolean weightParticles(double lo, double la, double acc) {
		for (int i = 0; i < particleCount; ++i) {
			double[] delta = new double[2];
			delta[0] = lo - particles[i][0];
			delta[1] = la - particles[i][1];
			double t = 0;
			for (int k = 0; k < 2; ++k) {
				t += delta[k] * delta[k];
			}
			weights[i] *= Math.exp(-t / acc / (10 / noiseScale)) / acc;
		}
		return true;
	}

	/**
	 * Normalizes the weights, then performs systematic resampling. Cursors (start+i)/N are evenly
	 * spaced with one random offset, and each takes the first particle whose cumulative weight
	 * exceeds it, so a particle holding 0.1 of the weight gets about 25 of 250 copies. It also
	 * records the new set's spread in stdX and stdY, and sets every weight back to 1.
	 */
	private void resample() {
		for (int i = 0; i < particleCount; ++i) {
			System.arraycopy(particles[i], 0, resampledParticles[i], 0, stateDim);
		}

		double sw = Logger.sum(weights);
		for (int i = 0; i < particleCount; ++i) {
			weights[i] /= sw;
		}

		double start = random.nextDouble();
		double cursor;

		double sumPx = 0;
		double sumPy = 0;
		double sumPxp2 = 0;
		double sumPyp2 = 0;

		// systematic resampling with a single random offset
		for (int i = 0; i < particleCount; ++i) {
			cursor = (start + i) / particleCount;
			double sum = 0;
			for (int j = 0; j < particleCount; ++j) {
				sum += weights[j];
				if (sum > cursor) {
					System.arraycopy(resampledParticles[j], 0, particles[i], 0, stateDim);

					sumPx += particles[i][0];
					sumPy += particles[i][1];
					sumPxp2 += particles[i][0] * particles[i][0];
					sumPyp2 += particles[i][1] * particles[i][1];

					break;
				}
			}
		}
		Arrays.fill(weights, 1);

		// Population standard deviation, computed as the square root of the mean of x² minus the
		// squared mean.
		stdX = Math.sqrt(sumPxp2 / particleCount - sumPx * sumPx / particleCount / particleCount);
		stdY = Math.sqrt(sumPyp2 / particleCount - sumPy * sumPy / particleCount / particleCount);

		if (Logger.isDebugEnabled()) {
			Logger.log(logLevel, myTag, "stdPx and stdPy: " + this.stdX + "," + this.stdY, null);
		}

		Arrays.fill(weights, 1);
	}

	/**
	 * Position is the unweighted mean of the particles. Heading is a circular mean of summed sines
	 * and cosines, so headings near +π and −π average to about π rather than 0.
	 */
	private void updateEstimate() {
		double sxp = 0, syp = 0;
		double sthetax = 0, sthetay = 0;

		for (int i = 0; i < particleCount; i++) {
			sxp += particles[i][0];
			syp += particles[i][1];
			sthetax += Math.sin(particles[i][3]);
			sthetay += Math.cos(particles[i][3]);
		}

		state.set(0, 0, sxp / particleCount);
		state.set(1, 0, 0);
		state.set(2, 0, syp / particleCount);
		state.set(3, 0, 0);
		heading = Math.atan2(sthetax, sthetay);

		covariance.set(0, 0, this.stdX);
		covariance.set(1, 1, 1);
		covariance.set(2, 2, this.stdY);
		covariance.set(3, 3, 1);
	}

	public final void onSensorData(double[] imu, FusionDataInfo indoorBestLocationInfo, long stamp) {
		boolean changingOnTray = false;
		FusionDataInfo indoorBestNewFormatLocationInfo = indoorBestLocationInfo;

		if (!this.initialized) {
			if (isValidInput(indoorBestLocationInfo)) {
				boolean res;

				if (Logger.isDebugEnabled())
					Logger.log(logLevel, myTag, "building_floor: " + indoorBestLocationInfo.building + "_" + indoorBestLocationInfo.floor, null);

				// When init succeeds, the filter's floor is the fix's floor, because init requires
				// that id. floorId otherwise falls back to the fix's floor directly.
				res = initFloorFilter(indoorBestLocationInfo, stamp);
				Logger.record("FLR", "init=" + String.valueOf(res));
				if (res && floorFilter != null) {
					this.floorId = floorFilter.floor.id;
				} else {
					this.floorId = indoorBestLocationInfo.floor;
				}
				initFromLocation(indoorBestLocationInfo);
			}
			return;
		} else if (isValidInput(indoorBestLocationInfo)) {
			String floor = indoorBestLocationInfo.floor;
			try {
				if (floorFilter != null && floorFilter.ready) {
					FloorGrid floorGrid = IndoorDataManager.getInstance().
							getFloorGrid(dataDir, indoorBestLocationInfo.building);
					if (floorGrid != null) {
						double baroHeightFloor;
						// Looks up the reported floor's height in the grid's id-to-height map. A
						// missing id unboxes null and throws, and the catch below then keeps the
						// reported floor.
						baroHeightFloor = (Double) floorGrid.toMap().get(indoorBestLocationInfo.floor);
						floorFilter.update(baroHeightFloor, StaticValueHolder.getValue(), stamp);
						floor = floorFilter.floor.id;
					}
				}
			} catch (Exception e) {
				Logger.record("DTPF", "fl fltr," + ErrorFormatter.format(e));
				floor = indoorBestLocationInfo.floor;
			}

			// A fix is used only when the floor filter agrees with its floor. Otherwise this step
			// runs on IMU data alone. A newly agreed floor reloads the boundary grid and, through
			// changingOnTray, resets noiseScale to 10.
			if (floor.equals(indoorBestLocationInfo.floor)) {
				if (!floor.equals(floorId)) {
					this.floorId = floor;
					loadMapData(indoorBestLocationInfo);
					Logger.log(logLevel, myTag, "replaced barricades", null);
					changingOnTray = true;
				}
			} else {
				indoorBestNewFormatLocationInfo = null;
			}
		} else {
			indoorBestNewFormatLocationInfo = null;
		}
		updateWithSensor(imu, indoorBestNewFormatLocationInfo, changingOnTray);
	}

	/**
	 * Returns false when the building's floor grid cannot be loaded or FloorFilter.init fails.
	 * floorFilter may then hold an instance whose ready flag is false, which onSensorData checks
	 * before each update.
	 */
	private boolean initFloorFilter(FusionDataInfo indoorBestLocationInfo, long stamp) {
		FloorGrid floorGrid;
		boolean result;

		try {
			floorGrid = IndoorDataManager.getInstance().
					getFloorGrid(dataDir, indoorBestLocationInfo.building);
		} catch (Exception e) {
			Logger.logError(myTag, "load FLG failed!", e);
			Logger.record("FLR", "load FLG," + ErrorFormatter.format(e));
			floorGrid = null;
		}

		if (floorGrid != null) {
			try {
				floorFilter = new FloorFilter();
				Logger.record("FLR", String.format(Locale.ENGLISH, "flr init,%.3f,%s", StaticValueHolder.getValue(), indoorBestLocationInfo.floor));
				result = floorFilter.init(floorGrid, indoorBestLocationInfo.floor, StaticValueHolder.getValue(), stamp);
			} catch (Exception e) {
				Logger.logError(myTag, "init floor filter failed!", e);
				Logger.record("FLR", "init FLF," + ErrorFormatter.format(e));
				result = false;
			}
		} else {
			Logger.record("FLR", "no fl data," + indoorBestLocationInfo.building + "," + indoorBestLocationInfo.floor);
			result = false;
		}

		return result;
	}

	/**
	 * Load and seeding failures are logged and leave the estimator uninitialized, so the next
	 * valid fix retries both.
	 */
	private void initFromLocation(FusionDataInfo indoorBestLocationInfo) {
		loadMapData(indoorBestLocationInfo);

		if (mapGrid != null) {
			try {
				if (Logger.isDebugEnabled()) {
					Logger.log(logLevel, myTag, "timetick! " + System.currentTimeMillis() + " init DtPf init", null);
				}
				initFilter(indoorBestLocationInfo.flatX,
						indoorBestLocationInfo.flatY, mapGrid);
				if (Logger.isDebugEnabled()) {
					Logger.log(logLevel, myTag, "timetick! " + System.currentTimeMillis() + " init DtPf init finished", null);
				}
			} catch (Exception e) {
				Logger.logError(myTag, "init DtPf failed", e);
				Logger.record("DTPF", "init," + ErrorFormatter.format(e));
			}
		} else {
			Logger.log(logLevel, myTag, "No map layout data", null);
		}
	}

	/**
	 * An exception leaves mapGrid at its previous value, while a null result from the manager
	 * clears it.
	 */
	private void loadMapData(FusionDataInfo indoorBestLocationInfo) {
		try {
			mapGrid = IndoorDataManager.getInstance().
					getBoundaryGrid(dataDir, indoorBestLocationInfo.building, indoorBestLocationInfo.floor);
			if (mapGrid == null) {
				Logger.record("DTPF", "no data," + indoorBestLocationInfo.building + "," + indoorBestLocationInfo.floor);
			} else {
				double[] lloShift = FileUtil2.getOriginShift();
				Logger.record("PDR", String.format(Locale.ENGLISH, "lloShift,%.3f,%.3f", lloShift[0], lloShift[1]));
			}

			if (Logger.isDebugEnabled())
				Logger.log(logLevel, myTag, "Finished loading map data, " + (mapGrid == null ? "failed" : "succeed"), null);
		} catch (Exception e) {
			Logger.logError(myTag, "loading map data failed", e);
			Logger.record("DTPF", "ld map," + ErrorFormatter.format(e));
		}
	}

	/**
	 * Accuracy must equal 10 exactly. Any other value counts as no fix.
	 */
	private static boolean isValidInput(FusionDataInfo loc) {
		return loc != null && loc.building != null && loc.floor != null &&
				loc.accuracy == 10;
	}
}
