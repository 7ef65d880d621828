/*
 * Receives one PdrDataInfo for each step event that StepDetector counts, built from its nine
 * features.
 */
package app.beacon;

public interface StepListener{

	/**
	 * 检测到步伐时回调，携带步数、累计步长、航向角等数据
	 */
	void onStep(PdrDataInfo pdrDataInfo);
}
