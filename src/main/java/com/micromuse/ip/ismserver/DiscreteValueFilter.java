package com.micromuse.ip.ismserver;

import java.util.ArrayList;

/**
 * One condition of a DVC group: a metric, a logic and a value, joined to the next condition of its
 * group by AND, or closing the group with ")".
 */
public class DiscreteValueFilter
{
	private String fName;

	private String fLogic;

	private String fValue;

	private String fOperator;

	DiscreteValueFilter(String name, String logic, String value, String operator)
	{
		fName = name;
		fLogic = logic;
		fValue = value;
		fOperator = operator;
	}

	/**
	 * The metric name, the logic and the value.
	 */
	public ArrayList getSLAElements()
	{
		return UtilityStringFunction.arrayToList(new String[] {fName, fLogic, fValue});
	}

	/**
	 * "<name> <logic> <value>", as the DVC section of a command takes it.
	 */
	public String getFilterDescription()
	{
		return fName + " " + fLogic + " " + fValue;
	}

	/**
	 * "AND" or ")".
	 */
	public String getFilterOperator()
	{
		return fOperator;
	}
}
