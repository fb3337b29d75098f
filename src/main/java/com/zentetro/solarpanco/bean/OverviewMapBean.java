/*
 * Overview payload with capacity, photo, a GPS String array, a list of map entries and a list of
 * content entries. Each ContentBean turns its color string into an Overview status constant by
 * exact text comparison against four fixed strings. Anything else, including null, falls back to
 * STATUS_GRAY. Two different MapBean classes exist: the top-level read-only one and a separate
 * mutable one nested in ContentBean.
 */
package com.zentetro.solarpanco.bean;

import android.text.TextUtils;

import com.zentetro.solarpanco.spc_overview.Overview;

import java.util.List;

public class OverviewMapBean extends CheckBean {

	private String capacity;
	private String photo;
	private String[] gps;
	private List<MapBean> map;
	private List<ContentBean> content;

	public String getCapacity() {
		return capacity;
	}

	public String getPhoto() {
		return photo;
	}

	public String[] getGps() {
		return gps;
	}

	public List<MapBean> getMap() {
		return map;
	}

	public List<ContentBean> getContent() {
		return content;
	}

	public static class ContentBean {

		private String sum;
		private String aid;
		private String avg;
		private String serial;
		private MapBean map;

		private String color;

		private String title;
		private String capacity;
		private String pac;
		private String sell;
		private String power;
		private int percent;
		private String no;

		/**
		 * True only for the one exact color that getStatus also maps to STATUS_GRAY; an unknown or
		 * null color makes getStatus return gray but leaves this false.
		 */
		public boolean isNoData() {
			if (TextUtils.equals(color, "#999999"))
				return true;
			return false;
		}

		/**
		 * status - 1：無資料 |2：綠色 |3：紅色 |4：黃色
		 */
		public int getStatus() {
			// The comparison is case-sensitive, so an upper-case "#E2BB2F" is not treated as
			// yellow and falls through to the gray default.
			if (TextUtils.equals(color, "#999999"))
				return Overview.STATUS_GRAY;
			else if (TextUtils.equals(color, "#e2bb2f"))
				return Overview.STATUS_YELLOW;
			else if (TextUtils.equals(color, "#80bf67"))
				return Overview.STATUS_GREEN;
			else if (TextUtils.equals(color, "#bf6767"))
				return Overview.STATUS_RED;
			// Reached for null or unrecognized colors, so every input gets a status and none of
			// them fails.
			return Overview.STATUS_GRAY;
		}

		public String getColor() {
			return color;
		}

		public String getTitle() {
			return title;
		}

		public String getCapacity() {
			return capacity;
		}

		public String getPac() {
			return pac;
		}

		public String getSum() {
			return sum;
		}

		public String getAvg() {
			return avg;
		}

		public String getSell() {
			return sell;
		}

		public String getPower() {
			return power;
		}

		public int getPercent() {
			return percent;
		}

		public String getNo() {
			return no;
		}

		public String getAid() {
			return aid;
		}

		public String getSerial() {
			return serial;
		}

		public MapBean getMap() {
			return map;
		}


		/**
		 * Not the same type as the outer MapBean: it holds only gps, photo and icon, and each has
		 * a setter.
		 */
		public static class MapBean {
			private String gps;
			private String photo;
			private String icon;

			public String getGps() {
				return gps;
			}

			public void setGps(String gps) {
				this.gps = gps;
			}

			public String getPhoto() {
				return photo;
			}

			public void setPhoto(String photo) {
				this.photo = photo;
			}

			public String getIcon() {
				return icon;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}
		}
	}

	/**
	 * Read only through getters; here gps is a single String, while the outer payload's gps field
	 * is a String array.
	 */
	public static class MapBean {

		private String avg;
		private String aid;
		private String icon;
		private String gps;
		private String photo;
		private String title;

		public String getTitle() {
			return title;
		}

		public String getGps() {
			return gps;
		}

		public String getPhoto() {
			return photo;
		}

		public String getIcon() {
			return icon;
		}

		public String getAvg() {
			return avg;
		}

		public String getAid() {
			return aid;
		}


	}
}
