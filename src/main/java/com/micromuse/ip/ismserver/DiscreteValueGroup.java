package com.micromuse.ip.ismserver;

import java.util.ArrayList;

/**
 * One group of DVC conditions: when all its filters hold, the element takes the group's status.
 */
public class DiscreteValueGroup
{
	private String fId;

	private String fStatus;

	private ArrayList fFilters;

	DiscreteValueGroup(String id, String status, ArrayList filters)
	{
		fId = id;
		fStatus = status;
		fFilters = filters;
	}

	public int getFilterCount()
	{
		return fFilters.size();
	}

	public DiscreteValueFilter getFilter(int index)
	{
		return (DiscreteValueFilter) fFilters.get(index);
	}

	public String getDVCGroupStatus()
	{
		return fStatus;
	}

	String getId()
	{
		return fId;
	}
}
