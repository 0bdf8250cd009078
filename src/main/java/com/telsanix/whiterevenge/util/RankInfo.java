/*
 * Plain holder for one ranking row: country, name and score as strings, plus a flag marking the
 * player's own entry. The three-argument and empty constructors leave that flag false.
 */
package com.telsanix.whiterevenge.util;

public class RankInfo
{
	public String country = null;
	public String name = null;
	public String score = null;
	public boolean isPlayer = false;
	
	public RankInfo(String _country,String _name, String _score)
	{
		country = _country;
		name = _name;
		score = _score;
		isPlayer = false;
	}
	
	public RankInfo(String _country,String _name, String _score, boolean _isplayer)
	{
		country = _country;
		name = _name;
		score = _score;
		isPlayer = _isplayer;
	}
	
	public RankInfo()
	{
		country = null;
		name = null;
		score = null;
		isPlayer = false;
	}
}
