// Stand-in for the app's server (not available here): the converters' readings, computed instead of logged.
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * The readings model. A converter's output at a moment is
 * <pre>kW = kwp × 0.85 × season(day) × weather(plant, day) × unit(converter) × state × bell(hour)</pre>
 * where bell is sin²(π(h − 6)/12) between 06:00 and 18:00 and 0 at night, season is
 * 0.85 + 0.15·cos(2π(dayOfYear − 172)/365) (highest in June), weather is 0.35..1 drawn from the plant
 * and the date, unit is 0.9..1 drawn from the converter's serial, and state (today only) is 0.5 for a
 * converter in "warning" and 0 for "fault" or "offline". A day's energy is the sum of its 5-minute
 * points (kW × 5/60); a period's is the sum of its days. Nothing is produced before the plant's
 * create_time or after today. The drawn factors come from a hash of their seed, so any past date gives the same values each time.
 */
final class Readings {

	static final int STEP_MINUTES = 5;
	/** Σ bell over one day's 5-minute points × 5/60: the hours of a clear day at full output. */
	private static final double DAY_HOURS;

	static {
		double sum = 0;
		for (int m = 0; m < 24 * 60; m += STEP_MINUTES) {
			sum += bell(m / 60.0);
		}
		DAY_HOURS = sum * STEP_MINUTES / 60.0;
	}

	private Readings() {
	}

	static double bell(double hour) {
		if (hour <= 6 || hour >= 18) {
			return 0;
		}
		double s = Math.sin(Math.PI * (hour - 6) / 12);
		return s * s;
	}

	/** A number in [0, 1) drawn from a seed (the splitmix64 mix). */
	static double draw(long seed) {
		long z = seed + 0x9E3779B97F4A7C15L;
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return ((z ^ (z >>> 31)) >>> 11) * 0x1.0p-53;
	}

	/** The day's output factor of a converter, everything but the hour. */
	static double dayFactor(Data.Plant p, Data.Converter c, LocalDate day) {
		if (day.isBefore(p.since()) || day.isAfter(LocalDate.now())) {
			return 0;
		}
		double season = 0.85 + 0.15 * Math.cos(2 * Math.PI * (day.getDayOfYear() - 172) / 365.0);
		double weather = 0.35 + 0.65 * draw(day.toEpochDay() * 1_000_003L + p.aid.hashCode());
		double unit = 0.9 + 0.1 * draw(c.serial.hashCode());
		double state = 1;
		if (day.equals(LocalDate.now())) {
			state = "warning".equals(c.state) ? 0.5 : "fault".equals(c.state) || "offline".equals(c.state) ? 0 : 1;
		}
		return c.kwp * 0.85 * season * weather * unit * state;
	}

	/** Output in kW at a moment. */
	static double kw(Data.Plant p, Data.Converter c, LocalDateTime t) {
		return dayFactor(p, c, t.toLocalDate()) * bell(t.getHour() + t.getMinute() / 60.0);
	}

	/** Energy in kWh from day {@code from} to day {@code to}, both included. */
	static double kwh(Data.Plant p, Data.Converter c, LocalDate from, LocalDate to) {
		double sum = 0;
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
			sum += dayFactor(p, c, d);
		}
		return sum * DAY_HOURS;
	}
}
