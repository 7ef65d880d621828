/*
 * Detects steps from a per-sample vector of at least eight entries. Entries 0 to 4 go into five
 * 50-slot circular windows and are smoothed with exponential weights; entries 5 to 7 ride along in
 * each Sample. The smoothed channel 2 (primary) is classified as above, below or inside a band
 * around its window mean, and samples are gathered into rising and falling half-cycle lists. When
 * the class flips, the completed half-cycle's peak and valley are checked. On an upward flip,
 * autocorrelation of primary decides whether 0, 1 or 2 steps are counted, the heading is updated,
 * and a PdrDataInfo goes to the weakly held listener. Logger2's static autocorrelation and
 * periodResult buffers are shared scratch state.
 */
package app.beacon;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 步数检测算法
 * 核心功能：
 * 1. 多轴信号处理（含滑动窗口滤波）
 * 2. 动态阈值检测步峰
 * 3. 步长/航向角计算
 * 4. 信号质量评估
 */

public final class StepDetector {
  // 窗口管理
  private boolean filled;
  /**
   * cursor is the slot for the current sample; lag shifts the second series in the two
   * cross-correlations and is recomputed from the step period.
   */
  private int cursor, lag;
  
  // 特征数据容器
  private double[] features;
  /**
   * Held weakly, so the detector does not keep the listener alive; onStep fires only while it is
   * still reachable.
   */
  public WeakReference<StepListener> listener;
  /**
   * Mean and standard deviation of primary; the band check reads the values left by the previous
   * call.
   */
  private double mean, deviation;
  /**
   * Mean and variance of filterWindows[1] (smoothed channel 0) and its correlation with primary,
   * which feed the heading's y term.
   */
  private double miniAvg, miniVariance, crossCorrA;
  /**
   * The same statistics for filterWindows[2] (smoothed channel 1), which feed the heading's x
   * term.
   */
  private double longAvg, longVariance, crossCorrB;
  private int windowSize;
  
  // 阈值参数
  private double threshold;
  
  // 数据窗口
  private double[][] rawWindows;
  /**
   * Rows hold smoothed channels 2, 0, 1, 3 and 4 in that order; row 0 duplicates primary.
   */
  private double[][] filterWindows;
  private double[] primary;           // 主滤波信号
  /**
   * Rebuilt on every call so that the newest slot always gets the largest weight.
   */
  private double[] weights;
  /**
   * Holds the last completed rising and falling half-cycles, which are compared at each flip.
   */
  private ArrayList<Sample> risingCandidates;
  private ArrayList<Sample> fallingCandidates;
  /**
   * Collect the half-cycle in progress; they are swapped into the lists above when the direction
   * flips.
   */
  private ArrayList<Sample> nextRising;
  private ArrayList<Sample> nextFalling;
  /**
   * Window slot of the last counted peak, used to measure the samples between steps.
   */
  private int lastStepIndex;
  private int stepCount;
  private double totalStride;
  private double totalDistance;
  private double lastAmplitude;
  private double currentAmplitude;
  /**
   * Smallest values[7] seen since the last counted step, capped at 1.0; it is reported as feature
   * 3.
   */
  private double strideCoeff;
  private double speedBuffer, speedComp, speedReference;
  private double accumulatedRotation;
  private SmoothedAngle headingFilter;
  
  public StepDetector() {
      this.filled = false;
      this.cursor = 0;
      this.lag = 0;
      
      this.features = new double[9];
      this.windowSize = 50;
      this.threshold = 0.3D;  // 数值越大越不敏感

      this.rawWindows = new double[5][this.windowSize];
      this.filterWindows = new double[5][this.windowSize];
      this.primary = new double[this.windowSize];
      
      this.weights = new double[this.windowSize];
      this.risingCandidates = new ArrayList<>();
      this.fallingCandidates = new ArrayList<>();
      this.nextRising = new ArrayList<>();
      this.nextFalling = new ArrayList<>();
      this.lastStepIndex = 0;
      this.stepCount = 0;
      
      this.totalStride = 0.0D;
      this.totalDistance = 0.0D;
      this.lastAmplitude = 0.0D;
      this.currentAmplitude = 0.0D;
      
      this.speedBuffer = 0.0D;
      this.speedComp = 0.0D;
      this.speedReference = 0.0D;
      this.accumulatedRotation = 0.0D;
      this.strideCoeff = 1.0D;
      this.headingFilter = new SmoothedAngle(0.0D);
  }

  public final void onSample(double[] values, long timestamp) {
      for(int i = 0; i < 5; ++i) {
          // The first call fills each window with the sample, so the statistics start flat with a
          // deviation of 0.
          if(!this.filled) {
              Arrays.fill(this.rawWindows[i], values[i]);
          } else {
              this.rawWindows[i][this.cursor] = values[i];
          }
      }

      double[] zAccel = this.rawWindows[2];
      double[] gyroX = this.rawWindows[3];
      double[] gyroY = this.rawWindows[4];
      // The spreads of raw channel 2 and of channels 3 plus 4 are reported as features 6 and 7.
      double zVariance = Logger2.spread(zAccel);
      double xyVariance = Logger2.spread(gyroX) + Logger2.spread(gyroY);
      double[] weight = this.weights;
      int offset = this.cursor;
      int len = weight.length;
      double sum = 0.0D;

      // 指数衰减权重，最新的样本权重最大
      int i;
      double w;
      // Slot (i + cursor + 1) % len receives weight ∝ e^(-0.5(len - i)): i = len - 1 lands on
      // cursor (newest) and i = 0 on the oldest slot. After normalising, the newest weight is 1 -
      // e^(-0.5) ≈ 0.39, the next ≈ 0.24, and so on.
      for(i = 0; i < len; ++i) {
          w = 0.5D * Math.exp((double)(len - i) * -0.5D);
          weight[(i + offset + 1) % len] = w;
          sum += w;
      }

      // Normalising to a sum of 1 makes each dot product below a weighted average.
      for(i = 0; i < len; ++i) {
          weight[i] /= sum;
      }

      // w now holds the smoothed channel 2 value that drives the detection.
      w = Logger2.dot(zAccel, this.weights);
      double xFiltered = Logger2.dot(rawWindows[0], this.weights);
      double yFiltered = Logger2.dot(rawWindows[1], this.weights);
      double gxFiltered = Logger2.dot(rawWindows[3], this.weights);
      double gyFiltered = Logger2.dot(rawWindows[4], this.weights);
      // Besides seeding the statistics, the first call puts its sample into both completed lists
      // so that the first flips have a partner to compare against.
      if(!this.filled) {
          Arrays.fill(this.primary, w);
          this.mean = w;
          this.deviation = 0.0D;
          Arrays.fill(this.filterWindows[0], w);
          Arrays.fill(this.filterWindows[1], xFiltered);
          Arrays.fill(this.filterWindows[2], yFiltered);
          Arrays.fill(this.filterWindows[3], gxFiltered);
          Arrays.fill(this.filterWindows[4], gyFiltered);
          this.miniAvg = xFiltered;
          this.miniVariance = 0.0D;
          this.crossCorrA = 0.0D;
          this.longAvg = yFiltered;
          this.longVariance = 0.0D;
          this.crossCorrB = 0.0D;
          Sample s = new Sample(timestamp, this.cursor, xFiltered, yFiltered, w, values[5], values[6], values[7], gxFiltered, gyFiltered);
          this.risingCandidates.add(s);
          this.fallingCandidates.add(s);
      } else {
          int index = this.cursor;
          this.primary[index] = w;
          this.filterWindows[0][index] = w;
          this.filterWindows[1][index] = xFiltered;
          this.filterWindows[2][index] = yFiltered;
          this.filterWindows[3][index] = gxFiltered;
          this.filterWindows[4][index] = gyFiltered;
      }

      // Keeps the running minimum; for example, factors 0.9, 1.2, 0.7 leave 0.7 until the next
      // counted step resets it to 1.0.
      double factor = values[7];
      double previous = this.strideCoeff;
      double smaller = previous;
      if(factor < previous) {
          smaller = factor;
      }

      this.strideCoeff = smaller;
      int direction = 0;
      // Example: with mean 9.8, deviation 1.0 and threshold 0.3, w = 10.2 gives 1 and w = 10.0
      // gives 0. Samples inside the band join neither list.
      if(Math.abs(w - this.mean) > this.threshold * this.deviation) {
          if(w > this.mean) {
              direction = 1;
          } else {
              direction = -1;
          }
      }

      this.mean = Logger2.mean(this.primary);
      this.deviation = Math.sqrt(Logger2.variance(this.primary, this.mean));
      this.miniAvg = Logger2.mean(this.filterWindows[1]);
      this.miniVariance = Logger2.variance(this.filterWindows[1], this.miniAvg);
      this.longAvg = Logger2.mean(this.filterWindows[2]);
      this.longVariance = Logger2.variance(this.filterWindows[2], this.longAvg);
      int next = this.cursor;
      i = this.windowSize;
      // start is the oldest slot; lagged is the same point shifted by lag within filterWindows.
      int start = (next + 1) % i;
      int lagged = (next + 1 + this.lag) % i;
      this.crossCorrA = Logger2.correlation(this.primary, start, this.filterWindows[1], lagged, i);
      this.crossCorrB = Logger2.correlation(this.primary, start, this.filterWindows[2], lagged, this.windowSize);
      if(direction == 1) {
          // The list checked first was cleared at the previous same-direction flip, so repeated
          // samples on one side do not re-evaluate the same cycle.
          if(!this.risingCandidates.isEmpty() && !this.nextFalling.isEmpty()) {
              ArrayList<Sample> swap = this.fallingCandidates;
              this.fallingCandidates = this.nextFalling;
              this.nextFalling = swap;
              this.nextFalling.clear();
              int peak = findExtremum(this.risingCandidates, 1);
              double peakValue = this.risingCandidates.get(peak).value;
              int peakIndex = this.risingCandidates.get(peak).index;
              long peakTime = this.risingCandidates.get(peak).timestamp;
              int valley = findExtremum(this.fallingCandidates, -1);
              double valleyValue = this.fallingCandidates.get(valley).value;
              this.fallingCandidates.get(valley);
              long interval = Math.abs(peakTime - this.fallingCandidates.get(valley).timestamp);
              this.currentAmplitude = Math.abs(peakValue - valleyValue);
              // Gates the cycle: deviation above 0.5, mean within 50 of 10, peak-to-valley time
              // strictly between 50 and 1000, and amplitude above 1.5.
              if(this.deviation > 0.5D && Math.abs(this.mean - 10.0D) < 50.0D && interval > 50L && interval < 1000L && this.currentAmplitude > 1.5D) {
                  int counted;
                  double quality;
                  int steps = this.stepCount;
                  // The first step is counted without the period check and reports quality 0.
                  if(steps == 0) {
                      this.stepCount = steps + 1;
                      //计算步长
                      double stride = ThresholdConfig.getHighThreshold();
                      this.totalStride += stride;
                      //计算距离
                      this.totalDistance += Math.sqrt(Math.sqrt(this.deviation)) * 0.65D;
                      this.lastStepIndex = peakIndex;
                      counted = 1;
                      quality = 0.0D;
                  } else {
                      int span = this.windowSize;
                      // Counts slots from the previous counted peak modulo 50; for example, 45 to
                      // 5 gives (5 - 45 + 50) % 50 = 10. Equal slots give 0.
                      int elapsed = (peakIndex - this.lastStepIndex + span) % span;
                      this.lastStepIndex = peakIndex;
                      double[] signal = this.primary;
                      int begin = (this.cursor + 1) % signal.length;
                      // The static buffer is reallocated only when its length differs and is
                      // otherwise reused and zeroed.
                      if(Logger2.autocorrelation == null || Logger2.autocorrelation.length != signal.length) {
                          Logger2.autocorrelation = new double[signal.length];
                      }

                      Arrays.fill(Logger2.autocorrelation, 0.0D);
                      double[] acf = Logger2.autocorrelation;
                      int n = signal.length;

                      // 自相关，用于估计步频周期
                      for(int k = 0; k < n; ++k) {
                          acf[k] = Logger2.correlation(signal, begin, signal, begin + k, n - k);
                      }

                      int maxIdx = 0;
                      int minIdx = 0;
                      ArrayList<Integer> extrema = new ArrayList<>();
                      boolean rising = true;

                      // Scans lags below 45 and records turning points once the curve moves 0.1
                      // past the running extreme. Entries alternate between peaks (+(index+1)) and
                      // troughs (-(index+1)), starting with a peak; the +1 lets index 0 keep its
                      // sign.
                      for(int k = 0; (double)k < (double)signal.length * 0.9D; ++k) {
                          double value = Logger2.autocorrelation[k];
                          if(value > Logger2.autocorrelation[maxIdx]) {
                              maxIdx = k;
                          }

                          if(value < Logger2.autocorrelation[minIdx]) {
                              minIdx = k;
                          }

                          if(rising) {
                              if(value < Logger2.autocorrelation[maxIdx] - 0.1D) {
                                  extrema.add(Integer.valueOf(maxIdx + 1));
                                  rising = false;
                                  minIdx = k;
                              }
                          } else if(value > Logger2.autocorrelation[minIdx] + 0.1D) {
                              extrema.add(Integer.valueOf(-(minIdx + 1)));
                              rising = true;
                              maxIdx = k;
                          }
                      }

                      int count = extrema.size();
                      double period;
                      if(count <= 2) {
                          period = -1.0D;
                          quality = 0.0D;
                      } else if(count > 2 && count <= 4) {
                          // Entry 2 is the second recorded peak, whose lag is taken as one period.
                          int first = Math.abs(extrema.get(2).intValue()) - 1;
                          period = (double)first;
                          quality = Math.max(0.0D, Math.min(1.0D, Logger2.autocorrelation[first] * 10.0D));
                      } else {
                          // Entry 4 is the third peak, two periods out, hence the halving. For
                          // example, [1, -12, 23, -34, 45] gives period 44/2 = 22 and quality
                          // min(1, 10 × max(acf[22], acf[44])).
                          int first = Math.abs(extrema.get(2).intValue()) - 1;
                          int second = Math.abs(extrema.get(4).intValue()) - 1;
                          period = (double)second / 2.0D;
                          quality = Math.max(0.0D, Math.min(1.0D, Math.max(Logger2.autocorrelation[first], Logger2.autocorrelation[second]) * 10.0D));
                      }

                      if(Logger2.periodResult == null) {
                          Logger2.periodResult = new double[]{period, quality};
                      } else {
                          Logger2.periodResult[0] = period;
                          Logger2.periodResult[1] = quality;
                      }

                      double[] result = Logger2.periodResult;
                      quality = result[1];
                      if(this.miniVariance + this.longVariance < 3.0D) {
                          // For example, period 22 gives ceil(5.5) = 6 and lag 44; a period of -1
                          // gives ceil(-0.25) = 0 and lag 50, which is no shift modulo 50.
                          this.lag = this.windowSize - (int)Math.ceil(result[0] / 4.0D);
                      } else {
                          this.lag = 0;
                      }

                      // A period of -1 gives a negative ratio, which counts as one step. An
                      // elapsed value of 0 gives an infinite ratio, which counts as none.
                      double ratio = result[0] / (double)elapsed;
                      int stepsFound;
                      // With period 22: elapsed 20 gives 1.1, so 1 step; elapsed 40 gives 0.55, so
                      // 2 steps; elapsed 10 gives 2.2, so none.
                      if(ratio < 0.0D || (ratio >= 0.625D && ratio <= 1.6D)) {
                          stepsFound = 1;
                      } else if(ratio < 0.625D) {
                          stepsFound = 2;
                      } else {
                          stepsFound = 0;
                      }

                      if(stepsFound > 0) {
                          this.stepCount += stepsFound;
                          //计算步长
                          double stride = ThresholdConfig.getHighThreshold() * (double)stepsFound;
                          //累计步长
                          this.totalStride += stride;
                          //计算距离
                          this.totalDistance += (double)stepsFound * 0.65D * Math.sqrt(Math.sqrt(this.deviation));
                          counted = 1;
                      } else {
                          counted = 0;
                      }
                  }

                  if(counted != 0) {
                      //角度
                      double headingY = Math.signum(this.crossCorrA);
                      double variance = this.miniVariance;
                      headingY *= variance;
                      headingY *= variance;
                      headingY *= variance;
                      double headingX = Math.signum(this.crossCorrB);
                      variance = this.longVariance;
                      headingX *= variance;
                      headingX *= variance;
                      headingX *= variance;
                      if(headingY != 0.0D && headingX != 0.0D) {
                          this.headingFilter.update(Math.atan2(headingY, headingX), 0.0D);
                      }

                      // The same array is refilled on every counted step, and its values are
                      // copied into the PdrDataInfo.
                      double[] feature = this.features;
                      feature[0] = (double)this.stepCount;
                      feature[1] = this.risingCandidates.get(peak).speed;
                      feature[2] = this.totalStride;
                      feature[3] = this.strideCoeff;
                      feature[4] = this.risingCandidates.get(peak).accel;
                      feature[5] = this.headingFilter.angle;
                      feature[6] = zVariance;
                      feature[7] = xyVariance;
                      feature[8] = quality;
                      if(feature != null && feature.length != 0) {
                          WeakReference<StepListener> ref = this.listener;
                          StepListener target;
                          if(ref == null) {
                              target = null;
                          } else {
                              target = ref.get();
                          }

                          if(target != null) {
                              target.onStep(new PdrDataInfo(feature[0], feature[1], feature[2], feature[3], feature[4], feature[5], feature[6], feature[7], feature[8]));
                          }
                      }

                      this.strideCoeff = 1.0D;
                  }
              }

              // Cleared whether or not the cycle passed, so each half-cycle is judged once.
              this.risingCandidates.clear();
          }

          // The sample that triggered the flip opens the new rising half-cycle.
          Sample rise = new Sample(timestamp, this.cursor, xFiltered, yFiltered, w, values[5], values[6], values[7], gxFiltered, gyFiltered);
          this.nextRising.add(rise);
      } else if(direction == -1) {
          // A downward flip checks the same gates but only updates the heading and lastAmplitude;
          // steps are counted only on upward flips.
          if(!this.fallingCandidates.isEmpty() && !this.nextRising.isEmpty()) {
              ArrayList<Sample> swap = this.risingCandidates;
              this.risingCandidates = this.nextRising;
              this.nextRising = swap;
              this.nextRising.clear();
              int peak = findExtremum(this.risingCandidates, 1);
              int valley = findExtremum(this.fallingCandidates, -1);
              double peakValue = this.risingCandidates.get(peak).value;
              double valleyValue = this.fallingCandidates.get(valley).value;
              long interval = Math.abs(this.risingCandidates.get(peak).timestamp - this.fallingCandidates.get(valley).timestamp);
              double amplitude = Math.abs(peakValue - valleyValue);
              if(this.deviation > 0.5D && Math.abs(this.mean - 10.0D) < 50.0D && interval > 50L && interval < 1000L && amplitude > 1.5D) {
                  double headingY = Math.signum(this.crossCorrA);
                  double variance = this.miniVariance;
                  headingY *= variance;
                  headingY *= variance;
                  headingY *= variance;
                  double headingX = Math.signum(this.crossCorrB);
                  variance = this.longVariance;
                  headingX *= variance;
                  headingX *= variance;
                  headingX *= variance;
                  if(headingY != 0.0D && headingX != 0.0D) {
                      this.headingFilter.update(Math.atan2(headingY, headingX), 0.0D);
                  }

                  this.lastAmplitude = amplitude;
              }

              this.fallingCandidates.clear();
          }

          Sample fall = new Sample(timestamp, this.cursor, xFiltered, yFiltered, w, values[5], values[6], values[7], gxFiltered, gyFiltered);
          this.nextFalling.add(fall);
      }

      this.filled = true;
      // Advances to the next slot and wraps after 49.
      this.cursor = (this.cursor + 1) % this.windowSize;
  }

  /**
   * Returns the index of the largest value (mode 1) or the smallest (mode -1), keeping the
   * earliest on ties. It returns -1 for null or any other mode, and 0 for an empty list; both
   * callers pass lists already checked to be non-empty.
   */
  private static int findExtremum(ArrayList<Sample> list, int mode) {
      if(mode == 1 || mode == -1) {
          if(list == null) {
              return -1;
          }

          if(list.size() == 1) {
              return 0;
          }

          int best = 0;

          for(int idx = 1; idx < list.size(); ++idx) {
              if(mode == 1) {
                  if(list.get(idx).value > list.get(best).value) {
                      best = idx;
                  }
              } else if(mode == -1 && list.get(idx).value < list.get(best).value) {
                  best = idx;
              }
          }

          return best;
      } else {
          return -1;
      }
  }

  /**
   * Records one call's timestamp, window slot, smoothed channels and values[5] to values[7].
   */
  final class Sample {

      private StepDetector owner;
      long timestamp;
      int index;
      private double filteredX;
      private double filteredY;
      double value;
      double accel;
      double speed;
      private double factor;
      private double filteredGx;
      private double filteredGy;

      public Sample(long timestamp, int index, double filteredX, double filteredY, double value, double accel, double speed, double factor, double filteredGx, double filteredGy) {
          this.owner = StepDetector.this;
          this.timestamp = timestamp;
          this.index = index;
          this.filteredX = filteredX;
          this.filteredY = filteredY;
          this.value = value;
          this.accel = accel;
          this.speed = speed;
          this.factor = factor;
          this.filteredGx = filteredGx;
          this.filteredGy = filteredGy;
      }
  }
}
