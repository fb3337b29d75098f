// Stand-in for the app's server (not available here): the shape of its data file, stubs/server/data.json.
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * What the server knows, read with Gson from the data file (field names are the file's keys).
 * A non-empty {@code maintenance} makes every answer "Close" with that text; {@code price} is the
 * income per kWh; {@code roles} maps install, construction, maintenance and managers to their
 * accounts. A plant's capacity is the sum of its converters' kwp.
 */
final class Data {

	String maintenance = "";
	double price;
	List<Named> groups = new ArrayList<>();
	List<String> areas = new ArrayList<>();
	Map<String, List<Named>> roles;
	List<User> users = new ArrayList<>();
	List<Plant> plants = new ArrayList<>();

	/** A group (aid, name) or a role account (account, name). */
	static final class Named {
		String aid;
		String account;
		String name;
	}

	static final class User {
		String account;
		String password;
		String name;
		String level;
		String email;
		String notification;
		String job;
		String phone;
		String icon;
		String block;
		String def_install;
		/** The groups whose plants this user sees; level "1" sees every plant. */
		List<String> groups = new ArrayList<>();
	}

	static final class Plant {
		String aid;
		String title;
		String area;
		/** "lat,lon" */
		String gps;
		String photo;
		String icon;
		/** yyyy-MM-dd, the first day with readings. */
		String create_time;
		String install = "";
		String construction = "";
		String maintenance = "";
		String managers = "";
		List<String> group = new ArrayList<>();
		List<Converter> converters = new ArrayList<>();

		double capacity() {
			double sum = 0;
			for (Converter c : converters) {
				sum += c.kwp;
			}
			return sum;
		}

		LocalDate since() {
			return LocalDate.parse(create_time);
		}

		/** The comma-separated accounts of a role: pick1..pick4 are install, construction, maintenance, managers. */
		List<String> accounts(String pick) {
			String v = "pick1".equals(pick) ? install : "pick2".equals(pick) ? construction
					: "pick3".equals(pick) ? maintenance : "pick4".equals(pick) ? managers : "";
			return Arrays.asList(v.split(","));
		}
	}

	static final class Converter {
		String address;
		String serial;
		double kwp;
		/** ok, warning (half output today), fault or offline (no output today). */
		String state = "ok";
	}

	static Data load(File file) {
		try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, Data.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
