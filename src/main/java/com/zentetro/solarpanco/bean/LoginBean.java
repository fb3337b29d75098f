/*
 * Login response holding an identifier string and a nested profile. The profile has plain String
 * fields for account details and six lists that share the ProfileByCommon element type. Each
 * getter returns the stored field itself, not a copy, so editing a returned list edits the
 * profile's own list. Only the group list has a setter.
 */
package com.zentetro.solarpanco.bean;

import com.zentetro.solarpanco.data.remote.ProfileByCommon;

import java.util.List;

public class LoginBean extends CheckBean {

	private String cetid;
	/**
	 * Stays null unless filled; getProfile returns it as is and never creates an empty profile.
	 */
	private ProfileBean profile;

	public String getCetId() {
		return cetid;
	}

	public ProfileBean getProfile() {
		return profile;
	}

	public static class ProfileBean {
		private String account;
		private String name;
		private String level;
		private String email;
		private String notification;
		private String job;
		private String phone;
		private String icon;
		private String block;
		private String def_install;
		private String def_install_name;
		/**
		 * These six lists are told apart only by field name, since all use the same element type;
		 * any of them may be null if never set.
		 */
		private List<ProfileByCommon> plants;
		private List<ProfileByCommon> install;
		private List<ProfileByCommon> construction;

		private List<ProfileByCommon> maintenance;
		private List<ProfileByCommon> managers;
		private List<ProfileByCommon> group;

		public String getAccount() {
			return account;
		}

		public String getName() {
			return name;
		}

		public String getLevel() {
			return level;
		}

		public String getEmail() {
			return email;
		}

		public String getNotification() {
			return notification;
		}

		public String getJob() {
			return job;
		}

		public String getPhone() {
			return phone;
		}

		public String getIcon() {
			return icon;
		}

		public String getDef_install() {
			return def_install;
		}

		public String getDef_install_name() {
			return def_install_name;
		}

		public String getBlock() {
			return block;
		}

		public List<ProfileByCommon> getPlants() {
			return plants;
		}

		public List<ProfileByCommon> getInstall() {
			return install;
		}

		public List<ProfileByCommon> getConstruction() {
			return construction;
		}

		public List<ProfileByCommon> getMaintenance() {
			return maintenance;
		}

		public List<ProfileByCommon> getManagers() {
			return managers;
		}

		public List<ProfileByCommon> getGroup() {
			return group;
		}

		/**
		 * Replaces the whole group list reference, so callers holding the old list no longer see
		 * the profile's current group.
		 */
		public void setGroup(List<ProfileByCommon> group) {
			this.group = group;
		}

	}


}
