/*
 * Carries one cycle test task as plain fields; the names match the cycle_test_task columns that
 * RtuService filters when it generates periodic tests.
 */
package com.alvanor.bo.alarm;

import java.io.Serializable;
import java.util.Date;

public class CycleTestBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String task_name;
	private int task_class;
	/**
	 * RtuService only generates tests for tasks whose task_flag is 1, so any other value leaves
	 * the task idle.
	 */
	private int task_flag;
	/**
	 * RtuService compares only the time-of-day part of begin_time and end_time with the current
	 * local time, so the date part does not limit that window.
	 */
	private Date begin_time;
	private Date end_time;
	private int repeat_count;
	/**
	 * RtuService reads this as minutes: with interval 30, a task whose last generated test was
	 * updated 20 minutes ago is skipped, and at 31 minutes it runs again.
	 */
	private int interval;
	private Date regenerated_time;
	private String regenerated_man;
	private String maintainer_telephone;
	private String maintainer_list;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public int getTask_class() {
		return task_class;
	}

	public void setTask_class(int task_class) {
		this.task_class = task_class;
	}

	public int getTask_flag() {
		return task_flag;
	}

	public void setTask_flag(int task_flag) {
		this.task_flag = task_flag;
	}

	public Date getBegin_time() {
		return begin_time;
	}

	/**
	 * The Date is stored by reference, so later changes made through the caller's object show
	 * through here.
	 */
	public void setBegin_time(Date begin_time) {
		this.begin_time = begin_time;
	}

	public Date getEnd_time() {
		return end_time;
	}

	public void setEnd_time(Date end_time) {
		this.end_time = end_time;
	}

	public int getRepeat_count() {
		return repeat_count;
	}

	public void setRepeat_count(int repeat_count) {
		this.repeat_count = repeat_count;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public Date getRegenerated_time() {
		return regenerated_time;
	}

	public void setRegenerated_time(Date regenerated_time) {
		this.regenerated_time = regenerated_time;
	}

	public String getRegenerated_man() {
		return regenerated_man;
	}

	public void setRegenerated_man(String regenerated_man) {
		this.regenerated_man = regenerated_man;
	}

	public String getMaintainer_telephone() {
		return maintainer_telephone;
	}

	public void setMaintainer_telephone(String maintainer_telephone) {
		this.maintainer_telephone = maintainer_telephone;
	}

	public String getMaintainer_list() {
		return maintainer_list;
	}

	public void setMaintainer_list(String maintainer_list) {
		this.maintainer_list = maintainer_list;
	}

}
