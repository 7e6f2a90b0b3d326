package tw.org.taltalix.yongan.Model;

import android.graphics.PointF;

/**
 * 贝塞尔曲线工具类
 * 
 */

public class BezierUtil {

	/**
	 * 二次贝塞尔曲线公式
	 *
	 * @param t
	 *            t取值为[0,1];
	 * @param p0
	 *            起点
	 * @param p1
	 *            控制点
	 * @param p2
	 *            结束点
	 * @return 根据t返回对应位置点
	 */
	public static PointF calculateBezierPointForQuadratic(float t, PointF p0,
			PointF p1, PointF p2) {
		// t is not clamped: t=0 returns p0 and t=1 returns p2. At t=0.5 the weights are 0.25, 0.5
		// and 0.25.
		PointF point = new PointF();
		float temp = 1 - t;
		point.x = temp * temp * p0.x + 2 * t * temp * p1.x + t * t * p2.x;
		point.y = temp * temp * p0.y + 2 * t * temp * p1.y + t * t * p2.y;
		return point;
	}

	/**
	 * 三次贝塞尔曲线
	 *
	 * @param t
	 *            t取值为[0,1];
	 * @param p0
	 *            起点
	 * @param p1
	 *            第一个控制点
	 * @param p2
	 *            第二个控制点
	 * @param p3
	 *            结束点
	 * @return 根据t返回对应位置点
	 */
	public static PointF calculateBezierPointForCubic(float t, PointF p0,
			PointF p1, PointF p2, PointF p3) {
		// t=0 returns p0 and t=1 returns p3. At t=0.5 the weights are 0.125, 0.375, 0.375 and
		// 0.125.
		PointF point = new PointF();
		float temp = 1 - t;
		point.x = p0.x * temp * temp * temp + p1.x * 3 * t * temp * temp
				+ p2.x * 3 * t * t * temp + p3.x * t * t * t;
		point.y = p0.y * temp * temp * temp + p1.y * 3 * t * temp * temp
				+ p2.y * 3 * t * t * temp + p3.y * t * t * t;
		return point;
	}

}
