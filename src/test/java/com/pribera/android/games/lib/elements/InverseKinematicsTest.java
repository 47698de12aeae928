/*
 * Checks the inverse kinematics helpers on a two-bone chain of unit bones. The CCD solver must
 * report Success once the tip reaches the target, and the test calls it repeatedly while it
 * reports Processing. It then checks the analytic two-bone solver in degrees, both reachable and
 * out of reach, and the PhysicsActions helpers for joint points, distance, angle, normalising,
 * rotation and min/max averaging.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.pribera.android.games.lib.elements.IkSolver.Bone_2D_CCD;
import com.pribera.android.games.lib.elements.IkSolver.CCDResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InverseKinematicsTest {

	/** Root at the origin, then two joints each 1 along the previous bone. */
	private static List<Bone_2D_CCD> chain() {
		return Arrays.asList(new Bone_2D_CCD(0, 0, 0, 1), new Bone_2D_CCD(1, 0, 0, 1), new Bone_2D_CCD(1, 0, 0, 0));
	}

	@Test
	public void ccdSolvesChainAndTipOnTargetArrives() {
		// Target (2, 0) is the tip of the straight chain, so a single call already reports
		// Success.
		assertEquals(CCDResult.Success, IkSolver.CalcIK_2D_CCD(chain(), 2, 0, 0.01));

		List<Bone_2D_CCD> bones = chain();
		CCDResult result = CCDResult.Processing;
		// Each call moves the chain one step; it is repeated while Processing, up to 200 times.
		for (int pass = 0; pass < 200 && result == CCDResult.Processing; pass++) {
			result = IkSolver.CalcIK_2D_CCD(bones, 0, 1.5, 0.01);
		}
		assertEquals(CCDResult.Success, result);
		// The second bone's angle is relative to the first, so the sum gives its absolute angle.
		double a0 = bones.get(0).angle, a1 = a0 + bones.get(1).angle;
		// With bones of length 1 the tip is at (cos a0 + cos a1, sin a0 + sin a1); the 0.011
		// tolerance sits just above the 0.01 arrival distance.
		assertEquals(0, Math.cos(a0) + Math.cos(a1), 0.011);
		assertEquals(1.5, Math.sin(a0) + Math.sin(a1), 0.011);
	}

	@Test
	public void twoBoneAnalyticAnglesInDegrees() {
		List<Bone_2D_CCD> bones = chain();
		// Target (1, 1): the first bone stays along x to (1, 0) and the second turns 90 degrees up
		// to the target.
		assertTrue(IkSolver.CalcIK_2D_TwoBoneAnalytic(bones, true, 1, 1));
		assertEquals(0, bones.get(0).angle, 1e-9);
		assertEquals(90, bones.get(1).angle, 1e-9);
		// Out of reach: stretched straight toward the target.
		assertFalse(IkSolver.CalcIK_2D_TwoBoneAnalytic(bones, true, 0, 3));
		assertEquals(90, bones.get(0).angle, 1e-9);
		assertEquals(0, bones.get(1).angle, 1e-9);
	}

	@Test
	public void physicsActionsBoneJointAndAngleHelpers() {
		// Bones of 100 reaching (100, 100): the joint is at (100, 0) bending up, or (0, 100) the other way.
		assertEquals(new Point(100, 0), PhysicsActions.calc2DBone2Point(true, 100, 100, 100, 100));
		assertEquals(new Point(0, 100), PhysicsActions.calc2DBone2Point(false, 100, 100, 100, 100));

		// dx 3 and dy 4 make a 3-4-5 triangle.
		assertEquals(5, PhysicsActions.getDistanceToPoint(1, 1, 4, 5), 1e-9);
		// A target straight along +x gives 90 degrees.
		assertEquals(90, PhysicsActions.getAngleTopoint(0, 0, 1, 0), 1e-9);
		// -180 maps to 180, so the range is above -180 up to 180.
		assertEquals(180, PhysicsActions.rotationNormalize180(-180), 1e-9);
		// 630 is 720 - 90, so it normalises to -90.
		assertEquals(-90, PhysicsActions.rotationNormalize180(630), 1e-9);
		Vector<Double> rotated = PhysicsActions.getRotatedVector(1, 1, 2, 1, Math.PI / 2);
		assertEquals(1, rotated.get(0), 1e-9);
		// Rotating (2, 1) a quarter turn about (1, 1) turns the offset (1, 0) into (0, 1), giving
		// (1, 2).
		assertEquals(2, rotated.get(1), 1e-9);

		// x at even and y at odd indexes: the two smallest (largest) are averaged wherever they sit
		ArrayList<Float> rising = new ArrayList<Float>(Arrays.asList(3f, 3f, 5f, 5f, 1f, 1f));
		ArrayList<Float> falling = new ArrayList<Float>(Arrays.asList(3f, 3f, 1f, 1f, 5f, 5f));
		// rising holds 3, 5, 1 on each axis, so the two smallest, 1 and 3, average to 2; falling's
		// two largest, 5 and 3, average to 4.
		assertArrayEquals(new float[] {2, 2, 4, 4}, new float[] {PhysicsActions.getMinValueX(rising, false),
				PhysicsActions.getMinValueY(rising, false), PhysicsActions.getMaxValueX(falling, false),
				PhysicsActions.getMaxValueY(falling, false)}, 0f);
	}
}
