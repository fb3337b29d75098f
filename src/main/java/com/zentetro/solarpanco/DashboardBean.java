package com.zentetro.solarpanco;

import com.zentetro.solarpanco.bean.CheckBean;

/**
 * Reply of dashboard/: the summary of a group's plants (count, capacity in kWp, today's and the
 * total generation in kWh).
 */
public class DashboardBean extends CheckBean {
	private int plants;
	private String capacity;
	private String today;
	private String total;
}
