package com.pribera.android.games.lib.elements;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IkSolver {
	public enum CCDResult { Success, Processing, Failure }

	public static class Bone_2D_CCD
	{
	    public Bone_2D_CCD(double angle, double length) {
			this.x = 0.0;
			this.y = 0.0;
			this.angle = angle;
			this.length = length;
		}

	    public Bone_2D_CCD(double x, double y, double angle, double length) {
			this.x = x;
			this.y = y;
			this.angle = angle;
			this.length = length;
	    }
		public double x;
	    public double y;
	    public double angle;
	    public double length;
	}

	private static class Bone_2D_CCD_World {
		public double x;
        public double y;
        public double angle;
        public double cosAngle;
        public double sinAngle;
	}

	// Z-axis rotation angle normalization
	private static double SimplifyAngle(double angle) {
		// Java % keeps the sign of the dividend, so the result lies in (-2π, 2π) and one fold
		// brings it into -π..π; e.g. 3π/2 becomes -π/2.
		angle =	angle % (2 * Math.PI);
		if (angle < -Math.PI) {
			angle += 2 * Math.PI;
		} else if (angle > Math.PI) {
		angle -= 2 * Math.PI;
		}
		return angle;
	}

	// Cyclic Coordinate Descent (CCD) Solver for 2D Inverse Kinematics
	public static CCDResult CalcIK_2D_CCD(List<Bone_2D_CCD> bones, double targetX, double targetY, double arrivalDist) {

		// Needs at least two bones. The chain shape comes from each bone's x/y offset and angle;
		// length is not read. Angles are in radians.
		final int numBones = bones.size();
		Log.d("IkSolver-CCDResult", "BoneTarget X / Y: " + String.valueOf(targetX) + " / " + String.valueOf(targetY));
		Log.d("IkSolver-CCDResult", "In BoneBase X / Y: " + String.valueOf(bones.get(0).x) + " / " + String.valueOf(bones.get(0).y) + " Angle: " + String.valueOf(bones.get(0).angle));
		Log.d("IkSolver-CCDResult", "In BoneMid X / Y: " + String.valueOf(bones.get(1).x) + " / " + String.valueOf(bones.get(1).y) + " Angle: " + String.valueOf(bones.get(1).angle));
		final double arrivalDistSqr = arrivalDist * arrivalDist;

	    List<Bone_2D_CCD_World> worldBones = new ArrayList<Bone_2D_CCD_World>();
	    Bone_2D_CCD_World rootWorldBone = new Bone_2D_CCD_World();
		rootWorldBone.x = bones.get(0).x;
		rootWorldBone.y = bones.get(0).y;
		rootWorldBone.angle = bones.get(0).angle;
		rootWorldBone.cosAngle = Math.cos(rootWorldBone.angle);
		rootWorldBone.sinAngle = Math.sin(rootWorldBone.angle);
		worldBones.add(rootWorldBone);

	    for (int boneIdx = 1; boneIdx < numBones; ++boneIdx) {
			Bone_2D_CCD_World prevWorldBone = worldBones.get(boneIdx - 1);
			Bone_2D_CCD curLocalBone = bones.get(boneIdx);
			Bone_2D_CCD_World newWorldBone = new Bone_2D_CCD_World();

			// Accumulate position by applying parent's rotation to child's local position
			newWorldBone.x = prevWorldBone.x +
					prevWorldBone.cosAngle * curLocalBone.x - prevWorldBone.sinAngle * curLocalBone.y;
			newWorldBone.y = prevWorldBone.y +
					prevWorldBone.sinAngle * curLocalBone.x + prevWorldBone.cosAngle * curLocalBone.y;
			newWorldBone.angle = prevWorldBone.angle + curLocalBone.angle;
			newWorldBone.cosAngle = Math.cos(newWorldBone.angle);
			newWorldBone.sinAngle = Math.sin(newWorldBone.angle);
			worldBones.add(newWorldBone);
	    }

	    double endX = worldBones.get(numBones - 1).x;
	    double endY = worldBones.get(numBones - 1).y;

	    boolean modifiedBones = false;

	    // Iterate over the bones in reverse order (once per solve)
	    for (int boneIdx = numBones - 2; boneIdx >= 0; --boneIdx) {
			final double curToEndX = endX - worldBones.get(boneIdx).x;
			final double curToEndY = endY - worldBones.get(boneIdx).y;
			final double curToEndMag = Math.sqrt(curToEndX * curToEndX + curToEndY * curToEndY);

			final double curToTargetX = targetX - worldBones.get(boneIdx).x;
			final double curToTargetY = targetY - worldBones.get(boneIdx).y;
			final double curToTargetMag = Math.sqrt(curToTargetX * curToTargetX + curToTargetY * curToTargetY);

			final double endTargetMag = (curToEndMag * curToTargetMag);

			double rotAngCos, rotAngSin;

			// What direction do we need to rotate to line up the end effector with the
			// target?
			if (endTargetMag <= 0.0001) {
				rotAngCos = 1.0;
				rotAngSin = 0.0;
			} else {
				// The dot and cross products of the two vectors, divided by their lengths, give
				// the cosine and sine of the turn from the end direction to the target direction.
				rotAngCos = (curToEndX * curToTargetX + curToEndY * curToTargetY) / endTargetMag;
				rotAngSin = (curToEndX * curToTargetY - curToEndY * curToTargetX) / endTargetMag;
			}

			// What's the angle for the correct rotation so that the current forward
			// direction of the bone is aligned with that of the vector from this
			// joint to the target?
			double rotAng = Math.acos(Math.max(-1.0, Math.min(1.0, rotAngCos)));
			if (rotAngSin < 0.0) {
				rotAng = -rotAng;
			}

			// Rotate to point the end effector forward at the target and display the
			// results
			endX = worldBones.get(boneIdx).x + rotAngCos * curToEndX - rotAngSin * curToEndY;
			endY = worldBones.get(boneIdx).y + rotAngSin * curToEndX + rotAngCos * curToEndY;
			bones.get(boneIdx).angle = SimplifyAngle(bones.get(boneIdx).angle + rotAng);

			final double endToTargetX = targetX - endX;
			final double endToTargetY = targetY - endY;

			// Is the end effector close to the target?
			if (endToTargetX * endToTargetX + endToTargetY * endToTargetY <= arrivalDistSqr) {
				 // Returns on arrival, so joints nearer the root keep their angles for this pass.
				 return CCDResult.Success;
			}

			// Track whether any bone was rotated by a noticeable amount
			if (!modifiedBones) {
				// rotAng times the distance to the end is the arc the end moved; e.g. 0.001 rad at
				// 0.5 units is 0.0005. Processing means call again; Failure means no bone moved
				// noticeably.
				if (Math.abs(rotAng) * curToEndMag > 0.00001) {
					modifiedBones = true;
				}
			}
	    }

		Log.d("IkSolver-CCDResult", "Result: " + String.valueOf(modifiedBones) + ", Out BoneBase X / Y: " + String.valueOf(bones.get(0).x) + " / " + String.valueOf(bones.get(0).y) + " Angle: " + String.valueOf(bones.get(0).angle));
		Log.d("IkSolver-CCDResult", "Out BoneMid X / Y: " + String.valueOf(bones.get(1).x) + " / " + String.valueOf(bones.get(1).y) + " Angle: " + String.valueOf(bones.get(1).angle));

		return (modifiedBones) ? CCDResult.Processing : CCDResult.Failure;
	}

	// Two bones only (Analytic Solution); resulting angles are stored in degrees
	public static boolean CalcIK_2D_TwoBoneAnalytic(List<Bone_2D_CCD> bones, boolean solvePosAngle2, double targetX, double targetY) {
		final double length1 = bones.get(0).length;
		final double length2 = bones.get(1).length;

		boolean foundValidSolution = true;

		final double targetDistSqr = targetX * targetX + targetY * targetY;

		double cosAngle2, angle2, sinAngle2;

		final double cosAngle2_denom = 2 * length1 * length2;
		// Guards the division when a bone has near-zero length.
		if (cosAngle2_denom > 0.0001) {
			// Law of cosines with the root at the origin: l1=l2=1 and target (1,1) give (2-1-1)/2
			// = 0, so angle2 = 90°.
			cosAngle2 = (targetDistSqr - length1 * length1 - length2 * length2) / cosAngle2_denom;

			// Target out of reach, clamp to the nearest solution
			if (cosAngle2 < -1.0 || cosAngle2 > 1.0) {
				// Out of reach: the angles are still written, clamped to the fully stretched or
				// folded pose toward the target.
				foundValidSolution = false;
			}

			cosAngle2 = Math.max(-1.0, Math.min(1.0, cosAngle2));
			angle2 = Math.acos(cosAngle2);

			// Negate for the second solution
			if (!solvePosAngle2) {
				angle2 = -angle2;
			}

			sinAngle2 = Math.sin(angle2);
		} else {
			// Degenerate case: only valid when the target lies at the full chain length
			final double totalLenSqr = (length1 + length2) * (length1 + length2);
			if (targetDistSqr < totalLenSqr - 0.0001 || targetDistSqr > totalLenSqr + 0.0001) {
				foundValidSolution = false;
			}

			angle2 = 0.0;
			cosAngle2 = 1.0;
			sinAngle2 = 0.0;
		}

		// Compute the first bone's angle from the triangle formed by both bones
		final double triAdjacent = length1 + length2 * cosAngle2;
		final double triOpposite = length2 * sinAngle2;

		final double tanY = targetY * triAdjacent - targetX * triOpposite;
		final double tanX = targetX * triAdjacent + targetY * triOpposite;

		// Subtracts the angle of the bent triangle from the target direction. For the example
		// above tanY=0 and tanX=2, so angle1 = 0.
		final double angle1 = Math.atan2(tanY, tanX);

		// Stored in degrees, unlike the radians read and written by the CCD solver.
		bones.get(0).angle = Math.toDegrees(angle1);
		bones.get(1).angle = Math.toDegrees(angle2);

		return foundValidSolution;
	}

	// Converts radians to degrees normalized into the -180..180 range
	private static double convertToDegrees180(double angle) {
		int rotation = 360;
		double range = PhysicsActions.rotationNormalize(Math.toDegrees(angle));
		if (range >= 180) {
			range = PhysicsActions.rotationNormalize(range, (-1) * rotation);
		} else if (range <= -180) {
			range = PhysicsActions.rotationNormalize(range, rotation);
		}
		// Passes through float, so the result has float precision.
		return (float) PhysicsActions.rotationNormalize(range);
	}

	private static double convertToDegrees(double angle) {
		return 180.0 * angle / Math.PI;
	}

}
