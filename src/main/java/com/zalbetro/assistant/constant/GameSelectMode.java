/*
 * Single-constant enum with no fields or behavior of its own.
 */
package com.zalbetro.assistant.constant;

public enum GameSelectMode {

	GAME_SELECT;	

}
