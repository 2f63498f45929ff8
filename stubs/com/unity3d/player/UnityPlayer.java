/*
 * Stand-in for the Unity engine's UnityPlayer, which no registry serves: UnitySendMessage only logs
 * (tag "Unity") the message that the engine would deliver to the scene object.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
