package com.pelleza.snakesladders;

import android.app.Activity;

/**
 * The base of both menu screens.
 */
public class SnakesLaddersActivity extends Activity {
}
