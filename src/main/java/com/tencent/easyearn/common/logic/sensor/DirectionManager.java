/*
 * Declares only a volatile static field meant for one shared instance.
 */
package com.tencent.easyearn.common.logic.sensor;

/**
 * 管理方向为单例类
 * 
 */
public class DirectionManager {
	private static volatile DirectionManager instance = null;
}
