/*
 * Stand-in for the Vungle ad SDK's global ad settings (an ad service, not rebuilt here).
 */
package com.vungle.publisher;

public class GlobalAdConfig
{
	private Orientation orientation;
	private boolean incentivized;
	private boolean soundEnabled;

	public void setOrientation(Orientation orientation)
	{
		this.orientation = orientation;
	}

	public void setIncentivized(boolean incentivized)
	{
		this.incentivized = incentivized;
	}

	public void setSoundEnabled(boolean soundEnabled)
	{
		this.soundEnabled = soundEnabled;
	}

	@Override public String toString()
	{
		return "orientation " + orientation + ", incentivized " + incentivized + ", sound " + soundEnabled;
	}
}
