// Stand-in for the app's server (not available here): each endpoint's answer, computed from the data and the request.
package server;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The endpoints of ../shared/server-api.md. Cards, grids and profile charts read "today" as the whole
 * day's modelled energy and "output" as the power at the moment of the request; a period (day, month,
 * year) runs from its first day to today. Replies are maps and small classes that Gson writes with
 * the field names the app's beans read.
 */
final class Api {

	static final String GREEN = "#80bf67", RED = "#bf6767", YELLOW = "#e2bb2f", GRAY = "#999999";
	/** The msg for an unknown or replaced session; it sends the app back to its login page. */
	static final String LOST = "連線中斷";
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-M-dd HH:mm");
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-M-d");
	private static final DateTimeFormatter LOG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Data data;
	private final Map<String, String> accountOfCetid = new HashMap<>();
	private final Map<String, String> cetidOfAccount = new HashMap<>();

	Api(Data data) {
		this.data = data;
	}

	/** The reply to a route such as "api/login", "api/map/1" or "dashboard"; null for an unknown one. */
	synchronized Object answer(String route, Map<String, String> q) {
		if (!data.maintenance.isEmpty()) {
			return obj("msg", "Close", "maintaincontent", data.maintenance);
		}
		switch (route) {
			case "api/login":
				return login(arg(q, "acct"), arg(q, "passwd"));
			case "api/hello":
				String cetid = arg(q, "cetid");
				return obj("msg", !cetid.isEmpty() && cetid.equals(cetidOfAccount.get(arg(q, "acct"))) ? "SUCCESS" : LOST);
			case "dashboard":
				return dashboard(arg(q, "g"), LocalDateTime.now());
			default:
				if (!route.startsWith("api/")) {
					return null;
				}
				Data.User u = user(arg(q, "acct"), arg(q, "cetid"));
				return u == null ? obj("msg", LOST) : session(route, u, q, LocalDateTime.now());
		}
	}

	private Object session(String route, Data.User u, Map<String, String> q, LocalDateTime now) {
		List<Data.Plant> chosen = select(u, q);
		Data.Plant plant = plant(u, arg(q, "plant"), arg(q, "area"));
		switch (route) {
			case "api/profile":
				return profile(u, q);
			case "api/map/1":
				return mapReply(chosen, areaCards(chosen, now, arg(q, "sortby")), "", now);
			case "api/map/4":
				return mapReply(chosen, plantCards(chosen, now, arg(q, "sortby")), "", now);
			case "api/map/2":
				List<Data.Plant> inArea = inArea(chosen, arg(q, "area"));
				return mapReply(inArea, plantCards(inArea, now, arg(q, "sortby")), "", now);
			case "api/map/3":
				return plant == null ? obj("msg", "No such plant") : mapReply(Collections.singletonList(plant),
						converterCards(plant, now, arg(q, "sortby")), plant.photo, now);
			case "api/mapquery/1":
				return grid(chosen, arg(q, "period"), now);
			case "api/mapquery/2":
				return grid(inArea(chosen, arg(q, "area")), arg(q, "period"), now);
			case "api/mapquery/3":
				return plant == null ? obj("msg", "No such plant") : grid(Collections.singletonList(plant), arg(q, "period"), now);
			case "api/chart/s1":
				return powerInfo(chosen, now);
			case "api/chart/s2":
			case "api/chart/s3":
			case "api/chart/s4":
			case "api/chart/s5":
			case "api/chart/s4-1":
			case "api/chart/s4-2":
				return bars(route.substring("api/chart/".length()), chosen, arg(q, "sortby"), now);
			case "api/chart/s6":
			case "api/chart/s6-1":
				return curve(route.endsWith("-1"), plant(u, arg(q, "aid"), null), arg(q, "start"), arg(q, "end"));
			case "api/chart/s9":
				Data.Plant byTitle = plant(u, "", decode(arg(q, "title")));
				return byTitle == null ? new ArrayList<>() : rows(byTitle, now);
			case "api/chart/s10":
				Data.Plant titled = plant(u, "", decode(arg(q, "title")));
				return titled == null ? obj("msg", "No such plant") : powerInfo(Collections.singletonList(titled), now);
			default:
				return null;
		}
	}

	// ---- sessions and profile ----

	private Object login(String acct, String passwd) {
		Data.User u = account(acct);
		if (u == null || !u.password.equals(passwd)) {
			return obj("msg", "Wrong account or password.");
		}
		String cetid = UUID.randomUUID().toString().replace("-", "");
		String old = cetidOfAccount.put(u.account, cetid);
		accountOfCetid.remove(old);
		accountOfCetid.put(cetid, u.account);
		List<Data.Plant> plants = visible(u);
		List<Map<String, Object>> plantList = new ArrayList<>();
		for (Data.Plant p : plants) {
			plantList.add(obj("aid", p.aid, "name", p.title, "title", p.title, "account", "", "create_time", p.create_time,
					"install", p.install, "construction", p.construction, "maintenance", p.maintenance,
					"managers", p.managers, "group", p.group));
		}
		List<Data.Named> groups = new ArrayList<>();
		for (Data.Named g : data.groups) {
			if ("1".equals(u.level) || u.groups.contains(g.aid)) {
				groups.add(g);
			}
		}
		Map<String, Object> profile = obj("account", u.account, "name", u.name, "level", u.level, "email", u.email,
				"notification", u.notification, "job", u.job, "phone", u.phone, "icon", u.icon, "block", u.block,
				"def_install", u.def_install, "def_install_name", roleName(u.def_install), "plants", plantList,
				"install", roles("install", "pick1", plants), "construction", roles("construction", "pick2", plants),
				"maintenance", roles("maintenance", "pick3", plants), "managers", roles("managers", "pick4", plants),
				"group", groups);
		return obj("msg", "", "cetid", cetid, "profile", profile);
	}

	private Object profile(Data.User u, Map<String, String> q) {
		u.name = q.containsKey("name") ? q.get("name") : u.name;
		u.phone = q.containsKey("phone") ? q.get("phone") : u.phone;
		u.job = q.containsKey("position") ? q.get("position") : u.job;
		u.email = q.containsKey("email") ? q.get("email") : u.email;
		if (!arg(q, "passwd").isEmpty()) {
			u.password = q.get("passwd");
		}
		return obj("msg", "");
	}

	/** The session's user; a given acct must be the session's own. */
	private Data.User user(String acct, String cetid) {
		String owner = accountOfCetid.get(cetid);
		return owner == null || !acct.isEmpty() && !acct.equals(owner) ? null : account(owner);
	}

	private Data.User account(String acct) {
		for (Data.User u : data.users) {
			if (u.account.equals(acct)) {
				return u;
			}
		}
		return null;
	}

	/** The role accounts (account, name) named by the plants. */
	private List<Data.Named> roles(String role, String pick, List<Data.Plant> plants) {
		List<Data.Named> out = new ArrayList<>();
		for (Data.Named r : data.roles.get(role)) {
			for (Data.Plant p : plants) {
				if (p.accounts(pick).contains(r.account)) {
					out.add(r);
					break;
				}
			}
		}
		return out;
	}

	private String roleName(String account) {
		for (List<Data.Named> list : data.roles.values()) {
			for (Data.Named r : list) {
				if (r.account.equals(account)) {
					return r.name;
				}
			}
		}
		return "";
	}

	// ---- choosing plants ----

	/** Level "1" sees every plant, other users the plants of their groups. */
	private List<Data.Plant> visible(Data.User u) {
		List<Data.Plant> out = new ArrayList<>();
		for (Data.Plant p : data.plants) {
			if ("1".equals(u.level) || !Collections.disjoint(p.group, u.groups)) {
				out.add(p);
			}
		}
		return out;
	}

	/** The user's plants in the group (empty: all) that the filter (pick1..pick4 = filterval) keeps. */
	private List<Data.Plant> select(Data.User u, Map<String, String> q) {
		String group = arg(q, "group"), filter = arg(q, "filter"), val = arg(q, "filterval");
		List<Data.Plant> out = new ArrayList<>();
		for (Data.Plant p : visible(u)) {
			if ((group.isEmpty() || p.group.contains(group)) && (filter.isEmpty() || val.isEmpty() || p.accounts(filter).contains(val))) {
				out.add(p);
			}
		}
		return out;
	}

	private static List<Data.Plant> inArea(List<Data.Plant> plants, String area) {
		List<Data.Plant> out = new ArrayList<>();
		for (Data.Plant p : plants) {
			if (p.area.equals(area)) {
				out.add(p);
			}
		}
		return out;
	}

	/** A plant of the user by aid, or by title when the aid is empty. */
	private Data.Plant plant(Data.User u, String aid, String title) {
		for (Data.Plant p : visible(u)) {
			if (aid.isEmpty() ? p.title.equals(title) : p.aid.equals(aid)) {
				return p;
			}
		}
		return null;
	}

	// ---- sums ----

	/** Capacity, output now and the energy from day {@code from} (null: the first day) to {@code to}. */
	private static final class Sum {
		double kwp, kw, kwh;

		Sum add(Data.Plant p, Data.Converter c, LocalDate from, LocalDate to, LocalDateTime now) {
			kwp += c.kwp;
			kw += Readings.kw(p, c, now);
			kwh += Readings.kwh(p, c, from == null ? p.since() : from, to);
			return this;
		}

		double perKwp() {
			return kwp == 0 ? 0 : kwh / kwp;
		}

		int percent() {
			return kwp == 0 ? 0 : (int) Math.round(kw / kwp * 100);
		}
	}

	private static Sum sum(List<Data.Plant> plants, LocalDate from, LocalDate to, LocalDateTime now) {
		Sum s = new Sum();
		for (Data.Plant p : plants) {
			for (Data.Converter c : p.converters) {
				s.add(p, c, from, to, now);
			}
		}
		return s;
	}

	/** The first day of a period: day (default), month or year. */
	private static LocalDate periodStart(String period, LocalDate today) {
		return "year".equals(period) ? today.withDayOfYear(1) : "month".equals(period) ? today.withDayOfMonth(1) : today;
	}

	// ---- overview: map, cards and the four-value grid ----

	/** One overview card (ContentBean); the transient fields order the cards. */
	static final class Card {
		String sum, aid, avg, serial, color, title, capacity, pac, sell, power, no;
		Map<String, Object> map;
		int percent;
		transient double kw, kwp, perKwp;
	}

	private Card card(String aid, String title, String serial, int count, Sum s, String color, String gps, String photo, String icon) {
		Card c = new Card();
		c.aid = aid;
		c.title = title;
		c.serial = serial;
		c.sum = String.valueOf(count);
		c.color = color;
		c.map = obj("gps", gps, "photo", photo, "icon", icon);
		c.kw = s.kw;
		c.kwp = s.kwp;
		c.perKwp = s.perKwp();
		c.avg = fmt(s.perKwp());
		c.capacity = fmt(s.kwp);
		c.pac = fmt(s.kw);
		c.power = fmt(s.kwh);
		c.sell = fmt(s.kwh * data.price);
		c.percent = s.percent();
		return c;
	}

	/** Orders cards by the map's status choice and numbers them. */
	private static List<Card> sorted(List<Card> cards, String sortby) {
		Comparator<Card> order = null;
		if ("pac".equals(sortby)) {
			order = Comparator.comparingDouble((Card k) -> -k.kw);
		} else if ("kwp".equals(sortby)) {
			order = Comparator.comparingDouble((Card k) -> -k.kwp);
		} else if ("edaykwp".equals(sortby)) {
			order = Comparator.comparingDouble((Card k) -> -k.perKwp);
		} else if ("status1".equals(sortby) || "status2".equals(sortby)) {
			String ranks = "status1".equals(sortby) ? GREEN + YELLOW + RED + GRAY : RED + YELLOW + GREEN + GRAY;
			order = Comparator.comparingInt((Card k) -> ranks.indexOf(k.color));
		}
		if (order != null) {
			cards.sort(order);
		}
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).no = String.valueOf(i + 1);
		}
		return cards;
	}

	private List<Card> areaCards(List<Data.Plant> plants, LocalDateTime now, String sortby) {
		List<Card> cards = new ArrayList<>();
		for (String area : data.areas) {
			List<Data.Plant> in = inArea(plants, area);
			if (in.isEmpty()) {
				continue;
			}
			double lat = 0, lon = 0;
			String color = GRAY;
			for (Data.Plant p : in) {
				String[] gps = p.gps.split(",");
				lat += Double.parseDouble(gps[0]) / in.size();
				lon += Double.parseDouble(gps[1]) / in.size();
				color = worse(color, color(p));
			}
			Sum s = sum(in, now.toLocalDate(), now.toLocalDate(), now);
			String gps = String.format(Locale.US, "%.4f,%.4f", lat, lon);
			cards.add(card(area, area, "", in.size(), s, color, gps, in.get(0).photo, in.get(0).icon));
		}
		return sorted(cards, sortby);
	}

	private List<Card> plantCards(List<Data.Plant> plants, LocalDateTime now, String sortby) {
		List<Card> cards = new ArrayList<>();
		for (Data.Plant p : plants) {
			Sum s = sum(Collections.singletonList(p), now.toLocalDate(), now.toLocalDate(), now);
			cards.add(card(p.aid, p.title, p.aid, p.converters.size(), s, color(p), p.gps, p.photo, p.icon));
		}
		return sorted(cards, sortby);
	}

	private List<Card> converterCards(Data.Plant p, LocalDateTime now, String sortby) {
		List<Card> cards = new ArrayList<>();
		for (Data.Converter c : p.converters) {
			Sum s = new Sum().add(p, c, now.toLocalDate(), now.toLocalDate(), now);
			cards.add(card(c.address, "Converter " + c.address, c.serial, 1, s, color(c.state), p.gps, p.photo, p.icon));
		}
		return sorted(cards, sortby);
	}

	/** A plant is gray when no converter reports, red with a fault, yellow with a warning, else green. */
	private static String color(Data.Plant p) {
		String color = GRAY;
		for (Data.Converter c : p.converters) {
			color = worse(color, color(c.state));
		}
		return color;
	}

	/** Of two colours the one first in red, yellow, green, gray. */
	private static String worse(String a, String b) {
		return (RED + YELLOW + GREEN + GRAY).indexOf(a) <= (RED + YELLOW + GREEN + GRAY).indexOf(b) ? a : b;
	}

	private static String color(String state) {
		return "fault".equals(state) ? RED : "warning".equals(state) ? YELLOW : "offline".equals(state) ? GRAY : GREEN;
	}

	/** OverviewMapBean: the plants' markers and the cards. */
	private Object mapReply(List<Data.Plant> plants, List<Card> cards, String photo, LocalDateTime now) {
		List<Map<String, Object>> markers = new ArrayList<>();
		List<String> gps = new ArrayList<>();
		double kwp = 0;
		for (Data.Plant p : plants) {
			Sum s = sum(Collections.singletonList(p), now.toLocalDate(), now.toLocalDate(), now);
			markers.add(obj("avg", fmt(s.perKwp()), "aid", p.aid, "icon", p.icon, "gps", p.gps, "photo", p.photo, "title", p.title));
			gps.add(p.gps);
			kwp += p.capacity();
		}
		return obj("msg", "", "capacity", fmt(kwp), "photo", photo, "gps", gps, "map", markers, "content", cards);
	}

	/** OverviewFourGridBean for a period of the plants. */
	private Object grid(List<Data.Plant> plants, String period, LocalDateTime now) {
		Sum s = sum(plants, periodStart(period, now.toLocalDate()), now.toLocalDate(), now);
		String when = "year".equals(period) ? "Year's" : "month".equals(period) ? "Month's" : "Today's";
		return obj("msg", "", "avgtitle", when + " average (kWh/kWp)", "avg", fmt(s.perKwp()),
				"pactitle", "Output now (kW)", "pac", fmt(s.kw), "selltitle", when + " income (NT$)", "sell", fmt(s.kwh * data.price),
				"powertitle", when + " generation (kWh)", "power", fmt(s.kwh), "percent", s.percent());
	}

	// ---- charts ----

	/** PowerInfoBean: today's generation, generation per kWp and income. */
	private Object powerInfo(List<Data.Plant> plants, LocalDateTime now) {
		Sum s = sum(plants, now.toLocalDate(), now.toLocalDate(), now);
		return obj("msg", "", "total", fmt(s.kwh), "average", fmt(s.perKwp()), "price", fmt(s.kwh * data.price));
	}

	/**
	 * ProfileChartBean, one bar per plant in its status colour: s2 today's generation, s3 output now,
	 * s4 generation since the first day, s5 today's generation per kWp, s4-1 this month's and s4-2
	 * this year's generation; sortby A1 orders by the period's generation per kWp, A2 by
	 * generation, A3 by capacity, each largest first.
	 */
	private Object bars(String chart, List<Data.Plant> plants, String sortby, LocalDateTime now) {
		LocalDate today = now.toLocalDate();
		LocalDate from = "s4".equals(chart) ? null : "s4-1".equals(chart) ? today.withDayOfMonth(1)
				: "s4-2".equals(chart) ? today.withDayOfYear(1) : today;
		String title = "s2".equals(chart) ? "Today's generation" : "s3".equals(chart) ? "Output now"
				: "s4".equals(chart) ? "Total generation" : "s5".equals(chart) ? "Today's average generation"
				: "s4-1".equals(chart) ? "This month's generation" : "This year's generation";
		String unit = "s3".equals(chart) ? "kW" : "s5".equals(chart) ? "kWh/kWp" : "kWh";
		List<Object[]> rows = new ArrayList<>();
		for (Data.Plant p : plants) {
			Sum s = sum(Collections.singletonList(p), from, today, now);
			double value = "s3".equals(chart) ? s.kw : "s5".equals(chart) ? s.perKwp() : s.kwh;
			double key = "A1".equals(sortby) ? s.perKwp() : "A3".equals(sortby) ? s.kwp : s.kwh;
			rows.add(new Object[]{p, value, key});
		}
		rows.sort(Comparator.comparingDouble((Object[] r) -> -(Double) r[2]));
		List<String> titles = new ArrayList<>();
		List<Map<String, Object>> bars = new ArrayList<>();
		for (Object[] r : rows) {
			titles.add(((Data.Plant) r[0]).title);
			bars.add(obj("data", round((Double) r[1]), "color", color((Data.Plant) r[0])));
		}
		return obj("msg", "", "title", title, "unit", unit, "titleList", titles, "data", bars);
	}

	/**
	 * CurveBarChartBean (s6: the plant's total) or CurveLineChartBean (s6-1: one series per
	 * converter) from start to end (yyyy-MM-dd): one day gives kW at 5-minute points from 06:00 to
	 * 18:00, one month kWh per day, one year kWh per month, longer kWh per year.
	 */
	private Object curve(boolean line, Data.Plant p, String start, String end) {
		if (p == null) {
			return obj("msg", "No such plant");
		}
		LocalDate a, b;
		try {
			a = LocalDate.parse(start);
			b = LocalDate.parse(end);
		} catch (RuntimeException e) {
			return obj("msg", "Bad date");
		}
		if (b.isBefore(a)) {
			return obj("msg", "Bad date");
		}
		int mode = a.equals(b) ? 0 : a.getYear() != b.getYear() ? 3 : a.getMonthValue() != b.getMonthValue() ? 2 : 1;
		String unit = mode == 0 ? "kW" : "kWh";
		List<Map<String, Object>> series = new ArrayList<>();
		if (line) {
			for (Data.Converter c : p.converters) {
				series.add(obj("address", c.address, "title", p.title, "data", points(p, Collections.singletonList(c), mode, a, b)));
			}
		} else {
			series.add(obj("name", p.title, "color", "#4a90e2", "data", points(p, p.converters, mode, a, b)));
		}
		return obj("msg", "", "unit", unit, "data", series);
	}

	private static List<Map<String, Object>> points(Data.Plant p, List<Data.Converter> cs, int mode, LocalDate a, LocalDate b) {
		List<Map<String, Object>> out = new ArrayList<>();
		if (mode == 0) {
			for (int m = 6 * 60; m <= 18 * 60; m += Readings.STEP_MINUTES) {
				LocalDateTime t = a.atTime(m / 60, m % 60);
				double kw = 0;
				for (Data.Converter c : cs) {
					kw += Readings.kw(p, c, t);
				}
				out.add(obj("log", round(kw), "datetime", t.format(MINUTE)));
			}
			return out;
		}
		for (LocalDate d = a; !d.isAfter(b); ) {
			LocalDate first = mode == 1 ? d : mode == 2 ? d.withDayOfMonth(1) : d.withDayOfYear(1);
			LocalDate next = mode == 1 ? d.plusDays(1) : mode == 2 ? first.plusMonths(1) : first.plusYears(1);
			LocalDate last = next.minusDays(1).isAfter(b) ? b : next.minusDays(1);
			double kwh = 0;
			for (Data.Converter c : cs) {
				kwh += Readings.kwh(p, c, d, last);
			}
			out.add(obj("log", round(kwh), "datetime", first.format(DATE)));
			d = next;
		}
		return out;
	}

	/** DataBeanNew rows (s9): each converter's readings now. */
	private Object rows(Data.Plant p, LocalDateTime now) {
		List<Map<String, Object>> rows = new ArrayList<>();
		LocalDateTime logged = now.withSecond(0).withNano(0).minusMinutes(now.getMinute() % Readings.STEP_MINUTES);
		for (Data.Converter c : p.converters) {
			Sum s = new Sum().add(p, c, now.toLocalDate(), now.toLocalDate(), now);
			double total = Readings.kwh(p, c, p.since(), now.toLocalDate());
			boolean off = "offline".equals(c.state);
			int mode = off ? 4 : "fault".equals(c.state) ? 2 : s.kw > 0 ? 1 : 0;
			String status = "fault".equals(c.state) ? "Grid voltage fault" : "warning".equals(c.state) ? "Derating: over temperature" : "";
			int strings = c.kwp < 60 ? 2 : 4;
			double vpv = s.kw > 0 ? 560 + 80 * s.kw / c.kwp : 0;
			double vac = off ? 0 : 220 + 8 * s.kw / c.kwp;
			Map<String, Object> row = obj("address", c.address, "serial", c.serial, "log_time", logged.format(LOG_TIME),
					"mode", mode, "mode_txt", new String[]{"Waiting", "Normal", "Fault", "", "Offline"}[mode], "status", status,
					"kwp", fmt(c.kwp), "etoday", fmt(s.kwh), "etodaykwp", fmt(s.perKwp()),
					"temperature", fmt(off ? 0 : 24 + 30 * s.kw / c.kwp), "pac", fmt(s.kw), "etotal", fmt(total),
					"htotal", String.valueOf(12 * (now.toLocalDate().toEpochDay() - p.since().toEpochDay())));
			for (int i = 1; i <= 4; i++) {
				double kw = i <= strings ? s.kw / strings : 0;
				row.put("pv" + i + "v", fmt(i <= strings ? vpv : 0));
				row.put("pv" + i + "i", fmt(vpv == 0 ? 0 : kw * 1000 / vpv));
				row.put("pv" + i + "p", fmt(kw));
			}
			String amps = fmt(vac == 0 ? 0 : s.kw * 1000 / 3 / vac);
			row.putAll(obj("rvac", fmt(vac), "riac", amps, "svac", fmt(vac), "slac", amps, "tvac", fmt(vac), "tiac", amps,
					"fac", off ? "0.00" : "60.00", "fwv1", "1.05", "fwv2", "2.12"));
			rows.add(row);
		}
		return rows;
	}

	/** DashboardBean: the group's plants (g empty: all), capacity, today's and all generation. */
	private Object dashboard(String group, LocalDateTime now) {
		List<Data.Plant> plants = new ArrayList<>();
		for (Data.Plant p : data.plants) {
			if (group.isEmpty() || p.group.contains(group)) {
				plants.add(p);
			}
		}
		Sum today = sum(plants, now.toLocalDate(), now.toLocalDate(), now);
		Sum total = sum(plants, null, now.toLocalDate(), now);
		return obj("msg", "", "plants", plants.size(), "capacity", fmt(today.kwp), "today", fmt(today.kwh), "total", fmt(total.kwh));
	}

	// ---- helpers ----

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static String arg(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	private static String fmt(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** Two decimals, written by Gson without an exponent. */
	private static BigDecimal round(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
	}

	/** The app URL-encodes a title before the query encodes it again: this undoes the first. */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}
