package com.evrovia.assistant.util;

public class ExerciseUtil {

	/**
	 * Body weight in kg that the energy is computed for: the default body weight of
	 * settings.UserSettings, since no weight is passed.
	 */
	private static final double REFERENCE_WEIGHT = 50;

	/**
	 * Energy in kcal burned in the given minutes of an exercise of this metabolic equivalent
	 * (MET): MET × weight in kg × hours, e.g. 60 minutes at 4.0 MET give 200 kcal.
	 */
	public static double computeRate(double equivalent, int minutes) {
		return equivalent * REFERENCE_WEIGHT * minutes / 60.0;
	}
}
