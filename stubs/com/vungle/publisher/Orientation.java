/*
 * Stand-in for the Vungle ad SDK's ad orientation (an ad service, not rebuilt here).
 */
package com.vungle.publisher;

public enum Orientation
{
	autoRotate
}
