// Stand-in for the Unity engine's UnityPlayer, for builds and tests without Unity: it holds only
// the activity the game runs in, which the engine sets. The game brings the real class.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
  public static Activity currentActivity;
}
