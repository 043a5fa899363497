// Stand-in for the Godot engine's game activity, which is not rebuilt here.
package com.syvora.game;

import android.app.Activity;

public class GodotApp extends Activity {}
