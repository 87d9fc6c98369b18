package com.zalbera.btfile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Statistics of a track, kept while recording and stored in the final file.
 */
public class BtStatisticInfo implements Parcelable {
	/** epoch s of the first point */
	public long startTime;
	/** epoch s of the last point */
	public long endTime;
	/** s spent moving */
	public long totalTime;
	/** s recorded, pauses left out */
	public long wholeTime;
	/** m/s at the last point */
	public double curSpeed;
	/** m/s, totalLength / totalTime */
	public double averageSpeed;
	/** m/s */
	public double maxSpeed;
	/** m/s, wholeLength / wholeTime */
	public double wholeAvgSpeed;
	/** m moved */
	public double totalLength;
	/** m recorded, pauses left out */
	public double wholeLength;
	/** m of ascent */
	public double climbUp;
	/** m of descent */
	public double climbDown;
	/** m ridden uphill */
	public double climbUpDis;
	/** s uphill */
	public long climbUpTime;
	/** m ridden downhill */
	public double climbDownDis;
	/** s downhill */
	public long climbDownTime;
	/** % , climbUp / climbUpDis */
	public double climbUpAverageSlope;
	/** % steepest ascent */
	public double slopeMax;
	/** % steepest descent (negative) */
	public double slopeMin;
	/** kcal */
	public double calories;
	/** m */
	public double elevationMax;
	/** m */
	public double elevationMin;
	/** m on the flat */
	public double flatDis;
	/** s on the flat */
	public long flatTime;
	/** 0 normal, 1 a jump of the position was left out */
	public int exceptionType;

	public BtStatisticInfo() {
	}

	protected BtStatisticInfo(Parcel in) {
		startTime = in.readLong();
		endTime = in.readLong();
		totalTime = in.readLong();
		wholeTime = in.readLong();
		curSpeed = in.readDouble();
		averageSpeed = in.readDouble();
		maxSpeed = in.readDouble();
		wholeAvgSpeed = in.readDouble();
		totalLength = in.readDouble();
		wholeLength = in.readDouble();
		climbUp = in.readDouble();
		climbDown = in.readDouble();
		climbUpDis = in.readDouble();
		climbUpTime = in.readLong();
		climbDownDis = in.readDouble();
		climbDownTime = in.readLong();
		climbUpAverageSlope = in.readDouble();
		slopeMax = in.readDouble();
		slopeMin = in.readDouble();
		calories = in.readDouble();
		elevationMax = in.readDouble();
		elevationMin = in.readDouble();
		flatDis = in.readDouble();
		flatTime = in.readLong();
		exceptionType = in.readInt();
	}

	public void copy(BtStatisticInfo o) {
		startTime = o.startTime;
		endTime = o.endTime;
		totalTime = o.totalTime;
		wholeTime = o.wholeTime;
		curSpeed = o.curSpeed;
		averageSpeed = o.averageSpeed;
		maxSpeed = o.maxSpeed;
		wholeAvgSpeed = o.wholeAvgSpeed;
		totalLength = o.totalLength;
		wholeLength = o.wholeLength;
		climbUp = o.climbUp;
		climbDown = o.climbDown;
		climbUpDis = o.climbUpDis;
		climbUpTime = o.climbUpTime;
		climbDownDis = o.climbDownDis;
		climbDownTime = o.climbDownTime;
		climbUpAverageSlope = o.climbUpAverageSlope;
		slopeMax = o.slopeMax;
		slopeMin = o.slopeMin;
		calories = o.calories;
		elevationMax = o.elevationMax;
		elevationMin = o.elevationMin;
		flatDis = o.flatDis;
		flatTime = o.flatTime;
		exceptionType = o.exceptionType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(totalTime);
		dest.writeLong(wholeTime);
		dest.writeDouble(curSpeed);
		dest.writeDouble(averageSpeed);
		dest.writeDouble(maxSpeed);
		dest.writeDouble(wholeAvgSpeed);
		dest.writeDouble(totalLength);
		dest.writeDouble(wholeLength);
		dest.writeDouble(climbUp);
		dest.writeDouble(climbDown);
		dest.writeDouble(climbUpDis);
		dest.writeLong(climbUpTime);
		dest.writeDouble(climbDownDis);
		dest.writeLong(climbDownTime);
		dest.writeDouble(climbUpAverageSlope);
		dest.writeDouble(slopeMax);
		dest.writeDouble(slopeMin);
		dest.writeDouble(calories);
		dest.writeDouble(elevationMax);
		dest.writeDouble(elevationMin);
		dest.writeDouble(flatDis);
		dest.writeLong(flatTime);
		dest.writeInt(exceptionType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BtStatisticInfo> CREATOR = new Creator<BtStatisticInfo>() {
		@Override
		public BtStatisticInfo createFromParcel(Parcel in) {
			return new BtStatisticInfo(in);
		}

		@Override
		public BtStatisticInfo[] newArray(int size) {
			return new BtStatisticInfo[size];
		}
	};

	@Override
	public String toString() {
		return "BtStatisticInfo{"
				+ "startTime=" + startTime
				+ ", endTime=" + endTime
				+ ", totalTime=" + totalTime
				+ ", wholeTime=" + wholeTime
				+ ", curSpeed=" + curSpeed
				+ ", averageSpeed=" + averageSpeed
				+ ", maxSpeed=" + maxSpeed
				+ ", wholeAvgSpeed=" + wholeAvgSpeed
				+ ", totalLength=" + totalLength
				+ ", wholeLength=" + wholeLength
				+ ", climbUp=" + climbUp
				+ ", climbDown=" + climbDown
				+ ", climbUpDis=" + climbUpDis
				+ ", climbUpTime=" + climbUpTime
				+ ", climbDownDis=" + climbDownDis
				+ ", climbDownTime=" + climbDownTime
				+ ", climbUpAverageSlope=" + climbUpAverageSlope
				+ ", slopeMax=" + slopeMax
				+ ", slopeMin=" + slopeMin
				+ ", calories=" + calories
				+ ", elevationMax=" + elevationMax
				+ ", elevationMin=" + elevationMin
				+ ", flatDis=" + flatDis
				+ ", flatTime=" + flatTime
				+ ", exceptionType=" + exceptionType + "}";
	}
}
