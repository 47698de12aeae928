package com.pribera.android.games.lib.elements;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Vector;

public class PhysicsActions {

	//Ensures degrees are always positive
	public static double convertTo360(double degree)
	{
		// Adds 360 only once, so -90 gives 270, but anything below -360 stays negative.
		if(degree < 0)
		{
			degree = degree + 360;
		}
		return degree;
	}
	
	//Keeps Degrees within 360
	public static double rotationNormalize(double degree)
	{
		// Wraps by a single step: 370 gives 10, while 800 gives 440 and exactly 360 or -360 is
		// returned as is.
		if(degree > 360)
		{
			degree = degree - 360;
		}
		else if(degree < -360)
		{
			degree = degree + 360;
		}
		return degree;
	}
	
	//Keeps Degrees within 360
	public static double rotationNormalize(double degree, int byDegrees)
	{
		// The offset is applied before wrapping, so 350 plus 20 gives 370 and then 10.
		double workDegree = degree + byDegrees;
		if(workDegree > 360)
		{
			workDegree = workDegree - 360;
		}
		else if(workDegree < -360)
		{
			workDegree = workDegree + 360;
		}
		return workDegree;
	}

	//Keeps Degrees within (-180, 180]
	public static double rotationNormalize180(double degree) {
		double degTemp = degree;
		// Loops, so any size of input lands in range; -180 becomes 180 and 540 becomes 180.
		while(degTemp <= -180.0)
		{
			degTemp += 360.0;
		}
		while(degTemp > 180.0)
		{
			degTemp -= 360.0;
		}
		return degTemp;

	}

	/**
	 * Rotates (anchorX2, anchorY2) about (anchorX, anchorY) and returns x then y. theta is in
	 * radians here, unlike rotatePoint, which takes degrees.
	 */
	public static Vector<Double> getRotatedVector(double anchorX, double anchorY, double anchorX2, double anchorY2, double theta)
	{
		double x = anchorX2 - anchorX;
		double y = anchorY2 - anchorY;

		Vector<Double> vNew = new Vector<Double>();
		vNew.add(x * Math.cos(theta) - y * Math.sin(theta) + anchorX);
		vNew.add(x * Math.sin(theta) + y * Math.cos(theta) + anchorY);

		return  vNew;
	}

	/*
	Returns the distance between two sets of vertices.
	 */
	public static double getDistanceToPoint(double x1, double y1, double x2, double y2)
	{
		return Math.sqrt(Math.pow((x2 - x1), 2)+ Math.pow((y2 - y1), 2));
	}

	public static double getAngleTopoint(double x1, double y1, double x2, double y2)
	{
		// With atan2(dx, dy) the angle is measured from the +y axis toward +x, so a target
		// straight along +x gives 90. The result is already within [-180, 180], so the normalize
		// call leaves it unchanged.
		double angle = Math.toDegrees(Math.atan2((x2-x1), (y2-y1)));
		angle = rotationNormalize(angle);
		
		return angle;
	}
	
	public static Point rotatePoint(Point pointIn, Point centerPoint, double theta)
	{
		double angleRadian = theta / 180 * Math.PI;
		double cosTheta = Math.cos(angleRadian);
		double sinTheta = Math.sin(angleRadian);
		double dx = pointIn.x - centerPoint.x;
		double dy = pointIn.y - centerPoint.y;
		// Changes pointIn in place and returns the same object. The int cast truncates toward
		// zero.
		pointIn.x = centerPoint.x + (int) (dx *cosTheta - dy * sinTheta);
		pointIn.y = centerPoint.y + (int) (dx *sinTheta + dy * cosTheta);
		
		return pointIn;
	}

	public static float getDegreeTopoint(float intTargetX, float intTargetY, float intTrackerX, float intTrackerY)
	{
		//Target
		float targetCenterX = intTargetX;
		float targetCenterY = intTargetY;
		//Tracker
		float trackerCenterX = intTrackerX;
		float trackerCenterY = intTrackerY;
		//Calculate
		float fltAngle = (float) Math.toDegrees(Math.atan2(targetCenterX - trackerCenterX, targetCenterY - trackerCenterY));
		if(fltAngle < 0){
			fltAngle = -180 - fltAngle;
		}else{
			fltAngle = 180 - fltAngle;
		}
		return fltAngle;
	}

	/**
	 * The list holds interleaved x,y pairs with x at even indices. An empty list throws on get(0).
	 * With isOneItem false, the two smallest x values are averaged; for x = 1, 5, 3 that gives (1
	 * + 3) / 2 = 2. With only one pair, Float.MAX_VALUE enters that average.
	 */
	public static float getMinValueX(ArrayList<Float> arVertices, boolean isOneItem)
	{
		float result = arVertices.get(0);
		int foundIdx = 0;
		for(int i = 2; i < arVertices.size(); i = i + 2)
		{
			if(arVertices.get(i) < result)
			{
				result = arVertices.get(i);
				foundIdx = i;
			}
		}
		if(!isOneItem) {
			float secondResult = Float.MAX_VALUE;
			for (int i = 0; i < arVertices.size(); i = i + 2) {
				if (arVertices.get(i) < secondResult && i != foundIdx) {
					secondResult = arVertices.get(i);
				}
			}

			result = (result + secondResult)/2;
		}
		return result;
	}

	/**
	 * Same as getMinValueX, but picks the largest x values, with -Float.MAX_VALUE as the starting
	 * second value.
	 */
	public static float getMaxValueX(ArrayList<Float> arVertices, boolean isOneItem)
	{
		float result = arVertices.get(0);
		int foundIdx = 0;
		for(int i = 2; i < arVertices.size(); i = i + 2)
		{
			if(arVertices.get(i) > result)
			{
				result = arVertices.get(i);
				foundIdx = i;
			}
		}
		if(!isOneItem) {
			float secondResult = -Float.MAX_VALUE;
			for (int i = 0; i < arVertices.size(); i = i + 2) {
				if (arVertices.get(i) > secondResult && i != foundIdx) {
					secondResult = arVertices.get(i);
				}
			}
			result = (result + secondResult)/2;
		}
		return result;

	}

	/**
	 * Same as getMinValueX, but reads y from the odd indices, starting at index 1.
	 */
	public static float getMinValueY(ArrayList<Float> arVertices, boolean isOneItem)
	{
		float result = arVertices.get(1);
		int foundIdx = 1;
		for(int i = 3; i < arVertices.size(); i = i + 2)
		{
			if(arVertices.get(i) < result)
			{
				result = arVertices.get(i);
				foundIdx = i;
			}
		}
		if(!isOneItem) {
			float secondResult = Float.MAX_VALUE;
			for (int i = 1; i < arVertices.size(); i = i + 2) {
				if (arVertices.get(i) < secondResult && i != foundIdx) {
					secondResult = arVertices.get(i);
				}
			}
			result = (result + secondResult)/2;
		}
		return result;
	}

	/**
	 * Largest y values from the odd indices; the averaging rule is the same as getMaxValueX.
	 */
	public static float getMaxValueY(ArrayList<Float> arVertices, boolean isOneItem)
	{
		float result = arVertices.get(1);
		int foundIdx = 1;
		for(int i = 3; i < arVertices.size(); i = i + 2)
		{
			if(arVertices.get(i) > result)
			{
				result = arVertices.get(i);
				foundIdx = i;
			}
		}
		if(!isOneItem) {
			float secondResult = -Float.MAX_VALUE;
			for (int i = 1; i < arVertices.size(); i = i + 2) {
				if (arVertices.get(i) > secondResult && i != foundIdx) {
					secondResult = arVertices.get(i);
				}
			}
			result = (result + secondResult)/2;
		}
		return result;
	}
	
	/**
	 * Compares box centres, not corners, and returns an angle in the same convention as
	 * getDegreeTopoint.
	 */
	public static float getDegreeToTarget(Elements objTarget, int itemTarget, Elements objTracker, int itemTracker) {
		//Target
		float targetCenterX = objTarget.getXpos(itemTarget) + (objTarget.getWidth() / 2);
		float targetCenterY = objTarget.getYpos(itemTarget) + (objTarget.getHeight() / 2);
		//Tracker
		float trackerCenterX = objTracker.getXpos(itemTracker) + (objTracker.getWidth() / 2);
		float trackerCenterY = objTracker.getYpos(itemTracker) + (objTracker.getHeight() / 2);
		//Calculate
		float fltAngle = (float) Math.toDegrees(Math.atan2(targetCenterX - trackerCenterX, targetCenterY - trackerCenterY));
		if(fltAngle < 0){
			fltAngle = -180 - fltAngle;
		}else{
			fltAngle = 180 - fltAngle;
		}
		return fltAngle;
	}

	/**
	 *
	 * 0 = No Movement, 1 = Left, 2 = Right
	 */
	public static int getDirectionToTargetX(float angleDegree, int nuetralRadianDegree)
	{
		//Left X
		if(angleDegree < 0) {
			// Angles within the neutral band of 0 or ±180 give no horizontal move. With a neutral
			// value of 10, -45 gives 1 and -175 gives 0.
			if(Math.abs(angleDegree) > nuetralRadianDegree && Math.abs(angleDegree) < (180-nuetralRadianDegree)){
				return 1;
			}
		}
		//Right X
		else if(angleDegree > 0) {
			if(angleDegree > nuetralRadianDegree && angleDegree < (180-nuetralRadianDegree)){
				return 2;
			}
		}
		return 0;
	}
	
	/**
	 * 
	 * 0 = No Movement, 1 = Up, 2 = Down
	 */
	public static int getDirectionToTargetY(float angleDegree, int nuetralRadianDegree)
	{
		//Up Y
		if(Math.abs(angleDegree) < 90 - nuetralRadianDegree) {
			// Up means |angle| below 90 minus neutral, and down means above 90 plus neutral. With
			// neutral 10, angles from 80 to 100 give 0.
			return 1; 
		}
		//Down Y
		else if(Math.abs(angleDegree) > (90 + nuetralRadianDegree)) {
			return 2;
		}
		return 0;
	}
	
	public static float getMovementOfDegreeX(float angleDegree)
	{
		float retVal = 0.0f;
		float absAngleDegrees = Math.abs(angleDegree);
		
		if(absAngleDegrees > 90) {
			// The X and Y fractions are linear in the angle and always sum to 1 for |angle| ≤ 180;
			// 135 gives X 0.5 and Y 0.5.
			retVal = ((180.0f - absAngleDegrees) / 90.0f);
		} else {
			retVal = absAngleDegrees / 90.0f;
		}
		
		return retVal;
	}
	
	public static float getMovementOfDegreeY(float angleDegree)
	{
		float retVal = 0.0f;
		float absAngleDegrees = Math.abs(angleDegree);

		if(absAngleDegrees > 90) {
			retVal = (absAngleDegrees - 90) / 90.0f;
		} else {
			retVal = (90.0f - absAngleDegrees) / 90.0f;
		}
	
		return retVal;
	}

	public static float getMovementOfDegreeX(float fltDegreeFromTarget, int nuetralRadianDegree)
	{
		float retVal = 0.0f;

		// Returns zero movement whenever the angle falls in the neutral band.
		int intDirection = getDirectionToTargetX(fltDegreeFromTarget, nuetralRadianDegree);
		
		if(intDirection == 0) {
			//No Movement due to intersect of X and Y
			retVal = 0.0f;
		} else {
			retVal = getMovementOfDegreeX(fltDegreeFromTarget);
		}
		return retVal;
	}
	
	public static float getMovementOfDegreeY(float fltDegreeFromTarget, int nuetralRadianDegree)
	{
		float retVal = 0.0f;
			
		int intDirection = getDirectionToTargetY(fltDegreeFromTarget, nuetralRadianDegree);
		
		if(intDirection == 0) {
			//No Movement due to intersect of X and Y
			retVal = 0.0f;
		} else {
			retVal = getMovementOfDegreeY(fltDegreeFromTarget);
		}
		return retVal;
	}
	
	/**
	 * This method returns the % of speed to move to a target at the angleDegree
	 */
	public static float calculateSpeedByDegreeX(float angleDegree, float objectSpeed)
	{
		float retVal = 0.0f;
		float X = getMovementOfDegreeX(angleDegree);
		float flotY = getMovementOfDegreeY(angleDegree);
		// Adds a quarter of the Y share, so the result is not a pure split of objectSpeed. At 45
		// degrees it gives (0.5 + 0.125) × speed, and at 0 degrees 0.25 × speed.
		retVal = (X + (flotY * 0.25f)) * objectSpeed;
		
		return retVal;
	}
		
	/**
	 * This method returns the % of speed to move to a target at the angleDegree
	 */
	public static float calculateSpeedByDegreeY(float angleDegree, float objectSpeed)
	{
		float retVal = 0.0f;
		float flotX = getMovementOfDegreeX(angleDegree);
		float flotY = getMovementOfDegreeY(angleDegree);
		// Mirror of the X formula: the Y share plus a quarter of the X share.
		retVal = (flotY + (flotX * 0.25f)) * objectSpeed;
		
		return retVal;
	}

	/**
	 * 2 Point Bone (Inverse Kinematics) -> 2 Bone, 3 Point
	 *
	 * Returns the solved point for a two bone chain reaching towards the target.
	 */
	public static Point calc2DBone2Point(boolean solvePosAngle2, double length1, double length2, double targetX, double targetY) {

		// Calculates the relative angles at the joints from a start and end point, and the connecting bone lengths.

		// Get the squared distance from (0, 0) to (x, y)
		double targetDistSqr = targetX * targetX + targetY * targetY;

		// Use law of cosines to get the angle at the second joint
		double cosAngle2, angle2;
		double sinAngle2;

		// A bone length near zero makes the law-of-cosines division unstable, hence the threshold.
		double cosAngle2_denom = 2.0d * length1 * length2;
		if (cosAngle2_denom > 0.0001d) {
			cosAngle2 = (targetDistSqr - length1 * length1 - length2 * length2) / cosAngle2_denom;
			// Clamping keeps acos from returning NaN when the target is out of reach, whether too
			// far or too close. A target too far leaves the arm fully straight.
			if (cosAngle2 < -1.0d) {
				cosAngle2 = -1.0d;
			} else {
				if (cosAngle2 > 1.0d) {
					cosAngle2 = 1.0d;
				}
			}
			angle2 = Math.acos(cosAngle2);
			// Chooses which side the second joint bends to.
			if (solvePosAngle2 == false) {
				angle2 = -angle2;
			}
			sinAngle2 = Math.sin(angle2);
		} else {
			// If one of the bone lengths is zero, then the arm is effectively one bone, and 
			// is treated as fully stretched out.
			double totalLenSqr = (length1 + length2) * (length1 + length2);
			angle2 = 0.0d;
			cosAngle2 = 1.0d;
			sinAngle2 = 0.0d;
		}


		// To get the joint angles, we form a triangle, where the target length is 
		// adjacentLen. 
		
		double triAdjacent = length1 + length2 * cosAngle2;
		double triOpposite = length2 * sinAngle2;

		// tanX/tanY point in the direction of the first joint angle, scaled by |target| × reach.
		double tanY = targetY * triAdjacent - targetX * triOpposite;
		double tanX = targetX * triAdjacent + targetY * triOpposite;
		double angle1 = Math.atan2(tanY, tanX);
		//Solved Point: the joint between the bones, length1 from (0, 0) at angle1
		return new Point((int) (length1 * Math.cos(angle1)), (int) (length1 * Math.sin(angle1)));

	}
}
